/*
 * Binds each fan row to an avatar, nickname, sex icon and follow button, and handles taps on the
 * follow button and on the row. The logged-in user, read once from UserStore, and the profile
 * owner set by the activity decide both which icon a follow status shows and how a tap changes
 * that status. A tap updates the fan's status at once and then sends a follow request.
 */
package com.zaldalor.pinan.mine.fans.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.mine.Fans;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FansAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * loginUserId is fixed at construction; profileUserId stays 0 until setProfileUserId is
     * called, which the activity does right after creating the adapter.
     */
    private long loginUserId, profileUserId;

    public FansAdapter() {
        super(R.layout.user_fans_list_item_layout);
        UserStore userStore = new UserStore();
        // The first stored user is taken as the logged-in user and must not be null here, since
        // getId is called on it directly.
        User user = userStore.getFirstUser();
        loginUserId = user.getId();
        // Sends clicks on the child views registered in bindFan to onItemChildClick.
        setOnItemChildClickListener(this);
    }

    public void setProfileUserId(long userId) {
        this.profileUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        bindFan(helper, (Fans) object);
    }

    protected void bindFan(BaseViewHolder helper, Fans fans) {
        User user = fans.getUser();
        // A fan without a user is left unbound, and its follow button and row get no click
        // registration.
        if (user != null) {
            Glide.with(mContext).load(user.getHeadImgUrl()).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.mipmap.ic_default_user_header)
                    .placeholder(R.mipmap.ic_default_user_header)
                    .into((ImageView) helper.getView(R.id.iv_user_head));//用户头像

            TextView nickNameTv = (TextView) helper.getView(R.id.tv_user_nick_name);
            nickNameTv.setText(user.getName());

            Drawable drawable = null;
            // Sex 0 gets the girl icon, 1 the boy icon, and any other value passes null, which
            // clears the end drawable. setBounds is needed because setCompoundDrawables draws with
            // the drawable's own bounds.
            if (user.getSex() == 0) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else if (user.getSex() == 1) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_boy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            nickNameTv.setCompoundDrawables(null, null, drawable, null);
            nickNameTv.setCompoundDrawablePadding(8);

            // The follow button is hidden on the logged-in user's own row.
            if (user.getId() == loginUserId) {
                helper.setVisible(R.id.iv_follow, false);
            } else {
                helper.setVisible(R.id.iv_follow, true);
                // On the logged-in user's own fan list, statuses -1 and 0 both show the unfollow
                // icon and 1 shows the mutual icon; on another user's list, 0 shows unfollow and 1
                // shows already-followed. Any other status leaves the button image unchanged.
                if(loginUserId == profileUserId) {
                    switch (fans.getStatus()) {
                        case -1:
                            helper.setImageResource(R.id.iv_follow, R.drawable.ic_unfollow);//取消关注
                            break;
                        case 0:
                            helper.setImageResource(R.id.iv_follow, R.drawable.ic_unfollow);//关注
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_follow, R.drawable.ic_eachother_follow);//互相关注
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (fans.getStatus()) {
                        case 0:
                            helper.setImageResource(R.id.iv_follow, R.drawable.ic_unfollow);//关注
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_follow, R.drawable.ic_already_follow);//已关注（可取消）
                            break;
                        default:
                            break;
                    }
                }
            }
            helper.addOnClickListener(R.id.iv_follow);
            helper.addOnClickListener(R.id.cl_follow_root);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Fans fans = (Fans) getData().get(position);
        User user = fans.getUser();
        if(view.getId() ==  R.id.iv_follow) {
            final int oldStatus = fans.getStatus();
            // The transitions match the icons in bindFan. On one's own list, -1 or 0 becomes 1 and
            // 1 becomes -1; on another list, 0 and 1 swap. For example, tapping a mutual fan (1)
            // on one's own list sets -1, and a failed request sets it back to 1.
            if(loginUserId == profileUserId) {
                switch (fans.getStatus()) {
                    case -1:
                        fans.setStatus(1);//互相关注
                        break;
                    case 0:
                        fans.setStatus(1);//互相关注
                        break;
                    case 1:
                        fans.setStatus(-1);//取消关注
                        break;
                    default:
                        break;
                }
            } else {
                switch (fans.getStatus()) {
                    case 0:
                        fans.setStatus(1);//关注
                        break;
                    case 1:
                        fans.setStatus(0);//取消关注
                        break;
                    default:
                        break;
                }
            }
            // The row is redrawn before the request is sent, so the icon changes without waiting
            // for the server.
            notifyDataSetChanged();
            if (user != null) followUser(user.getId(), fans, oldStatus);
        } else if(view.getId() ==  R.id.cl_follow_root) {
            // Tapping the row opens the detail screen with the fan's id as the "uid" extra.
            if(user != null) ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", user.getId().longValue()).navigation();
        }
    }

    /**
     * Runs on IO schedulers. A failed request restores the previous status.
     */
    private void followUser(long uid, final Fans fans, final int oldStatus) {
        // Only the uid is sent, not the new status; the same call serves both follow and unfollow
        // taps.
        HttpUtils.Companion.getInstance().create(ApiService.class).followUser(uid)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        // A successful response keeps the status already set by the tap, and the
                        // returned data is not read.
                        if (!response.isOk()) {
                            fans.setStatus(oldStatus);
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
