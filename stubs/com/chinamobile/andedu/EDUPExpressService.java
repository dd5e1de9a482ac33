/*
 * Stand-in for the China Mobile education SDK's login-report service, which no registry serves:
 * it only logs the report.
 */
package com.chinamobile.andedu;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class EDUPExpressService {
    public static void reloadData(Context context, HashMap<String, Object> data) {
        Log.i("EDUPExpressService", String.valueOf(data));
    }
}
