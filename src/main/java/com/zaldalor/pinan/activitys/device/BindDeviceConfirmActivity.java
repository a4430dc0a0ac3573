/*
 * Confirms binding a device, identified by the number passed in the intent, to the user's locally
 * stored car. initData uses the bindingType extra to choose between the already-taken hint and the
 * connect layout with its confirm button. Confirming sends a bind request. On success a second
 * request refetches the car, rewrites the local car record and preferences, then opens
 * BindLicensePlateActivity and finishes this screen. The loading dialog shown before the first
 * request stays up across both requests and is dismissed either on bind failure or when the
 * refetch completes.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.device.bean.BindResultBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.support.protocol.util.TelephonyUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class BindDeviceConfirmActivity extends BaseMvpActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint_number)
    TextView mTvHintNumber;
    @BindView(R.id.tv_hint_used)
    TextView mTvHintUsed;//设备已被它人绑定
    @BindView(R.id.ll_device_connect)
    LinearLayout mLlDeviceConnect;

    /**
     * Device number from the "number" extra; shown in the hint text and sent to the bind call as
     * the IMEI.
     */
    private String device_number = "";
    /**
     * 0 means the device is already taken by someone else, and it is also the default when the
     * extra is absent; any other value means the device can be bound.
     */
    private int bindingType = 0;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_device_on_connect;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter: both requests are built and subscribed directly in this activity.
        return null;
    }

    @Override
    protected void initData() {
        // Without an intent the number stays empty and bindingType stays 0, so the taken hint is
        // shown.
        if (getIntent() != null) {
            device_number = getIntent().getStringExtra("number");
            bindingType = getIntent().getIntExtra("bindingType", 0);
        }
        mTvHintNumber.setText(getResources().getString(R.string.device_number, device_number));
        if (bindingType == 0) {
            //被占用
            mTvHintUsed.setVisibility(View.VISIBLE);
        } else {
            mLlDeviceConnect.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getResources().getString(R.string.bind_device));
        mTvHintUsed.setText(getResources().getString(R.string.device_used_hint));
    }

    @OnClick(R.id.btn_confirm_binding)
    public void onClickConfirmBinding() {
        MobclickAgent.onEvent(this, "0_3_2");
        // The car id comes from the local car store, not the server. With no stored car the
        // request is never sent and the user is asked to add a vehicle first.
        Car car = ApiCarDb.getCar(this);
        if (car == null) {
            Utils.toast(this, "请先添加车辆");
        } else {
            bindObdByImei(device_number, car.id);
        }
    }

    private void bindObdByImei(String imei, long cId) {
        // On success the dialog is left open so it also covers the follow-up refetch in
        // updateCarList.
        showLoadingDialog(R.string.loading);
        // bindDeviceByImei takes the car id first and the IMEI second, the reverse of this
        // method's parameter order.
        HttpManager.getInstance(mContext).create(IAppServices.class)
                .bindDeviceByImei(cId, imei)
                .compose(RxSchedulers.<BaseResponse<BindResultBean>>applyIoSchedulers())
                .compose(this.<BaseResponse<BindResultBean>>bindToLifecycle())
                .subscribe(new BaseObserver<BindResultBean>(mContext) {

                    @Override
                    protected void handleResult(BaseResponse<BindResultBean> response) {
                        // Result code 0 means bound. Any other code is treated as the device being
                        // taken, and the screen switches to the same state initData shows for
                        // bindingType 0.
                        if (response.getResultCode() == 0) {
                            MobclickAgent.onEvent(BindDeviceConfirmActivity.this, "0_3_3");
                            updateCarList();
                        } else {
                            dismissLoadingDialog();
                            mTvHintUsed.setVisibility(View.VISIBLE);
                            mLlDeviceConnect.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void updateCarList() {
        HttpManager.getInstance(mContext).create(IAppServices.class).getCar()
                .doOnNext(new Consumer<BaseResponse<Car>>() {
                    @Override
                    public void accept(BaseResponse<Car> carBaseResponse) throws Exception {
                        if (carBaseResponse.getResultCode() == 0) {
                            Car car = carBaseResponse.getData();
                            //删除本地已存在的数据
                            ApiCarDb apiCarDb = new ApiCarDb(mContext);
                            // Existing local car data is deleted before the fetched car is
                            // inserted, so the store is rewritten from the server response rather
                            // than merged.
                            apiCarDb.delete();
                            //重写添加
                            apiCarDb.insert(mContext, car);
                            //保存震动感应数据到本地
                            PreferencesUtil.putInt(mContext, "shake_level", car.shockLevel);
                            Log.e("mush", "设备类型--"+car.deviceType);
                            // Only device types 2 and 0 store a device code; for example, type 1
                            // leaves "prefrence_device_id" as it was.
                            if(car.deviceType==2||car.deviceType==0){
                                Log.e("mush", "设备code--"+car.deviceCode);
                                // The code is saved only when the car's uuid is non-empty and
                                // equals, ignoring case, the uuid TelephonyUtils reports for this
                                // phone. A car with a different uuid leaves the stored id
                                // untouched.
                                if(!TextUtils.isEmpty(car.getUuid()) && car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(mContext))) {//uuid相同才操作数据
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
                        // On success the flow moves on to plate entry and this screen is finished,
                        // so back does not return to it.
                        if (response.getResultCode() == 0) {
                            Intent intent = new Intent(BindDeviceConfirmActivity.this, BindLicensePlateActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Utils.toast(getBaseContext(), response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This is where the success path closes the dialog opened in
                        // bindObdByImei.
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
    }

}
