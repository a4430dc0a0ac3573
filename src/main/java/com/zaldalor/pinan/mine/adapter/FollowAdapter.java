/*
 * Binds FollowBean rows for the follow and fan lists: an avatar, a nickname, a sex icon, and a
 * follow button whose icon depends on the item's status and the context set by setUserContext.
 * Tapping the button changes the item's status in place, redraws the list, then sends a toggle
 * request for that uid. If the request errors, the saved status is put back and the list redraws
 * again. getLastId gives the id of the last loaded item for paging. setUserContext should be
 * called before rows are bound, since its fields otherwise stay false and 0.
 */
package com.zaldalor.pinan.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.http.FollowApi;
import com.zaldalor.pinan.bean.mine.FollowBean;
import com.zaldalor.pinan.utils.CircleTransform;
import com.bumptech.glide.i;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    private boolean mIsFollowList;
    private long mCurrentUid;
    /**
     * Set from the isMutual argument; MineFollowActivity passes whether the list belongs to the
     * logged-in user.
     */
    boolean mIsMutual;

    public FollowAdapter() {
        super(R.layout.user_follows_item);
    }

    /**
     * 设置用户数据
     *
     * @param isFollowList 是否关注列表
     * @param currentUid   当前登录的用户
     * @param isMutual     是否是当前用户自己的列表
     */
    public void setUserContext(boolean isFollowList, long currentUid, boolean isMutual) {
        this.mIsFollowList = isFollowList;
        this.mCurrentUid = currentUid;
        this.mIsMutual = isMutual;
    }

    /**
     * 最后一项id
     */
    public int getLastId() {
        List<FollowBean> list = getData();
        // Returns 0 for an empty list, the same value a refresh sends for the first page.
        return list.size() > 0 ? list.get(list.size() - 1).getId() : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        i.b(mContext)
                .a(item.getHeadImgUrl())
                .a()
                .a(new Transformation[]{new CircleTransform(mContext)})
                .b(R.mipmap.ic_default_user_header)
                .a(R.mipmap.ic_default_user_header)
                .a((ImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_user_nick_name, item.getName());
        ImageView ivSex = helper.getView(R.id.iv_user_sex);
        ImageView followImage = helper.getView(R.id.iv_follow);
        // Sex 0 shows the girl icon, 1 the boy icon, and any other value hides it; each branch
        // sets visibility because rows are reused.
        if(item.getSex() == 0)
        {
            ivSex.setImageResource(R.drawable.ic_girl);
            ivSex.setVisibility(View.VISIBLE);
        }else if(item.getSex() == 1){
            ivSex.setImageResource(R.drawable.ic_boy);
            ivSex.setVisibility(View.VISIBLE);
        }else {
            ivSex.setVisibility(View.GONE);
        }
        //status： 1:已关注；0:未关注；-1:已假关注；-2：未假关注
        //展示或者通过状态判断
        if (mCurrentUid == item.getUid()) {
            followImage.setVisibility(View.GONE);
        } else {
            followImage.setVisibility(View.VISIBLE);
            if (mIsFollowList) { //关注用户
                // In the logged-in user's own follow list, status 1 shows the mutual icon, 0 the
                // already-followed icon, and -1 or -2 the follow icon. Any other status leaves the
                // icon unchanged.
                if (mIsMutual) { // 我关注的用户
                    if (item.getStatus() == 1) { //已经关注
                        followImage.setImageResource(R.drawable.ic_eachother_follow);
                    } else if (item.getStatus() == 0) { //未关注
                        followImage.setImageResource(R.drawable.ic_already_follow);
                    } else if (item.getStatus() == -1 || item.status == -2) {// 取消关注
                        followImage.setImageResource(R.drawable.ic_follow);
                    }
                } else {
                    // Here and in the fan list, only status 1 counts as followed; every other
                    // value shows the follow icon.
                    if (item.getStatus() == 1) { //已经关注
                        followImage.setImageResource(R.drawable.ic_already_follow);
                    } else { //未关注
                        followImage.setImageResource(R.drawable.ic_follow);
                    }
                }
            } else { //粉丝列表
                if (item.getStatus() == 1) { //已经关注
                    followImage.setImageResource(R.drawable.ic_already_follow);
                } else { //未关注
                    followImage.setImageResource(R.drawable.ic_follow);
                }
            }
        }
        // A new listener is set on each bind, so it acts on the item now bound to this row.
        followImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the change so requestFollow can restore it if the request fails.
                final int oldStatus = item.status;
                if (mIsFollowList) { //关注用户
                    if (mIsMutual) { //我关注的用户
                        // In the user's own follow list, 1 and -1 swap and 0 and -2 swap. Example:
                        // a tap on 0 gives -2, and a second tap returns it to 0. Other values stay
                        // as they are.
                        if (item.status == 1) { //已经关注
                            item.status = -1;
                        } else if (item.status == 0) { //未关注
                            item.status = -2;
                        } else if (item.status == -1) {// 已假关注
                            item.status = 1;
                        } else if (item.status == -2) {// 未假关注
                            item.status = 0;
                        }
                    } else {
                        // In the other lists, status toggles between 1 and 0, and any value other
                        // than 1, such as -1, becomes 1.
                        if (item.status == 1) { //已经关注
                            item.status = 0;
                        } else { //未关注
                            item.status = 1;
                        }
                    }
                } else {
                    if (item.status == 1) { //已经关注
                        item.status = 0;
                    } else { //未关注
                        item.status = 1;
                    }
                }
                // Redraws before the request is sent. A failed request restores the previous
                // status.
                FollowAdapter.this.notifyDataSetChanged();
                requestFollow(item, oldStatus);
            }
        });

        //点击整项展示作者的个人页
        helper.addOnClickListener(R.id.ll_follow_root);
    }

    /**
     * Sends the toggle for item.uid, composed with RxSchedulers.applyIoSchedulers. The success
     * handler does nothing, so the status set on tap stays.
     */
    private void requestFollow(final FollowBean item, final int oldStatus){
        HttpManager.Companion.getInstance()
                .create(FollowApi.class)
                .toggleFollow(item.uid)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> callAttent) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Puts back the status saved before the tap, then redraws every row.
                item.status = oldStatus;
                notifyDataSetChanged();
            }
        });
    }
}
