/*
 * Shows an OK/Cancel alert and reports which button was pressed through one callback.
 */
package com.calvetro.lib_tools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确定/取消对话框
 */
public class DialogBoxUtils {

    public interface DialogCallback {
        void callback(boolean isOK);
    }

    /**
     * callback must not be null; it gets true for OK and false for Cancel. Dismissing with back or
     * an outside tap calls neither, because no cancel listener is set.
     */
    public static void showAlert(Context context, String title, String message, final DialogCallback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(false);
                    }
                }).show();
    }
}
