/*
 * Feeds a list of post replies to an AdapterView, one row per reply showing the avatar, nickname,
 * display time and text. The constructor stores the list it is given without copying it. The set,
 * append, prepend and remove methods change that list in place, and each then calls
 * notifyDataSetChanged so the view redraws. The selection helpers only change the isSelected flag
 * on the beans and never request a redraw. getView reuses recycled rows through a holder stored in
 * the view's tag and rebinds every field on each call.
 */
package com.zaldalor.violation.adapter;

import android.content.Context;
import android.os.Bundle;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.violation.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Callers that keep a reference to the list passed in see every change made here. A new empty
     * list is created only when null is passed.
     */
    private List<PostReplyBean> replies;
    private Context context;

    public CommentAdapter(Context context, List<PostReplyBean> replies) {
        this.context = context;
        if (replies == null) {
            this.replies = new ArrayList<>();
        } else {
            this.replies = replies;
        }
    }

    public void setReplies(List<PostReplyBean> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public void appendReplies(List<PostReplyBean> replies) {
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public void prependReply(PostReplyBean reply) {
        this.replies.add(0, reply);
        notifyDataSetChanged();
    }

    /**
     * Marks only the reply at position as selected and clears all the others. An out-of-range
     * position leaves nothing selected.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < replies.size(); i++) {
            replies.get(i).isSelected = i == position;
        }
    }

    public void clearSelection() {
        for (PostReplyBean reply : replies) {
            reply.isSelected = false;
        }
    }

    /**
     * Returns the index of the first reply whose flag is set, or -1 when none is, as after
     * clearSelection.
     */
    public int getSelectedPosition() {
        int pos = -1;
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).isSelected) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * remove(Object) drops the first element that is equal by equals. The adapter is notified even
     * when nothing was removed.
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

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    public PostReplyBean getReply(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so every id shifts by one when prependReply inserts at
        // index 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder;
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and its child lookups are cached once. A recycled convertView
        // already carries its holder in its tag.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
            view = inflater.inflate(R.layout.violation_comment_item, null);
            viewHolder.headerImage = view.findViewById(R.id.iv_header_img);
            viewHolder.nicknameView = view.findViewById(R.id.tv_nickname);
            viewHolder.timeView = view.findViewById(R.id.tv_comment_time);
            viewHolder.contentView = view.findViewById(R.id.tv_comment_content);
            viewHolder.layoutRoot = view.findViewById(R.id.ll_root);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CommentViewHolder) view.getTag();
        }
        final PostReplyBean reply = getReply(position);
        User user = reply.user;
        if (user != null) {
            // Stays empty when the user has no avatar path. An absolute URL starting with http
            // (which also matches https) is used as-is.
            String url = "";
            if (!TextUtils.isEmpty(user.headImgUrl)) {
                // Relative avatar paths are resolved against the resource host
                url = user.headImgUrl.startsWith("http") ? user.headImgUrl : "http://res.images.example/" + user.headImgUrl;
            }
            if (context != null) {
                try {
                    Glide.with(context).load(url).placeholder(R.mipmap.ic_default_user_header)
                            .error(R.mipmap.ic_default_user_header).dontAnimate().bitmapTransform(new CropCircleTransformation(context))
                            .into(viewHolder.headerImage);
                } catch (Exception ignored) {
                }
            }
            viewHolder.nicknameView.setText(user.name);
        } else {
            // Cancels any Glide load still aimed at this recycled image view, so an earlier row's
            // avatar cannot land after the default image is set.
            Glide.clear(viewHolder.headerImage);
            viewHolder.headerImage.setImageResource(R.mipmap.ic_default_user_header);
            viewHolder.nicknameView.setText("");
        }
        DateUtils.formatDate(reply.createTime, "yyyy-MM-dd HH:mm:ss");
        String time = DateUtils.formatDisplayTime(context, reply.createTime, "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeView.setText(time);
        if (reply.replyRef == null) {
            String content = reply.content;
            viewHolder.contentView.setText(content);
        } else {
            if (reply.replyRef.user != null) {
                // For a reply to another user, the text is a two-character prefix, then @name, a
                // colon and the body. The span from index 2 covers exactly @name: for the name Ann
                // it colours indices 2 up to 6, exclusive. The offset of 2 holds only while that
                // prefix stays two characters long.
                String content = "回复@" + reply.replyRef.user.name + ":" + reply.content;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_bg_blue));
                SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
                spanStr.setSpan(foregroundColorSpan, 2, 2 + ("@" + reply.replyRef.user.name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.contentView.setText(spanStr);
            } else {
                viewHolder.contentView.setText(reply.content);
            }
        }
        // A new listener is set on every bind so that a recycled row opens the profile of the
        // reply it now shows, passing that reply's uid in the bundle.
        viewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", reply.uid);
                ARouter.getInstance().build("/main/MineDetailActivity").with(bundle).navigation();
            }
        });
        return view;
    }


    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    public class CommentViewHolder {
        public ImageView headerImage;
        public TextView nicknameView;
        public TextView timeView;
        public TextView contentView;
        public LinearLayout layoutRoot;
    }

}
