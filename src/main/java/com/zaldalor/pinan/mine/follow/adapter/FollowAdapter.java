/*
 * Binds follow-list rows and toggles follow status from them. Each row shows the avatar, name, a
 * sex icon, and a follow icon whose image depends on the item's status code and on whether the
 * list belongs to the signed-in user (currentUid equals targetUid). Tapping the icon flips the
 * status locally, redraws, then sends followUser and restores the old status if the response is
 * not ok. Tapping the row opens MineDetailActivity for that user.
 */
package com.zaldalor.pinan.mine.follow.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

public class FollowAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * currentUid is read once from UserStore in the constructor; targetUid stays 0 until
     * setTargetUid is called, so it should be set before rows are bound.
     */
    private long currentUid,targetUid;

    public FollowAdapter() {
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

    protected void bindFanItem(BaseViewHolder helper, Fans item){
        User user = item.getUser();
        if(user != null){
            String headUrl = user.getHeadImgUrl();
            // Avatar paths that do not start with "http" are treated as relative and get the
            // resource host prefixed; empty paths are left unchanged.
            if (!TextUtils.isEmpty(headUrl) && !headUrl.startsWith("http")) {
                headUrl = "http://res.example/" + headUrl;
            }
            Glide.with(mContext).load(headUrl).bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.mipmap.ic_default_user_header)
                    .placeholder(R.mipmap.ic_default_user_header)
                    .into((ImageView) helper.getView(R.id.iv_user_head));
            TextView nickName = helper.getView(R.id.tv_user_nick_name);
            nickName.setText(user.getName());
            // Sex 0 and 1 pick an icon; any other value leaves it null, which also clears an icon
            // left on a recycled row. Bounds are set because setCompoundDrawables draws only with
            // explicit bounds.
            Drawable sex = null;
            if (user.getSex() == 0) {
                sex = mContext.getResources().getDrawable(R.drawable.ic_girl);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
            } else if (user.getSex() == 1) {
                sex = mContext.getResources().getDrawable(R.drawable.ic_boy);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
            }
            nickName.setCompoundDrawables(null, null, sex, null);
            nickName.setCompoundDrawablePadding(8);

            // getId returns a Long that is unboxed here, so the ids compare by value; the
            // signed-in user's own row gets no follow button.
            if(user.getId() == currentUid){
                helper.setVisible(R.id.iv_follow,false);
            }else{
                helper.setVisible(R.id.iv_follow,true);
                Log.d("FollowAdapter","mUid == mTargetUid:"+(currentUid == targetUid));
                // On the signed-in user's own list, -2 and -1 show the unfollow icon, 1 the mutual
                // icon and 0 the following icon; on anyone else's list only 0 and 1 are mapped.
                // Other codes set no image.
                if(currentUid == targetUid){
                    switch (item.getStatus()){
                        case -2:
                        case -1:
                            helper.setImageResource(R.id.iv_follow,R.drawable.ic_unfollow);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_follow,R.drawable.ic_eachother_follow);
                            break;
                        case 0:
                            helper.setImageResource(R.id.iv_follow,R.drawable.ic_already_follow);
                            break;

                    }
                }else {
                    switch (item.getStatus()){
                        case 0:
                            helper.setImageResource(R.id.iv_follow,R.drawable.ic_unfollow);
                            break;
                        case 1:
                            helper.setImageResource(R.id.iv_follow,R.drawable.ic_already_follow);
                            break;
                    }
                }
            }

            helper.addOnClickListener(R.id.iv_follow);
            helper.addOnClickListener(R.id.cl_follow_root);

        }else{
            // Rows without a user show a fixed name text and the default avatar, and no click
            // listeners are added for them here.
            helper.setText(R.id.tv_user_nick_name,"暂无信息");
            helper.setVisible(R.id.iv_follow,false);
            helper.setImageResource(R.id.iv_user_head,R.mipmap.ic_default_user_header);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Fans item = getData().get(position);
        User user = item.getUser();
        if(view.getId() == R.id.iv_follow){
            // oldStatus is captured before the toggle so followUser can restore it. On the own
            // list -2 and 1 swap, as do -1 and 0: a row at 0 tapped becomes -1, and tapped again
            // returns to 0. On other lists 0 and 1 swap.
            final int oldStatus = item.getStatus();
            if(currentUid == targetUid){
                switch (item.getStatus()){
                    case -2:
                        item.setStatus(1);
                        break;
                    case -1:
                        item.setStatus(0);
                        break;
                    case 1:
                        item.setStatus(-2);
                        break;
                    case 0:
                        item.setStatus(-1);
                        break;
                }
            }else {
                switch (item.getStatus()){
                    case 0:
                        item.setStatus(1);
                        break;
                    case 1:
                        item.setStatus(0);
                        break;
                }
            }
            // The status flips and redraws before the request, so the icon changes at once; with
            // no user no request is sent and the flip stays.
            notifyDataSetChanged();
            if(user != null){
                followUser(user.getId(), item, oldStatus);
            }
        }else if(view.getId() == R.id.cl_follow_root){
            if(user != null){
                ARouter.getInstance().build("/main/MineDetailActivity")
                        .withLong("uid", user.getId().longValue())
                        .navigation();
            }
        }
    }

    /**
     * The same request serves both follow and unfollow. A failed request restores the previous
     * status.
     */
    private void followUser(long uid, final Fans item, final int oldStatus){
        HttpUtils.Companion.getInstance().create(ApiService.class)
                .followUser(uid)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<Long>>applyIoSchedulers())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Long> response) {
                        // Only a not-ok response rolls back; item is the same object held in the
                        // adapter data, so the redraw shows the old icon.
                        if (!response.isOk()) {
                            item.setStatus(oldStatus);
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
