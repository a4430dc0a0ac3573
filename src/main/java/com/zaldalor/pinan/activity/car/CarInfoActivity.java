/*
 * Lets the user edit the plate, frame number and registration of the car stored by ApiCarDb.
 * onCreate fills the form from that car. The province prefix comes back from
 * ChooseProvinceActivity through onActivityResult. On finish, the fields are upper-cased and
 * checked by validateCarInfo. If they pass and differ from the stored car, updateCar is sent, and
 * on success updateCarList requests the car list; the screen closes only when that second request
 * also returns code 0. Unchanged data closes the screen without any request.
 */
package com.zaldalor.pinan.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.car.ApiCarUpdate;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ClearEditText;

public class CarInfoActivity extends BaseActivity implements
        View.OnClickListener {
    private ClearEditText mEtLicensePlate, mEtFrameNum, mEtRegistration;
    private TextView mTvProvince,mTvTipInfo, mFinishTv;

    private Car mCar;

    /**
     * Matched in onActivityResult to take the chosen province.
     */
    public static final int REQUEST_CODE_CHOOSE_PROVINCE=0x200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        mCar = ApiCarDb.getCar(this);

        TextView tvTitle=(TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getText(R.string.car_name_title));

        mTvProvince = (TextView) findViewById(R.id.tv_province);

        mEtLicensePlate = (ClearEditText) findViewById(R.id.et_license_plate);
        mEtFrameNum = (ClearEditText) findViewById(R.id.et_frame_num);
        mEtRegistration = (ClearEditText) findViewById(R.id.et_registration);

        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvProvince.setOnClickListener(this);

        mTvTipInfo = (TextView)findViewById(R.id.tip_info);
        mTvTipInfo.setOnClickListener(this);

        // An empty stored province keeps the layout's own text in the province view.
        if (!TextUtils.isEmpty(mCar.getProvince())) {
            mTvProvince.setText(mCar.getProvince());
        }

        mEtLicensePlate.setText(mCar.getPlate());
        mEtFrameNum.setText(mCar.framenumber);
        mEtRegistration.setText(mCar.registration);

        mFinishTv = (TextView) super.findViewById(R.id.finish_tv);
        mFinishTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_province: {//选择车牌号码归属的省份
                Intent intent = new Intent(this, ChooseProvinceActivity.class);
                intent.putExtra("bundle_province", mTvProvince.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PROVINCE);
            }
            break;
            case R.id.tip_info:{
                CarDriverLicensePic licenseDialog=new CarDriverLicensePic(CarInfoActivity.this,R.drawable.ic_driver_license_mode1);
                licenseDialog.show();
            }
            break;
            case R.id.finish_tv: {
                // The plate is the province text followed by the typed plate in upper case, so "粤"
                // and "b12345" give "粤B12345".
                String licensePlate = mTvProvince.getText().toString()+ mEtLicensePlate.getText().toString().toUpperCase();
                String framenumber = mEtFrameNum.getText().toString().toUpperCase();
                String registration = mEtRegistration.getText().toString().toUpperCase();
                // validateCarInfo returns true when a check fails, after it has already shown a
                // toast, so only false goes on to the change test.
                if(!validateCarInfo(licensePlate,framenumber,registration)){//校验车辆信息
                    if (mCar.hasVehicleInfoChanged(licensePlate, framenumber, registration)) {//车辆信息是否有改动
                        saveVehicleInfo(mCar.cId, licensePlate, registration, framenumber);
                    } else {
                        finish();
                    }
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * Checks the non-empty fields in the order plate, frame number, registration. The first
     * failure shows a toast, makes that field focusable and returns true. An empty field skips its
     * check. The frame number must be exactly 17 characters and the registration at least 6, so
     * "AB123" fails and "AB1234" passes.
     */
    private boolean validateCarInfo(String licensePlate, String framenumber,
                                    String registration) {
        if (!TextUtils.isEmpty(licensePlate)) {
            if (!isPlateValidate(licensePlate)) {
                Utils.toast(getBaseContext(), "车牌号有误,请核对");
                this.mEtLicensePlate.setFocusable(true);
                return true;
            }

        }
        if (!TextUtils.isEmpty(framenumber)) {
            if (framenumber.length() != 17) {
                Utils.toast(this, "车架号有误,请核对");
                this.mEtFrameNum.setFocusable(true);
                return true;
            }

        }
        if (!TextUtils.isEmpty(registration)) {
            if (registration.length() < 6) {
                Utils.toast(this, "发动机号有误,请核对");
                this.mEtRegistration.setFocusable(true);
                return true;
            }
        }
        return false;
    }

    /**判断车牌号码是否正确*/
    private boolean isPlateValidate(String number){
        return Utils.isPlateNumber(number);
    }

    /**保存车辆信息*/
    private void saveVehicleInfo(long carId,String licensePlate,String registration,String frameNum){
        showCustomDialog(R.string.loading);
        // One character means only the province prefix with nothing typed after it, so an empty
        // plate is sent. The result then passes through Utils.replaceIO.
        if(licensePlate.length() == 1){
            licensePlate = "";
        }
        licensePlate = Utils.replaceIO(licensePlate);
        HttpRequestController.updateCar(this, licensePlate,
                registration, frameNum, registration, 0, carId,
                new HttpResponseListener<ApiCarUpdate.ApiCarUpdateResponse>() {
                    @Override
                    public void onResult(ApiCarUpdate.ApiCarUpdateResponse response) {
                        // The dialog is closed before the code is checked, so it also goes away on
                        // failure.
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            updateCarList();
                        } else {
                            Utils.toast(CarInfoActivity.this, response.getRetInfo());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and missing data leaves the province
        // unchanged.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case REQUEST_CODE_CHOOSE_PROVINCE:
                    if(data != null){
                        mTvProvince.setText(data.getStringExtra("bundle_province"));
                    }
                    break;
            }
        }
    }

    private void updateCarList(){
        HttpRequestController.carList(getBaseContext(), new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                // Closes the screen only on code 0; any other code shows retInfo and keeps the
                // form open for another try.
                dismissCustomDialog();
                if(response.getRetCode() == 0){
                    finish();
                }else{
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }
}
