/*
 * Adapter for the student list: each StudentGroup becomes one row showing its letter above a grid
 * of that group's student portraits.
 */
package com.calvetro.traceclass.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetro.traceclass.R;
import com.calvetro.traceclass.bean.StudentGroup;
import com.calvetro.traceclass.view.SimpleHeadPortraitGridView;

import java.util.List;

/**
 * 学生列表:每组一行,字母和该组学生的头像
 */
public class SimpleStudentListAdapter extends ArrayAdapter<StudentGroup> {
    private final Activity mContext;

    public SimpleStudentListAdapter(Activity context, List<StudentGroup> groups, int buttonId) {
        // Resource 0 is passed because getView inflates student_group_item itself instead of using
        // ArrayAdapter's inflation.
        super(context, 0, groups);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given; otherwise it inflates without attaching, leaving
        // attachment to the list.
        View view = convertView != null ? convertView : mContext.getLayoutInflater().inflate(R.layout.student_group_item, parent, false);
        StudentGroup group = getItem(position);
        ((TextView) view.findViewById(R.id.group_letter)).setText(group.getLetter());
        ((SimpleHeadPortraitGridView) view.findViewById(R.id.group_students)).setStudents(group.getStudents());
        return view;
    }
}
