/*
 * Builds the user info header shown on the personal center page from an inflated layout. bindInfo
 * fills the name with a sex icon, the district and the signature, then sets up the right-hand
 * button. For the user's own profile that button opens profile editing; for another user it
 * toggles follow. Follow state lives in the followed field. toggleFollow flips it and the icon
 * before the request, and puts both back if the server returns a nonzero result code.
 * detachRootView lets the caller re-add the same view under a new parent.
 */
package com.zaldalor.pinan.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.bbs.BbsUserInfo;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;

/**
 * 我的页面 ---- 用户信息界面
 */
public class MyCenterUserInfoView {

    @BindView(R.id.tv_my_center_name)
    TextView mTvMyCenterName;
    @BindView(R.id.tv_my_center_location)
    TextView mTvMyCenterLocation;
    @BindView(R.id.iv_my_center_set)
    ImageView mIvMyCenterSet;
    @BindView(R.id.tv_my_center_desc)
    TextView mTvMyCenterDesc;
    private Context context;
    private View rootView;
    /**
     * Follow state for the displayed user, set from info.followed in bindInfo and flipped in
     * toggleFollow before the server answers.
     */
    private boolean followed;

    public MyCenterUserInfoView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and attachToRoot false, so the root has no parent until a caller
        // adds it, and layout_ attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.my_center_user_info_item, null, false);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 绑定信息
     */
    public void bindInfo(final BbsUserInfo info, boolean self, final MyCenterPresenter callback) {
        if (info != null) {
            mTvMyCenterName.setText(info.name);
            // -1 clears the drawable, 0 shows the girl icon and 1 shows the boy icon; any other
            // value keeps whatever drawable the name view already had.
            if (info.sex == -1) {
                mTvMyCenterName.setCompoundDrawables(null, null, null, null);
            } else if (info.sex == 0) {
                Drawable sex = context.getResources().getDrawable(R.drawable.sex_girl);
                // setCompoundDrawables draws a drawable at its own bounds, so without setBounds
                // the icon would have zero size and not show.
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
                mTvMyCenterName.setCompoundDrawables(null, null, sex, null);
            } else if (info.sex == 1) {
                Drawable sex = context.getResources().getDrawable(R.drawable.ic_boy);
                sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
                mTvMyCenterName.setCompoundDrawables(null, null, sex, null);
            }
            //设置位置信息
            if (info.district == null || TextUtils.isEmpty(info.district)) {
                mTvMyCenterLocation.setVisibility(View.GONE);
            } else {
                mTvMyCenterLocation.setVisibility(View.VISIBLE);
            }
            mTvMyCenterLocation.setText(info.district);

            //个性签名
            if (TextUtils.isEmpty(info.signature)) {
                mTvMyCenterDesc.setText(context.getResources().getString(R.string.desc_signature_default));
            } else {
                mTvMyCenterDesc.setText(info.signature);
            }
        }

        // For the user's own profile the button becomes an edit icon that opens MineInfoActivity
        // and tells the presenter to switch pager with event 1.
        if (self) {
            mIvMyCenterSet.setImageResource(R.drawable.edit_setting);
            mIvMyCenterSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MineInfoActivity.class);
                    context.startActivity(intent);
                    callback.changePagerForEvent(1);
                    // 这里调用接口 回调用户资料改变事件
                }
            });
        } else {
            // Only 0 means not followed; any other value is treated as already followed.
            if (info.followed == 0) {
                followed = false;
                mIvMyCenterSet.setImageResource(R.drawable.ic_follow);
            } else {
                mIvMyCenterSet.setImageResource(R.drawable.ic_already_follow);
                followed = true;
            }
            mIvMyCenterSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFollow(info);
                }
            });
        }

    }

    /**
     * 关注或取关
     */
    private void toggleFollow(BbsUserInfo info) {
        // The icon is switched before the request so the tap shows at once; the failure branch
        // below restores it.
        if (followed) {
            mIvMyCenterSet.setImageResource(R.drawable.ic_follow);
        } else {
            mIvMyCenterSet.setImageResource(R.drawable.ic_already_follow);
        }
        // The pre-tap state is kept in a final local so the failure callback can restore it even
        // if followed has changed again since.
        final boolean wasFollowed = followed;
        followed = !followed;

        // The same followUser call is sent for both following and unfollowing.
        HttpUtils.Companion.getInstance().create(ApiService.class).followUser(info.uid)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<Long>() {
            @Override
            protected void handleResult(BaseResponse<Long> stringBaseResponse) {
                // Result code 0 keeps the new state; any other code puts both the flag and the
                // icon back to wasFollowed.
                if (stringBaseResponse.getResultCode() == 0) {
                } else {
                    followed = wasFollowed;
                    mIvMyCenterSet.setImageResource(wasFollowed ? R.drawable.ic_already_follow : R.drawable.ic_follow);
                }
            }
        });
    }
    /**
     * A view can have only one parent, so it is removed from any previous parent first; adding it
     * elsewhere while still attached would throw IllegalStateException.
     */
    public View detachRootView(){
        ViewGroup old = (ViewGroup) rootView.getParent();
        if(old!=null){
            old.removeView(rootView);
        }
        return rootView;
    }

    /**
     * The binding attaches this empty handler to the set button, but bindInfo later replaces that
     * button's listener with its own.
     */
    @OnClick
    public void onClick() {

    }
}
