package com.calvetro.traceclass.tool;

/**
 * 提示,与 com.calvetro.iischool.view.ToastUtils 是同一个
 */
public class ToastUtils extends com.calvetro.iischool.view.ToastUtils {
}
