/*
 * Shows and changes the do-not-disturb setting: an on/off flag plus a start and an end time,
 * stored in preferences under the message_no_* keys. initData reads those values, uses 08:00 and
 * 22:00 when a stored time is empty, and colours the views according to the flag. The two rows
 * submit changes through updateDisturbSetting, which sends them to the server. Only on an ok
 * response does it write the preferences and run initData again, so the screen always matches what
 * was saved.
 */
package com.zaldalor.pinan.setting.notifysetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.dialog.TimeRangePickerDialog;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PreferenceUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;

/**
 * 免打扰设置
 */
@Route(path = "/main/DisturbSetActivity")
public class DisturbSetActivity extends BaseMvpActivity {

    @BindView(R.id.iv_indicator) ImageView mIvIndicator;
    @BindView(R.id.tv_end_time) TextView mTvEndTime;
    @BindView(R.id.tv_start_time) TextView mTvStartTime;
    @BindView(R.id.tv_time_tip) TextView mTvTimeTip;
    @BindView(R.id.tv_title) TextView mTvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("免打扰设置");
    }

    @Override
    protected void initData() {
        // The flag defaults to true, so before anything has been saved the screen shows the open
        // state with the default range.
        boolean isOpen = PreferenceUtils.getBoolean("message_no_trouble_open", true);
        String savedStart = PreferenceUtils.getString("message_no_start_time", "");
        String savedEnd = PreferenceUtils.getString("message_no_end_time", "");
        String startTime = TextUtils.isEmpty(savedStart) ? "08:00" : savedStart;
        String endTime = TextUtils.isEmpty(savedEnd) ? "22:00" : savedEnd;
        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);
        if (isOpen) {
            mIvIndicator.setVisibility(View.GONE);
            mTvTimeTip.setTextColor(getResources().getColor(R.color.receive_notify));
            mTvStartTime.setTextColor(getResources().getColor(R.color.receive_notify));
            mTvEndTime.setTextColor(getResources().getColor(R.color.receive_notify));
        } else {
            mIvIndicator.setVisibility(View.VISIBLE);
            mTvStartTime.setTextColor(getResources().getColor(R.color.security_text));
            mTvTimeTip.setTextColor(getResources().getColor(R.color.security_text));
            mTvEndTime.setTextColor(getResources().getColor(R.color.security_text));
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_disturb_close, R.id.rl_disturb_open})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_back) {
            switch (id) {
                case R.id.rl_disturb_close:
                    // 仅在当前为开启状态时才提交关闭
                    if (PreferenceUtils.getBoolean("message_no_trouble_open", true)) {
                        updateDisturbSetting(0, PreferenceUtils.getString("message_no_start_time", ""),
                                PreferenceUtils.getString("message_no_end_time", ""));
                    }
                    break;
                case R.id.rl_disturb_open:
                    // The dialog starts from the range on screen in the form "start-end", for
                    // example "08:00-22:00". The chosen hours and minutes are joined back as
                    // "HH:mm"-style strings and sent with open set to 1, so opening always goes
                    // through picking a range.
                    new TimeRangePickerDialog(mContext, mTvStartTime.getText().toString() + "-" + mTvEndTime.getText().toString(),
                            new TimeRangePickerDialog.OnTimeRangeSelectedListener() {
                        @Override
                        public void onTimeRangeSelected(String startHour, String startMinute, String endHour, String endMinute) {
                            String startTime = startHour + ":" + startMinute;
                            String endTime = endHour + ":" + endMinute;
                            DisturbSetActivity.this.updateDisturbSetting(1, startTime, endTime);
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * The open flag and the two times are captured by the observer and written to preferences only
     * after the server accepts them. A failed request leaves both the stored state and the screen
     * unchanged and shows a failure toast.
     */
    public void updateDisturbSetting(int open, String startTime, String endTime) {
        showLoadingDialog("设置中...");
        HttpUtils.Companion.getInstance().create(ApiService.class).updateUserSetting(open, startTime, endTime)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers()).compose(bindToLifecycle())
                .subscribe(new BaseObserver<UserSetBean>() {
            @Override
            protected void handleResult(BaseResponse<UserSetBean> response) {
                if (response.isOk()) {
                    // Maps the int back to the stored boolean: 1 stores true and 0 stores false,
                    // matching the values the two click paths send.
                    PreferenceUtils.putBoolean("message_no_trouble_open", open != 0);
                    PreferenceUtils.putString("message_no_start_time", startTime);
                    PreferenceUtils.putString("message_no_end_time", endTime);
                    // Running initData again redraws the times and colours from the values just
                    // stored, rather than updating each view here.
                    DisturbSetActivity.this.initData();
                    DisturbSetActivity.this.showToast("设置成功");
                } else {
                    DisturbSetActivity.this.showToast("设置失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Hides the loading dialog that was shown at the start of updateDisturbSetting.
                DisturbSetActivity.this.hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_night_message_time_setting;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used; this screen calls the API service directly.
        return null;
    }

}
