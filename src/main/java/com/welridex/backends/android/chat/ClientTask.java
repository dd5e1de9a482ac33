/*
 * Runs posted Runnables one at a time, in posting order, on a single named background thread.
 * start must be called before postRunnable, because the Handler only exists once the looper does.
 */
package com.welridex.backends.android.chat;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 聊天客户端的工作线程:按顺序执行投递的任务
 */
public class ClientTask extends HandlerThread {
    private Handler mHandler;
    private volatile boolean mQuit;

    public ClientTask() {
        super("ClientTask");
    }

    @Override
    public synchronized void start() {
        super.start();
        // getLooper blocks until the new thread has prepared its looper, so the Handler is ready
        // when start returns.
        mHandler = new Handler(getLooper());
    }

    public void postRunnable(Runnable run) {
        mHandler.post(run);
    }

    @Override
    public boolean quit() {
        // mQuit is volatile, so a task running on the worker thread can poll isQuit and see the
        // change.
        mQuit = true;
        return super.quit();
    }

    public boolean isQuit() {
        return mQuit;
    }
}
