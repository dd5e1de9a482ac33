/*
 * Base activity that registers one receiver in onCreate, for actions the subclass adds, and
 * unregisters it in onDestroy. Each matching broadcast goes to processNetWorkData on the main
 * thread.
 */
package com.calvetro.iischool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * 接收广播的界面基类:子类在 addReceiverFilter 中加入 action,收到的广播交给 processNetWorkData
 */
public abstract class BaseActivity extends Activity {
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processNetWorkData(intent);
        }
    };
    /**
     * Records whether registration happened, so onDestroy unregisters only in that case.
     */
    private boolean mRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // Runs inside super.onCreate, before the subclass's own onCreate code after that call, so
        // addReceiverFilter must not rely on state that code sets.
        addReceiverFilter(filter);
        // With no actions added, nothing is registered.
        if (filter.countActions() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, filter);
            }
            mRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (mRegistered) {
            // Guarded, because unregistering a receiver that was never registered throws.
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    public abstract void processNetWorkData(Intent intent);

    public abstract void addReceiverFilter(IntentFilter filter);
}
