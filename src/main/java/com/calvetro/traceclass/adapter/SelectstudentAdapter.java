/*
 * Adapter for the letter bar: each StudentGroup is one text row showing its letter, highlighted
 * while the group's selected flag is set.
 */
package com.calvetro.traceclass.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetro.traceclass.R;
import com.calvetro.traceclass.bean.StudentGroup;

import java.util.List;

/**
 * 字母条:每组一个字母,选中的字母高亮
 */
public class SelectstudentAdapter extends ArrayAdapter<StudentGroup> {

    public SelectstudentAdapter(Activity context, List<StudentGroup> groups) {
        super(context, R.layout.student_letter_item, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates student_letter_item here, so that layout's root must be a
        // TextView; the text ArrayAdapter sets is replaced below.
        TextView view = (TextView) super.getView(position, convertView, parent);
        StudentGroup group = getItem(position);
        view.setText(group.getLetter());
        // Background and text color are both set in each branch, so a recycled row never keeps the
        // previous row's highlight.
        view.setBackgroundResource(group.isSelecstudentletter() ? R.color.newwork_class : android.R.color.transparent);
        view.setTextColor(getContext().getResources().getColor(group.isSelecstudentletter() ? android.R.color.white : R.color.black));
        return view;
    }
}
