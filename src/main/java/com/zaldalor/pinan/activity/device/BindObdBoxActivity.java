/*
 * Collects an OBD box's code and key, typed in or filled from a scanned QR code, and binds that
 * box to the first car stored locally. Both binding paths end in updateCarList: bindOBD sends code
 * plus key, and bindObdByImei sends a scanned value that has no '+'. updateCarList reloads the car
 * list and then opens ConnectCarActivity. mCar is set in initData and its id goes with every bind
 * request; when no car is stored, initData sends the user to VehicleBrandChooseActivity and
 * finishes instead. The isTempBind extra hides the skip button and is passed on to
 * ConnectCarActivity.
 */
package com.zaldalor.pinan.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.activity.addcar.ObdQrcode;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zaldalor.pinan.activity.home.FootmarkFragment;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindOBD;
import com.zaldalor.pinan.net.api.ApiBindOBDByImei;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.ClearEditText;

import java.util.List;

/***
 * 绑定盒子，输入盒子信息页码
 */
public class BindObdBoxActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = "BindObdBoxActivity";

    /**
     * Kept so the anonymous response listeners can pass the activity as a Context.
     */
    private BindObdBoxActivity mContext = this;

    private ClearEditText mObdCode,mObdPwd;
    private Button btnNext,mBtnTempNotBind;
    /**
     * Request code given to startActivityForResult for CaptureActivity and matched again in
     * onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;  //扫描盒子条形码
    /**
     * First car returned by ApiCarDb, set in initData; its id is sent with both bind requests.
     */
    private Car mCar;

    /**
     * When true the skip button is hidden, and the value is forwarded to ConnectCarActivity, where
     * true makes finishing skip opening HomeActivity.
     */
    private boolean isTempBind = false;//跳过绑定盒子这一步的一个标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bind_obd);
        // initView must run first because initData hides mBtnTempNotBind, which initView looks up.
        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.finish_tv).setVisibility(View.GONE);

        TextView tvTitle = (TextView) super.findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) super.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("绑定盒子");

        mObdCode = (ClearEditText) super.findViewById(R.id.edit_obd_box_code);
        mObdPwd = (ClearEditText) super.findViewById(R.id.edit_obd_box_pwd);
        btnNext = (Button) super.findViewById(R.id.btn_next);
        mBtnTempNotBind = (Button) super.findViewById(R.id.btn_temp_not_bind);
        btnNext.setOnClickListener(this);
        mBtnTempNotBind.setOnClickListener(this);
        ImageView ivScanCode = (ImageView) super.findViewById(R.id.iv_scan_box_code);
        ivScanCode.setOnClickListener(this);
        TextView tvFindQr = (TextView) super.findViewById(R.id.tv_find_qr);
        tvFindQr.setOnClickListener(this);

    }

    private void initData(){

        isTempBind = getIntent().getBooleanExtra("isTempBind",
                false);
        if (isTempBind) {
            mBtnTempNotBind.setVisibility(View.GONE);
        }
        
        // Only the first stored car is used. A null or empty list shows a toast, opens
        // VehicleBrandChooseActivity and finishes this activity.
        List<Car> cars =  ApiCarDb.getCars(this);
        if (cars!=null && cars.size()>=1){
            mCar =  cars.get(0);
        } else {
            Intent intent = new Intent(mContext,VehicleBrandChooseActivity.class);
            startActivity(intent);
            Utils.toast(mContext,"请先添加车辆");
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Code and key must each be non-empty and pass Utils.isDigitalLegal; each failed
                // check shows its own toast and returns before any network call.
                String etCode = mObdCode.getText().toString();
                if (TextUtils.isEmpty(etCode)) {
                    Utils.toast(this, R.string.hint_obd_empty);
                    return;
                }
                if (!Utils.isDigitalLegal(etCode)) {
                    Utils.toast(this, "OBD编码不正确");
                    return;
                }
                String etPwd = mObdPwd.getText().toString();
                if (TextUtils.isEmpty(etPwd)) {
                    Utils.toast(this, R.string.hint_obd_psw_empty);
                    return;
                }
                if (!Utils.isDigitalLegal(etPwd)) {
                    Utils.toast(this, "OBD密钥不正确");
                    return;
                }

                // The code is sent as a long while the key stays a String, matching the bindDevice
                // parameters.
                long code = Long.parseLong(etCode);
                bindOBD(code, etPwd,mCar.id);

                break;
            case R.id.iv_scan_box_code:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                // The scan result comes back to the SCANNIN_GREQUEST_CODE case in onActivityResult.
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.tv_find_qr:
                ObdQrcode oq = new ObdQrcode(this);
                oq.show();
                break;
            // Skips binding and opens HomeActivity after PinanApplication.clearActivity().
            case R.id.btn_temp_not_bind://暂不绑定盒子
                PinanApplication myApplication = (PinanApplication) getApplication();
                myApplication.clearActivity();
                startActivity(new Intent(this, HomeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) { // 二维码扫描返回
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanner puts its text in the "result" extra. A value without '+' is
                    // taken as an IMEI and bound at once. A value with '+' only fills the two
                    // fields, so the user still presses Next; for example "123+456" puts 123 in
                    // the code field and 456 in the key field.
                    String strImei = data.getExtras().getString("result");
                    boolean isContains = strImei.contains("+");
                    if (!isContains){
                        bindObdByImei(strImei,mCar.id);
                    } else {
                        // split takes a regex, so '+' must be escaped. Trailing empty parts are
                        // dropped, so "123+" yields one element and takes the branch that clears
                        // both fields.
                        String[] result = strImei.split("\\+");
                        if (result != null && result.length >= 2) {
                            mObdCode.setText(result[0]);
                            mObdPwd.setText(result[1]);
                        } else {
                            mObdCode.setText("");
                            mObdPwd.setText("");
                            Utils.toast(mContext,"请扫描频安盒子上的二维码");
                        }
                    }

                }
                break;
        }
    }

    /**
     * 绑定盒子
     * @param deviceCode 盒子编码
     * @param pwd 盒子密码
     * @param cId 车辆id
     */
    private void bindOBD(long deviceCode,String pwd,long cId){
        // On success the loading dialog stays up until updateCarList gets its reply; on failure it
        // is dismissed here and the server's retInfo is shown.
        showCustomDialog(R.string.loading);
        HttpRequestController.bindDevice(mContext, deviceCode, pwd, cId, new HttpResponseListener<ApiBindOBD.ApiBindOBDResponse>() {
            @Override
            public void onResult(ApiBindOBD.ApiBindOBDResponse response) {
                if (response.getRetCode() == 0) {

                    // retCode 0 means success. The static FootmarkFragment.isUnBindBox flag is set
                    // to true, the same flag BoxInfoActivity sets after an unbind.
                    FootmarkFragment.isUnBindBox = true;
                    updateCarList();
                } else {
                    dismissCustomDialog();
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * Same flow as bindOBD, but sends the scanned IMEI instead of a code and key.
     */
    private void bindObdByImei(String imei,long cId){
        showCustomDialog(R.string.loading);
        HttpRequestController.bindDeviceByImei(mContext, imei, cId, new HttpResponseListener<ApiBindOBDByImei.ApiBindOBDByImeiResponse>() {
            @Override
            public void onResult(ApiBindOBDByImei.ApiBindOBDByImeiResponse response) {
                if (response.getRetCode() == 0) {

                    FootmarkFragment.isUnBindBox = true;
                    updateCarList();
                } else {
                    dismissCustomDialog();
                    Utils.toast(mContext, "" + response.getRetInfo());
                }
            }
        });
    }


    /**
     * 更新车辆列表
     */
    private void updateCarList() {
        // Runs only after a successful bind and dismisses the dialog that call left open. On
        // success it closes temporary activities, starts ConnectCarActivity with CLEAR_TOP and
        // isTempBind, and finishes; on failure the user stays here with a toast.
        HttpRequestController.carList(getBaseContext(), new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    overCurrentTask();
                    Intent intent = new Intent(mContext, ConnectCarActivity.class);
                    intent.putExtra("isTempBind", isTempBind);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    /**
     * 结束多余的任务栈
     */
    private void overCurrentTask() {
        PinanApplication myApplication = (PinanApplication) getApplication();
        myApplication.closeTempActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
