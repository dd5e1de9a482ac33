package com.calvetro.app.register.selectschoolbean;

/**
 * 学校
 */
public class Datalist {
}
