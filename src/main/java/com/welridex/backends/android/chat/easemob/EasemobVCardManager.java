/*
 * Finds VCards either locally or by a blocking server request. The current user's own card is
 * persisted in the table cache, so it outlives the process. Other users' cards live only in a
 * memory list, which init clears. setCurrentUser decides which fetched card counts as the user's
 * own.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.lidroid.xutils.DbUtils;
import com.welridex.core.Lite;
import com.welridex.core.chat.manager.VCardManger;
import com.welridex.model.chat.entity.VCard;
import com.welridex.model.platform.PlatfromItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片:当前用户的名片从服务器读取,缓存在 _user_vcard;其他名片保存在内存中
 */
public class EasemobVCardManager implements VCardManger<VCard> {
    /**
     * Each fetch of another user's card appends here. Lookups scan in order and return the first
     * match.
     */
    private final List<VCard> mVCards = new ArrayList<VCard>();
    private String mUser;

    public EasemobVCardManager(Context context, DbUtils dbUtils) {
    }

    @Override
    public void init() {
        mVCards.clear();
    }

    @Override
    public void setCurrentUser(String user) {
        mUser = user;
    }

    @Override
    public VCard loadLocalCacheVCard(String chatUserId) {
        VCard user = getUserVCard();
        // The persisted own card is checked first; a null chatUserId never matches and gives null.
        if (user != null && chatUserId != null && chatUserId.equals(user.getIinum())) {
            return user;
        }
        for (VCard v : mVCards) {
            if (chatUserId != null && chatUserId.equals(v.getIinum())) {
                return v;
            }
        }
        return null;
    }

    /**
     * 从服务器读取 sid 的名片(同步)
     */
    @Override
    public VCard loadNetVCardForced(String sid) {
        PlatfromItem p = PlatfromCompat.data();
        if (p == null || sid == null) {
            return null;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("sid", sid);
            // Posts {"sid": sid} as JSON to the platform's Java interface. On the main thread
            // Android refuses the network call, and the catch below turns that into null.
            byte[] bytes = Lite.http.postJSON2(StringCompat.formatURL(p.getInterfaceurl_java(),
                    "/TSB_ISCHOOL_SNS_SERVER/user/getvcard"), body.toJSONString());
            JSONObject root = JSON.parseObject(new String(bytes, "utf-8"));
            // Only a reply with code 1 and a data object yields a card; anything else gives null.
            if (root.getIntValue("code") != 1 || root.getJSONObject("data") == null) {
                return null;
            }
            VCard card = root.getJSONObject("data").toJavaObject(VCard.class);
            // A card whose Iinum equals the current user replaces the cached _user_vcard entry.
            // Any other card is added to the memory list.
            if (card.getIinum() != null && card.getIinum().equals(mUser)) {
                Lite.tableCache.saveObject("_user_vcard", card);
            } else {
                mVCards.add(card);
            }
            return card;
        } catch (Exception e) {
            // Network, charset and parse errors are logged and returned as null, the same as a
            // missing card.
            Lite.logger.e("EasemobVCardManager", "loadNetVCardForced: " + e);
            return null;
        }
    }

    @Override
    public VCard getUserVCard() {
        return Lite.tableCache.readObject("_user_vcard");
    }

    @Override
    public List<VCard> getVCards() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<VCard>(mVCards);
    }
}
