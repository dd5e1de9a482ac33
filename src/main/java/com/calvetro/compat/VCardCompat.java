/*
 * Returns the current user's card as stored under "_user_vcard"; nothing is built or fetched here.
 */
package com.calvetro.compat;

import com.welridex.core.Lite;
import com.welridex.model.chat.entity.VCard;

/**
 * 当前用户的名片
 */
public class VCardCompat {
    public static VCard userVCard() {
        return Lite.tableCache.readObject("_user_vcard");
    }
}
