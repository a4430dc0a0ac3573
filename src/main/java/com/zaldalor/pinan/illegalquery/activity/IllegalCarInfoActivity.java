/*
 * Lets the user add a new vehicle or edit an existing one for traffic-violation queries. A
 * non-null vehicleBean selects edit mode and prefills the form. Otherwise the form is prefilled
 * from a locally stored car, if there is one. The save button validates the plate, frame number,
 * engine number and city in a fixed order, then asks the presenter to update or add. Results come
 * back through the contract callbacks: success closes the screen, failure shows a toast, and
 * parsed licence data refills the form. A photo taken for request code 100 is passed to the
 * presenter for upload.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.a.a;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.ImagePreviewDialog;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.NetworkUtil;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegalquery.bean.IllegalVehicleBean;
import com.zaldalor.pinan.illegalquery.contract.IllegalCarContract;
import com.zaldalor.pinan.illegalquery.presenter.IllegalCarInfoPresenter;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;

public class IllegalCarInfoActivity extends BaseMvpActivity implements IllegalCarContract.IView {
/**
 * Non-null means edit mode: it sets the title, the prefill source and whether save updates or
 * adds.
 */
IllegalVehicleBean vehicleBean;
@BindView(R.id.csl_root)
RelativeLayout mCslRoot;
@BindView(R.id.tv_title)
TextView mTvTitle;
@BindView(R.id.iv_option)
ImageView mIvOption;
@BindView(R.id.tv_hint)
TextView mTvHint;
@BindView(R.id.tv_province)
TextView mTvProvince;
@BindView(R.id.et_license_plate)
ClearEditText mEtLicensePlate;
@BindView(R.id.ll_plate_number)
LinearLayout mLlPlateNumber;
@BindView(R.id.et_frame_num)
ClearEditText mEtFrameNum;
@BindView(R.id.iv_frame_sample)
ImageView mIvFrameSample;
@BindView(R.id.et_engine_num)
ClearEditText mEtEngineNum;
@BindView(R.id.iv_engine_sample)
ImageView mIvEngineSample;
@BindView(R.id.tv_choose_city)
TextView mTvChooseCity;
@BindView(R.id.switch_remind)
Switch mSwitchRemind;
/**
 * Filled only in add mode, from the local car store; it is read nowhere else.
 */
private Car car;

@Override
protected BasePresenter newPresenter() {
    return createPresenter();
}

@Override
protected int getLayoutView(Bundle savedInstanceState) {
    a.a().a(this);
    return R.layout.activity_vehicle_info;
}

@Override
protected void initView(Bundle savedInstanceState) {
    // The title reads "edit vehicle" when a bean is present and "add vehicle" otherwise.
    mTvTitle.setText(vehicleBean != null ? "编辑车辆" : "添加车辆");
    mIvOption.setVisibility(View.VISIBLE);
    mIvOption.setBackgroundResource(R.drawable.take_pic);
}

@Override
protected void initData() {
    if (vehicleBean != null) {
        mTvProvince.setText(vehicleBean.getProvince());
        mEtLicensePlate.setText(vehicleBean.getPlate());
        mEtFrameNum.setText(vehicleBean.getVin());
        mEtEngineNum.setText(vehicleBean.getEngineNo());
        // Only an autoQuery value of exactly 1 turns the reminder on; any other value leaves it
        // off.
        if (vehicleBean.getAutoQuery() == 1) {
            mSwitchRemind.setChecked(true);
        } else
            mSwitchRemind.setChecked(false);
    } else {
        car = ApiCarDb.getCar(mContext);
        if (car != null) {
            mTvProvince.setText(car.getProvince());
            mEtLicensePlate.setText(car.getPlate());
            mEtFrameNum.setText(car.getFramenumber());
            mEtEngineNum.setText(car.getEngineNO());
        }
        // In add mode the reminder always starts off, even when a stored car is found.
        mSwitchRemind.setChecked(false);
    }
}

@Override
protected void onResume() {
    super.onResume();
    // Read again on every resume, so a value changed while this screen was in the background shows
    // up on return.
    String back_city = PrefUtils.getString("traffic_city", "");
    // Commas are shown as two spaces, for example "A,B" is displayed as "A  B"; save turns the two
    // spaces back into a comma.
    if (back_city.contains(","))
        back_city = back_city.replace(",", "  ");
    if (TextUtils.isEmpty(back_city))
        back_city = PrefUtils.getString("service_city_name", "北京市");
    mTvChooseCity.setText(back_city);
}

@OnClick({R.id.iv_back, R.id.iv_option, R.id.iv_frame_sample, R.id.iv_engine_sample, R.id.btn_save, R.id.switch_remind})
public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_option:
            // The request code 100 here must match the check in onActivityResult.
            a.a().a("/main/DirverLicenseTakePhotoShearAcitivity").a("forResult", true).a(this, 100);
            break;
        case R.id.iv_frame_sample:
        case R.id.iv_engine_sample:
            // Both sample icons open the same driving-licence sample image.
            new ImagePreviewDialog(mContext, R.mipmap.ic_driving_license_sample).show();
            break;
        case R.id.switch_remind:
            User user = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token"));
            // Both certification values must equal 2. Otherwise the toggle the click just made is
            // undone and a dialog offers to go to authentication; when both are 2, the switch
            // keeps its new state.
            if (user == null || user.getLicenseCertified() != 2 || user.getVehicleCertified() != 2) {
                mSwitchRemind.setChecked(false);
                new AlertDialog.Builder(mContext)
                        .setMessage("完成驾驶证和行驶证才能开启违章主动提醒")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                a.a().a("/main/AuthenticationActivity").j();
                                dialog.dismiss();
                            }
                        }).show();
            }
            break;
        case R.id.btn_save:
            // Checks run in order and stop at the first failure, showing one toast each. Emptiness
            // is checked first, then the format rules.
            String car_plate = mEtLicensePlate.getText().toString().toUpperCase().trim();
            if (TextUtils.isEmpty(car_plate)) {
                showToast("请填写车牌号码");
                return;
            }
            String frame_num = mEtFrameNum.getText().toString().trim().toUpperCase().trim();
            if (TextUtils.isEmpty(frame_num)) {
                showToast("请填写车架号码");
                return;
            }
            String engine_num = mEtEngineNum.getText().toString().toUpperCase().trim();
            if (TextUtils.isEmpty(engine_num)) {
                showToast("请填写发动机号码");
                return;
            }
            if (TextUtils.isEmpty(mTvChooseCity.getText().toString().trim())) {
                showToast("请填写查询城市");
                return;
            }
            String back_city = mTvChooseCity.getText().toString().trim();
            // Undoes the display form from onResume, so "A  B" is sent as "A,B".
            if (back_city.contains("  "))
                back_city = back_city.replace("  ", ",");
            // The plate is validated with its province prefix, for example province "X" and entry
            // "A12345" give "XA12345".
            String plate_num = mTvProvince.getText().toString().trim() + car_plate;
            if (!NetworkUtil.isValidPlateNumber(plate_num)) {
                showToast("车牌号码填写有误");
                return;
            }
            // After upper-casing and trimming, the frame number must be exactly 17 characters; the
            // engine number needs at least 6.
            if (frame_num.length() != 17) {
                showToast("车架号码填写有误");
                return;
            }
            if (engine_num.length() < 6) {
                showToast("发动机号码填写有误");
                return;
            }
            // Encoded as 1 or 0, the same values initData reads from getAutoQuery.
            int auto = mSwitchRemind.isChecked() ? 1 : 0;
            // Edit mode keeps the existing vehicle id; add mode sends the same fields without an
            // id.
            if (vehicleBean != null) {
                ((IllegalCarInfoPresenter) getP()).updateVehicle(mContext, vehicleBean.getId(), plate_num, frame_num, engine_num, back_city, auto);
            } else {
                ((IllegalCarInfoPresenter) getP()).addVehicle(mContext, plate_num, frame_num, engine_num, back_city, auto);
            }
            break;
    }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 10 for request 100 is handled. data is then assumed non-null and to carry
    // the "pickture" extra.
    if (resultCode == 10 && requestCode == 100) {
        String picturePath = data.getStringExtra("pickture");
        ((IllegalCarInfoPresenter) getP()).uploadPicture(mContext, picturePath);
    }
}

@OnClick(R.id.tv_province)
public void chooseProvince() {
    com.zaldalor.basemodule.view.popup.ProvincePopupWindow provincePopup = new com.zaldalor.basemodule.view.popup.ProvincePopupWindow(mContext);
    provincePopup.setOnProvinceSelectedListener(new com.zaldalor.basemodule.view.popup.ProvincePopupWindow.OnProvinceSelectedListener() {
                @Override
                public void onProvinceSelected(String item) {
                    mTvProvince.setText(item);
                }
            }
    );
    provincePopup.showAtLocation(mCslRoot, Gravity.BOTTOM, 0, 0);
}

@OnClick(R.id.tv_choose_city)
public void chooseCity() {
    a.a().a("/main/ChooseMoreCityActivity").j();
}

@Override
public void onSaveSuccess() {
    finish();
}

@Override
public void onSaveFailed() {
    showToast("保存失败，请重试");
}

@Override
public void onPictureParsed(String picturePath) {
    ((IllegalCarInfoPresenter) getP()).parsePicture(mContext, picturePath);
}

@Override
public void fillLicenseInfo(DrivingLicenseInfoBean drivingLicenseInfoBean) {
    // The first character becomes the province and the rest the plate, for example "XA12345" gives
    // "X" and "A12345". A one-character value sets only the province.
    String car_plate = drivingLicenseInfoBean.getPlateNum();
    if (!TextUtils.isEmpty(car_plate)) {
        if (car_plate.length() > 0) {
            String province = car_plate.substring(0, 1);
            mTvProvince.setText(province);
        }
        if (car_plate.length() > 1) {
            String number = car_plate.substring(1);
            mEtLicensePlate.setText(number);
        }
    }
    String frame_num = drivingLicenseInfoBean.getVin();
    // Empty fields from the parsed licence leave the current input untouched.
    if (!TextUtils.isEmpty(frame_num))
        mEtFrameNum.setText(frame_num);
    String engine_num = drivingLicenseInfoBean.getEngineNO();
    if (!TextUtils.isEmpty(engine_num))
        mEtEngineNum.setText(engine_num);
}

/**
 * Called through newPresenter, so every presenter cast in this class relies on this concrete type.
 */
protected IllegalCarInfoPresenter createPresenter() {
    return new IllegalCarInfoPresenter();
}
}
