/*
 * Feeds a list view with follower rows built from FollowFansBean records, each row showing a round
 * avatar, a name, a sex icon and a follow toggle. setData replaces the whole backing list and
 * redraws, and getLastId exposes the id of the final record for callers that page on it. getView
 * binds each row and attaches a fresh click listener. The listener flips the bean's status between
 * 1 and any other value, swaps the toggle icon in place, and then calls follows, which sends the
 * row's uid to the server and only logs the return code.
 */
package com.zaldalor.pinan.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiFollowStatus;
import com.zaldalor.pinan.utils.CropCircleTransformation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseAdapter {
    private Context mContext;
    boolean mIsMine;
    /**
     * The adapter owns this list: setData copies the given elements into it, so later changes to
     * the caller's list do not show until setData is called again.
     */
    private List<FollowFansBean> mFollows;
    private final LayoutInflater mInflater;

    /**
     * Clearing happens before addAll, so passing null empties the adapter and then throws, without
     * reaching notifyDataSetChanged.
     */
    public void setData(List<FollowFansBean> follows) {
        mFollows.clear();
        mFollows.addAll(follows);
        notifyDataSetChanged();
    }

    public FansAdapter(Context context, boolean isMine) {
        mContext = context;
        mIsMine = isMine;
        mInflater = LayoutInflater.from(mContext);
        if (mFollows == null) {
            mFollows = new ArrayList<>();
        } else {
            mFollows.clear();
        }
    }

    /**
     * Returns the id of the last row, not the largest id. For rows with ids 10, 15 and 12 it
     * returns 12, and for an empty list it returns 0.
     */
    public int getLastId() {
        return mFollows != null && mFollows.size() > 0
                ? mFollows.get(mFollows.size() - 1).id : 0;
    }

    @Override
    public int getCount() {
        return mFollows == null ? 0 : mFollows.size();
    }

    @Override
    public Object getItem(int position) {
        return mFollows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowFansBean bean = mFollows.get(position);
        FollowViewHolder holder;
        // A view is inflated only when no recycled one is offered; the holder stored in the tag
        // spares findViewById on rows that are reused while scrolling.
        if (convertView == null) {
            holder = new FollowViewHolder();
            convertView = mInflater.inflate(R.layout.user_follows_item,
                    parent, false);
            holder.ivUserHead = (ImageView) convertView
                    .findViewById(R.id.iv_user_head);
            holder.tvUserNickName = (TextView) convertView
                    .findViewById(R.id.tv_user_nick_name);
            holder.ivUserSex = (ImageView) convertView
                    .findViewById(R.id.iv_user_sex);
            holder.ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }
        // The avatar is centre-cropped and then clipped to a circle, with the default header shown
        // while loading and when the load fails.
        Glide.with(mContext).load(bean.headImgUrl).centerCrop().bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.iv_default_user_header).placeholder(R.drawable.iv_default_user_header).into(holder.ivUserHead);
        holder.tvUserNickName.setText(bean.name);
        if (position % 2 == 0) {
            holder.ivUserSex.setImageResource(R.drawable.ic_boy);
        } else {
            holder.ivUserSex.setImageResource(R.drawable.ic_girl);
        }
        // Only status 1 counts as followed; every other value shows the follow icon.
        if (bean.status == 1) {
            holder.ivFollow.setImageResource(R.drawable.ic_already_follow);
        } else {
            holder.ivFollow.setImageResource(R.drawable.ic_follow);
        }
        // The listener is replaced on every bind, so a recycled view always acts on the bean at
        // its current position; the final copy is what the anonymous class can capture.
        final FollowViewHolder clickHolder = holder;
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status and icon change locally before the request is sent, and the server
                // reply does not feed back into them.
                if (bean.status == 1) {
                    bean.status = 0;
                    clickHolder.ivFollow.setImageResource(R.drawable.ic_follow);
                } else {
                    bean.status = 1;
                    clickHolder.ivFollow.setImageResource(R.drawable.ic_already_follow);
                }
                follows(bean.uid);
            }
        });
        return convertView;

    }

    /**
     * Only the uid is sent, not the new status, so the request carries no direction for the
     * change.
     */
    public void follows(long uid) {
        Log.d("FollowsAdapter", "bean.uid:" + uid);
        HttpRequestController.changeFollowStatus(mContext, uid, new HttpResponseListener<ApiFollowStatus.ApiFollowStatusResponse>() {
            @Override
            public void onResult(ApiFollowStatus.ApiFollowStatusResponse response) {
                Log.d("FollowsAdapter", "response.getRetCode():" + response.getRetCode());
            }
        });
    }

    /**
     * Caches the four child views of one inflated row, and is stored as that row's tag.
     */
    class FollowViewHolder {
        private ImageView ivUserHead;
        private TextView tvUserNickName;
        private ImageView ivUserSex;
        private ImageView ivFollow;
    }
}
