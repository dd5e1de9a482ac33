/*
 * Helpers for random file names, turning any Drawable into a Bitmap, and saving a Bitmap as a PNG
 * file.
 */
package com.calvetro.lib_tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 不带 - 的 UUID,用作文件名
     */
    public static String getMyUUID() {
        // Removes the four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable returns its own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to at least 1 keeps createBitmap
        // from failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片以 PNG 存为 dir + name,返回路径;失败时返回 null
     */
    public static String saveBitmapReturnFile(String dir, Bitmap bitmap, String name, int quality) {
        // dir is joined to name without a separator, so dir must end with one, as
        // getVoiceDiskCacheDir's result does.
        File file = new File(dir + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so quality has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
