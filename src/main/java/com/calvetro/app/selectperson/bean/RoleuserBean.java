package com.calvetro.app.selectperson.bean;

import java.io.Serializable;

/**
 * 人员角色
 */
public class RoleuserBean implements Serializable {
}
