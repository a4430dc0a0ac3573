/*
 * Shows the authentication state and details of the user's car once the presenter has loaded them.
 * initData asks the presenter for the car. showCarInfo maps the car's certified value to a
 * progress image and to whether and how the submit button appears, then fills in the plate, frame
 * and engine numbers. The submit button leads into the same photo route as
 * DrivingLicenseAuthActivity, and both back paths go through
 * AuthActivityManager.finishAllActivity.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.dialog.ImageDialog;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.DrivingLicenseInfoContract;
import com.zaldalor.pinan.mine.authentication.drivinglicense.presenter.DrivingLicenseInfoPresenter;
import com.zaldalor.pinan.mine.authentication.manager.AuthActivityManager;

public class DrivingLicenseInfoActivity extends BaseMvpActivity implements DrivingLicenseInfoContract.ICarInfoView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_license_plate)
    TextView mTvLicensePlate;
    @BindView(R.id.iv_driving_license_img)
    ImageView mIvDrivingLicenseImg;
    @BindView(R.id.tv_vehicle_num)
    TextView mTvVehicleNum;
    @BindView(R.id.tv_engine_num)
    TextView mTvEngineNum;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_driving_license_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("行驶证认证");
        // This places the screen in the same AuthActivityManager as the other authentication
        // screens that call addActivity.
        AuthActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void initData() {
        ((DrivingLicenseInfoPresenter) getP()).loadCarInfo(mContext);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_driving_license_example})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The toolbar back button calls finishAllActivity without finish(), unlike
                // onBackPressed, which also calls super.
                AuthActivityManager.getInstance().finishAllActivity();
                break;
            case R.id.btn_submit:
                // Uses the same route and target extra as the upload button in
                // DrivingLicenseAuthActivity, so a first attempt and a retry both go through the
                // same photo route.
                ARouter.a().build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .a("target", ConfirmDrivingLicenseInfoActivity.class).j();
                break;
            case R.id.tv_driving_license_example:
                new ImageDialog(this,R.drawable.base_ic_driver_license_mode2).show();
                break;
            default:
                break;
        }
    }

    protected DrivingLicenseInfoPresenter createPresenter() {
        return new DrivingLicenseInfoPresenter();
    }

    @Override
    public void showCarInfo(Car car) {
        // Values 0 and 3 show the button, labelled 去认证 or 重新认证, while 1 and 2 hide it; each of the
        // four picks its own step image. For example, certified 3 shows 重新认证 with
        // auth_car_step_fail. Any other value leaves the button and image unchanged, but the three
        // text fields below are still set.
        switch (car.certified) {
            case 0:// 未认证
                mBtnSubmit.setText("去认证");
                mBtnSubmit.setVisibility(View.VISIBLE);
                mIvProgress.setImageResource(R.drawable.auth_car_step_one);
                break;
            case 1: // 认证中
                mBtnSubmit.setVisibility(View.GONE);
                mIvProgress.setImageResource(R.drawable.auth_car_step_two);
                break;
            case 2: // 成功
                mBtnSubmit.setVisibility(View.GONE);
                mIvProgress.setImageResource(R.drawable.auth_car_step_success);
                break;
            case 3: // 失败
                mBtnSubmit.setText("重新认证");
                mBtnSubmit.setVisibility(View.VISIBLE);
                mIvProgress.setImageResource(R.drawable.auth_car_step_fail);
                break;
            default:
                break;
        }
        mTvLicensePlate.setText(car.getLicensePlate());
        mTvVehicleNum.setText(car.getFramenumber());
        mTvEngineNum.setText(car.getEngineNO());
    }

    @Override
    public void onCarInfoFailed() {

    }

    @Override
    public void onBackPressed() {
        // finishAllActivity runs before super.onBackPressed, so the manager acts first and then
        // this activity's default back handling follows.
        AuthActivityManager.getInstance().finishAllActivity();
        super.onBackPressed();
    }
}
