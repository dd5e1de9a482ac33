/*
 * Subclass of the im DialogUtils with a private constructor and no added behaviour.
 */
package com.calvetro.lib_tools;

/**
 * 加载中对话框,与 com.calvetro.im.util.DialogUtils 是同一个
 */
public class DialogUtils extends com.calvetro.im.util.DialogUtils {
    private DialogUtils() {
    }
}
