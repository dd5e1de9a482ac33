/*
 * Stand-in for ShareSDK and its OnekeyShare module (not served by any registry): a plain stand-in
 * that hands the share to Android's own share sheet as the "ShortMessage" platform: the text with
 * the link, and the picture where one is given (through the app's FileProvider).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private String title;
    private String text;
    private String imagePath;
    private String url;
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String url) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setImagePath(imagePath);
        if (callback != null) {
            // Unlike ShareSDK's OnekeyShare, which shows its own platform grid and calls this
            // callback with the platform picked, the stub always passes a platform named
            // ShortMessage and then opens Android's share chooser.
            callback.onShare(new Platform("ShortMessage"), params);
        }
        String message = params.getText() == null ? "" : params.getText();
        if (url != null && !url.isEmpty() && !message.contains(url)) {
            message = message.isEmpty() ? url : message + " " + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, message);
        if (params.getImagePath() != null && !params.getImagePath().isEmpty()) {
            send.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".share", new File(params.getImagePath())));
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
