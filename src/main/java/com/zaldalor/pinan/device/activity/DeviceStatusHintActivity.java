/*
 * A static hint screen for an abnormal device status, opened from DeviceInfoActivity. It has no
 * presenter and only lets the user go back or dial the number printed on its call button.
 */
package com.zaldalor.pinan.device.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;

/**
 * 设备状态异常
 */
@Route(path = "/main/DeviceStatusHintActivity")
public class DeviceStatusHintActivity extends BaseMvpActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_call)
    Button mBtnCall;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_device_status_hint;
    }

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is created because the screen loads no data, and initData is empty.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("设备状态异常");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_call)
    public void call() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is the button's label with surrounding whitespace trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + mBtnCall.getText().toString().trim()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
