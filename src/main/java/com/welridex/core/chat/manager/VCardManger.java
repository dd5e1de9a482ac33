/*
 * Card manager of type T: local lookup, forced network fetch, own card and other cards.
 */
package com.welridex.core.chat.manager;

import java.util.List;

/**
 * 名片管理:本地缓存和网络
 */
public interface VCardManger<T> {
    void init();

    void setCurrentUser(String user);

    T loadLocalCacheVCard(String chatUserId);

    T loadNetVCardForced(String sid);

    T getUserVCard();

    List<T> getVCards();
}
