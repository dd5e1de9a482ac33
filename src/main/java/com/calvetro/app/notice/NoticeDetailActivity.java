/*
 * Shows one notice taken from the "notice" intent extra: the organisation name as title, the
 * sender with time, the HTML body reduced to plain text, and the image attachments in a grid.
 */
package com.calvetro.app.notice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calvetro.app.notice.enty.MechanismNoticeListItemEnty;
import com.calvetro.app.notice.util.ImageGridViewAdapter;
import com.calvetro.compat.HtmlCompat;
import com.calvetro.iischool.R;

import java.util.HashMap;

/**
 * 通知详情:extra notice;显示内容和图片
 */
public class NoticeDetailActivity extends NewNoticeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initTile();
        // The extra must be present and of this type; the calls below use it without a null check.
        MechanismNoticeListItemEnty notice = (MechanismNoticeListItemEnty) getIntent().getSerializableExtra("notice");
        setTitleString(notice.getOrgname());
        ((TextView) findViewById(R.id.notice_sender)).setText(notice.getName() + "  " + notice.getCreatetime());
        ((TextView) findViewById(R.id.notice_content)).setText(HtmlCompat.replaceHtmlTag(notice.getTitle()));
        ImageGridViewAdapter images = new ImageGridViewAdapter(this);
        images.setImgUrl(notice.getAttachlist());
        // Each detail screen gets its own new, empty bitmap map.
        images.setHashBitmap(new HashMap<String, Bitmap>());
        ((GridView) findViewById(R.id.notice_imgs)).setAdapter(images);
    }
}
