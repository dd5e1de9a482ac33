/*
 * Page activity that, on creation, records itself as the static Instance, so Instance is the most
 * recently created one.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 红包:extra isMyRedPacket
 */
public class RedPacketActivity extends PageActivity {
    public static RedPacketActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
