/*
 * Callback for an avatar change, given the affected card of type T.
 */
package com.welridex.core.chat.listener;

/**
 * 头像变化
 */
public interface AvatorListener<T> {
    void onChangeAvator(T vcard);
}
