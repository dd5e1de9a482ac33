/*
 * Single-method callback that receives an asynchronous result as an Object.
 */
package com.welridex.core.call;

/**
 * 异步请求的结果:失败时为 null
 */
public interface OKCall {
    void ok(Object result);
}
