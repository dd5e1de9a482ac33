/*
 * Stand-in for the Easemob red-packet wallet module (billing, not served by any registry): the
 * wallet is never open here, so opening the change screen only says so.
 */
package com.easemob.redpacketui.utils;

import android.app.Activity;
import android.widget.Toast;

public class RedPacketUtil {
    public static void startChangeActivity(Activity activity) {
        Toast.makeText(activity, "零钱功能未开通", Toast.LENGTH_SHORT).show();
    }
}
