/*
 * Shows the chosen people as a one-line list of user names, backed by the list passed in.
 */
package com.calvetro.iischool.ui.officesms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetro.app.selectperson.bean.DepartmentBean3;

import java.util.ArrayList;

/**
 * 已选的人:姓名列表
 */
public class SelectContactsAdapte extends ArrayAdapter<DepartmentBean3> {

    public SelectContactsAdapte(Context context, ArrayList<DepartmentBean3> list) {
        // The root of this platform layout is a single TextView, which is what getView casts to.
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the text ArrayAdapter takes from toString with the user name; super has already
        // reused convertView when one is given.
        view.setText(getItem(position).getUsername());
        return view;
    }
}
