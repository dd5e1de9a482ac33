package com.calvetro.im.model.bean;

/**
 * 教研圈动态
 */
public class S2CAppResearchDatalist {
}
