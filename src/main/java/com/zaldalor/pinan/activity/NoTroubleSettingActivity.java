/*
 * Lets the user turn a do-not-disturb time window on with a chosen start and end, or turn it off.
 * Each change goes to the server through updateUserSet. Only a zero return code writes the flag
 * and both times to preferences and redraws the screen through initData. initData is not called
 * from onCreate; onResume calls it and then rewrites the two time labels, so unsaved times fall
 * back to string resources instead of empty text. MessageInformSetActivity reads the same
 * preference keys to show the on/off status.
 */
package com.zaldalor.pinan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiSetUserSetting;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.dialog.TimePickerHmToHmDialog;

/**
 * 消息免打扰 时间段开启设置
 */
public class NoTroubleSettingActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = NoTroubleSettingActivity.class.getSimpleName();

    private NoTroubleSettingActivity mContext = this;
    private TextView mTvOnTime;//免打扰开启时间
    private TextView mTvTip;//免打扰开启提示
    private TextView mTvOffTime;//免打扰关闭时间
    private RelativeLayout mRlTroubleOn;
    private RelativeLayout mRlTroubleOff;
    private ImageView mIvOffImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_night_message_time_setting);
        // Data is loaded in onResume, which follows onCreate, so it is also refreshed on every
        // return to this screen.
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRlTroubleOn = (RelativeLayout) findViewById(R.id.rl_trouble_on);
        mRlTroubleOn.setOnClickListener(this);
        mRlTroubleOff = (RelativeLayout) findViewById(R.id.rl_trouble_off);
        mRlTroubleOff.setOnClickListener(this);
        mTvOnTime = (TextView) findViewById(R.id.tv_start_time);
        mTvTip = (TextView) findViewById(R.id.tv_time_tip);
        mTvOffTime = (TextView) findViewById(R.id.tv_end_time);
        mIvOffImg = (ImageView) findViewById(R.id.iv_trouble_time_off);
    }

    private void initData() {
        // Defaults to true, the same default MessageInformSetActivity uses, so both screens show
        // the same state before anything is saved.
        boolean trouble = PreferenceUtils.getBoolean(mContext, "message_no_trouble_open", true);
        // Empty-string defaults mean unsaved times show blank here. onResume replaces them with
        // resource defaults, but the call after a successful update does not need that, because
        // the times have just been saved.
        String startTime = PreferenceUtils.getString(mContext, "message_no_start_time", "");
        String endTime = PreferenceUtils.getString(mContext, "message_no_end_time", "");
        mTvOnTime.setText(startTime);
        mTvOffTime.setText(endTime);

        // On: the off marker is hidden and the tip and both times use receive_notify; off: the
        // marker is shown and all three use security_text.
        if (trouble) {
            mIvOffImg.setVisibility(View.GONE);
            mTvTip.setTextColor(getResources().getColor(R.color.receive_notify));
            mTvOnTime.setTextColor(getResources().getColor(R.color.receive_notify));
            mTvOffTime.setTextColor(getResources().getColor(R.color.receive_notify));
        } else {
            mIvOffImg.setVisibility(View.VISIBLE);
            mTvOnTime.setTextColor(getResources().getColor(R.color.security_text));
            mTvTip.setTextColor(getResources().getColor(R.color.security_text));
            mTvOffTime.setTextColor(getResources().getColor(R.color.security_text));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_trouble_on:
                //开启免打扰时间段
                new TimePickerHmToHmDialog(mContext,
                        mTvOnTime.getText().toString() + "-" + mTvOffTime.getText().toString(),
                        new TimePickerHmToHmDialog.OnSelectListener() {
                            @Override
                            public void onSelect(String hl, String ml, String hr, String mr) {
                                // Joins the picked parts into hour:minute text, e.g. hl "22", ml
                                // "00", hr "07", mr "00" gives "22:00" and "07:00"; flag 1 turns
                                // the window on.
                                String startTime = hl + ":" + ml;
                                String endTime = hr + ":" + mr;
                                updateUserSet(1, startTime, endTime);
                            }
                        }).show();
                break;
            case R.id.rl_trouble_off:
                //关闭免打扰时间段
                boolean flag = PreferenceUtils.getBoolean(mContext, "message_no_trouble_open", true);
                // A request is sent only when the window is stored as on, so tapping off while
                // already off does nothing. The stored times are resent unchanged, and are empty
                // strings if none were ever saved.
                if(flag){
                    String startTime = PreferenceUtils.getString(mContext, "message_no_start_time", "");
                    String endTime = PreferenceUtils.getString(mContext, "message_no_end_time", "");
                    updateUserSet(0, startTime, endTime);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must run first: it sets the colours and writes the times with empty defaults,
        // and the lines below then overwrite the labels with resource defaults when nothing is
        // saved.
        initData();
        String startTime = PreferenceUtils.getString(mContext, "message_no_start_time",
                getResources().getString(R.string.no_trouble_start_time));
        String endTime = PreferenceUtils.getString(mContext, "message_no_end_time",
                getResources().getString(R.string.no_trouble_end_time));
        mTvOnTime.setText(startTime);
        mTvOffTime.setText(endTime);
    }


    public void updateUserSet(final int noTroubleFlag, final String startTime, final String endTime) {
        showCustomDialog(R.string.optioning);
        HttpRequestController.updateUserSetting(this, "", noTroubleFlag, startTime, endTime,
                new HttpResponseListener<ApiSetUserSetting.ApiSetUserSettingResponse>() {
                    @Override
                    public void onResult(ApiSetUserSetting.ApiSetUserSettingResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            // A nonzero flag is stored as on. initData then recolours the row and
                            // reloads the saved times, so the screen matches what the server
                            // accepted. On failure nothing is written and the screen keeps its
                            // previous state.
                            PreferenceUtils.putBoolean(mContext, "message_no_trouble_open", noTroubleFlag == 0 ? false : true);
                            PreferenceUtils.putString(mContext, "message_no_start_time", startTime);
                            PreferenceUtils.putString(mContext, "message_no_end_time", endTime);
                            initData();
                            Utils.toast(mContext, "设置成功");
                        } else {
                            Utils.toast(mContext, "设置失败");
                        }
                    }
                });
    }
}
