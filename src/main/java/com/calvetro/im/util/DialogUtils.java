/*
 * Shared holder for one progress dialog at a time: each loading call first dismisses any dialog it
 * still holds, then builds and shows a new one on the given context.
 */
package com.calvetro.im.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    private ProgressDialog mDialog;

    /**
     * Protected rather than private so that a subclass can be declared.
     */
    protected DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void loading(Context ctx, String msg, boolean cancelable) {
        dismissDialog();
        mDialog = new ProgressDialog(ctx);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public void loading(Context ctx, String msg) {
        loading(ctx, msg, true);
    }

    /**
     * 不可取消的加载框
     */
    public void lloading(Context ctx, String msg) {
        loading(ctx, msg, false);
    }

    /**
     * Dismiss errors are printed and swallowed, and the field is cleared even when the dialog was
     * not showing, so the next call starts fresh.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDialog = null;
    }

    public void cancelLoading() {
        dismissDialog();
    }
}
