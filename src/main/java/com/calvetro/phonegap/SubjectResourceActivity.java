package com.calvetro.phonegap;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.iischool.ui.SelectContactActivity;
import com.welridex.model.chat.entity.ChatMessage;

/**
 * 学科资源
 */
public class SubjectResourceActivity extends PageActivity {
    public static SubjectResourceActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    /**
     * 网页给出的资源(title、picurl、intro、presid)作为消息分享给联系人
     */
    public void getShareInfo(String result) {
        JSONObject json = JSON.parseObject(result);
        ChatMessage msg = new ChatMessage();
        msg.setMsg(json.getString("title"));
        msg.setMsg_type(100);
        msg.setRemoteUrl(json.getString("presid"));
        msg.setRemoteMinUrl(json.getString("intro"));
        msg.setFile_path(json.getString("picurl"));
        startActivity(new Intent(this, SelectContactActivity.class).putExtra("object", msg));
    }
}
