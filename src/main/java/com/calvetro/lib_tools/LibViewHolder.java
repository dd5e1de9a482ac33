/*
 * Caches child views per list row in a SparseArray stored in the row's tag and keyed by view id,
 * so findViewById runs once per row and id.
 */
package com.calvetro.lib_tools;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项中控件的缓存
 */
public class LibViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(R.id.view_holder, holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id caches null, and since null counts as absent, the lookup is retried on
            // every call.
            holder.put(id, view);
        }
        return (T) view;
    }
}
