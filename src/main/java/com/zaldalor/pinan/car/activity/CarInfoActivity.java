/*
 * Edits a car's plate, frame number and engine number. initData fills the fields from the car
 * returned by ApiCarDb.getCar. The province label opens ChooseProvinceActivity for a result, and
 * onActivityResult writes the chosen value back. The 完成 option joins the province with the
 * upper-cased plate, checks all three values and, only when they differ from the stored car, sends
 * them through the presenter. onUpdateCarSuccess closes the screen on success, while unchanged
 * values close it at once.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.SampleImageDialog;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.contract.CarInfoContract;
import com.zaldalor.pinan.car.presenter.CarInfoPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;

/**
 * 此处为修改车辆信息.
 */
@Route(path = "/main/CarInfoActivity")
public class CarInfoActivity extends BaseMvpActivity implements CarInfoContract.ICarInfoView{
    /**
     * Request code sent with the province chooser and checked in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_PROVINCE = 0x200;//选择省份
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.tv_province)
    TextView mTvProvince;//省份
    @BindView(R.id.et_license_plate)
    ClearEditText mEtLicensePlate;
    @BindView(R.id.et_frame_num)
    ClearEditText mEtFrameNum;
    @BindView(R.id.et_engine_num)
    ClearEditText mEtEngineNum;

    private Car mCar;
    /**
     * Presenter set in newPresenter and returned by the private getP, which the save path uses.
     */
    private CarInfoPresenterImpl mPresenter;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_car_info;
    }

    /** The presenter has the commonlibrary.mvp form, which the built BaseMvpActivity does not hold: the screen keeps it. */
    @Override
    protected BasePresenter2 newPresenter() {
        mPresenter = new CarInfoPresenterImpl();
        mPresenter.attach(this);
        return null;
    }

    private CarInfoPresenterImpl getP() {
        return mPresenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getResources().getText(R.string.car_name_title));
        mTvOption.setText("完成");
        mTvOption.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {
        // Each field is filled only from a non-empty value on the stored car.
        mCar = ApiCarDb.getCar(this);
        if(mCar != null){
            if(!TextUtils.isEmpty(mCar.getProvince())){
                mTvProvince.setText(mCar.getProvince());
            }
            if(!TextUtils.isEmpty(mCar.getPlate())){
                mEtLicensePlate.setText(mCar.getPlate());
            }
            if(!TextUtils.isEmpty(mCar.getFramenumber())){
                mEtFrameNum.setText(mCar.getFramenumber());
            }
            if(!TextUtils.isEmpty(mCar.getEngineNo())){
                mEtEngineNum.setText(mCar.getEngineNo());
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_province,R.id.tv_option,R.id.tip_info})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_province:
                intent = new Intent(CarInfoActivity.this,ChooseProvinceActivity.class);
                // The current province text is passed so the chooser receives the existing
                // selection.
                intent.putExtra("bundle_province",mTvProvince.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.tv_option:
                // The province label is prepended to the typed plate. For example, "粤" and
                // "b12345" become "粤B12345".
                String licensePlate = mTvProvince.getText().toString()
                        + mEtLicensePlate.getText().toString().toUpperCase();
                String framenumber = mEtFrameNum.getText().toString().toUpperCase();
                String engineNum = mEtEngineNum.getText().toString().toUpperCase();
                // validateCarInfo returns true when it found a problem, so the negation lets only
                // valid input through.
                if(!validateCarInfo(licensePlate,framenumber,engineNum)){

                    // An update is sent only when hasVehicleInfoChanged reports a difference. The
                    // stored registration is carried into the request unchanged.
                    if(mCar.hasVehicleInfoChanged(licensePlate,framenumber,engineNum)){
                        String registration = mCar.getRegistration();
                        saveVehicleInfo(mCar.id,licensePlate,registration,engineNum,framenumber);
                    }else{
                        finish();
                    }
                }
                break;
            case R.id.tip_info:
                // Shows a sample image as a hint for the form, then ends at the default break.
                SampleImageDialog dialog = new SampleImageDialog(this, R.drawable.ic_driver_license_mode1);
                dialog.show();
            default:
                break;
        }
    }

    /**
     * Checks the plate, then the frame number, then the third argument, which onClick fills with
     * the engine number. It stops at the first failure, shows a toast and returns true. Empty
     * values pass. The frame number must be exactly 17 characters and the engine number at least
     * 6.
     */
    private boolean validateCarInfo(String licensePlate,String framenumber,String registration){
        boolean hasError = false;
        if(!TextUtils.isEmpty(licensePlate) && !isPlateValidate(licensePlate)){
            showToast("车牌号有误,请核对");
            mEtLicensePlate.setFocusable(true);
            hasError = true;
        }else if(!TextUtils.isEmpty(framenumber) && framenumber.length() != 17){
            showToast("车架号有误,请核对");
            mEtFrameNum.setFocusable(true);
            hasError = true;
        }else if(!TextUtils.isEmpty(registration) && registration.length() < 6){
            showToast("发动机号有误,请核对");
            mEtEngineNum.setFocusable(true);
            hasError = true;
        }
        return hasError;
    }

    private boolean isPlateValidate(String number){
        return CommonUtils.isPlateNumber(number);
    }

    private void saveVehicleInfo(long cid,String licensePlate, String registration,String engineNum, String framenumber) {
        // A length of 1 means only the province label is present with nothing typed, so the plate
        // is sent as empty.
        if(licensePlate.length() == 1){
            licensePlate = "";
        }
        licensePlate = CommonUtils.replaceIO(licensePlate);
        // The presenter's argument order differs from this method's: registration comes before the
        // frame number, then the engine number, the fixed 0L and the car id.
        getP().updateCar(mContext,licensePlate,registration,framenumber,engineNum,0L,cid);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the province request updates the label, and a null intent is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PROVINCE) {
            if(data != null) {
                mTvProvince.setText(data.getStringExtra("bundle_province"));
            }
        }
    }

    @Override
    public void onUpdateCarSuccess(Car car) {
        finish();
    }
}
