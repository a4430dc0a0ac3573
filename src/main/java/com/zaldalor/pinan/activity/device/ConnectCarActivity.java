/*
 * Prompt that BindObdBoxActivity opens after a successful bind. Tapping already_insert_finish
 * reaches insertFinish through the ButterKnife binder. When isTempBind is false, HomeActivity is
 * brought forward with FLAG_ACTIVITY_CLEAR_TOP before finishing; when it is true, the activity
 * only finishes.
 */
package com.zaldalor.pinan.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;

/***
 * 盒子连接车辆提示页
 */
public class ConnectCarActivity extends BaseActivity {

    public final String TAG = "ConnectCarActivity";

    private ConnectCarActivity mContext = this;
    @BindView(R.id.already_insert_finish)
    public Button mFinishBtn; // 用户完成盒子安装
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    private boolean isTempBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_addcar_connect_car);
        // Must run before initView, which sets the text of the bound mTvTitle.
        ButterKnife.bind(this);
        // Defaults to false when the extra is missing, which leads to opening HomeActivity on
        // finish.
        isTempBind = getIntent().getBooleanExtra("isTempBind",
                false);
        initView();

    }


    private void initView() {
        mTvTitle.setText(R.string.connect_car);
    }

    @OnClick(R.id.already_insert_finish)
    public void
    insertFinish() {//  完成盒子安装点击事件
        if (!isTempBind) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();

    }

}
