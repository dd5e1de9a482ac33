/*
 * Builds the contact tree for assigning homework. On a background task it fetches the teacher's
 * classes with their subjects, then each class's students, and hands the resulting
 * MultiLevelMenuBean to the callback on the main thread. Each class gives one row per subject, or,
 * for a class the teacher heads, a single row carrying every subject name. Each row holds its own
 * copies of the students. _arrayDep is refilled along the way with one entry per class and subject
 * pair, and any failure gives null.
 */
package com.calvetro.iischool.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.app.notice.enty.StudentEnty;
import com.calvetro.app.selectperson.bean.DepartmentBean;
import com.calvetro.app.selectperson.bean.DepartmentBean3;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.ui.officesms.DepartmentMainBean;
import com.calvetro.iischool.ui.officesms.MultiLevelMenuBean;
import com.calvetro.im.util.NetWorkHttpPost;
import com.calvetro.lib_tools.JsonOrEntyTools;
import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.model.contact.TecherClassInfoEnty;
import com.welridex.model.contact.TecherSubjectEnty;
import com.welridex.model.result.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业的联系人:老师的班级(按任教学科,班主任的班级在每个学科下)和班级的学生
 */
public class ContactsNetwork_Work_AllSubject {
    /** 老师任教的学科,每个班级的每个学科一项 */
    public List<DepartmentBean> _arrayDep = new ArrayList<DepartmentBean>();

    /**
     * 读取老师的班级和学生,在主线程中交给 ok:MultiLevelMenuBean,失败时为 null
     */
    public void getclassgroupuserstree(final OKCall call) {
        // load makes its HTTP calls and waits for them, so it runs off the main thread; the result
        // is posted to the main Looper so that ok may touch views.
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                final MultiLevelMenuBean tree = load();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        call.ok(tree);
                    }
                });
            }
        });
    }

    private MultiLevelMenuBean load() {
        try {
            LoginResult user = Lite.tableCache.readObject("_user_login");
            String base = PlatfromCompat.data().getInterfaceurl_java();
            JSONObject body = new JSONObject();
            // The userid field carries the sid from the cached login.
            body.put("userid", user.getSid());
            JSONObject root = JSON.parseObject(NetWorkHttpPost.sendData(body.toJSONString(),
                    StringCompat.toString(base, "/TSB_ISCHOOL_MOOC_SERVER", "/notice/getsubjects")));
            // Any code other than 1 returns null before _arrayDep is touched.
            if (root.getIntValue("code") != 1) {
                return null;
            }
            List<TecherClassInfoEnty> classes = JsonOrEntyTools.getEntyList(root.getJSONObject("data").getString("classes"), TecherClassInfoEnty.class);
            List<String> allSubjects = new ArrayList<String>();
            // Cleared only after the subjects request succeeded, so a failed subjects request
            // keeps the previous list.
            _arrayDep.clear();
            for (TecherClassInfoEnty c : classes) {
                for (TecherSubjectEnty s : c.getSubjects()) {
                    DepartmentBean subject = new DepartmentBean();
                    subject.setSubjectname(s.getSubjectname());
                    subject.setSubjectid(s.getSubjectid());
                    _arrayDep.add(subject);
                    // allSubjects keeps distinct names in the order first seen; for example,
                    // classes with [Math, English] and [Math] give [Math, English], while
                    // _arrayDep gets all three entries.
                    if (!allSubjects.contains(s.getSubjectname())) {
                        allSubjects.add(s.getSubjectname());
                    }
                }
            }
            List<DepartmentBean> rows = new ArrayList<DepartmentBean>();
            for (TecherClassInfoEnty c : classes) {
                // One students request per class, fetched once and shared by all of that class's
                // rows.
                List<DepartmentBean3> students = students(base, user, c.getClassid());
                boolean header = "1".equals(c.getIsheader());
                // A class with isheader "1" gives one row, and any other class gives one row per
                // subject; for example, 3 subjects give 3 rows, and a class with no subjects gives
                // none.
                for (int i = 0; i < (header ? 1 : c.getSubjects().size()); i++) {
                    DepartmentBean row = new DepartmentBean();
                    row.setDepartmentid(c.getClassid());
                    row.setDepartmentname(c.getClassname());
                    if (header) {
                        row.setIsheader(1);
                        row.setSubjectArray(allSubjects);
                        // The head row shows the class's first subject name, or an empty name if
                        // the class has none, and lists the subjects of all classes.
                        row.setSubjectname(c.getSubjects().isEmpty() ? "" : c.getSubjects().get(0).getSubjectname());
                    } else {
                        row.setSubjectname(c.getSubjects().get(i).getSubjectname());
                        row.setSubjectid(c.getSubjects().get(i).getSubjectid());
                    }
                    List<DepartmentBean3> members = new ArrayList<DepartmentBean3>();
                    for (DepartmentBean3 s : students) {
                        // Cloning keeps rows from sharing student objects, so a change to one
                        // row's members leaves the other rows unchanged.
                        members.add((DepartmentBean3) s.clone());
                    }
                    row.setDepmemberlist(members);
                    rows.add(row);
                }
            }
            DepartmentMainBean data = new DepartmentMainBean();
            data.setDepartmentlist(rows);
            MultiLevelMenuBean tree = new MultiLevelMenuBean();
            // Code 1 marks the tree as a success for the receiver.
            tree.setCode(1);
            tree.setData(data);
            return tree;
        } catch (Exception e) {
            // An error in any request, parse or read is logged, and the whole load gives null.
            Lite.logger.e("ContactsNetwork", "getclassgroupuserstree: " + e);
            return null;
        }
    }

    private static List<DepartmentBean3> students(String base, LoginResult user, String classid) {
        JSONObject body = new JSONObject();
        body.put("classid", classid);
        // companycode is the user detail's slid, or null when no detail is cached.
        body.put("companycode", user.getUserDetail() == null ? null : user.getUserDetail().getSlid());
        // Only the first page is read, holding at most 1000 students.
        body.put("pagesize", 1000);
        body.put("curpage", 1);
        JSONObject root = JSON.parseObject(NetWorkHttpPost.sendData(body.toJSONString(),
                StringCompat.toString(base, "/TSB_ISCHOOL_SMS_SERVER", "/school/getstudents")));
        // The reply code is not checked here; a reply without data throws and fails the whole
        // load.
        List<StudentEnty> list = JsonOrEntyTools.getEntyList(root.getJSONObject("data").getString("dataList"), StudentEnty.class);
        List<DepartmentBean3> members = new ArrayList<DepartmentBean3>();
        for (StudentEnty s : list) {
            DepartmentBean3 member = new DepartmentBean3();
            member.setUserid(s.getUserid());
            member.setUsername(s.getUsername());
            member.setUseridphoto(s.getImg());
            member.setMobile(s.getTelephone());
            member.setClassid(classid);
            // The class id is both the member's class and its superior, which ties the student to
            // the class row.
            member.setSuperior(classid);
            members.add(member);
        }
        return members;
    }
}
