/*
 * Device-type chooser reached through the route "/main/BindDifferentDeviceActivity". One row opens
 * BindMirrorActivity; the other opens BindDeviceActivity with the extra "loginBindBD06" set to 1.
 * Both rows log the same analytics event first. The no-equipment link, the back icon and the
 * system back key all start HomeActivity and then call the application's clearActivity.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定不同设备
 */
@Route(path = "/main/BindDifferentDeviceActivity")
public class BindDifferentDeviceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * mLlBindBD06 holds the view with id ll_bind_mirror_bd05, and mLlBindBD05 holds the bd06 view.
     * The click handlers follow the ids, not the field names.
     */
    @BindView(R.id.ll_bind_mirror_bd05)
    RelativeLayout mLlBindBD06;
    @BindView(R.id.ll_bind_mirror_bd06)
    RelativeLayout mLlBindBD05;
    @BindView(R.id.tv_no_equipment)
     TextView mTvNoEquipment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_different_device);
        ButterKnife.bind(this);
        // The title is set only after ButterKnife.bind has filled mTvTitle.
        initData();
    }

    private void initData() {
        mTvTitle.setText("绑定设备");
    }

    /**
     * 绑定BD05设备
     */
    @OnClick(R.id.ll_bind_mirror_bd05)
    public void onClickBindBD05(View view) {
        MobclickAgent.onEvent(this, "0_3_1");
        Intent intent = new Intent(this, BindMirrorActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定BD06设备
     */
    @OnClick(R.id.ll_bind_mirror_bd06)
    public void onClickBindBD06(View view) {
        MobclickAgent.onEvent(this, "0_3_1");
        Intent intent = new Intent(this, BindDeviceActivity.class);
        intent.putExtra("loginBindBD06", 1);
        startActivity(intent);
    }

    @OnClick(R.id.tv_no_equipment)
    public void onClickNoEquipment(View view) {
        // Logs its own analytics event before taking the same route home as the back icon.
        MobclickAgent.onEvent(this, "0_3_5");
        intentHomeActivity();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        intentHomeActivity();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same route as the back icon, then continues with the
        // default back handling.
        intentHomeActivity();
        super.onBackPressed();
    }

    private void intentHomeActivity() {
        // HomeActivity is started before clearActivity is called on the application.
        startActivity(new Intent(this, HomeActivity.class));
        ((PinanApplication) getApplication()).clearActivity();

    }
}
