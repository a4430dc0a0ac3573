/*
 * Binds a rear-view mirror, identified by a code typed in or scanned from a QR code, to the first
 * car stored on the device. On start it reads isTempBind and hides the temp-not-bind button when
 * the flag is set. If no car is stored, it leaves for the car-brand picker. A valid code goes to
 * bindObdByImei, which keeps one loading dialog up across two requests: the bind call, then a car
 * list refresh. Only when both succeed does it call closeTempActivity, open
 * MirrorConnectCarActivity with the flag and finish; a failure dismisses the dialog and toasts the
 * server's message.
 */
package com.zaldalor.pinan.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.activity.about.WebViewForBgActivity;
import com.zaldalor.pinan.activity.addcar.ScanQrcode;
import com.zaldalor.pinan.activity.home.FootmarkFragment;
import com.zaldalor.pinan.activity.home.HomeActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindOBDByImei;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ClearEditText;

import java.util.List;

public class BindMirrorActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the scan screen's result.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.edit_obd_box_code)
    ClearEditText mObdCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_temp_not_bind)
    Button mBtnTempNotBind;

    private final String TAG = "BindObdBoxActivity";
    private BindMirrorActivity mContext = this;
    /**
     * The car the mirror is bound to. initData sets it to the first stored car, and both the typed
     * and the scanned bind paths read it.
     */
    private Car mCar;

    private boolean isTempBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bind_mirror);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // The title bar's finish text is hidden; this screen uses only the title and the back
        // control.
        super.findViewById(R.id.finish_tv).setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText("绑定后视镜");
    }

    private void initData() {
        isTempBind = getIntent().getBooleanExtra("isTempBind", false);
        // With the flag set, the option to skip binding is hidden, leaving bind or back.
        if (isTempBind) {
            mBtnTempNotBind.setVisibility(View.GONE);
        }
        List<Car> carList = ApiCarDb.getCars(this);
        // Without a stored car there is nothing to bind to. The screen opens the brand picker,
        // asks the user to add a car first, and finishes before mCar would be read.
        if (carList == null || carList.size() < 1) {
            Intent intent = new Intent(mContext, VehicleBrandChooseActivity.class);
            startActivity(intent);

            Utils.toast(mContext, "请先添加车辆");
            finish();
            return;
        }
        mCar = carList.get(0);
    }

    @OnClick(R.id.btn_next)
    public void bind() {
        String obdCode = mObdCode.getText().toString();
        // Checks run in order: an empty field gets the 请输入后视镜编码 toast, and a code failing
        // Utils.isDigitalLegal gets 后视镜编码不正确. Only a code passing both is sent with the car's id.
        if (TextUtils.isEmpty(obdCode)) {
            Utils.toast(this, "请输入后视镜编码");
        } else if (!Utils.isDigitalLegal(obdCode)) {
            Utils.toast(this, "后视镜编码不正确");
        } else {
            bindObdByImei(obdCode, mCar.cId);
        }
    }

    @OnClick(R.id.btn_temp_not_bind)
    public void tempNoBind() {
        MyApplication application = (MyApplication) getApplication();
        // clearActivity runs before HomeActivity starts; this screen does not call finish here.
        application.clearActivity();

        Intent bindOBDIntent = new Intent(this, HomeActivity.class);
        startActivity(bindOBDIntent);
    }

    @OnClick(R.id.iv_scan_box_code)
    public void scanQr() {
        Intent intent = new Intent();
        intent.setClass(BindMirrorActivity.this, ScanQrcode.class);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    /**
     * 退出页面
     */
    @OnClick(R.id.iv_back)
    public void close() {
        // Goes through onBackPressed, so the back arrow and the system back key behave alike.
        onBackPressed();
    }
    @OnClick(R.id.tv_find_qr)
    public void findQr(){

        // Opens the in-app web view with a fixed article address under the url extra and an
        // integer under the sex extra.
        Intent bindOBDIntent = new Intent(this, WebViewForBgActivity.class);
        bindOBDIntent.putExtra("sex",4);
        bindOBDIntent.putExtra("url","http://mp.weixin.qq.com/s?__biz=MzA5ODg3NDc1MA==&mid=2649122250&idx=1&sn=4281ce4c3924d3cb4a91f01ebc6a9d7c&scene=1&srcid=0801YDE1jQhViMK0uhmsNuVh#rd");
        startActivity(bindOBDIntent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Cancelled scans bind nothing; a successful scan carries its text in the result
                // extra.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String obdCode = bundle.getString("result");
                    // Scanned text containing a plus sign is rejected, e.g. 123+45 shows a toast
                    // while 12345 is sent straight to bindObdByImei.
                    boolean flag = obdCode.contains("+");
                    if (!flag) {
                        bindObdByImei(obdCode, mCar.cId);
                    } else {
                        Utils.toast(mContext, "请扫描频安设备上的二维码");
                    }
                }
                break;

        }
    }

    /**
     * 使用OBD设备的IMEI绑定设备
     *
     * @param obdCode OBD设备的IMEI
     */
    private void bindObdByImei(String obdCode, long c_id) {
        // This dialog is dismissed only on a bind failure or when updateCarList gets its reply, so
        // it spans both requests.
        showCustomDialog(R.string.loading);
        HttpRequestController.bindDeviceByImei(mContext, obdCode, c_id, new HttpResponseListener<ApiBindOBDByImei.ApiBindOBDByImeiResponse>() {
            @Override
            public void onResult(ApiBindOBDByImei.ApiBindOBDByImeiResponse response) {
                if (response.getRetCode() == 0) {
                    // On success, a static flag on FootmarkFragment is set to true before the car
                    // list is reloaded.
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
        // Runs only after a successful bind, requesting the refreshed list with the base context.
        HttpRequestController.carList(getBaseContext(), new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                dismissCustomDialog();
                if (response.getRetCode() == 0) {
                    // closeTempActivity runs before the next screen starts.
                    // FLAG_ACTIVITY_CLEAR_TOP closes the screens above MirrorConnectCarActivity if
                    // one is already in the back stack.
                    overCurrentTask();
                    Intent intent = new Intent(mContext, MirrorConnectCarActivity.class);
                    intent.putExtra("isTempBind", isTempBind);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the dialog is already dismissed and the user stays on this screen
                    // and can try again.
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    private void overCurrentTask() {
        MyApplication application = (MyApplication) getApplication();
        application.closeTempActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
