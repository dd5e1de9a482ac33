/*
 * Binds organization notice items to list rows, showing a circular sender avatar, an unread flag,
 * the organization and sender names, the title with HTML tags stripped, the attachment count and
 * the creation time with its last three characters cut. Binding the row three before the end calls
 * the OKCall from setOnLoadMore. getView uses that OKCall without a null check, so the setter has
 * to run before such a row is shown. Avatars load asynchronously, and each successful bitmap is
 * tracked in mbitmaps, one per row holder, until recycledBitmaps recycles them all. Failed loads
 * fall back to the default icon decoded in the constructor.
 */
package com.calvetro.app.notice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.core.util.UriForamt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvetro.app.notice.enty.MechanismNoticeListItemEnty;
import com.calvetro.app.selectperson.view.CircularImage;
import com.calvetro.compat.HtmlCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.lib_tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构通知ListView适配器
 *
 */
public class MechanismListViewAdapter extends ArrayAdapter<MechanismNoticeListItemEnty> {
    String TAG = "MechanismListViewAdapter";

    LayoutInflater inflater;
    OKCall okCall;
    /**
     * The constructor replaces this with the caller's own list, which must be an ArrayList or the
     * cast throws ClassCastException.
     */
    ArrayList<MechanismNoticeListItemEnty> mechanismNoticeListItemEntyArrayList = new ArrayList<>();
    List<Bitmap> mbitmaps = new ArrayList<Bitmap>();

    ImageLoader imageLoader;
    DisplayImageOptions mAvatorOptions, mImageOptions;
    Bitmap userBitmap;
    Resources mRes;

    /*
     Acvity创建MechanismListViewAdapter
     */
    public MechanismListViewAdapter(Context context, List<MechanismNoticeListItemEnty> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.mechanismNoticeListItemEntyArrayList = (ArrayList<MechanismNoticeListItemEnty>) objects;
        imageLoader = ImageLoader.getInstance();
        mRes = context.getResources();
        mAvatorOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).build();
        mImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .showImageOnFail(R.drawable.pictures_no).build();
        // Decoded synchronously on the constructing thread, so the fallback avatar exists before
        // any asynchronous load can fail; onLoadingFailed still checks it for null.
        userBitmap = imageLoader.loadImageSync(UriForamt.formatUriDrawable(R.drawable.icon_default));
    }

    /*
     设置加载更多
     */
    public void setOnLoadMore(OKCall okCall) {
        this.okCall = okCall;
    }

    /*
     获取指定位置View
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // With 20 items this fires when position 17 is bound, and again each time that row is
        // bound after scrolling back.
        if (position == getCount() - 3) { // 底部提前3项数据发起通知
            okCall.ok(null);
        }
        final MechanismNoticeListItemEnty itemEnty = getItem(position);
        ViewHolde viewHolde;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mechanismlistview_item, null);
            viewHolde = new ViewHolde();
            viewHolde.tv_day_flag = (TextView) convertView.findViewById(R.id.tv_day_flag);
            viewHolde.mechanismName = (TextView) convertView
                    .findViewById(R.id.mechanismName);
            viewHolde.mechanismSender = (TextView) convertView
                    .findViewById(R.id.mechanismSender);
            viewHolde.mechanismContent = (TextView) convertView
                    .findViewById(R.id.mechanismContent);
            viewHolde.enclosure_imag = (TextView) convertView
                    .findViewById(R.id.enclosure_imag);
            viewHolde.enclosure_time = (TextView) convertView
                    .findViewById(R.id.enclosure_time);
            viewHolde.userHead = (CircularImage) convertView.findViewById(R.id.userHead);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        //头像
        if (StringCompat.isNotNull(itemEnty.getImg())) {
            loadUserAvator(UriForamt.formatUriHttp(itemEnty.getImg()), viewHolde);
        } else {
            loadUserAvator(UriForamt.formatUriDrawable(R.drawable.icon_default), viewHolde);
        }
        //已读，未读
        if (itemEnty.getReadstatus() == 0) {
            viewHolde.tv_day_flag.setVisibility(View.VISIBLE);
        } else {
            viewHolde.tv_day_flag.setVisibility(View.GONE);
        }
        //机构名称
        viewHolde.mechanismName.setText(itemEnty.getOrgname());
        //发送人
        viewHolde.mechanismSender.setText(itemEnty.getName());

        //内容
        String content = itemEnty.getTitle();
        // Strips img, div and p tags before HtmlCompat runs; for example "<p>Hi<img src=a/></p>"
        // becomes "Hi" here.
        content = content.replaceAll("<img[^>]*/>", "");
        content = content.replaceAll("<div[^>]*>", "");
        content = content.replaceAll("</div>", "");
        content = content.replaceAll("<p>", "");
        content = content.replaceAll("</p>", "");
        content = HtmlCompat.replaceHtmlTag(content);
        viewHolde.mechanismContent.setText(content);
        //红色文字 附件个数
        viewHolde.enclosure_imag.setText(itemEnty.getAttachlist().size() + "");
        //灰色区域，应该显示创建时间
        String time = itemEnty.getCreatetime();
        // Cuts the last three characters, so a value ending in "10:30:45" shows as "10:30".
        time = time.substring(0, time.length() - 3);
        viewHolde.enclosure_time.setText(time);

        return convertView;
    }

    /*
     加载用户头像，并设置
     */
    private void loadUserAvator(String iconUrl, final ViewHolde viewTag) {
        // The load is asynchronous; the listener captures the holder so its callbacks draw into
        // that row's avatar view.
        imageLoader.displayImage(iconUrl, viewTag.userHead,
                mAvatorOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Replaces the plain bitmap the loader has already displayed with a
                        // drawable clipped to a circle.
                        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
                                .create(mRes, loadedImage);
                        roundDrawable.setCircular(true);
                        viewTag.userHead.setImageDrawable(roundDrawable);
                        // The bitmap is tracked so recycledBitmaps can free it later. The row's
                        // earlier bitmap is no longer shown, so it is no longer kept.
                        mbitmaps.remove(viewTag.avator);
                        viewTag.avator = loadedImage;
                        mbitmaps.add(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        Lite.logger.i(TAG, "onLoadingFailed-->UserAvator....");
                        // The fallback icon gets the same circular clipping as a loaded avatar.
                        if (userBitmap != null) {
                            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
                                    .create(mRes, userBitmap);
                            roundDrawable.setCircular(true);
                            viewTag.userHead.setImageDrawable(roundDrawable);
                        }
                    }
                });
    }

    /*
     回收已加载的头像图片
     */
    public void recycledBitmaps() {
        // Recycling works from a copy made before clearing, so the list is empty afterwards. Each
        // tracked bitmap that is not null and not already recycled gets recycled, and any row
        // still showing one can no longer draw it.
        List<Bitmap> _copy = new ArrayList<Bitmap>(mbitmaps);
        mbitmaps.clear();
        for (Bitmap _bm : _copy) {
            if (_bm != null && !_bm.isRecycled()) {
                _bm.recycle();
            }
        }
    }

    class ViewHolde {
        CircularImage userHead;
        /**
         * The last avatar bitmap loaded into this row, kept so the next successful load can remove
         * it from mbitmaps.
         */
        Bitmap avator;
        TextView mechanismName, mechanismSender, mechanismContent, enclosure_imag, enclosure_time, tv_day_flag;
    }

}
