/*
 * Entry screen for driving license authentication. It registers itself with AuthActivityManager
 * and offers a back button, an upload button and a link to a sample image. It has no presenter and
 * loads no data.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.dialog.ImageDialog;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.manager.AuthActivityManager;

public class DrivingLicenseAuthActivity extends BaseMvpActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_driving_lisense_auth;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AuthActivityManager.getInstance().addActivity(this);
        mTvTitle.setText(getString(R.string.car_info_auth));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_upload_driver_license, R.id.tv_driver_license_example})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_upload_driver_license:
                // Passes ConfirmDrivingLicenseInfoActivity.class under the "target" key to the
                // take-photo route. This is the same route and extra that
                // DrivingLicenseInfoActivity's submit button uses.
                ARouter.a().build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .a("target", ConfirmDrivingLicenseInfoActivity.class).j();
                break;
            case R.id.tv_driver_license_example:
                // Opens an ImageDialog with the bundled sample license drawable; nothing is
                // uploaded.
                new ImageDialog(this,R.drawable.base_ic_driver_license_mode2).show();
                break;
            default:
                break;
        }
    }
}
