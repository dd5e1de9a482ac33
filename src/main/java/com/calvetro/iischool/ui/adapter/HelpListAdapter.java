/*
 * Lists help items in the platform's single-text row and shows each item's title.
 */
package com.calvetro.iischool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetro.iischool.db.HelpItemItem;

import java.util.List;

/**
 * 帮助问题列表:显示标题
 */
public class HelpListAdapter extends ArrayAdapter<HelpItemItem> {

    public HelpListAdapter(Context context, List<HelpItemItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and fills it from the item's toString; that
        // text is then replaced with the title.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
