/*
 * Sends the user to the download page for a newer version.
 */
package com.calvetro.iischool.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvetro.app.Config;
import com.calvetro.im.util.DialogUtils;

/**
 * 版本升级:打开新版本的下载地址
 */
public class UpdateManager {
    private final Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void updataversioncode() {
        DialogUtils.getInstance().dismissDialog();
        // Any open dialog is closed first, then the link held in the Config variable update_url is
        // opened with ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.getInstance().getVar("update_url", "")));
        mContext.startActivity(intent);
    }
}
