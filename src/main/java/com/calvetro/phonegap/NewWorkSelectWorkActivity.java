/*
 * WorkPageActivity that publishes itself statically, shows one image from a given list in a
 * full-screen dialog, and sets the right title button's state.
 */
package com.calvetro.phonegap;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 选择作业
 */
public class NewWorkSelectWorkActivity extends WorkPageActivity {
    public static NewWorkSelectWorkActivity Instance;
    /** showImage 给出的图片 */
    ArrayList<String> mImages = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    /**
     * 全屏显示第 index 张图片
     */
    public void showImage(final int index, final ArrayList<String> images) {
        // The list is kept by reference; the dialog shows only the entry at index.
        mImages = images;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(NewWorkSelectWorkActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView image = new ImageView(NewWorkSelectWorkActivity.this);
                // index must lie within images, or get throws on the UI thread; ImageLoader fills
                // the view asynchronously.
                ImageLoader.getInstance().displayImage(images.get(index), image);
                dialog.setContentView(image);
                dialog.show();
            }
        });
    }

    /**
     * 0 隐藏右侧按钮,其他显示
     */
    public void showOfvisible(int visible) {
        // Turns visible into its decimal text (for example, 0 becomes "0") and reapplies the
        // current title with it.
        setTitle(mTitle.getText().toString(), String.valueOf(visible));
    }
}
