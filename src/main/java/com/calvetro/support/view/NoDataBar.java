/*
 * Controls the no-data bar of an activity. onCreate looks up the bar, its image and its text, and
 * the other methods change the image, the text or the visibility.
 */
package com.calvetro.support.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 无数据提示:界面中的 no_data_bar(图片 no_data_image,文字 no_data_text)
 */
public class NoDataBar {
    private View mBar;
    private ImageView mImage;
    private TextView mText;

    /**
     * Must run after the activity's content view is set; otherwise the lookups give null and every
     * later call throws NullPointerException.
     */
    public void onCreate(Activity activity) {
        mBar = activity.findViewById(R.id.no_data_bar);
        mImage = (ImageView) activity.findViewById(R.id.no_data_image);
        mText = (TextView) activity.findViewById(R.id.no_data_text);
    }

    public void setImageView(int resId) {
        mImage.setImageResource(resId);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void show() {
        mBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        mBar.setVisibility(View.GONE);
    }
}
