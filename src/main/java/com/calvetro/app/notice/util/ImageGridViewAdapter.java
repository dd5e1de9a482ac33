/*
 * Grid adapter that shows one thumbnail per entry in its own list of image addresses. setImgUrl
 * replaces that list, and getView recycles cells through a ViewHolder and hands each address to
 * the shared ImageLoader with the single DisplayImageOptions built in the constructor. When
 * setHashBitmap has supplied a map, each successfully loaded bitmap is also stored there under the
 * URI it was loaded from, so the caller can reuse it.
 */
package com.calvetro.app.notice.util;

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
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter{
    protected LayoutInflater mInflater;
    /**
     * The adapter owns this list: setImgUrl copies entries into it, so later changes to the
     * caller's list do not reach the grid until setImgUrl is called again.
     */
    private List<String> imgUrl = new ArrayList<>();
    /**
     * Stays null until setHashBitmap is called, and while it is null loaded bitmaps are not
     * recorded anywhere.
     */
    HashMap<String, Bitmap> bitmapMap =null;
    private Context context;
    int itemHeight;
    private String thumbImgDir;
    DisplayImageOptions options;

    public ImageGridViewAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float and the cast truncates, so 80.6 becomes 80.
        itemHeight = (int) context.getResources().getDimension(R.dimen.friend_img_width);
        File file = CommonTool.getDiskCacheDir(this.context ,"thumbImg");
        if (!file.exists()){
            file.mkdirs();
        }
        thumbImgDir=file.getPath();
        // options and imageLoader must be ready here, because getView uses both for every cell.
        options =getWholeOptions();
        imageLoader=ImageLoader.getInstance();
    }

    public void setHashBitmap(HashMap<String, Bitmap> bitmapMap){
        // Keeps the caller's own map rather than a copy, so bitmaps put in by onLoadingComplete
        // are visible to the caller.
        this.bitmapMap =bitmapMap;
    }
    /**
     * This does not call notifyDataSetChanged, so the caller must call it for the grid to redraw.
     * A null argument makes addAll throw after the old entries are already cleared.
     */
    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl.clear();
        this.imgUrl.addAll(imgUrl);
    }
    @Override
    public int getCount() {
        return imgUrl ==null?0: imgUrl.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    //设置图片展示属性
    private DisplayImageOptions  getWholeOptions(){
        // One placeholder covers loading, failure and empty URIs. RGB_565 uses 2 bytes per pixel
        // instead of 4, so a 100x100 thumbnail takes 20,000 bytes. resetViewBeforeLoading clears a
        // recycled cell's old image before the new load starts.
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

    ImageLoader imageLoader;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        // The cell is inflated against parent without attaching it, so its layout params come from
        // the grid while the adapter returns the view itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_imagegridview,parent, false);
            mHolder = new ViewHolder();
            mHolder.thumbImg= (ImageView) convertView.findViewById(R.id.thumbImgView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        String _imgurl=imgUrl.get(position);
        // An empty entry starts no load; its cell shows the placeholder.
        if(StringCompat.notEmpty(_imgurl)){
            String  filePathUrl;
            // Any entry containing "http:" is loaded as given. Every other entry goes through
            // UriForamt.foramtUriFile, including one starting with "https:", since that does not
            // contain "http:".
            if(_imgurl.indexOf("http:")>-1){
                filePathUrl=_imgurl;
            }else{
                filePathUrl=UriForamt.foramtUriFile(imgUrl.get(position));
            }
            // Clearing the background and using FIT_XY makes the loaded image stretch to fill the
            // whole cell, whatever its aspect ratio.
            mHolder.thumbImg.setBackgroundResource(0);
            mHolder.thumbImg.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(filePathUrl , mHolder.thumbImg, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // imageUri here is filePathUrl, so a local entry is keyed by its formatted
                    // form, not the raw list value. Failed or cancelled loads add nothing.
                    if(loadedImage!=null &&bitmapMap!=null){
                        bitmapMap.put(imageUri,loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // Passing null still goes through the loader, so a recycled cell shows the empty-URI
            // placeholder instead of a previous row's image.
            imageLoader.displayImage(null, mHolder.thumbImg, options);
        }

        return convertView;
    }
    /**
     * Stored as the view's tag so that recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView thumbImg;//微缩图
    }

}
