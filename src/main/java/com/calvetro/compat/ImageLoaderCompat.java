/*
 * Builds display options for avatar images.
 */
package com.calvetro.compat;

import com.calvetro.iischool.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载选项
 */
public class ImageLoaderCompat {

    /**
     * 头像:加载中和失败时显示默认头像
     */
    public static DisplayImageOptions getAvatorOptions() {
        // Builds a new object on each call; an empty address also shows the default icon, and
        // images are cached both in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
