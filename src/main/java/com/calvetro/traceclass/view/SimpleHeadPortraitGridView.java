/*
 * Grid of one group's student portraits. setStudents installs an adapter that shows each student's
 * name and a check mark. While the static ischosen flag is on, clicking a portrait toggles that
 * student in the fragment's static selectlist and redraws the grid.
 */
package com.calvetro.traceclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetro.app.notice.enty.StudentEnty;
import com.calvetro.traceclass.R;
import com.calvetro.traceclass.fragment.simpleteacherfragment.SimpleTeacher_mainFrangment;
import com.welridex.view.widget.LibGridView;

import java.util.List;

/**
 * 一组学生的头像;选择状态(ischosen)下点击头像选中或取消该学生
 */
public class SimpleHeadPortraitGridView extends LibGridView {
    /**
     * Static, so selection mode is shared by every grid at once; showStudents switches it off on
     * each opening.
     */
    public static boolean ischosen;

    public SimpleHeadPortraitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside selection mode, clicks do nothing.
                if (ischosen) {
                    StudentEnty student = (StudentEnty) getAdapter().getItem(position);
                    // remove returns true when the student was already selected, which deselects
                    // it; otherwise the student is added, so each click toggles the selection
                    // under StudentEnty equality.
                    if (!SimpleTeacher_mainFrangment.selectlist.remove(student)) {
                        SimpleTeacher_mainFrangment.selectlist.add(student);
                    }
                    ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    public void setStudents(List<StudentEnty> students) {
        // Each call installs a new adapter over the given list; resource 0 works because getView
        // inflates student_portrait_item itself.
        setAdapter(new ArrayAdapter<StudentEnty>(getContext(), 0, students) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.student_portrait_item, parent, false);
                StudentEnty student = getItem(position);
                ((TextView) view.findViewById(R.id.portrait_name)).setText(student.getUsername());
                // Shown only in selection mode for selected students, and hidden in every other
                // case, so recycled views never keep a stale check.
                view.findViewById(R.id.portrait_check).setVisibility(
                        ischosen && SimpleTeacher_mainFrangment.selectlist.contains(student) ? View.VISIBLE : View.GONE);
                return view;
            }
        });
    }
}
