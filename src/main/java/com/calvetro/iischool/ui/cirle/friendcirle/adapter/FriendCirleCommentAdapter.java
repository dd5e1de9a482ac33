/*
 * Shows a post's comments as rows of "author：content", where the author part is a clickable span
 * that opens that author's home page through PersonHomeNewActivity. When ismove is set, the last
 * row is replaced by a "load more" view wired to the listener the caller passes in. A click flows
 * from the Clickable span, which puts its CommentEnty on the clicked view's tag, to the shared
 * click listener, which reads the tag back. The adapter holds the caller's list by reference, so
 * addItem and outside changes both show after notifyDataSetChanged.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.manager.AvatarManager;
import com.welridex.core.chat.manager.VCardManger;
import com.welridex.model.chat.entity.VCard;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.adapter.SCAdapter;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.CommentEnty;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.PersonHomeNewActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendCirleCommentAdapter extends SCAdapter {


    private List<CommentEnty> commentList;

    private LayoutInflater inflater;
    AvatarManager<VCard> mAvatorManaer = null;
    boolean ismove = false;
    /**
     * Expects the clicked view's tag to be a CommentEnty, which Clickable.onClick sets just before
     * calling this listener.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentEnty bean = (CommentEnty)v.getTag();
            PersonHomeNewActivity.openPersonHomeNewActivity(mContext, bean.getUserid(), bean.getAuthor(), bean.getUsericon());
        }
    };

    View.OnClickListener onClickListener;

    public FriendCirleCommentAdapter(Context context, boolean ismove, View.OnClickListener onClickListener, List<CommentEnty> commentList) {
        // commentList must be non-null here because its size is read for SCAdapter before
        // getCount's null guard can apply.
        super(context, commentList.size());
        this.ismove = ismove;
        this.commentList = commentList;
        this.inflater = LayoutInflater.from(context);
        mAvatorManaer = LiteChat.chatclient.getAvatorManager();
        this.onClickListener = onClickListener;
        VCardManger<VCard> _vcardManager = LiteChat.chatclient.getVCardManager();
        List<VCard> _copy = new ArrayList<VCard>();
        VCard _userVCard = _vcardManager.getUserVCard();
        if (_userVCard != null)
            _copy.add(_userVCard);
        List<VCard> _vcars = _vcardManager.getVCards();
        if (_vcars != null)
            _copy.addAll(_vcars);
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the comment, so callers needing the bean should use
        // getCommentList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the caller's own list without refreshing; call notifyDataSetChanged afterwards.
     */
    public void addItem(CommentEnty bean){
        commentList.add(bean);
    }

    public List<CommentEnty> getCommentList() {
        return commentList;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.cirle_comment_item, null);
            vh.tv = ((TextView) convertView.findViewById(R.id.commentText));
            vh.downpage = ((TextView) convertView.findViewById(R.id.downpage));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // With ismove, the final position becomes the load-more row and its comment is not shown:
        // for five comments, positions 0 to 3 show comments and position 4 shows the load-more
        // view.
        if ( position == (getCount()-1) && ismove){
            vh.downpage.setVisibility(View.VISIBLE);
            vh.tv.setVisibility(View.GONE);
            vh.downpage.setOnClickListener(onClickListener);
        }else {
            CommentEnty bean = commentList.get(position);
            vh.commentBean = bean;

            String cfrn = bean.getAuthor();
            // A missing author becomes an empty string, which makes the clickable span below cover
            // zero characters.
            if (StringCompat.isNull(cfrn))
                cfrn = "";

            String comment = cfrn + "：" + bean.getContent();

            // An entry whose author and content are both the "加载更多" marker renders as an empty row
            // with both views gone.
            if (cfrn.equals("加载更多") && bean.getContent().equals("加载更多")) {
                vh.downpage.setVisibility(View.GONE);
                vh.tv.setVisibility(View.GONE);
            } else {
                vh.downpage.setVisibility(View.GONE);
                vh.tv.setVisibility(View.VISIBLE);

                SpannableString spanableInfo = new SpannableString(comment);
                int start = 0;// 第一个需要设置颜色的字符的下标
                int end = cfrn.length();// 需要设置颜色的字符的结束下标（不含）
                // The span covers only the author: author "abc" and content "hi" give "abc：hi"
                // with the span on indices 0 to 3, leaving the full-width colon and the content
                // plain.
                spanableInfo.setSpan(new Clickable(click, bean), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not pass touches to the
                // ClickableSpan.
                vh.tv.setMovementMethod(LinkMovementMethod.getInstance());
                vh.tv.setText(spanableInfo);
            }

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        VCardManger<VCard> _vcardManager = LiteChat.chatclient.getVCardManager();
        List<VCard> _copy = new ArrayList<VCard>();
        VCard _userVCard = _vcardManager.getUserVCard();
        if (_userVCard != null)
            _copy.add(_userVCard);

        List<VCard> _vcars = _vcardManager.getVCards();
        if (_vcars != null)
            _copy.addAll(_vcars);
        super.notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tv;
        TextView downpage;
        public CommentEnty commentBean;
    }

    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        private CommentEnty bean;

        public Clickable(View.OnClickListener l, CommentEnty bean) {
            mListener = l;
            this.bean = bean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff314c82); // 链接颜色
            ds.setUnderlineText(false); // 去掉下划线
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // The tag must be set before delegating, because the shared listener reads the bean
            // from the view's tag.
            v.setTag(bean);
            mListener.onClick(v); // 交给构造时传入的监听器处理
        }
    }
}
