/*
 * Static helpers for hashing, app package data, a device id, the first IPv4 address, cache
 * directories and a tablet check. Package lookups share one private helper, and the
 * cache-directory getters build on getDiskCacheDir.
 */
package com.calvetro.lib_tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * 通用工具
 */
public class CommonTool {

    /**
     * 32 位小写 MD5
     */
    public static String Md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each byte is masked to 0..255 and printed as two hex digits, so the 16-byte
                // digest becomes 32 lowercase characters; for example, byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are both required on every Java platform, so failure here is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static PackageInfo packageInfo(Context ctx) throws Exception {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    public static int getAppVersion(Context ctx) throws Exception {
        // Unlike getAppVersionName, this lets the lookup exception reach the caller.
        return packageInfo(ctx).versionCode;
    }

    public static String getAppVersionName(Context ctx) {
        try {
            return packageInfo(ctx).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /**
     * 设备标识
     */
    public static String getSerialNumber() {
        // Hashes fingerprint plus model; when the fingerprint is null, the raw model is returned
        // unhashed.
        return Build.FINGERPRINT == null ? Build.MODEL : Md5(Build.FINGERPRINT + Build.MODEL);
    }

    /**
     * 本机网络地址
     */
    public static String getNetIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4; the first non-loopback one across all interfaces
                    // wins.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when no IPv4 address is found or enumeration fails.
        return "127.0.0.1";
    }

    /**
     * 缓存目录下的子目录
     */
    public static File getDiskCacheDir(Context ctx, String name) {
        File dir = new File(ctx.getCacheDir(), name);
        // The mkdirs result is ignored; an existing directory is fine, and the File is returned
        // either way.
        dir.mkdirs();
        return dir;
    }

    public static String getThumbDiskCacheDir(Context ctx) {
        return getDiskCacheDir(ctx, "thumb").getPath();
    }

    /**
     * 语音文件目录,以 / 结尾
     */
    public static String getVoiceDiskCacheDir(Context ctx) {
        return getDiskCacheDir(ctx, "voice").getPath() + File.separator;
    }

    public static boolean isTablet(Context ctx) {
        // Masks out the size bits of screenLayout; large and xlarge both count as tablet.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
