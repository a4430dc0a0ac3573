/*
 * Shows the details of one parking-monitor alarm received as a NotifyBean: shake level, address,
 * location image and alarm time. getLayoutView runs ARouter injection, which fills notifyBean from
 * the intent, and initData then reads that bean into the bound views. The back icon simply
 * finishes the activity.
 */
package com.zaldalor.pinan.mine.notify.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.bumptech.glide.Glide;

@Route(path = "/main/SecurityDetailActivity")
public class SecurityDetailActivity extends BaseMvpActivity {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_shake_level) TextView mTvShakeLevel;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.tv_address) TextView mTvAddress;
    @BindView(R.id.iv_map_location) ImageView mIvMapLocation;
    @BindView(R.id.iv_overlay) ImageView mIvOverlay;

    /**
     * Package-private rather than private because the injector class in this package assigns it
     * directly.
     */
    NotifyBean notifyBean;
    private int screenWidth;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection happens here so notifyBean is filled before the layout id is returned.
        ARouter.getInstance().inject(this);
        return R.layout.activity_parking_monitor_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("停车监控详情");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Display width in pixels.
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void initData() {
        String shakeLevelValue = "";
        // Shake level, address and image are set only when extraObj is present; the time below is
        // set in every case.
        if (notifyBean.getExtraObj()!=null){
            // 0 maps to "关闭", 1 to 7 to "灵敏", 8 to 10 to "标准"; for example 9 gives "标准". A value
            // outside 0 to 10 matches no case and the text stays empty.
            switch (notifyBean.extraObj.alarmParam){
                case 0: shakeLevelValue = "关闭"; break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    shakeLevelValue = "灵敏"; break;
                case 8:
                case 9:
                case 10:
                    shakeLevelValue = "标准"; break;
            }

            mTvShakeLevel.setText(shakeLevelValue);
            mTvAddress.setText(notifyBean.extraObj.address);
            // The placeholder shows while loading and the error drawable replaces it if the load
            // fails.
            Glide.with(mContext).load(notifyBean.getAlarmImage())
                    .error(R.drawable.ic_security_default_image)
                    .placeholder(R.drawable.ic_security_default)
                    .into(mIvMapLocation);
        }

        // Reparses the alarm time and drops the seconds field.
        String time = DateUtils.convertFormat(notifyBean.getAlarmTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        mTvTime.setText(time);
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }
}
