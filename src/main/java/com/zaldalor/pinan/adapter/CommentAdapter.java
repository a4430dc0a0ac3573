/*
 * Adapts a list of post replies for a list view. The adapter owns its own list: setComments
 * replaces the contents, addComment puts new entries at the front, and removeComment deletes one.
 * Selection is kept as an isSelected flag on each bean, so selectItem, clearSelection and
 * getSelectedPosition work only by scanning that list. getView fills recycled rows through a
 * ViewHolder with the avatar, name, relative time and content, and colours the "@name" part when
 * the item replies to another user.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.pinan.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论adapter
 */

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list. setComments copies the given items into it rather than keeping the
     * caller's list.
     */
    private List<PostReplyBean> comments;

    public CommentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The field is always null at this point, so the list is created on every construction.
        if (comments == null) {
            comments = new ArrayList<>();
        }
    }

    /**
     * The argument must not be null, since addAll on null throws.
     */
    public void setComments(List<PostReplyBean> list) {
        this.comments.clear();
        this.comments.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addComment(PostReplyBean item) {
        // Inserting at index 0 puts the newest comment at the top of the list.
        comments.add(0, item);
        this.notifyDataSetChanged();
    }

    /**
     * Sets exactly one flag and clears the rest, without calling notifyDataSetChanged. A position
     * outside the list clears every flag; for example, 5 on a three-item list leaves
     * getSelectedPosition returning -1.
     */
    public void selectItem(int position) {
        for (int i = 0; i < comments.size(); i++) {
            comments.get(i).isSelected = i == position;
        }
    }

    public void clearSelection() {
        for (PostReplyBean comment : comments) {
            comment.isSelected = false;
        }
    }

    /**
     * Returns the first flagged index, or -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removal goes by equals. The list is refreshed even when the item was not found.
     */
    public void removeComment(PostReplyBean item) {
        if (comments.indexOf(item) != -1) {
            comments.remove(item);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public PostReplyBean getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever entries are added or
        // removed in front of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout parameters on the row's root element are ignored.
            convertView = inflater.inflate(R.layout.comment_item, null);
            viewHolder.headerImage = (ImageView) convertView.findViewById(R.id.iv_header_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_comment_author);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_time);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(com.zaldalor.car.R.id.ll_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PostReplyBean bean = getComment(position);
        User user = bean.user;
        if (user != null) {
            String protrait = "";
            if (!TextUtils.isEmpty(user.headImgUrl)) {
                // Values starting with "http" are used as given. Anything else is treated as a
                // path on the resource host; for example, "u/1.png" becomes that host's base URL
                // plus "u/1.png".
                protrait = user.headImgUrl.startsWith("http") ? user.headImgUrl : ("http://res.vendor.example/" + user.headImgUrl);
            }
            Glide.with(context.getApplicationContext()).load(protrait).placeholder(R.mipmap.ic_default_user_header).error(R.mipmap.ic_default_user_header).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.headerImage);
            if (bean.user != null) {
                viewHolder.nameText.setText(bean.user.name);
            }
        } else {
            // Cancels any pending load for this recycled row, so a previous user's avatar cannot
            // appear on an item that has no user.
            Glide.clear(viewHolder.headerImage);
            viewHolder.headerImage.setImageResource(R.mipmap.ic_default_user_header);
            viewHolder.nameText.setText("");
        }
        DateUtils.formatTime(bean.createTime, "yyyy-MM-dd HH:mm:ss");
        // createTime is formatted for display, relative to the current time, using the given
        // pattern.
        String time = DateUtils.formatDisplayTime(context, bean.createTime, "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeText.setText(time);
        if (bean.replyRef == null) {//直接回复主帖
            String content = bean.content;
            viewHolder.contentText.setText(content);
        } else {//回复其他人的帖子
            if (null != bean.replyRef.user) {
                // For a reply to user "Li" with content "hi", str is "回复@Li:hi". The span starts
                // at index 2 (after "回复") and ends at 2 + 3 = 5, so it covers exactly "@Li".
                String str = "回复@" + bean.replyRef.user.name + ":" + bean.content;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_blue));
                SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
                //设置前景色
                spanStr.setSpan(foregroundColorSpan, 2, 2 + ("@" + bean.replyRef.user.name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.contentText.setText(spanStr);
            } else {
                viewHolder.contentText.setText(bean.content);
            }
        }
        // The listener is set on every bind because rows are recycled and each one must open the
        // profile of its current item's uid.
        viewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", (long) bean.uid).navigation();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView headerImage;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public LinearLayout rootLayout;
    }

}
