/*
 * Lets the user bind a device to the locally stored car, either by typing its code or by opening a
 * code capture screen. Once the presenter reports the result, it routes on to the next step.
 * initData requires a stored car; without one it sends the user to choose a brand and finishes.
 * BindDevicePresenter does the network work and calls back showBindResult or showMessage. A sticky
 * BusEvent, received once the screen registers in onPostCreate, decides whether leaving also opens
 * HomeActivity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.webview.WebViewActivity;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.bean.BindInfoBean;
import com.zaldalor.pinan.activitys.device.contract.DeviceContract;
import com.zaldalor.pinan.activitys.device.presenter.BindDevicePresenter;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.sensor.EventManager;
import com.zaldalor.pinan.sensor.InstantService;
import com.zaldalor.pinan.utils.PinanApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDeviceActivity extends BaseMvpActivity implements DeviceContract.View2 {

    @BindView(R.id.box_code) ClearEditText mBoxCode;
    @BindView(R.id.tv_title) TextView mTvTitle;

    /**
     * Created only when a car exists, so the scan button relies on initData having found one.
     */
    private RxPermissions permissionHelper;
    private Car car;
    /**
     * Code of the last sticky BusEvent, or 0 until one arrives. Only 109 makes exitPage open
     * HomeActivity.
     */
    private int eventCode;

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle bundle) {
        return R.layout.bind_device_activity;
    }

    protected BindDevicePresenter createPresenter() {
        return new BindDevicePresenter();
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        mTvTitle.setText(R.string.bind_device);
        ((PinanApplication) getApplication()).addBindDeviceActivity(this);
    }

    @Override
    protected void initData() {
        car = ApiCarDb.getCar(PinanApplication.mContext);
        if (car == null) {
            showToast("请先添加车辆");
            // bindDevice needs car.id, so with no car the user is sent to add one and this screen
            // closes.
            ARouter.getInstance().build("/main/ChooseBrandActivity").navigation();
            finish();
        }else{
            permissionHelper = new RxPermissions(this);
        }




    }
    // the built BaseMvpActivity has no useEventBus(): the screen registers for its sticky events itself
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registering delivers any sticky BusEvent posted earlier right away, so eventCode can
        // reflect an event sent before this screen existed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onPostCreate, so the bus stops holding a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick({R.id.iv_back,R.id.btn_bind,R.id.iv_scan_box_code,R.id.tv_devices_buy})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.btn_bind:
                bindDevice();
                break;
            case R.id.iv_scan_box_code:
                requestCameraPermission();
                break;
            case R.id.tv_devices_buy:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title","示例汽车用品官方旗舰店");
                intent.putExtra("webViewUrl","https://shop.example/store");
                startActivity(intent);
                break;
        }
    }

    private void requestCameraPermission() {
        // RxPermissions emits one Boolean for the single camera permission. true opens the capture
        // screen with request code 1.
        permissionHelper.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CaptureCodeActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            // On denial, a dialog offers to open this app's system details page,
                            // where the permission can be granted by hand.
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage(getResources().getString(R.string.permission_camera))
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }).show();

                        }
                    }
                });
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Trimming makes whitespace-only input count as empty, so it never reaches the presenter.
        String machineCode = mBoxCode.getText().toString().trim();
        if (TextUtils.isEmpty(machineCode)) {
            showToast("请输入后视镜编码");
            return;
        }

        ((BindDevicePresenter) getPresenter()).bindDevice(mContext, car.id, machineCode);
    }

    /**
     * The device found over its WiFi (BindDeviceWifiFragment) goes to the confirm page with its IMEI,
     * which binds it as a typed code is bound (bindDeviceByImei).
     */
    public void showComfirePager(BindInfoBean bindInfoBean) {
        // The IMEI goes under the extra name number, with bindingType set to 1.
        Intent intent = new Intent(mContext, BindDeviceConfirmActivity.class);
        intent.putExtra("number", bindInfoBean.generic.imei);
        intent.putExtra("bindingType", 1);
        startActivity(intent);
    }

    @Override
    public void showBindResult(Car car) {
        // A null car means there is no bind result to act on, so nothing happens.
        if (car != null) {
            //有车牌 跳转页面
            if(!TextUtils.isEmpty(car.licensePlate)) {
                //绑定成功，停止绑定的service，停止联动服务
                stopBindService();
                // Both branches stop the bind service and all EventManager work before leaving, so
                // neither keeps running after a successful bind.
                EventManager.getInstance(mContext).stopAll();
                Intent intent = new Intent(mContext, BindDeviceCompleteActivity.class);
                if (!TextUtils.isEmpty(car.licensePlate)) {
                    intent.putExtra("licensePlate", car.licensePlate);
                }
                // CLEAR_TOP brings an existing completion screen to the front and removes the
                // activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ((PinanApplication)getApplication()).clearBindDeviceActivity();
            } else {
                //无车牌
                //绑定成功，停止绑定的service，停止联动服务
                stopBindService();
                EventManager.getInstance(mContext).stopAll();
                // A car without a plate goes to plate entry instead of the completion screen. The
                // registered bind activities are not cleared on this path.
                Intent intent = new Intent(mContext, BindLicensePlateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /*
     * 收到激活跳转路径
     * */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(BusEvent event) {
        Log.i("nanTag", "onStickyEvent eventIntent-->" + event.getCode());
        eventCode = event.getCode();
    }
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * 设备绑定界面，返回时处理
     */
    private void exitPage(){
        // Only code 109 opens HomeActivity first. Any other code, including the default 0, just
        // finishes.
        if(eventCode == 109){
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    /**
     * 停止绑定service
     */
    public void stopBindService() {
        Log.e("mush", "stopService");
        Intent intent = new Intent(this, InstantService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(intent);
    }
}
