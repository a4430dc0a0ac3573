/*
 * Shows and stores the user's message-notification preferences. On creation the receive-messages
 * switch is loaded from the "msg_notify" preference, and each tap on it writes the switch state
 * back. The night-time row opens NoTroubleSettingActivity only while that preference is on. Each
 * time this screen resumes, including on return from there, the do-not-disturb label is redrawn
 * from the "message_no_trouble_open" preference. updateUserSet sends a do-not-disturb change to
 * the server and, on success, copies it into the same preferences that onResume reads.
 */
package com.zaldalor.pinan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiSetUserSetting;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor1.switchbutton.SwitchButton;

/**
 * 消息通知
 */
@Route(path = "/main/NotifySetActivity")
public class MessageInformSetActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = MessageInformSetActivity.class.getSimpleName();

    private MessageInformSetActivity mContext = this;
    private SwitchButton mReceiveNotifySwitch;
    private RelativeLayout mNighttimeMessageSet;
    private TextView mTvNighttimeMessageStatus;//免打扰模式中,开启或关闭的状态显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message_inform_set);
        initView();
        // Runs after initView, which assigns mReceiveNotifySwitch; in the reverse order the switch
        // would still be null here.
        initData();
    }

    private void initView() {
        findViewById(R.id.finish_tv).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.message_inform);
        mReceiveNotifySwitch = (SwitchButton) super.findViewById(R.id.switch_receive_notify);
        mReceiveNotifySwitch.setOnClickListener(this);
        mNighttimeMessageSet = (RelativeLayout) super.findViewById(R.id.rl_nighttime_message_set);
        mNighttimeMessageSet.setOnClickListener(this);
        mTvNighttimeMessageStatus = (TextView) super.findViewById(R.id.tv_nighttime_message_status);
    }

    /**
     * 初始化接收消息开关状态,默认开启
     */
    private void initData() {
        boolean notify = PreferenceUtils.getBoolean(mContext, "msg_notify", true);
        mReceiveNotifySwitch.setChecked(notify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_receive_notify:
                // Stores whatever checked state the switch reports when the click is delivered; no
                // server request is made for this switch.
                PreferenceUtils.putBoolean(mContext, "msg_notify", mReceiveNotifySwitch.isChecked());
                break;
            case R.id.rl_nighttime_message_set:
                // Reads the saved preference rather than the switch widget; the two agree because
                // the case above saves on every tap.
                boolean security = PreferenceUtils.getBoolean(mContext, "msg_notify", true);
                if (!security) {
                    Utils.toast(mContext, "请先打开接收消息开关");
                } else {
                    Intent intent = new Intent(mContext, NoTroubleSettingActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Default true means the label reads tip_on until a value has been saved; redrawn on each
        // resume so changes made in NoTroubleSettingActivity show on return.
        boolean trouble = PreferenceUtils.getBoolean(mContext, "message_no_trouble_open", true);
        if (trouble) {
            mTvNighttimeMessageStatus.setText(getResources().getString(R.string.tip_on));
        } else {
            mTvNighttimeMessageStatus.setText(getResources().getString(R.string.tip_off));
        }
    }

    /**
     * Shows a progress dialog, sends the flag and both times with an empty string as the second
     * argument, and dismisses the dialog when the response arrives.
     */
    public void updateUserSet( int noTroubleFlag, final String startTime, final String endTime) {
        showCustomDialog(R.string.optioning);
        HttpRequestController.updateUserSetting(this, "", noTroubleFlag, startTime, endTime,
                new HttpResponseListener<ApiSetUserSetting.ApiSetUserSettingResponse>() {
                    @Override
                    public void onResult(ApiSetUserSetting.ApiSetUserSettingResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            // Any nonzero flag is saved as on, e.g. 1 → true and 0 → false;
                            // onResume is then called directly to redraw the status label from the
                            // values just saved.
                            PreferenceUtils.putBoolean(mContext, "message_no_trouble_open", noTroubleFlag == 0 ? false : true);
                            PreferenceUtils.putString(mContext, "message_no_start_time", startTime);
                            PreferenceUtils.putString(mContext, "message_no_end_time", endTime);
                            onResume();
                            Utils.toast(mContext, "设置成功");
                        } else {
                            Utils.toast(mContext, "设置失败");
                            mReceiveNotifySwitch.setChecked(true);
                        }
                    }
                });

    }
}
