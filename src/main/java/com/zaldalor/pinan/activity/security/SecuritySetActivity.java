/*
 * A settings screen with a message-notification switch, a security switch, and a row that opens
 * ShakeLevelActivitySet. The notification switch only writes "msg_notify" to preferences. The
 * security switch sends 1 or 0 for the stored car to the server. It saves "security_open" only
 * when the server accepts, and otherwise puts the switch back. The shake-level row opens only when
 * "security_open" is stored as true. onResume re-reads "shake_level", so the label follows any
 * level saved on the next screen.
 */
package com.zaldalor.pinan.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiSecuritySet;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor1.switchbutton.SwitchButton;

public class SecuritySetActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = SecuritySetActivity.class.getSimpleName();
    private SecuritySetActivity mContext = this;
    private SwitchButton mReceiveNotifySwitch;
    private SwitchButton mSecuritySwitch;
    private RelativeLayout mShakeLevelRoot;
    private TextView mShakeLevelTv;
    /**
     * Loaded in initData. When it is null, the security switch sends no request.
     */
    private Car mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity_set);
        initView();
        initData();
    }

    private void initView() {
        View ok_btn = findViewById(R.id.finish_tv);
        ok_btn.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView back_btn = (ImageView) findViewById(R.id.iv_back);
        back_btn.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.security_set);

        mReceiveNotifySwitch = (SwitchButton) findViewById(R.id.switch_receive_notify);
        mReceiveNotifySwitch.setOnClickListener(this);
        mSecuritySwitch = (SwitchButton) findViewById(R.id.switch_security);
        mSecuritySwitch.setOnClickListener(this);
        mShakeLevelRoot = (RelativeLayout) findViewById(R.id.security_rl);
        mShakeLevelRoot.setOnClickListener(this);
        mShakeLevelTv = (TextView) findViewById(R.id.tv_shake_level);

    }

    private void initData() {
        boolean isOpen = PreferenceUtils.getBoolean(mContext,"msg_notify",false);
        if(isOpen){//开启
            mReceiveNotifySwitch.setChecked(true);
        }else{//关闭
            mReceiveNotifySwitch.setChecked(false);
            mSecuritySwitch.setChecked(false);
        }

        // This block runs after the one above, so the security switch always ends up matching the
        // stored "security_open" value.
        boolean securityStatus = PreferenceUtils.getBoolean(mContext,"security_open",false);
        if(securityStatus){//开启
            mSecuritySwitch.setChecked(true);
        }else{//关闭
            mSecuritySwitch.setChecked(false);
        }

        mCar = ApiCarDb.getCar(getBaseContext());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_receive_notify:
                // The notification choice is kept only in preferences; nothing is sent to the
                // server.
                PreferenceUtils.putBoolean(mContext,"msg_notify",mReceiveNotifySwitch.isChecked());
                break;
            case R.id.switch_security://安防开关
                // With no car, the switch is flipped back, so a click without a car leaves its
                // state as it was.
                if (mCar == null) {
                    mSecuritySwitch.setChecked(!mSecuritySwitch.isChecked());
                    break;
                }
                // The switch already shows the new state while the request runs; securitySet
                // reverts it if the server refuses.
                securitySet(mCar.id,mSecuritySwitch.isChecked()? 1 : 0);
                break;
            case R.id.security_rl://打开下一个页面
                // The stored value is checked, not the switch. The row stays blocked until a
                // server call that turns security on has succeeded.
                boolean securityStatus = PreferenceUtils.getBoolean(mContext,"security_open",false);
                if(!securityStatus){
                    Utils.toast(mContext,"请先打开安防开关");
                    return;
                }
                Intent intent = new Intent(mContext,ShakeLevelActivitySet.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * A loading dialog is shown before the request and dismissed after either outcome.
     */
    private void securitySet(long deviceId, final int status) {
        showCustomDialog(R.string.loading);
        HttpRequestController.securitySet(mContext, deviceId, status, new HttpResponseListener<ApiSecuritySet.ApiSecuritySetResponse>() {
            @Override
            public void onResult(ApiSecuritySet.ApiSecuritySetResponse response) {
                if(response.getRetCode() == 0){
                    PreferenceUtils.putBoolean(mContext,"security_open",status != 0);//安防状态(true:开启/false:关闭)
                }else {
                    // This sets the switch to the opposite of the sent status: 1 gives unchecked
                    // and 0 gives checked, which restores the state before the click.
                    mSecuritySwitch.setChecked(status != 1);
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
                dismissCustomDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored level, the default 0 shows "0级".
        int lev = PreferenceUtils.getInt(mContext,"shake_level",0);
        mShakeLevelTv.setText(lev+"级");
    }
}
