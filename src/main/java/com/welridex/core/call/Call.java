/*
 * Callback that receives the integer event code broadcast through Lite.calls.
 */
package com.welridex.core.call;

/**
 * 全局事件回调
 */
public interface Call {
    void onCall(int what);
}
