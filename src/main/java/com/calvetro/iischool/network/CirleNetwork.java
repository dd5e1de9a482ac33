/*
 * Sends the circle feed requests. Each public method fills a JSON body and hands it to post, which
 * runs on a Lite background task, adds the logged-in user's sid, POSTs to the Java interface URL
 * plus PATH and the action name, and parses the UTF-8 reply. Only a reply with code 1 reaches the
 * callback as a result; any other code, a reply that parses to null, or an exception gives null
 * instead. The list and club calls wrap the callback to unpack the data field. Callbacks run on
 * the background thread, so UI work must be moved to the main thread.
 */
package com.calvetro.iischool.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.lib_tools.JsonOrEntyTools;
import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;

import java.util.List;

/**
 * 圈子的网络请求:在后台线程中 POST,结果交给 OKCall.ok,失败时为 null
 */
public class CirleNetwork {
    /**
     * The action name is appended to this path; for example, reply becomes
     * /TSB_ISCHOOL_SNS_SERVER/circle/reply.
     */
    private static final String PATH = "/TSB_ISCHOOL_SNS_SERVER/circle/";

    /**
     * 评论一条动态
     */
    public void appreplycontent(String contentId, String replyText, OKCall call) {
        JSONObject body = new JSONObject();
        body.put("contentid", contentId);
        body.put("content", replyText);
        post("reply", body, call);
    }

    /**
     * action 1 赞,2 取消赞
     */
    public void sendPraise(String contentId, int action, OKCall call) {
        JSONObject body = new JSONObject();
        body.put("contentid", contentId);
        // action is sent as given; FastCirleBaseFragment passes 2 when the post's state is 1 and 1
        // otherwise.
        body.put("action", action);
        post("praise", body, call);
    }

    /**
     * 删除自己的动态
     */
    public void deleteInsert(String contentId, OKCall call) {
        JSONObject body = new JSONObject();
        body.put("contentid", contentId);
        post("delete", body, call);
    }

    /**
     * 转发一条动态
     */
    public void inserttransmitdynamic(String refcontentid, int sharescope, String contentid, int contenttype,
                                      String content, int groupid, String firstid, OKCall call) {
        JSONObject body = new JSONObject();
        body.put("refcontentid", refcontentid);
        body.put("sharescope", sharescope);
        body.put("contentid", contentid);
        body.put("contenttype", contenttype);
        body.put("content", content);
        body.put("groupid", groupid);
        body.put("firstid", firstid);
        post("forward", body, call);
    }

    /**
     * 发表动态:clubid 为空时发到好友动态;imgs 为图片的 Base64,files 为文件(filename、data)
     */
    public void publish(String content, String clubid, List<String> imgs, List<JSONObject> files, OKCall call) {
        JSONObject body = new JSONObject();
        body.put("content", content);
        body.put("clubid", clubid);
        body.put("imgs", imgs);
        body.put("files", files);
        post("publish", body, call);
    }

    /**
     * 动态列表,ok 的结果为 List&lt;FriendCrileListItemEnty&gt;。type:friend 好友动态,person 某人的动态
     * (userid),collect 我的收藏,club 社团或教研圈(clubid)
     */
    public void getContentList(String type, String userid, String clubid, final OKCall call) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("userid", userid);
        body.put("clubid", clubid);
        post("list", body, new OKCall() {
            @Override
            public void ok(Object result) {
                // data is a JSON string inside the reply and is turned into a list of
                // FriendCrileListItemEnty; a failed request passes null straight through.
                call.ok(result == null ? null : JsonOrEntyTools.getEntyList(((JSONObject) result).getString("data"),
                        FriendCrileListItemEnty.class));
            }
        });
    }

    /**
     * 所在教研圈或社团,ok 的结果为其 id(没有时为 null)。type:teaching 或 club
     */
    public void getClub(String type, final OKCall call) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        post("club", body, new OKCall() {
            @Override
            public void ok(Object result) {
                // The id is the data field read as a string, which is null when the reply has no
                // data.
                call.ok(result == null ? null : ((JSONObject) result).getString("data"));
            }
        });
    }

    private void post(final String name, final JSONObject body, final OKCall call) {
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    PlatfromItem p = PlatfromCompat.data();
                    // A cached login must exist; without one, getSid throws and the request ends
                    // with null.
                    LoginResult user = Lite.tableCache.readObject("_user_login");
                    // The sid is written into the caller's body object itself before sending.
                    body.put("sid", user.getSid());
                    byte[] bytes = Lite.http.postJSON2(StringCompat.formatURL(p.getInterfaceurl_java(), PATH + name), body.toJSONString());
                    JSONObject root = JSON.parseObject(new String(bytes, "utf-8"));
                    // Only code 1 counts as success, and the whole reply object, not just data, is
                    // passed on.
                    if (root != null && root.getIntValue("code") == 1) {
                        answer = root;
                    }
                } catch (Exception e) {
                    // Network, parse and cast errors are logged under the action name, and answer
                    // stays null.
                    Lite.logger.e("CirleNetwork", name + ": " + e);
                }
                // ok is called exactly once per request, with null on any failure.
                call.ok(answer);
            }
        });
    }
}
