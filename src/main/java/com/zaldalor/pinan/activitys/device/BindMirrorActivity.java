/*
 * Lets the user bind a device code to the stored car, either typed in or read from a QR scan, and
 * then moves on to the next setup screen. initData loads the car and prepares the permission
 * helper. scanQr asks for the camera and starts the scanner, and onActivityResult puts the scanned
 * code into the input field. bind sends that code with the car id through bindObdByImei. On
 * success, updateCarList replaces the locally stored car with the server's copy, saves its
 * settings, stops InstantService and all events, and opens either the completion screen or the
 * plate-binding screen. Each request shows a loading dialog that its observer dismisses in
 * onComplete.
 */
package com.zaldalor.pinan.activitys.device;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.about.WebViewForBgActivity;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.device.bean.BindResultBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.sensor.EventManager;
import com.zaldalor.pinan.sensor.InstantService;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.support.protocol.util.TelephonyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

/**
 * 绑定后视镜
 */
@Route(path = "/main/BindMirrorActivity")
public class BindMirrorActivity extends BaseMvpActivity {

    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    @BindView(R.id.et_box_code)
    ClearEditText mEtBoxCode;
    @BindView(R.id.btn_temp_not_bind)
    Button mBtnTempNotBind;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //是否已激活
    private int activated = 0;
    @BindView(R.id.btn_bind)
    Button mBtnNext;
    /**
     * Loaded from local storage in initData; bind reads its id. After a successful refresh,
     * updateCarList replaces it with the server's car.
     */
    private Car mCar;
    private RxPermissions mRxPermissions;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_bind_mirror;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used; both network calls are built directly in this activity through
        // HttpManager.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((PinanApplication) getApplication()).addBindDeviceActivity(this);
        mTvTitle.setText("绑定后视镜");
    }

    @Override
    protected void initData() {
        // The "is_show_no_bind" flag works once: when it is true the skip button is shown and the
        // flag is reset to false at once, so later visits hide the button until the flag is set
        // true again.
        Boolean isShow = PreferencesUtil.getBoolean(mContext, "is_show_no_bind", false);
        if (isShow) {  //  显示暂不绑定
            mBtnTempNotBind.setVisibility(View.VISIBLE);
            PreferencesUtil.putBoolean(this, "is_show_no_bind", false);
        }
        // Binding needs a car id (mCar.id). Without a stored car the user is sent to the brand
        // chooser and this screen finishes. mRxPermissions is created only when a car exists, and
        // scanQr relies on it.
        mCar = ApiCarDb.getCar(mContext);
        if (mCar == null) {
            this.showToast("请先添加车辆");
            ARouter.getInstance().build("/main/VehicleBrandChooseActivity").navigation();
            this.finish();
        } else {
            mRxPermissions = new RxPermissions(this);
        }
    }

    @OnClick(R.id.btn_bind)
    public void bind() {
        // TextUtils.isEmpty is true only for null or zero length, so a code made only of spaces is
        // still sent to the server untrimmed.
        String obdCode = mEtBoxCode.getText().toString();
        if (TextUtils.isEmpty(obdCode)) {
            showToast("请输入后视镜编码");
        } else {
            bindObdByImei(obdCode, mCar.id);
        }
    }

    @OnClick(R.id.tv_scan_qr)
    public void scanQr() {
        // The request emits one Boolean for the camera permission. If it is granted the scanner
        // opens; if it is denied a dialog offers to open this app's system settings page.
        mRxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CaptureActivity.class);
                            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                        } else {
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage(getResources().getString(R.string.permission_camera))
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //跳转到设置-应用-权限当前界面
                                            Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A "package" URI built from this app's package name
                                            // makes the settings intent open the details page for
                                            // this app in particular.
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The scanner returns its text in the "result" extra. Every "zaldalor" substring is
            // removed so that only the device code remains, e.g. "zaldalor123" becomes "123".
            case SCANNIN_GREQUEST_CODE:
                //处理扫描结果（在界面上显示）
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Log.d("BindMirrorActivity", "---------------------------"+result);
                    // A RESULT_OK reply without a "result" string only shows a toast, and the
                    // field keeps its old text.
                    if (result != null) {
                        if (result.contains("zaldalor")) {
                            result = result.replace("zaldalor", "");
                        }
                        mEtBoxCode.setText(result);
                        // Puts the cursor after the inserted code so the user can edit from the
                        // end.
                        mEtBoxCode.setSelection(mEtBoxCode.getText().length());

                    } else {
                        showToast("请扫描即时判设备上的二维码");
                    }
                } else if (resultCode == 110) {
                    // Result code 110 is only logged; any other non-OK code is ignored.
                    Log.d("BindMirrorActivity", "没有权限");
                }
                break;
        }
    }


    /**
     * 绑定obd
     */
    private void bindObdByImei(final String imei, long cId) {
        // The dialog stays up until onComplete below, which is also where a successful bind has
        // already started updateCarList.
        showLoadingDialog(R.string.loading);

        HttpManager.getInstance(mContext).create(IAppServices.class)
                .bindDeviceByImei(cId,imei)
                .compose(RxSchedulers.<BaseResponse<BindResultBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<BindResultBean>>bindToLifecycle())
                .subscribe(new BaseObserver<BindResultBean>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<BindResultBean> response) {
                        // Result code 0 refreshes the car. -2 opens BindDeviceConfirmActivity with
                        // the typed code as "number" and bindingType 0. Any other code shows the
                        // server's error message and leaves the screen as it is.
                        if (response.getResultCode() == 0) {
                            updateCarList();


                        } else if (response.getResultCode() == -2) {
                            Intent intent = new Intent(BindMirrorActivity.this,
                                    BindDeviceConfirmActivity.class);
                            intent.putExtra("number", imei);
                            intent.putExtra("bindingType", 0);
                            startActivity(intent);
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    private void updateCarList() {
        // A second loading dialog covers the car refresh and is dismissed in this request's own
        // onComplete.
        showLoadingDialog("更新信息...");
        HttpManager.getInstance(mContext).create(IAppServices.class)
                .getCar()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            ApiCarDb apiRegionDb = new ApiCarDb(mContext);
                            apiRegionDb.delete();
                            apiRegionDb.insert(mContext, car);
                            // The car's shockLevel is stored under "shake_level" for use
                            // elsewhere.
                            PreferencesUtil.putInt(mContext, "shake_level", car.shockLevel);

                            Log.e("mush", "设备类型--" + car.deviceType);
                            // The device code is saved as "prefrence_device_id" only when three
                            // things hold: deviceType is 2 or 0, the car's uuid is not empty, and
                            // it matches this phone's TelephonyUtils.getUUID ignoring case. For a
                            // device type of 1, nothing is saved.
                            if (car.deviceType == 2 || car.deviceType == 0) {//即时判
                                Log.e("mush", "设备code--" + car.deviceCode);
                                if (!TextUtils.isEmpty(car.getUuid()) && car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(mContext))) {
                                    PreferencesUtil.putLong(mContext, "prefrence_device_id", car.deviceCode);
                                }
                            }
                        }
                    }
                })
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(this.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        if (response.getResultCode() == 0) {
                            // From here on mCar holds the server's car, not the one read in
                            // initData.
                            mCar = response.getData();
                            // With a plate, temporary activities are closed, InstantService and all
                            // events are stopped, the completion screen opens, and every
                            // registered bind screen including this one is finished. Without a
                            // plate, the same shutdown runs and the plate-binding screen opens,
                            // but this screen is left open.
                            if (!TextUtils.isEmpty(mCar.licensePlate)) {//车牌号不为空

                                overCurrentTask();
                                //关闭sdk类型的后台服务
                                stopService();
                                EventManager.getInstance(mContext).stopAll();
                                Intent intent = new Intent(mContext, BindDeviceCompleteActivity.class);
                                // Sends the current value of the activated field, which starts at
                                // 0 and is not assigned anywhere else in this class.
                                intent.putExtra("activated", activated);

                                if(mCar!=null&&!TextUtils.isEmpty(mCar.licensePlate)){
                                    intent.putExtra("licensePlate",mCar.licensePlate);
                                }
                                // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already
                                // in the task, the activities above it are finished and that
                                // instance is brought forward.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                ((PinanApplication) getApplication()).clearBindDeviceActivity();
                                // Finishes this screen after the application list of bind screens
                                // is cleared, so the user cannot return here with Back.
                                finish();
                            } else {    //绑定车牌号
                                //关闭sdk类型的后台服务
                                stopService();
                                EventManager.getInstance(mContext).stopAll();
                                // This branch does not finish the current screen, so Back from the
                                // plate screen can return here.
                                Intent intent = new Intent(mContext, BindLicensePlateActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 结束正在跑的任务
     */
    private void overCurrentTask() {
        // Temporary activities are tracked by the application object, and closing them there
        // affects screens outside this one.
        PinanApplication application = ((PinanApplication) getApplication());
        application.closeTempActivity();
    }

    /**
     * 开启服务后台监控
     */
    public void startService() {
        Log.e("mush", "startService");
        Intent intent = new Intent(this, InstantService.class);
        startService(intent);
    }

    public void stopService() {
        Log.e("mush", "stopService");
        Intent intent = new Intent(this, InstantService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Calls Context.stopService(Intent), which stops InstantService by its component.
        stopService(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_find_qr, R.id.btn_temp_not_bind})
    public void onViewClicked(View view) {
        // Back just finishes the screen. The find-QR link opens a help page in
        // WebViewForBgActivity with a "sex" extra of 4. Skip-binding finishes every activity
        // tracked by ActivityManager and then routes to the home screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_find_qr:
                Intent intent = new Intent(this, WebViewForBgActivity.class);
                intent.putExtra("sex",4);
                intent.putExtra("url","http://mp.weixin.qq.com/s?__biz=MzIwODU1MTU5NA==&mid=2247483725&idx=1&sn=8105c65f84c183ce3aa38137c9cb05f1&scene=0#rd");
                startActivity(intent);
                break;
            case R.id.btn_temp_not_bind:
                // The activities are finished first so that the home screen, started next, is left
                // as the only screen.
                ActivityManager.getInstance().finishAllActivity();
                ARouter.getInstance().build("/main/HomeActivity").navigation();
                break;
        }
    }
}
