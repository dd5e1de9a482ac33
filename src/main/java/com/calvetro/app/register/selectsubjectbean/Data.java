package com.calvetro.app.register.selectsubjectbean;

/**
 * 学科
 */
public class Data {
}
