/*
 * Adapts a list of post replies for a ListView, binding each reply's avatar, name, display time
 * and content into a recycled row. The list given to the constructor is kept, not copied, and the
 * set, add, prepend and remove methods change it in place before refreshing. Selection is an
 * isSelected flag on each reply, and getSelectedPosition returns the first flagged index or -1. A
 * reply that answers another user gets a colored "@name" after its "回复" prefix, and tapping an
 * avatar opens that user's detail page through ARouter.
 */
package com.zaldalor.forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.forum.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表数据
 */

public class ReplyAdapter extends BaseAdapter {
    private Context context;
    private List<PostReplyBean> replies;

    @Override
    public Object getItem(int i) {
        return getReply(i);
    }

    /**
     * A null list becomes an empty ArrayList, so the other methods can always use replies.
     */
    public ReplyAdapter(Context context, List<PostReplyBean> replies) {
        this.context = context;
        if (replies == null) {
            this.replies = new ArrayList<>();
        } else {
            this.replies = replies;
        }
    }

    /**
     * Clears and refills the same list object instead of replacing it, so a list passed to the
     * constructor changes as well.
     */
    public void setReplies(List<PostReplyBean> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public void addReplies(List<PostReplyBean> replies) {
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public void prependReply(PostReplyBean reply) {
        this.replies.add(0, reply);
        notifyDataSetChanged();
    }

    /**
     * Sets each reply's flag to whether its index equals position, so an out-of-range position
     * clears every flag. It does not refresh the views.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < replies.size(); i++) {
            replies.get(i).isSelected = position == i;
        }
    }

    public void clearSelection() {
        for (PostReplyBean reply : replies) {
            reply.isSelected = false;
        }
    }

    public int getSelectedPosition() {
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the reply by equals(), and refreshes even when nothing matched.
     */
    public void removeReply(PostReplyBean reply) {
        if (replies.indexOf(reply) != -1) {
            replies.remove(reply);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    public PostReplyBean getReply(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so an id names a different reply after an insert at
        // the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ReplyViewHolder holder;
        // A row is inflated only when no recycled view is supplied. The holder stored as the
        // view's tag saves repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ReplyViewHolder();
            convertView = mInflater.inflate(R.layout.forum_comment_item, null);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_header_img);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.layoutRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);//整体布局
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        PostReplyBean reply = getReply(position);
        User user = reply.user;
        if (user != null) {
            String headerUrl = "";
            // A relative avatar path gets a fixed base-address prefix, and a path starting with
            // "http" is used as it is. A null or empty path leaves headerUrl empty.
            if (!TextUtils.isEmpty(user.headImgUrl)) {
                headerUrl = user.headImgUrl.startsWith("http") ? user.headImgUrl : "http://res.example/" + user.headImgUrl;
            }
            Glide.with(context.getApplicationContext())
                    .load(headerUrl)
                    .placeholder(R.mipmap.ic_default_user_header)
                    .error(R.mipmap.ic_default_user_header)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                    .into(holder.headerImage);
            holder.nicknameView.setText(user.name);
        } else {
            // With no user, any pending avatar load is cleared, so a recycled row cannot later
            // receive the previous reply's image.
            Glide.clear(holder.headerImage);
            holder.headerImage.setImageResource(R.mipmap.ic_default_user_header);
            holder.nicknameView.setText("");
        }
        DateUtils.formatTime(reply.createTime, "yyyy-MM-dd HH:mm:ss");
        String dateFormat = DateUtils.formatDisplayTime(context, reply.createTime, "yyyy-MM-dd HH:mm:ss");

        holder.timeView.setText(dateFormat);
        if (reply.replyRef == null) {
            //  回复区，楼主评论，如果不是回复的则没有reply_ref
            String content = reply.content;
            holder.contentView.setText(content);
        } else {
            //如果楼主或者活动方，有回复别人的评论，则高亮显示回复对象
            if (reply.replyRef.user != null) {//先判断楼主或活动方是否有回复别人的评论
                String text = "回复@" + reply.replyRef.user.name + ":" + reply.content;//字符串固定
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_bg_blue));
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                // The color span covers only "@name": it starts at 2, just after "回复", and runs
                // for the length of "@" plus the name. For the name "Ann" it colors characters 2
                // to 5.
                spannableString.setSpan(blueSpan, 2, 2 + ("@" + reply.replyRef.user.name).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(spannableString);
            } else {
                holder.contentView.setText(reply.content);
            }
        }
        //头像监听
        holder.headerImage.setOnClickListener(view -> {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", (long) reply.uid).navigation();
        });
        return convertView;
    }

    public class ReplyViewHolder {
        ImageView headerImage;
        TextView nicknameView;
        public TextView timeView;
        TextView contentView;
        public LinearLayout layoutRoot;
    }
}
