/*
 * Turns a VCard's image path into a full address on the current platform's resource server. It
 * also keeps a list of avatar listeners without duplicates. The Context is unused, and init does
 * nothing.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;

import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.welridex.core.chat.listener.AvatorListener;
import com.welridex.core.chat.manager.AvatarManager;
import com.welridex.model.chat.entity.VCard;
import com.welridex.model.platform.PlatfromItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 头像:名片头像在资源服务器上的地址,头像变化时通知监听者
 */
public class EasemobAvatorManager implements AvatarManager<VCard> {
    /**
     * Copy-on-write, so listeners can be added or removed from any thread without external
     * locking.
     */
    private final List<AvatorListener<VCard>> mListeners = new CopyOnWriteArrayList<AvatorListener<VCard>>();

    public EasemobAvatorManager(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public String formatAvatorUri(VCard vcard) {
        PlatfromItem p = PlatfromCompat.data();
        // Returns an empty string rather than null when there is no card, no image path or no
        // current platform.
        if (vcard == null || StringCompat.isNull(vcard.getUimg()) || p == null) {
            return "";
        }
        return StringCompat.formatURL(p.getRes_download(), vcard.getUimg());
    }

    @Override
    public void addAvatorListener(AvatorListener<VCard> listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeAvatorListener(AvatorListener<VCard> listener) {
        mListeners.remove(listener);
    }
}
