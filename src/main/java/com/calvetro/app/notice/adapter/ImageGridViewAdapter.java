/*
 * Shows image thumbnails from a list of path strings in grid cells. Each cell has a delete badge,
 * except the placeholder cell, which shows an add-image drawable instead. All cells share one set
 * of image loader options built in the constructor. Every delete badge shares the listener passed
 * in and carries its position as its tag.
 */
package com.calvetro.app.notice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welridex.core.util.UriForamt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calvetro.lib_tools.R;

import java.util.List;

public class ImageGridViewAdapter extends ArrayAdapter<String> {
	 /**
     * 添加图片项使用的占位字段，该项不显示删除按钮
     */
    public static final String REPLACESIGN = "/kdjfa";
	protected LayoutInflater mInflater;
	int itemHeight = 0;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Receives clicks from every delete badge and can read the Integer tag set in getView to find
	 * which item was tapped.
	 */
	View.OnClickListener onClickListener;


	public ImageGridViewAdapter(Context context, List<String> imgUrl,
			View.OnClickListener onClickListener) {
		super(context, 0, imgUrl);
		mInflater = LayoutInflater.from(context);
		itemHeight = (int) context.getResources().getDimension(R.dimen.friend_img_width);

		//图片加载相关
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder optbuilder = new DisplayImageOptions.Builder();
		optbuilder.showImageForEmptyUri(null);
		optbuilder.showImageOnFail(R.drawable.ic_image_bg_x);
		// Caching only on disk and decoding as RGB_565, at two bytes per pixel instead of four,
		// both keep the grid's memory use low.
		optbuilder.cacheInMemory(false);
		optbuilder.cacheOnDisk(true);
		optbuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optbuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		optbuilder.considerExifParams(true);
		options = optbuilder.build();
		
		this.onClickListener = onClickListener;
	}

	public View getView(final int pos, View convertView,
			ViewGroup parent) {
		ViewHolder mHolder=null;
		
		// Child views are inflated and looked up once per new cell; a recycled cell gets its
		// holder back from the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.thumbImg = (ImageView) convertView.findViewById(R.id.thumbImgView);
			mHolder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
			mHolder.thumbImg.setBackgroundResource(0);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		String filePathUrl = getItem(pos);
		// A null item loads nothing, so a recycled cell keeps its previous image and badge
		// visibility.
		if(filePathUrl!=null){
			if(filePathUrl.equals(REPLACESIGN)){
				imageLoader.displayImage(UriForamt.formatUriDrawable(R.drawable.tag_add_image),
					mHolder.thumbImg, options);
				mHolder.delete_img.setVisibility(View.GONE);
			}else{
				mHolder.delete_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(UriForamt.foramtUriFile(filePathUrl), mHolder.thumbImg, options);
			}
		}
		// The tag is reset on every bind because a recycled badge may still carry another
		// position.
		mHolder.delete_img.setTag(pos);
		mHolder.delete_img.setOnClickListener(onClickListener);
		return convertView;
	}
	static class ViewHolder {
		ImageView thumbImg;
		ImageView delete_img;
	}
}
