/*
 * Builds each post row from scratch from its text fields, an optional forwarded-post line, an
 * image grid, attachments and comments. The grid, attachments and comments are laid into plain
 * LinearLayouts by running a child adapter over every position. Praise, comment and delete clicks
 * pass the post id and row position to the listener given at construction. Forward starts a result
 * activity under FORWARD_CODE, so the host can reload when it returns. Each click handler keeps
 * the position it had at bind time.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.netinterface.OnCirleButtonClickListener;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.ForwardPushActivity;
import com.calvetro.iischool.view.ImageGridViewAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 动态列表:每行一条动态(作者、内容、转发的原动态、图片、附件、评论),赞、评论、删除交给
 * OnCirleButtonClickListener,转发打开 ForwardPushActivity
 */
public class FriendCirleAdapter extends ArrayAdapter<FriendCrileListItemEnty> {
    /** 转发界面的请求码 */
    public static final int FORWARD_CODE = 6;
    private final Activity mActivity;
    private final OnCirleButtonClickListener mListener;
    private final String mUserId;
    /**
     * Image cache handed to every row's image grid, so all rows share one map for the adapter's
     * lifetime.
     */
    private final HashMap<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();

    /**
     * userId:当前用户,只能删除自己的动态
     */
    public FriendCirleAdapter(Activity activity, List<FriendCrileListItemEnty> list, OnCirleButtonClickListener listener, String userId) {
        // Resource 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default view.
        super(activity, 0, list);
        mActivity = activity;
        mListener = listener;
        mUserId = userId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the containers filled
        // below start empty and never keep children from an earlier bind.
        View view = mActivity.getLayoutInflater().inflate(R.layout.friend_cirle_item, parent, false);
        final FriendCrileListItemEnty bean = getItem(position);
        ((TextView) view.findViewById(R.id.cirle_author)).setText(bean.getAuthor());
        ((TextView) view.findViewById(R.id.cirle_time)).setText(bean.getCreatetime());
        ((TextView) view.findViewById(R.id.cirle_content)).setText(bean.getContent());
        // The original post of a forward; when it is null, the forwarded line keeps whatever
        // visibility the layout gives it.
        FriendCrileListItemEnty first = bean.getFriendCrileListItemEnty();
        if (first != null) {
            TextView forwarded = (TextView) view.findViewById(R.id.cirle_forwarded);
            forwarded.setVisibility(View.VISIBLE);
            // Shows the original post as author, a full-width colon, then its content.
            forwarded.setText(first.getAuthor() + "：" + first.getContent());
        }
        // Image URLs come as one comma-separated string, e.g. "a.jpg,b.jpg" becomes two grid
        // cells; when StringCompat.isNotNull rejects the value, no grid is built.
        if (StringCompat.isNotNull(bean.getImg())) {
            ImageGridViewAdapter images = new ImageGridViewAdapter(mActivity);
            images.setImgUrl(Arrays.asList(bean.getImg().split(",")));
            images.setHashBitmap(mBitmaps);
            fill((LinearLayout) view.findViewById(R.id.cirle_imgs), images);
        }
        // Attachments and comments go through their adapters into plain layouts rather than nested
        // list views, so a row shows all of them at once.
        fill((LinearLayout) view.findViewById(R.id.cirle_files), new CirleFileShowAdapter(mActivity, bean.getEnclosureEntyArrayList()));
        fill((LinearLayout) view.findViewById(R.id.cirle_comments), new FriendCirleCommentAdapter(mActivity, false, null, bean.getCommentEntyArrayList()));

        TextView praise = (TextView) view.findViewById(R.id.cirle_praise);
        // An ispraised value of 1 picks the praised string and any other value the plain one; both
        // are formatted with the praise count as their argument.
        praise.setText(mActivity.getString(bean.getIspraised() == 1 ? R.string.praised : R.string.praise, bean.getPraisednum()));
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the post id, the author's id, the current praised flag and the row
                // position, and leaves what happens next to the host.
                mListener.onPraiseButtonClick(bean.getId(), bean.getUserid(), bean.getIspraised(), position);
            }
        });
        view.findViewById(R.id.cirle_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommentButtonClick(bean.getId(), null, position);
            }
        });
        TextView forward = (TextView) view.findViewById(R.id.cirle_forward);
        forward.setText(mActivity.getString(R.string.forward, bean.getForwardnum()));
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forward screen for this post under FORWARD_CODE; the host's
                // onActivityResult has to check that code to refresh after a forward.
                ForwardPushActivity.openForwardPushActivity(mActivity, bean, FORWARD_CODE);
            }
        });
        View delete = view.findViewById(R.id.cirle_delete);
        // Delete shows only when a user id is known and equals the post's author id; with a null
        // user id every row hides it.
        delete.setVisibility(mUserId != null && mUserId.equals(bean.getUserid()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position comes before the id here, the reverse of the order in the other
                // callbacks.
                mListener.onDeleteContent(position, bean.getId());
            }
        });
        return view;
    }

    /**
     * Calls getView for each position with no recycled view and appends the result, so the
     * container ends with getCount children in adapter order.
     */
    private static void fill(LinearLayout container, Adapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }
}
