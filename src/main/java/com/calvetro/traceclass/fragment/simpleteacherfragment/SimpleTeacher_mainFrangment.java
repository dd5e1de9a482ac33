/*
 * Teacher class screen. A background task loads the teacher's classes, takes the first one, loads
 * its students and groups them by first letter. The UI thread then shows the class name and stores
 * the groups. The button opens a SimpleStudentListView over the groups. Selection lives in the
 * static selectlist, which SimpleHeadPortraitGridView toggles while its static ischosen is set.
 * The list's callbacks either select every student or send the selected ids as a praise request
 * and show a toast with the outcome.
 */
package com.calvetro.traceclass.fragment.simpleteacherfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.app.notice.enty.StudentEnty;
import com.calvetro.compat.PinYinCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.util.NetWorkHttpPost;
import com.calvetro.lib_tools.JsonOrEntyTools;
import com.calvetro.traceclass.R;
import com.calvetro.traceclass.bean.StudentGroup;
import com.calvetro.traceclass.view.SimpleHeadPortraitGridView;
import com.calvetro.traceclass.view.SimpleStudentListView;
import com.welridex.core.Lite;
import com.welridex.model.result.login.LoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的班级:老师所带的第一个班级的学生;学生列表按姓名首字母分组,可选择学生点赞
 */
public class SimpleTeacher_mainFrangment extends Fragment {
    /** 点赞选中的学生 */
    public static List<StudentEnty> selectlist = new ArrayList<StudentEnty>();
    /**
     * Filled only on the UI thread after a successful load; it stays empty if loading fails or the
     * list is opened first.
     */
    private final List<StudentGroup> mGroups = new ArrayList<StudentGroup>();
    /**
     * Replaced on every showStudents call; the callbacks reach the current view's back layout and
     * adapter through it.
     */
    private SimpleStudentListView mStudentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_teacher_main, container, false);
        view.findViewById(R.id.btn_lisonterleaning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStudents();
            }
        });
        loadClass((TextView) view.findViewById(R.id.class_name));
        return view;
    }

    /**
     * Blocking call. It adds the cached login's sid under both sid and userid, posts the
     * serialized body to the Java interface base URL joined with server and path, and returns the
     * raw response text.
     */
    private String post(String server, String path, JSONObject body) {
        LoginResult user = Lite.tableCache.readObject("_user_login");
        body.put("sid", user.getSid());
        body.put("userid", user.getSid());
        return NetWorkHttpPost.sendData(body.toJSONString(),
                StringCompat.toString(PlatfromCompat.data().getInterfaceurl_java(), server, path));
    }

    /**
     * 读取班级和学生,按姓名首字母分组
     */
    private void loadClass(final TextView className) {
        // Runs as a background task; any exception from the network, parsing or missing fields is
        // only logged, and the class name and groups are left as they were.
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject classes = JSON.parseObject(post("/TSB_ISCHOOL_MOOC_SERVER", "/notice/getsubjects", new JSONObject()));
                    // Only the first entry of data.classes is used; an empty array throws and ends
                    // up in the log.
                    final JSONObject first = classes.getJSONObject("data").getJSONArray("classes").getJSONObject(0);
                    JSONObject body = new JSONObject();
                    body.put("classid", first.getString("classid"));
                    JSONObject students = JSON.parseObject(post("/TSB_ISCHOOL_SMS_SERVER", "/school/getstudents", body));
                    List<StudentEnty> list = JsonOrEntyTools.getEntyList(students.getJSONObject("data").getString("dataList"), StudentEnty.class);
                    // TreeMap keeps the groups in ascending letter order: students whose first
                    // letters come out as W, L and L give group L with two students, then W with
                    // one.
                    final TreeMap<String, StudentGroup> groups = new TreeMap<String, StudentGroup>();
                    for (StudentEnty s : list) {
                        String letter = PinYinCompat.getFirstLetter(s.getUsername());
                        // The first student with a new letter creates and labels the group; later
                        // students are appended, so each student lands in exactly one group.
                        if (!groups.containsKey(letter)) {
                            groups.put(letter, new StudentGroup());
                            groups.get(letter).setLetter(letter);
                        }
                        groups.get(letter).getStudents().add(s);
                    }
                    Lite.tableCache.saveString("ppointname", first.getString("classname"));
                    // post queues this on the UI thread, so the TextView and mGroups are only
                    // changed there.
                    className.post(new Runnable() {
                        @Override
                        public void run() {
                            className.setText(first.getString("classname"));
                            mGroups.clear();
                            mGroups.addAll(groups.values());
                        }
                    });
                } catch (Exception e) {
                    Lite.logger.e("SimpleTeacher_mainFrangment", "loadClass: " + e);
                }
            }
        });
    }

    /**
     * 打开学生列表
     */
    public void showStudents() {
        // Each opening starts with an empty selection and selection mode off;
        // SimpleHeadPortraitGridView reads both statics.
        selectlist.clear();
        SimpleHeadPortraitGridView.ischosen = false;
        mStudentList = new SimpleStudentListView(getActivity(), mGroups, R.id.btn_lisonterleaning);
        mStudentList.backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStudentList.dismiss();
            }
        });
        mStudentList.setAllprisestudentlistener(new SimpleStudentListView.Allprisestudent() {
            @Override
            public void priseallstudentlist() {
                // Ids are copied before the background task starts, so later selection changes do
                // not alter the request; an empty selection still sends an empty students array.
                final List<String> ids = new ArrayList<String>();
                for (StudentEnty s : selectlist) {
                    ids.add(s.getUserid());
                }
                Lite.tasks.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject body = new JSONObject();
                        body.put("students", ids);
                        final String answer = post("/TSB_ISCHOOL_SMS_SERVER", "/school/praisestudents", body);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success means a non-null response whose code is 1; any other
                                // code, or a missing one that getIntValue reads as 0, shows the
                                // failure toast.
                                boolean ok = answer != null && JSON.parseObject(answer).getIntValue("code") == 1;
                                ToastUtils.showToast(getActivity(), getString(ok ? R.string.praise_students_ok : R.string.praise_students_failed));
                            }
                        });
                    }
                });
            }

            @Override
            public void seleallstudent(boolean isseleall) {
                // Select all refills selectlist with every student of every group, while deselect
                // only clears it; notifying the list adapter then redraws the rows.
                selectlist.clear();
                if (isseleall) {
                    for (StudentGroup group : mGroups) {
                        selectlist.addAll(group.getStudents());
                    }
                }
                mStudentList.simpleStudentListAdapter.notifyDataSetChanged();
            }
        });
    }
}
