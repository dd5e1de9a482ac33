package com.calvetro.app.register.selectclassbean;

/**
 * 班级
 */
public class Classlist {
}
