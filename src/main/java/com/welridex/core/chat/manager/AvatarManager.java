/*
 * Avatar manager for cards of type T: builds an image address from a card and keeps change
 * listeners.
 */
package com.welridex.core.chat.manager;

import com.welridex.core.chat.listener.AvatorListener;

/**
 * 头像管理
 */
public interface AvatarManager<T> {
    void init();

    String formatAvatorUri(T vcard);

    void addAvatorListener(AvatorListener<T> listener);

    void removeAvatorListener(AvatorListener<T> listener);
}
