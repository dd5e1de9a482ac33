/*
 * Adapts a list of CrileEnclosureEnty attachments to list rows, each showing the attachment's file
 * name next to an icon; rows are inflated from fileshowitemlayout and recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.CrileEnclosureEnty;

import java.util.List;

public class CirleFileShowAdapter extends BaseAdapter {

    List<CrileEnclosureEnty> filelist;
    LayoutInflater mInflater;
    Context context;

    public List<CrileEnclosureEnty> getFilelist() {
        return filelist;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
     * view afterwards.
     */
    public void setFilelist(List<CrileEnclosureEnty> filelist) {
        this.filelist = filelist;
    }

    public CirleFileShowAdapter(Context context, List<CrileEnclosureEnty> filelist) {
        this.filelist = filelist;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items.
        return filelist == null ? 0 : filelist.size();
    }

    @Override
    public Object getItem(int position) {
        return filelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View  getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.fileshowitemlayout, null);
            mHolder = new ViewHolder();
            mHolder.tx_fileName = (TextView) convertView.findViewById(R.id.tx_fileName);
            mHolder.fileImageView = (ImageView) convertView.findViewById(R.id.fileImageView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is forced visible on each bind, so a recycled row never keeps a hidden icon.
        mHolder.fileImageView.setVisibility(View.VISIBLE);

            if (filelist != null &&filelist.size() >0){

                CrileEnclosureEnty bean = filelist.get(position);
                    mHolder.tx_fileName.setText(bean.getFilename());
            }
        return convertView;
    }

    class ViewHolder {

        TextView tx_fileName;
        ImageView fileImageView;

    }
}
