/*
 * Offers the choice between binding a rear-view mirror and binding an OBD box, sending the row or
 * button tapped to BindMirrorActivity or BindObdBoxActivity. It reads an isTempBind flag from its
 * starting intent and passes it unchanged to whichever screen opens next. It also registers itself
 * with the application through addTempActivity; BindMirrorActivity calls closeTempActivity after a
 * successful bind.
 */
package com.zaldalor.pinan.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.utils.MyApplication;

public class BindDeviceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTitle;//标题

    /**
     * Copied in onCreate from the intent extra of the same name, false when the extra is absent.
     */
    private boolean isTempBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bind_device);
        // Binding must run after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        MyApplication application = (MyApplication) getApplication();
        application.addTempActivity(this);

        mTitle.setText("连接设备");
        isTempBind = getIntent().getBooleanExtra("isTempBind", false);
        initData();
    }

    private void initData() {

    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    /**
     * The row and the button for each device open the same screen with the same extra, so either
     * tap behaves the same.
     */
    @OnClick(R.id.ll_root1)
    public void bindMirror1() {
        Intent bindOBDIntent = new Intent(this, BindMirrorActivity.class);
        bindOBDIntent.putExtra("isTempBind", isTempBind);
        startActivity(bindOBDIntent);
    }

    @OnClick(R.id.btn_bind_mirror)
    public void bindMirror() {
        Intent bindOBDIntent = new Intent(this, BindMirrorActivity.class);
        bindOBDIntent.putExtra("isTempBind", isTempBind);
        startActivity(bindOBDIntent);
    }

    @OnClick(R.id.ll_root2)
    public void bindBox1() {
        Intent intent = new Intent(this, BindObdBoxActivity.class);
        intent.putExtra("isTempBind", isTempBind);
        startActivity(intent);
    }

    @OnClick(R.id.btn_bind_box)
    public void bindBox() {
        Intent intent = new Intent(this, BindObdBoxActivity.class);
        intent.putExtra("isTempBind", isTempBind);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound title field as the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
