/*
 * Binds followed-user rows the same way as the fan list, but with a richer follow state and
 * per-user rules. Sex icons come from bean.sex, and the toggle is hidden on the row whose uid
 * matches the signed-in user. How status is read depends on the constructor flags. With type true
 * and a "mine" list there are four states: 1 and 0 are shown as followed (mutual or one-way), and
 * -1 and -2 are their unfollowed partners. In every other case status is 1 versus anything else.
 * Each tap updates the bean, redraws the whole list and sends the row's uid through follows.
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

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiFollowStatus;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.CropCircleTransformation;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FollowsAdapter extends BaseAdapter {
    private Context mContext;
    private boolean mIsMine;
    private List<FollowFansBean> mFollows;
    /**
     * The two-argument constructor leaves this false and also leaves mUser null, so with that
     * constructor the two-state toggle is always used and the toggle is never hidden.
     */
    private boolean mType;
    private final LayoutInflater mInflater;
    /**
     * Signed-in user, looked up once at construction; getView hides the follow toggle on the row
     * whose uid equals this user's uid.
     */
    private User mUser;

    public void setData(List<FollowFansBean> follows) {
        mFollows.clear();
        mFollows.addAll(follows);
        notifyDataSetChanged();
    }

    public FollowsAdapter(Context context, boolean isMine) {
        mContext = context;
        mIsMine = isMine;
        mInflater = LayoutInflater.from(mContext);
        if (mFollows == null) {
            mFollows = new ArrayList<>();
        } else {
            mFollows.clear();
        }
    }

    public FollowsAdapter(Context context, boolean isMine, boolean type) {
        mContext = context;
        mIsMine = isMine;
        mType = type;
        mInflater = LayoutInflater.from(mContext);
        if (mFollows == null) {
            mFollows = new ArrayList<>();
        } else {
            mFollows.clear();
        }
        // With no stored token an empty string is passed; a null user is tolerated because getView
        // checks mUser before comparing uids.
        String token = PreferenceUtils.getString(context, "pref_token", "");
        mUser = ApiUserDb.getUser(context, token);

    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowFansBean bean = mFollows.get(position);
        FollowViewHolder holder;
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
        Glide.with(mContext).load(bean.headImgUrl).centerCrop().bitmapTransform(new CropCircleTransformation(mContext))
                .error(R.drawable.iv_default_user_header).placeholder(R.drawable.iv_default_user_header).into(holder.ivUserHead);
        holder.tvUserNickName.setText(bean.name);

        // A value of -1 hides the icon; 0 and 1 show it again with the girl or boy image. Any
        // other value changes nothing, so the recycled view keeps its previous image and
        // visibility.
        switch (bean.sex) {
            case -1:
                holder.ivUserSex.setVisibility(View.GONE);
                break;
            case 0:
                holder.ivUserSex.setVisibility(View.VISIBLE);
                holder.ivUserSex.setImageResource(R.drawable.ic_girl);
                break;
            case 1:
                holder.ivUserSex.setVisibility(View.VISIBLE);
                holder.ivUserSex.setImageResource(R.drawable.ic_boy);
                break;
        }

        if (mUser != null && bean.uid == mUser.uid) {
            holder.ivFollow.setVisibility(View.GONE);
        } else {
            holder.ivFollow.setVisibility(View.VISIBLE);
        }
        Log.d("FollowsAdapter", "mIsMine:" + mIsMine);

        // Icon choice must match the transition rules in the click listener below, because the
        // same flags decide both.
        if (mType) {
            if (mIsMine) {
                // Status 1 shows the mutual icon, 0 the already-followed icon, and -1 or -2 the
                // follow icon. Any other value leaves the icon of the recycled view.
                if (bean.status == 1) {
                    holder.ivFollow.setImageResource(R.drawable.ic_eachother_follow);
                } else if (bean.status == 0) {
                    holder.ivFollow.setImageResource(R.drawable.ic_already_follow);
                } else if (bean.status == -1 || bean.status == -2) {
                    holder.ivFollow.setImageResource(R.drawable.ic_follow);
                }
            } else {
                if (bean.status == 1) {
                    holder.ivFollow.setImageResource(R.drawable.ic_already_follow);
                } else {
                    holder.ivFollow.setImageResource(R.drawable.ic_follow);
                }
            }
        } else {
            if (bean.status == 1) {
                holder.ivFollow.setImageResource(R.drawable.ic_already_follow);
            } else {
                holder.ivFollow.setImageResource(R.drawable.ic_follow);
            }

        }
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType) {
                    if (mIsMine) {
                        Log.d("FollowsAdapter", "mismine");
                        // Each state swaps with its partner, so two taps restore the start: 1 to
                        // -1 to 1, and 0 to -2 to 0. Keeping the pair lets a refollow bring back
                        // the mutual icon instead of the plain followed one.
                        if (bean.status == 1) {
                            bean.status = -1;
                        } else if (bean.status == 0) {
                            bean.status = -2;
                        } else if (bean.status == -1) {
                            bean.status = 1;
                        } else if (bean.status == -2) {
                            bean.status = 0;
                        }
                    } else {
                        // Two-state toggle: 1 becomes 0, and anything else becomes 1, so a -1 from
                        // the server turns into 1.
                        if (bean.status == 1) {
                            bean.status = 0;
                        } else {
                            bean.status = 1;
                        }
                    }
                } else {
                    if (bean.status == 1) {
                        bean.status = 0;
                    } else {
                        bean.status = 1;
                    }
                }
                Log.d("FollowsAdapter", "mIsMine:" + mIsMine);

                // Redrawing the whole list reruns getView for the visible rows, which picks the
                // icon from the updated status instead of setting it here.
                notifyDataSetChanged();
                follows(bean.uid);
            }
        });
        return convertView;

    }

    /**
     * Only the uid is sent; the callback logs the return code and does not touch the bean or the
     * list.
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
     * Same four cached views as the fan list, stored as the row's tag.
     */
    class FollowViewHolder {
        private ImageView ivUserHead;
        private TextView tvUserNickName;
        private ImageView ivUserSex;
        private ImageView ivFollow;
    }
}
