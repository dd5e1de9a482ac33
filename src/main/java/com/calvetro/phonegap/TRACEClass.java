/*
 * Acts as the Cordova plugin that web pages call with an action name and a JSON argument array. It
 * routes each call to whichever native activity is live in its static Instance field. execute
 * compares the action with the string fields below, reads the arguments each action expects and
 * calls into that activity. The "finish" actions call finish() and then set that Instance back to
 * null, so later checks treat the screen as gone. Only the user-info, HTTP-post, stop-record and
 * exit-activity actions answer through the callback; unknown actions return false, which Cordova
 * reports as an invalid action.
 */
package com.calvetro.phonegap;

import android.content.Intent;

import com.chivox.android.ChivoxHelper;
import com.welridex.core.Lite;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.ui.MyChildrenActivity;
import com.calvetro.phonegap.workpresentation.NewMicroCourseActivity;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TRACEClass extends CordovaPlugin {
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Action names are matched with case-sensitive equals, so the page must send each field's
     * value exactly, not the field name.
     */
    private String CMD_GETUSERINFO = "CMD_GetUserInfo";
    private String CMD_HTTP_POST = "CMD_HttpPost";
    private String CMD_START_AUDIO_RECORD = "CMD_StartAudioRecord";
    private String CMD_STOP_AUDIO_RECORD = "CMD_StopAudioRecord";
    private String CMD_EXIT_ACTIVITY = "CMD_ExitActivity";
    private String CMD_EXIT_SUBJECT_ACT = "CMD_ExitSubjectActivity";

    private String CMD_SET_TITLE = "CMD_SetTitle";
    private String CMD_SET_TITLE_WEIKE = "CMD_SetTitle_WeiKe";
    private String CMD_SET_ORDER_TAOCAN = "CMD_OrderTaocan";
    private String CMD_INTENT_INFO = "CMD_intentInfo";

    /**
     * The value's mixed casing ("SUBJECt") must be matched exactly by the caller.
     */
    private String CMD_SUBJECT_SET_TITLE = "CMD_SetTitle_SUBJECt";
    private String CMD_page_finish="CMD_page_finish";
    private String CMD_SET_CLICKTITLE = "CMD_SetClickTitle";
    private String CMD_SET_WORKRESULT = "CMD_SetWorkResult";
    private String CMD_NotifyAPP_TO_DATA = "CMD_NotifyAPP_TO_DATA";
    private String CMD_SHOW_IMAGE ="CMD_SHOW_IMAGE";
    private String CMD_SHOW_VISIBLE ="CMD_SHOW_VISIBLE";
    private String CMD_SHOW_VISIBLE_WEIKE="CMD_SHOW_VISIBLE_WEIKE";
    private String CMD_SetName="CMD_SetName";
    private String CMD_GetUser="CMD_GetUser";
    private String CMD_GOURL="CMD_GOURL";
    private String CMD_ZFBPAY="CMD_ZFBPAY";
    private String CMD_setlifeTitle="CMD_setlifeTitle";
    private String CMD_life_finish="CMD_life_finish";
    private String CMD_wxPay="CMD_wxPay";
    private String CMD_dianbo="CMD_dianbo";
    private String CMD_gohomework="CMD_gohomework";
    private String CMD_destroyActivity="CMD_destroyActivity";
    private String CMD_gotolive="CMD_gotolive";
    private String CMD_gotoplayback="CMD_gotoplayback";
    private String CMD_holidayTitle="CMD_holidayTitle";
    private String CMD_Error_setname="CMD_Error_setname";
    private String CMD_PracticeName="CMD_PracticeName";
    /**
     * Unlike most fields here, this value has no "CMD_" prefix, and the three "set…"/"english…"
     * fields below use their own names as values.
     */
    private String CMD_setshare="setshare";
    private String setRedpacketgetuser="setRedpacketgetuser";
    private String setRedpacketTitle="setRedpacketTitle";
    private String CMD_EnergyShare="CMD_EnergyShare";
    private String setenglishTitle="setenglishTitle";
    private String english_finish="english_finish";
    /**
     * Tests the action against each known name in turn. Branches that read arguments with
     * getString or getInt outside a try let a JSONException escape to Cordova; branches wrapped in
     * try print the error and still report the action as handled.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        if(action.equals(CMD_GETUSERINFO)){
            // Builds a fixed user with a set id and teacher type and returns it under the
            // "UserInfo" key; args are not read.
            UserInfo user = new UserInfo();

            user.setUserID("8f11b9d3b3ee42208992e9384762aa02");
            user.setUserType(UserType.UserType_Teacher);

            JSONObject obj = new JSONObject();
            obj.put("UserInfo", user);

            callbackContext.success(obj);

            return true;
        }
        else if(action.equals(CMD_HTTP_POST)){
            // Element 0 must be an object holding a "Server" string, and element 1 is the whole
            // request body. optJSONObject yields null when an element is absent, so both are
            // required.
            JSONObject objServer = args.optJSONObject(0);
            JSONObject objArguments = args.optJSONObject(1);

            // The body is sent as the JSON text of element 1, and the server's reply string comes
            // back to the page under "Result".
            String json = NetWorkHttpPost.sendData(objArguments.toString(),
                    objServer.getString("Server"));

            JSONObject obj = new JSONObject();
            obj.put("Result", json);

            callbackContext.success(obj);
            return true;
        }
        else if(action.equals(CMD_START_AUDIO_RECORD)){
            // Expects element 0 to contain a "serverParams" object with "coreType", "refText" and
            // "rank" strings. No callback is sent, so the page gets no reply for starting.
            JSONObject objArg=args.optJSONObject(0);
            JSONObject serverParams=objArg.getJSONObject("serverParams");

            // The helper comes from EnglishActivity's shared instance, so start and stop work on
            // the same recorder and stop must follow a start.
            ChivoxHelper chivox = EnglishActivity.Instance().getChivox();
            chivox.setData(serverParams.getString("coreType"),serverParams.getString("refText"),
                    serverParams.getString("rank"));
            chivox.startRecord();

            return true;
        }
        else if(action.equals(CMD_STOP_AUDIO_RECORD)){
            ChivoxHelper chivox = EnglishActivity.Instance().getChivox();
            // Three outcomes: a null result gives the error "no result", an object with an "error"
            // key gives that message as the error, and anything else is returned whole as success.
            JSONObject obj = chivox.stopRecord();
            if(obj == null)
            {
                callbackContext.error("no result");
            }
            else
            {
                if(obj.has("error"))
                    callbackContext.error(obj.getString("error"));
                else
                    callbackContext.success(obj);
            }
            return true;
        }
        else if(action.equals(CMD_EXIT_ACTIVITY)){
            // The page is answered before the activities close, with an empty string as the
            // result.
            callbackContext.success("");
            //删除孩子页面 Activity
            if(MyChildrenActivity.Instance != null)
            {
                // Setting Instance to null after finish keeps later branches from calling into a
                // closed activity.
                MyChildrenActivity.Instance.finish();
                MyChildrenActivity.Instance = null;
            }
            if(NewMicroCourseActivity.Instance != null)
            {
                NewMicroCourseActivity.Instance.finish();
                NewMicroCourseActivity.Instance = null;
            }
            return true;
        }
        else if(action.equals(CMD_SET_TITLE)){
            // Both activities get the title if both are live; neither is required.
            String strTitle = args.getString(0);

            if(SchoolMasterActivity.Instance != null)
                SchoolMasterActivity.Instance.setTitle(strTitle);

            if(PlayVideoIdActivity.Instance != null)
                PlayVideoIdActivity.Instance.setTitle(strTitle);

            return true;
        }
        else if(action.equals(CMD_SET_TITLE_WEIKE)){
            try {
                // Element 1 is an int state; a missing or non-int element is caught and the action
                // still counts as handled.
                String strTitle = args.getString(0);
                int  state=args.getInt(1);
                if(MicroCourseActivity.Instance != null)
                    MicroCourseActivity.Instance.setTitle(strTitle,state);
                if(NewMicroCourseActivity.Instance != null)
                    NewMicroCourseActivity.Instance.setTitle(strTitle,state);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        else if(action.equals(CMD_SET_ORDER_TAOCAN)){
            // Only the first live activity in this else-if chain handles the order, so the order
            // of the chain sets the priority. For example, with MicroCourseActivity and
            // XueQingFenXiActivity both live, only MicroCourseActivity starts TaoCanActivity.
            if(MicroCourseActivity.Instance != null){
                Intent intent=new Intent(MicroCourseActivity.Instance,TaoCanActivity.class);
                // TaoCanActivity reads "childId" and "state" from the intent and uses them in the
                // page URL it loads for parents.
                intent.putExtra("childId",MicroCourseActivity.Instance.childSid);
                String state="0";
                // "state" becomes "1" when childPackageType(childSid, 4) returns 2; any other
                // result keeps "0".
                if(com.calvetro.UserType.getInstance().childPackageType(MicroCourseActivity.Instance.childSid,4)== 2){
                    state="1";
                }
                intent.putExtra("state",state);
                MicroCourseActivity.Instance.startActivity(intent);
            }else if(NewMicroCourseActivity.Instance != null){
                Intent intent=new Intent();
                // This path opens the children screen by class name instead of the order page, and
                // passes no extras.
                intent.setClassName(NewMicroCourseActivity.Instance, "com.calvetro.iischool.ui.MyChildrenActivity");
                NewMicroCourseActivity.Instance.startActivity(intent);
            }else if(XueQingFenXiActivity.Instance != null){
                Intent intent=new Intent(XueQingFenXiActivity.Instance,TaoCanActivity.class);
                intent.putExtra("childId",XueQingFenXiActivity.Instance.childSid);
                String state="0";
                if(com.calvetro.UserType.getInstance().childPackageType(XueQingFenXiActivity.Instance.childSid,13)== 2){
                    state="0";
                }
                intent.putExtra("state",state);
                XueQingFenXiActivity.Instance.startActivity(intent);
            }else if(SubjectResourceActivity.Instance != null){
                Intent intent=new Intent();
                intent.setClassName(SubjectResourceActivity.Instance, "com.calvetro.iischool.ui.MyChildrenActivity");
                SubjectResourceActivity.Instance.startActivity(intent);
            } else if(NewErrorWorkActivity.Instance != null){
                Intent intent=new Intent(NewErrorWorkActivity.Instance,TaoCanActivity.class);
                intent.putExtra("childId",NewErrorWorkActivity.Instance.childSid);
                // The error-work and school-find paths always pass state "2".
                String state="2";
                intent.putExtra("state",state);
                NewErrorWorkActivity.Instance.startActivity(intent);
            } else if(SchoolFindActivity.Instance != null){
                Intent intent=new Intent(SchoolFindActivity.Instance,TaoCanActivity.class);
                intent.putExtra("childId",SchoolFindActivity.Instance.childSid);
                String state="2";
                intent.putExtra("state",state);
                SchoolFindActivity.Instance.startActivity(intent);
            }


            return true;
        }
        else if (action.equals(CMD_SUBJECT_SET_TITLE)) {
            // Needs SubjectResourceActivity to be live, since its Instance is used without a null
            // check; element 1 is read as a string.
            String strTitle = args.getString(0);
            String state = args.getString(1);
            SubjectResourceActivity.Instance.setTitle(strTitle,state);
            return true;
        }
        else if (action.equals(CMD_INTENT_INFO)) {
            // The string is handed on as-is and is ignored when the subject screen is not open.
            String result = args.getString(0);
            if (SubjectResourceActivity.Instance != null) {
                SubjectResourceActivity.Instance.getShareInfo(result);
            }

            return true;
        }
        else if (action.equals(CMD_EXIT_SUBJECT_ACT)) {

            if (SubjectResourceActivity.Instance != null) {
                SubjectResourceActivity.Instance.finish();

                SubjectResourceActivity.Instance = null;
            }

            return true;
        }
        else if(action.equals(CMD_SET_CLICKTITLE)){
            // Both work screens get the clicked item and its title when both are live.
            String res = args.getString(0);
            String resTitle=args.getString(1);
            if(NewWorkSelectWorkActivity.Instance != null)
                NewWorkSelectWorkActivity.Instance.setClickTitle(res,resTitle);
            if(StudentPracticeWorkActivity.Instance != null)
                StudentPracticeWorkActivity.Instance.setClickTitle(res,resTitle);

            return true;
        }
        else if(action.equals(CMD_SET_WORKRESULT)){
            // Element 0 is the result and element 1 the comment; the result is also logged under
            // the "TRACEClass" tag.
            String res = args.getString(0);
            String commentres = args.getString(1);
            Lite.logger.d("TRACEClass",res);
            if(NewWorkSelectWorkActivity.Instance != null){
                NewWorkSelectWorkActivity.Instance.setWorkResult(res,commentres);
            }
            if(StudentPracticeWorkActivity.Instance != null){
                StudentPracticeWorkActivity.Instance.setWorkResult(res,commentres);
            }
            return true;
        }
        else if(action.equals(CMD_NotifyAPP_TO_DATA)){
            // Takes no arguments; it only tells each live work screen to refresh its data.
            if(NewWorkSelectWorkActivity.Instance != null){
                NewWorkSelectWorkActivity.Instance.notifyToData();
            }
            if(StudentPracticeWorkActivity.Instance != null){
                StudentPracticeWorkActivity.Instance.notifyToData();
            }
            return true;
        }else if(action.equals(CMD_SHOW_IMAGE)){
            /**展示图片
             *
             */
            try {
                // Element 0 is the start index and element 1 is a JSON array text parsed into
                // strings. For example, [2, "[\"a\",\"b\",\"c\"]"] shows the list a, b, c starting
                // at index 2. Any failure, including a closed work screen, is printed and ignored.
                int index = args.getInt(0);
                String str = args.getString(1);
                final ArrayList<String> array = (ArrayList<String>) com.alibaba.fastjson.JSONArray.parseArray(str, String.class);
                NewWorkSelectWorkActivity.Instance.showImage(index,array);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  true;
        }else if(action.equals(CMD_SHOW_VISIBLE)){
            try {
                // The int in element 0 is passed unchanged to the work screen's visibility call.
                int stats = args.getInt(0);
                NewWorkSelectWorkActivity.Instance.showOfvisible(stats);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  true;
        }else if(action.equals(CMD_SHOW_VISIBLE_WEIKE)){
            // Needs MicroCourseActivity to be live; args are not read.
            MicroCourseActivity.Instance.visible();
            return  true;
        }else if(action.equals(CMD_SetName)){
            String name = args.getString(0);
            // Needs XueQingFenXiActivity to be live, here and in the next branch.
            XueQingFenXiActivity.Instance.setName(name);
            return  true;
        }else if(action.equals(CMD_GetUser)){
            XueQingFenXiActivity.Instance.getUse();
            return  true;
        }else if(action.equals(CMD_GOURL)){
            // The URL argument is only read when the contest screen is live, so a missing argument
            // goes unnoticed when it is closed.
            if(SpaceContestActivity.Instance!=null){
                String url = args.getString(0);
                SpaceContestActivity.Instance.goUrl(url);
            }
            return  true;
        }else if(action.equals(CMD_ZFBPAY)){
            try {
                // The arguments are, in order, the payment id, the price and the name, all read as
                // strings.
                String payid = args.getString(0);
                String price = args.getString(1);
                String name = args.getString(2);
                LifeUniversityActivity.Instance.payZfb(payid,price,name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  true;
        }else if(action.equals(CMD_setlifeTitle)){
            try {
                String title = args.getString(0);
                String state = args.getString(1);
                // Only the first live screen in this chain gets the title and state, in the order
                // shown.
                if(LifeUniversityActivity.Instance != null){
                    LifeUniversityActivity.Instance.setTitleL(title,state);
                }else if(SchoolFindActivity.Instance != null){
                    SchoolFindActivity.Instance.setTitle(title,state);
                } else if(CaiyiShowActivity.Instance != null){
                    CaiyiShowActivity.Instance.setTitle(title,state);
                }else if(EnergyActivity.Instance != null){
                    EnergyActivity.Instance.setTitle(title,state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  true;
        }else if(action.equals(CMD_life_finish)){
            if(LifeUniversityActivity.Instance != null){
                LifeUniversityActivity.Instance.finish();
                LifeUniversityActivity.Instance =null;
            }
            return true;
        }else if(action.equals(CMD_wxPay)){
            // From here on, branches have no return of their own and reach the shared return true
            // after the chain.
            try {
                String payid = args.getString(0);
                String price = args.getString(1);
                String name = args.getString(2);
                LifeUniversityActivity.Instance.wxPay(payid,price,name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_dianbo)){
            // Defaults used for any argument that is missing or fails the StringCompat.isNotNull
            // check: empty id, state 1, lasttime 0, empty sid, empty courseFlag and empty title.
            String id=""; int state=1; int lasttime=0; String sid="";String courseFlag=""; String title="";
            try {
                // args.get throws JSONException past the array's end, and the catch keeps what was
                // read so far. For example, ["v1", 0] gives id "v1" and state 0, then stops at
                // index 2 with the other defaults left in place.
                if(StringCompat.isNotNull(String.valueOf(args.get(0)))){
                    id= args.getString(0);
                }
                if(StringCompat.isNotNull(String.valueOf(args.get(1)))){
                    state= args.getInt(1);
                }
                if(StringCompat.isNotNull(String.valueOf(args.get(2)))){
                    lasttime= args.getInt(2);
                }
                if(StringCompat.isNotNull(String.valueOf(args.get(3)))){
                    sid = args.getString(3);
                }
                if(StringCompat.isNotNull(String.valueOf(args.get(4)))){
                    courseFlag = args.getString(4);
                }
                if(StringCompat.isNotNull(String.valueOf(args.get(5)))){
                    title = args.getString(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs outside the try, so the video is played even when argument parsing stopped
            // early.
            LifeUniversityActivity.Instance.playVideo(id,state,lasttime,sid,courseFlag,title);
        }else if(action.equals(CMD_gohomework)){
            try {
                // Any exception here, including a closed report screen, is printed and ignored.
                WorkBaoGaoActivity.Instance.lookworkhome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_destroyActivity)){
            try {
                // Closes only the school-find screen and clears its Instance.
                if(SchoolFindActivity.Instance != null){
                    SchoolFindActivity.Instance.finish();
                    SchoolFindActivity.Instance =null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_gotolive)){
            try {
                // The id is read before the null check, so a missing argument is caught even when
                // the screen is closed.
                String id = args.getString(0);
                if(LifeUniversityActivity.Instance != null){
                    LifeUniversityActivity.Instance.goLive(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if(action.equals(CMD_gotoplayback)){
            try {
                String id = args.getString(0);
                if(LifeUniversityActivity.Instance != null){
                    LifeUniversityActivity.Instance.goHuibo(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if(action.equals(CMD_holidayTitle)){
            try {
                // Title and state are both strings and only reach the vacation screen when it is
                // live.
                String title = args.getString(0);
                String state = args.getString(1);
                if(VacationWorkActivity.Instance != null){
                    VacationWorkActivity.Instance.setTitle(title,state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if(action.equals(CMD_page_finish)){
            // Unlike the title chains, every live screen in this list is finished and cleared, not
            // only the first.
            if(VacationWorkActivity.Instance != null){
                VacationWorkActivity.Instance.finish();
                VacationWorkActivity.Instance =null;
            }
            if(NewStudentPracticeWorkActivity.Instance != null){
                NewStudentPracticeWorkActivity.Instance.finish();
                NewStudentPracticeWorkActivity.Instance =null;
            }
            if( NewErrorWorkActivity.Instance != null){
                NewErrorWorkActivity.Instance.finish();
                NewErrorWorkActivity.Instance =null;
            }
            if( SchoolFindActivity.Instance != null){
                SchoolFindActivity.Instance.finish();
                SchoolFindActivity.Instance =null;
            }
            if( CaiyiShowActivity.Instance != null){
                CaiyiShowActivity.Instance.finish();
                CaiyiShowActivity.Instance =null;
            }
            if( EnergyActivity.Instance != null){
                EnergyActivity.Instance.finish();
                EnergyActivity.Instance =null;
            }
            if( RedPacketActivity.Instance != null){
                RedPacketActivity.Instance.finish();
                RedPacketActivity.Instance =null;
            }

            return true;
        }else if(action.equals(CMD_Error_setname)){
            try {
                // The error-work screen gets both title and id; XueQingFenXiActivity gets only the
                // title, as its name.
                String title = args.getString(0);
                String id = args.getString(1);
                if(NewErrorWorkActivity.Instance != null){
                    NewErrorWorkActivity.Instance.setTitle(title,id);
                }
                if(XueQingFenXiActivity.Instance != null){
                    XueQingFenXiActivity.Instance.setName(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_PracticeName)){
            try {
                // Element 1 is passed as the id only to the practice screen.
                String title = args.getString(0);
                String id = args.getString(1);
                if(NewStudentPracticeWorkActivity.Instance != null){
                    NewStudentPracticeWorkActivity.Instance.setTitle(title,id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_setshare)){
            try {
                String url = args.getString(0);
                if( CaiyiShowActivity.Instance != null){
                    // Only the URL comes from the page; the other two arguments are passed as
                    // empty strings.
                    CaiyiShowActivity.Instance.showShare("","",url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(setRedpacketgetuser)){
            try {
                // Takes no arguments and does nothing when the red-packet screen is closed.
                if( RedPacketActivity.Instance != null){
                    RedPacketActivity.Instance.getUse();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(setRedpacketTitle)){
            try {
                String title = args.getString(0);
                // Element 1 is passed as the second value, named avatar here.
                String avatar = args.getString(1);
                if( RedPacketActivity.Instance != null){
                    RedPacketActivity.Instance.setTitle(title,avatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(CMD_EnergyShare)){
            try {
                // Takes no arguments and only acts on a live energy screen.
                if( EnergyActivity.Instance != null){
                    EnergyActivity.Instance.gosharefn();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(setenglishTitle)){
            try {
                // The title is read only when the click-reading screen is live.
                if(EnglishClickReading.Instance != null){
                    String title = args.getString(0);
                    EnglishClickReading.Instance.setTitle(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(action.equals(english_finish)){
            try {
                // Clearing Instance after finish matches the other close actions.
                if(EnglishClickReading.Instance != null){
                    EnglishClickReading.Instance.finish();
                    EnglishClickReading.Instance =null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            return false;

        return true;
    }
}
