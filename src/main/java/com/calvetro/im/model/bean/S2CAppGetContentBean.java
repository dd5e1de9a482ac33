package com.calvetro.im.model.bean;

/**
 * 圈子动态
 */
public class S2CAppGetContentBean {
}
