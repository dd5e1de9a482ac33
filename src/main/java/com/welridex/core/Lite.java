/*
 * Holds app-wide static services: logging, a thread pool, blocking JSON POST over
 * HttpURLConnection, and an object and string cache in SharedPreferences. It also covers network
 * checks, one shared MediaPlayer and integer event broadcasts to registered Call objects.
 * tableCache and netWork need a Context, so they stay null until init runs. The others exist as
 * soon as the class loads.
 */
package com.welridex.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import com.welridex.core.call.Call;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简介:应用的基础服务:日志、后台任务、HTTP、本地缓存、网络状态、全局事件
 */
public class Lite {

    public static Logger logger = new Logger();
    public static Tasks tasks = new Tasks();
    public static Http http = new Http();
    /**
     * Null until init; any read before that throws NullPointerException.
     */
    public static TableCache tableCache;
    public static NetWork netWork;
    public static Calls calls = new Calls();
    public static Media media = new Media();
    /** 页面间共享的标记 */
    public static Map<String, String> uris = new HashMap<String, String>();

    public static void init(Context ctx) {
        // Keeps the application context, so these static services never hold an Activity.
        Context app = ctx.getApplicationContext();
        tableCache = new TableCache(app, "lite_table_cache");
        netWork = new NetWork(app);
    }

    /** 日志 */
    public static class Logger {
        public void i(String tag, String msg) {
            // String.valueOf makes a null message log as the text null instead of failing.
            Log.i(tag, String.valueOf(msg));
        }

        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void v(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    /** 后台任务 */
    public static class Tasks {
        /**
         * A cached pool creates threads on demand and reuses idle ones. Posted tasks run
         * concurrently, in no fixed order, with no bound on the thread count.
         */
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public void postRunnable(Runnable runnable) {
            executor.execute(runnable);
        }
    }

    /** HTTP 请求:返回应答体,出错时抛出 IOException */
    public static class Http {
        public byte[] postJSON2(String url, String json) throws IOException {
            // Sends only the default Content-Type header.
            return post(url, json, null);
        }

        public byte[] postJSON2SetUserAgent(String url, String json) throws IOException {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", "Android");
            return post(url, json, headers);
        }

        public byte[] postAsHeader(String url, String body, HashMap<String, String> headers) throws IOException {
            return post(url, body, headers);
        }

        private byte[] post(String url, String body, Map<String, String> headers) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Connect timeout is 15 s and read timeout 30 s. Exceeding either throws
                // SocketTimeoutException, which is an IOException.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                // Caller headers are applied after Content-Type, so a map that contains
                // Content-Type replaces it.
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                OutputStream out = conn.getOutputStream();
                // A null body is sent as an empty request body.
                out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
                out.close();
                // getInputStream throws IOException for HTTP status 400 and above, so only
                // successful replies return bytes.
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; the buffer is never
                // empty, so 0 does not occur.
                for (int n; (n = in.read(buf)) > 0; ) {
                    result.write(buf, 0, n);
                }
                in.close();
                return result.toByteArray();
            } finally {
                // Runs on success and on every exception, releasing the connection either way.
                conn.disconnect();
            }
        }
    }

    /** 本地缓存:对象以 Java 序列化保存,重启后仍在 */
    public static class TableCache {
        private final SharedPreferences prefs;

        public TableCache(Context ctx, String name) {
            prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        @SuppressWarnings("unchecked")
        public <T> T readObject(String key) {
            // Objects are stored under an o: prefix and strings under s:, so one key can hold one
            // of each without clashing. deleteValue and has cover both.
            String text = prefs.getString("o:" + key, null);
            if (text == null) {
                return null;
            }
            try {
                // The text is Base64 of Java serialization bytes. A corrupt or class-mismatched
                // entry is logged and read as null, just like an absent one. Because of the
                // unchecked cast, a wrong T fails at the caller with ClassCastException.
                return (T) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
            } catch (Exception e) {
                logger.e("TableCache", "readObject " + key + ": " + e);
                return null;
            }
        }

        public void saveObject(String key, Object value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                // value must be Serializable; otherwise NotSerializableException is logged and
                // nothing is saved.
                out.writeObject(value);
                out.close();
                // commit writes synchronously and blocks until the value is stored.
                prefs.edit().putString("o:" + key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
            } catch (IOException e) {
                logger.e("TableCache", "saveObject " + key + ": " + e);
            }
        }

        public String readString(String key) {
            return prefs.getString("s:" + key, null);
        }

        public void saveString(String key, String value) {
            prefs.edit().putString("s:" + key, value).commit();
        }

        public void deleteValue(String key) {
            prefs.edit().remove("o:" + key).remove("s:" + key).commit();
        }

        public boolean has(String key) {
            return prefs.contains("o:" + key) || prefs.contains("s:" + key);
        }
    }

    /** 网络状态 */
    public static class NetWork {
        private final Context context;

        NetWork(Context context) {
            this.context = context;
        }

        public boolean isNetworkAvailable() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /** 共用的播放器:语音和视频都用它播放 */
    public static class Media {
        /**
         * Every method locks this Media, so calls from different threads never interleave on the
         * player.
         */
        private MediaPlayer player;

        /**
         * 当前的播放器;没有时 create 为 true 则新建,否则为 null
         */
        public synchronized Object createMedia(boolean create) {
            // Returns the player as Object, so callers cast it to MediaPlayer. createMedia(false)
            // before creation, or after release, returns null.
            if (player == null && create) {
                player = new MediaPlayer();
            }
            return player;
        }

        public synchronized void start() {
            if (player != null) {
                player.start();
            }
        }

        public synchronized void pause() {
            if (player != null) {
                player.pause();
            }
        }

        public synchronized boolean isPlaying() {
            try {
                return player != null && player.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }

        public synchronized void reset() {
            if (player != null) {
                player.reset();
            }
        }

        /**
         * 释放并丢弃播放器
         */
        public synchronized void release() {
            if (player != null) {
                // A released player cannot be reused, so it is dropped, and the next
                // createMedia(true) builds a fresh one.
                player.release();
                player = null;
            }
        }
    }

    /** 全局事件:注册的 Call 收到 onCall(what) */
    public static class Calls {
        /**
         * Copy-on-write, so a Call may remove itself inside onCall without breaking the loop. The
         * loop sees the list as it was when it started.
         */
        private final List<Call> list = new CopyOnWriteArrayList<Call>();

        public void addCall(Call call) {
            // Adding the same Call twice makes it receive each event twice.
            list.add(call);
        }

        public void removeCall(Call call) {
            list.remove(call);
        }

        public void call(int what) {
            for (Call c : list) {
                c.onCall(what);
            }
        }
    }
}
