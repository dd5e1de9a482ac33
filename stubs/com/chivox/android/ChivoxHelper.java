/*
 * Stand-in for the Chivox speech-evaluation SDK, which no registry serves: it records nothing and
 * evaluates nothing, so a stopped recording answers with an error.
 */
package com.chivox.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ChivoxHelper {
    private String refText;
    private boolean recording;

    public ChivoxHelper(Context context) {
    }

    public void setData(String coreType, String refText, String rank) {
        this.refText = refText;
    }

    public void startRecord() {
        recording = true;
    }

    /**
     * null when nothing was recording; otherwise the evaluation, here always an error.
     */
    public JSONObject stopRecord() {
        if (!recording) {
            return null;
        }
        recording = false;
        try {
            return new JSONObject().put("error", "评测服务不可用").put("refText", refText);
        } catch (JSONException e) {
            return null;
        }
    }
}
