/*
 * Binds recommended-user rows with the same layout as FollowAdapter and lets each be followed or
 * opened. Unlike FollowAdapter, the follow icon maps only status 0 and 1 whatever targetUid is,
 * and avatar URLs go to Glide as given. A tap on the icon swaps 0 and 1 locally, redraws, then
 * calls followUser, which puts the old status back on a not-ok response. A tap on the row opens
 * MineDetailActivity.
 */
package com.zaldalor.pinan.mine.follow.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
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

public class RecommendFollowAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * currentUid comes from UserStore at construction and hides the follow icon on the signed-in
     * user's own row.
     */
    private long currentUid,targetUid;

    public RecommendFollowAdapter() {
        super(R.layout.user_fans_list_item_layout);
        currentUid = new UserStore().getFirstUser().getId();
        setOnItemChildClickListener(this);
    }

    public void setTargetUid(long uid){
        targetUid = uid;
    }

    @Override
    protected void convert(BaseViewHolder helper, Fans item) {
        bindFanItem(helper,item);
    }

    protected void bindFanItem(BaseViewHolder helper,Fans item){
        User user = item.getUser();
        if(user != null){
            Glide.with(mContext).load(user.getHeadImgUrl()).centerCrop().bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.mipmap.ic_default_user_header)
                    .placeholder(R.mipmap.ic_default_user_header)
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            TextView nickName = helper.getView(R.id.tv_user_nick_name);
            nickName.setText(user.getName());
            Drawable sex = null;
            // Sex 0 picks the girl icon and 1 the boy icon; other values leave null, clearing any
            // icon from a recycled row. Bounds are needed for setCompoundDrawables to draw it.
            if (user.getSex() == 0) {
                sex = mContext.getResources().getDrawable(R.drawable.ic_girl);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
            } else if (user.getSex() == 1) {
                sex = mContext.getResources().getDrawable(R.drawable.ic_boy);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
            }
            nickName.setCompoundDrawables(null, null, sex, null);
            nickName.setCompoundDrawablePadding(8);

            //添加关注显示位置判断
            if(user.getId() == currentUid){
                helper.setVisible(R.id.iv_follow,false);
            }else{
                helper.setVisible(R.id.iv_follow,true);
                Log.d("FollowAdapter","mUid == mTargetUid:"+(currentUid == targetUid));
                // Status 0 shows the unfollow icon and 1 the following icon; other codes set no
                // image.
                switch (item.getStatus()){
                    case 0:
                        helper.setImageResource(R.id.iv_follow,R.drawable.ic_unfollow);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_follow,R.drawable.ic_already_follow);
                        break;

                }
            }

            helper.addOnClickListener(R.id.iv_follow);
            helper.addOnClickListener(R.id.cl_follow_root);
        }else{
            // Rows without a user cancel any pending Glide load and reset the avatar, name, sex
            // icon and follow button, so a recycled row shows nothing of its previous user.
            Glide.clear((ImageView) helper.getView(R.id.iv_user_head));
            helper.setImageResource(R.id.iv_user_head,R.mipmap.ic_default_user_header);
            TextView nickName = helper.getView(R.id.tv_user_nick_name);
            nickName.setText("");
            nickName.setCompoundDrawables(null, null, null, null);
            helper.setVisible(R.id.iv_follow,false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Fans item = getData().get(position);
        User user = item.getUser();
        if(view.getId() == R.id.iv_follow){
            // The old status is kept for rollback; a tap swaps 0 and 1, and any other code stays
            // as it is but is still redrawn and sent.
            final int oldStatus = item.getStatus();
            switch (item.getStatus()){
                case 0:
                    item.setStatus(1);
                    break;
                case 1:
                    item.setStatus(0);
                    break;
            }
            notifyDataSetChanged();
            // Without a user no request is sent.
            if(user != null){
                followUser(user.getId(), item, oldStatus);
            }
        }else if(view.getId() == R.id.cl_follow_root){
            if(user != null){
                // The user's id goes in the "uid" extra, the same key UserFollowActivity reads.
                ARouter.getInstance().build("/main/MineDetailActivity")
                        .withLong("uid", user.getId().longValue())
                        .navigation();
            }
        }
    }

    /**
     * A failed request restores the previous status.
     */
    private void followUser(long uid, final Fans item, final int oldStatus){
        HttpUtils.Companion.getInstance().create(ApiService.class)
                .followUser(uid)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<Long>>applyIoSchedulers())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        // Rollback writes oldStatus back to the same Fans object held in the
                        // adapter data and redraws; an ok response keeps the local toggle.
                        if (!response.isOk()) {
                            item.setStatus(oldStatus);
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
