package com.calvetro.app.register.selectclassbean;

/**
 * 班级列表数据
 */
public class Data {
}
