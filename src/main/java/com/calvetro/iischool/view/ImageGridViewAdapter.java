/*
 * Shows a grid of image thumbnails from URL or path strings that the adapter copies into its own
 * list. getView recycles item views through a ViewHolder and turns each non-empty entry into a
 * loadable URI. It hands that URI to the shared Universal Image Loader, using one set of
 * placeholder options built in the constructor. Each bitmap that finishes loading is also put into
 * an optional caller-supplied map, keyed by its URI.
 */
package com.calvetro.iischool.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welridex.core.util.UriForamt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.lib_tools.CommonTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {

	private List<String> imgUrl = new ArrayList<String>();
	protected LayoutInflater mInflater;
	private Context context;
	private String thumbImgDir;
	int itemHeight;
	HashMap<String, Bitmap> bitmapMap = null;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	/**
	 * Creates the thumbImg disk cache directory if it does not exist yet, and builds the display
	 * options once so every getView call reuses them.
	 */
	public ImageGridViewAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		itemHeight = (int) context.getResources().getDimension(R.dimen.friend_img_width);
		File file = CommonTool.getDiskCacheDir(context, "thumbImg");
		
		if(!file.exists()){
			file.mkdirs();
		}
		thumbImgDir = file.getPath();
		options = getWholeOptions();
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * The map is optional; while it stays null, loaded bitmaps are simply not recorded.
	 */
	public void setHashBitmap(HashMap<String, Bitmap> bitmapMap){
   	 	this.bitmapMap = bitmapMap;
   }

	/**
	 * Copies the entries so later changes to the caller's list do not change the grid; it does not
	 * call notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setImgUrl(List<String> urls) {
		imgUrl.clear();
		imgUrl.addAll(urls);
	}

	@Override
	public int getCount() {
		return imgUrl == null ? 0 : imgUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * One placeholder covers loading, failure and an empty URI; RGB_565 stores 2 bytes per pixel
	 * instead of 4, and resetting the view keeps a recycled cell from briefly showing its old
	 * image.
	 */
	private DisplayImageOptions getWholeOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.pictures_no)
            .showImageOnLoading(R.drawable.pictures_no)
            .showImageForEmptyUri(R.drawable.pictures_no)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .build();
		
		return options;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(com.calvetro.iischool.R.layout.item_imagegridview, parent, false);
			mHolder = new ViewHolder();			
			mHolder.thumbImg = (ImageView) convertView.findViewById(R.id.thumbImgView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		String _imgurl = imgUrl.get(position);
		if(StringCompat.notEmpty(_imgurl)){
			String filePathUrl = "";

			// Any entry containing "http:" is loaded as is; others, including "https:" URLs since
			// they do not contain that substring, go through UriForamt.foramtUriFile.
			if(_imgurl.indexOf("http:") > -1){
				filePathUrl = _imgurl;
			}else  {
				filePathUrl = UriForamt.foramtUriFile(imgUrl.get(position));
			}

			mHolder.thumbImg.setBackgroundResource(0);
			mHolder.thumbImg.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(filePathUrl, mHolder.thumbImg, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The key is the URI actually loaded, so for a local path it is the formatted
					// form, not the raw list entry.
					if(loadedImage != null && bitmapMap != null){
						bitmapMap.put(imageUri, loadedImage);
					}	
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}});
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView thumbImg;
	}
}
