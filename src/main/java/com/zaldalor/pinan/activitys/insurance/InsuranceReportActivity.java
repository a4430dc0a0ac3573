/*
 * Entry screen for quick accident handling: it shows a notice dialog, then uses the Baidu location
 * client to get a position, which it stores in InsuranceManager or, on failure, answers with a
 * dialog that closes the screen. Tapping the one-car or multi-car image asks the server for an
 * unfinished accident of that kind. If one exists, message 333 goes through handler to a
 * continue/cancel dialog, and continuing opens the screen that matches its reportStep. If none
 * exists, the camera permission is checked and the camera screen for that kind is opened. handler
 * carries the results of both the location listener and the server request back to the UI.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.DealingAccident;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiDealingAccident;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.DialogUtils;
import com.zaldalor.pinan.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

/**
 * 事故快处
 */
@Route(path = "/main/InsuranceReportActivity",name = "事故快处入口")
public class InsuranceReportActivity extends Activity implements View.OnClickListener{

    /**
     * Reference to this activity for the listener, dialog and permission callbacks, which need the
     * activity as a Context or as the Activity that asks for a permission.
     */
    private InsuranceReportActivity mContext = this;
    private ImageView mIvInsuranceMoreCar;
    private ImageView mIvInsuranceOneCar;
    private ImageView mIvBack;
    /**
     * One loading dialog shared by showTipsDialog and dismissTipsDialog; it is built as not
     * cancelable in onCreate, so it stays up until the server response dismisses it.
     */
    private Dialog mDialog;
    private ImageView mIvMoreInsurance;
    /**
     * Matched in onRequestPermissionsResult to pick out the camera request made in
     * permisstionOption.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Last accident kind tapped (0 one car, 1 multi-car); onRequestPermissionsResult reads it to
     * reopen the right camera screen once access is granted.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_report);
        // The dialog is built here, before any click can call showTipsDialog, so mDialog is set
        // whenever a request starts.
        mDialog = new Dialog(this,R.style.SettleDialog);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.base_loading_dialog);
        initView();
        initData();
    }

    private void initView() {
        mIvInsuranceMoreCar = (ImageView) findViewById(R.id.more_car_accident_rl);
        mIvInsuranceOneCar = (ImageView) findViewById(R.id.one_car_accident_rl);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvMoreInsurance = (ImageView) findViewById(R.id.iv_more_insurance);
        mIvInsuranceMoreCar.setOnClickListener(this);
        mIvInsuranceOneCar.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvMoreInsurance.setOnClickListener(this);
    }

    /**
     * Shows the shared loading dialog and returns it; the same instance is reused for every
     * request.
     */
    public Dialog showTipsDialog(int text) {
        mDialog.show();
        return mDialog;
    }

    public void dismissTipsDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    /**
     * Shows the notice dialog first; location setup then runs while the notice is on screen.
     */
    private void initData() {
        NoticeDialog noticeDialog = new NoticeDialog(this, R.drawable.accident_notice, R.string.insurance_report_i_know);
        noticeDialog.show();

        // The listener is registered before start() so that the first location result reaches
        // myListener.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener( myListener );    //注册监听函数
        /***************百度定位SDK初始化相关代码************************/
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Results repeat every 1000 ms until the listener or handler unregisters myListener and
        // stops the client.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);////可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        /***************百度定位SDK初始化相关代码************************/
        option.setIsNeedAddress(true);
        // Options must be set before start() below for them to apply to this run.
        mLocClient.setLocOption( option );
        /***************百度定位SDK开始定位相关代码************************/
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // mLocClient is set in initData, which runs in onCreate, so it is not null here; stopping
        // it ends updates after the screen is gone.
        super.onDestroy();
         /***************百度定位SDK关闭定位相关代码************************/
        mLocClient.stop();
    }

    @Override
    public void onClick(View v) {
        // The back icon clears the stored location before finishing; each accident image logs an
        // analytics event and then asks the server for an unfinished case of that kind.
        switch (v.getId()){
            case R.id.iv_back://返回上级菜单
                InsuranceManager.getInstance().clearLocation();
                finish();
                break;
            case R.id.iv_more_insurance:
                Intent intent = new Intent(this,InsuranceReportListActivity.class);
                startActivity(intent);
                break;
            case R.id.more_car_accident_rl:
                MobclickAgent.onEvent(mContext, "1_2_2");
                getDealingAccident(1);
                // Saved for the permission callback; the server call above only returns through
                // its listener, after this line has run.
                type = 1;
                break;
            case R.id.one_car_accident_rl:
                MobclickAgent.onEvent(mContext, "1_2");
                getDealingAccident(0);
                type = 0;
                break;
            default:
                break;
        }

    }
    /**
     * 定位
     */
    public LocationClient mLocClient;
    /**
     * The same instance is passed to registerLocationListener in initData and to
     * unRegisterLocationListener in the listener and handler, so removal matches registration.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Code of the last location result, checked below against 62 and 63.
     */
    private int locType = 0;
    /**
     * Longitude and latitude start at 0 and keep the last accepted fix; a result that sets neither
     * leaves them at 0, which fails the > 0 check below.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Receives each Baidu location result, decides whether it holds a usable position, and either
     * stores it in InsuranceManager or posts message 222 to handler.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LatLng lating = null;
            //Receive Location
            switch (location.getLocType()) {
                // Code 61 falls through into 161, so both codes build lating from the fix; 65 and
                // 167 leave lating null, and 167 also shows a retry toast.
                case 61:
                    Location.getLatLng(location.getLongitude(), location.getLatitude());
                case 161:
                    lating = new LatLng(location.getLatitude(), location.getLongitude());
                    break;
                case 65:
                    break;
                case 167:
                    Utils.toast(mContext, "定位失败，点击重试");
                    break;
                default:
                    // Any other code stops updates here, but the method carries on, so the failure
                    // check below still runs for this result.
                    mLocClient.unRegisterLocationListener(this);
                    mLocClient.stop();
                    break;
            }

            // The code is read after the switch so the check below can reject codes 62 and 63.
            locType = location.getLocType();
            //定位位置
            if (lating != null) {
                longitude = lating.longitude;
                latitude = lating.latitude;
            }

            // Failure is a coordinate that is zero or negative, code 62 or 63, or a coordinate
            // equal to Double.MIN_VALUE. For example, a first result with code 167 leaves lating
            // null, so longitude stays 0 and message 222 is posted. The return skips storing;
            // showing the dialog and stopping the client are left to handler.
            if (location == null || longitude <= 0 || latitude <= 0 ||
                    (locType == 62) || (locType == 63) ||
                    longitude == Double.MIN_VALUE || latitude == Double.MIN_VALUE) {
                Message message = new Message();
                message.what = 222;
                handler.sendMessage(message);
                return;
            } else {
                // Later screens read the accepted coordinates from the InsuranceManager singleton;
                // after storing them, updates stop.
                InsuranceManager.getInstance().setmLongitude(longitude);
                InsuranceManager.getInstance().setmLatitude(latitude);
            }
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }

    }

    /**
     * Runs UI work for two messages: 222 posted by the location listener, and 333 posted by
     * getDealingAccident with the DealingAccident in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222:
                    showConfirmDialog();
                    mLocClient.unRegisterLocationListener(myListener);
                    mLocClient.stop();
                    break;
                case 333:
                    showContinueConfirmDialog((DealingAccident)msg.obj);
                    break;
            }
        }
    };

    /**
     * Only the confirm button is shown, and it finishes the activity, so without a location this
     * screen cannot be used.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.limits_location_no_text));
        View viewById = dialog.findViewById(R.id.btn_confirm);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        viewById = dialog.findViewById(R.id.btn_cancel);
        viewById.setVisibility(View.GONE);
        viewById = dialog.findViewById(R.id.center_line);
        viewById.setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Clears the stored location, as the back icon does, so the next visit starts with no
        // saved coordinates.
        super.onBackPressed();
        InsuranceManager.getInstance().clearLocation();
        finish();
    }

    /**
     * Shows the loading dialog and asks the server for an unfinished accident of the given type;
     * the dialog is dismissed first whatever the reply. A retCode of 0 with an accident posts 333,
     * a retCode of 0 with none goes to the camera flow, and any other retCode shows the server's
     * retInfo.
     */
    private void getDealingAccident(final int type){
        showTipsDialog(R.string.loading);
        HttpRequestController.dealingAccident(getBaseContext(), type, new HttpResponseListener<ApiDealingAccident.ApiDealingAccidentResponse>() {
            @Override
            public void onResult(ApiDealingAccident.ApiDealingAccidentResponse response) {
                dismissTipsDialog();
                if (response.getRetCode() == 0){
                    DealingAccident dealingAccident = response.dealingAccident;
                    if (dealingAccident != null){
                        Message message = new Message();
                        message.what = 333;
                        message.obj = dealingAccident;
                        handler.sendMessage(message);
                    }else {
                        permisstionOption(type);
                    }
                }else {
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    /**
     * Type 0 opens AccidentOneCameraActivity and any other value opens the multi-car camera. On
     * API 23 and up without camera access, this asks for the permission and returns, and
     * onRequestPermissionsResult calls back in with the saved type. Below 23 the camera screen
     * opens at once.
     */
    private void permisstionOption(int type){
        Intent intent;
        if (type == 0){
            intent = new Intent(getBaseContext(), AccidentOneCameraActivity.class);
        }else {
            intent = new Intent(getBaseContext(), InsuranceMoreCameraActivity.class);
        }
        if (Build.VERSION.SDK_INT >= 23){
            int permission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CAMERA},TAKE_PHOTO_REQUEST_CODE);
            }else if (permission == PackageManager.PERMISSION_DENIED){
                permisstion();
            }else {
                startActivity(intent);
            }
        }else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case TAKE_PHOTO_REQUEST_CODE:
                // Empty arrays come back when the request is interrupted; nothing is done and the
                // user stays on this screen.
                if (permissions.length == 0 || grantResults.length == 0) {
                    break;
                }
                // Only the first entry is checked, since permisstionOption asks for CAMERA alone.
                if (permissions[0].equals(Manifest.permission.CAMERA)&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.e("mush",""+requestCode);
                    permisstionOption(type);
                }else {
                    Log.e("mush",""+requestCode);
                    permisstion();
                }
                break;
        }
    }

    //相机权限提示弹框
    private void permisstion(){
        // Both buttons of the permission notice finish the activity, so refusing camera access
        // closes this screen.
        AlertDialog.Builder builder = DialogUtils.builderPermisstion(this, new DialogUtils.ConfirmOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogUtils.CancelOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setMessage(getString(R.string.permission_camera));
        builder.show();
    }

    /**
     * The dialog for an unfinished case: cancel asks for confirmation before cancelling by id, and
     * continue jumps to the screen for its current step.
     */
    private void showContinueConfirmDialog(DealingAccident dealingAccident) {
        UnDealReportCaseNoticeDialog unDealReportCaseNoticeDialog = new UnDealReportCaseNoticeDialog(this, R.drawable.continue_report_case_notice, dealingAccident);
        unDealReportCaseNoticeDialog.setListener(new UnDealReportCaseNoticeDialog.insuranceReportListener(){
            @Override
            public void cancelReport(DealingAccident dealingAccident) {
                showComfireCancelDialog(dealingAccident.id);
            }

            @Override
            public void continueReport(DealingAccident dealingAccident) {
                toIntent(dealingAccident);
            }
        });
        unDealReportCaseNoticeDialog.show();
    }

    /**
     * Only the positive button calls cancelCase with the accident id; the negative button just
     * closes the prompt.
     */
    private void showComfireCancelDialog(final int id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定取消上次报案？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelCase(id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Maps reportStep to the next screen. Step 0 opens the info form for one car (type 0) or
     * several; 1 opens the police-help screen with countdown times; 2 opens police advice; 3, 5, 7
     * and 8 open the detail screen; 4 and 6 open settlement. Every branch receives accidentId.
     */
    private void toIntent(DealingAccident dealingAccident){
        Intent intent = null;
        Log.d("InsuranceReportActivity", "进入页面步骤:accident.reportStep:"+dealingAccident.reportStep);
        switch (dealingAccident.reportStep){
            case 0:
                //如果是单车事故
                if (dealingAccident.type == 0){
                    intent = new Intent(getBaseContext(), InsurancePrefectAccidentInfoOneCarActivity.class);
                }else {
                    intent = new Intent(getBaseContext(), InsurancePerfectInfoMoreActivity.class);
                }
                break;
            case 1:
                intent = new Intent(getBaseContext(), InsurancePoliceHelpDealActivity.class);
                //派警倒计时设置
                try {
                    // Both times are parsed as yyyy-MM-dd HH:mm:ss into longs. If
                    // assistanceStartTime fails to parse, neither extra is set; if only serverTime
                    // fails, only the first one is.
                    intent.putExtra("assistanceStartTime",DateFormatUtils.stringToLong(dealingAccident.assistanceStartTime,"yyyy-MM-dd HH:mm:ss"));
                    intent.putExtra("serverTime",DateFormatUtils.stringToLong(dealingAccident.serverTime,"yyyy-MM-dd HH:mm:ss"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                intent = new Intent(getBaseContext(), InsurancePoliceAdviceActivity.class);
                break;
            case 3:
                intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                break;
            case 4:
                intent = new Intent(getBaseContext(), InsuranceSettlementActivity.class);
                // accident_type is added only for multi-car cases (type 1); for one-car cases it
                // is absent, and the receiving screen falls back to its own default.
                if (dealingAccident.type == 1)
                intent.putExtra("accident_type",1);
                break;
            case 5:
                intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                break;
            case 6:
                intent = new Intent(getBaseContext(), InsuranceSettlementActivity.class);
                if (dealingAccident.type == 1)
                intent.putExtra("accident_type",1);
                break;
            case 7:
            case 8:
                intent = new Intent(getBaseContext(), InsuranceDetailActivity.class);
                break;
        }

        intent.putExtra("accidentId",dealingAccident.id);
        startActivity(intent);
    }

    /**
     * On retCode 0 this shows a toast and clears all InsuranceManager state; otherwise it shows
     * the server's retInfo and keeps the state.
     */
    public void cancelCase(final int id) {
        HttpRequestController.cancelCase(this, id,new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                if (response.getRetCode() == 0) {//0 请求成功
                    Utils.toast(getBaseContext(), "取消报案成功");
                    InsuranceManager.getInstance().clearAll();
                } else {
                    Utils.toast(getBaseContext(), "" + response.getRetInfo());
                }
            }
        });
    }
}
