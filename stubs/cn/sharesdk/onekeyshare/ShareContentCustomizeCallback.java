/*
 * Stand-in for ShareSDK and its OnekeyShare module (not served by any registry): a plain stand-in
 * that hands the share to Android's own share sheet as the "ShortMessage" platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
