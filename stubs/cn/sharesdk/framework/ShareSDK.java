/*
 * Stand-in for ShareSDK and its OnekeyShare module (not served by any registry): a plain stand-in
 * that hands the share to Android's own share sheet as the "ShortMessage" platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
