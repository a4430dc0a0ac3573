/*
 * Settings screen that shows and toggles the stored "driver_record" flag, starting or stopping
 * InstantService to match, and shows whether fine-location permission is granted. initView binds
 * the title bar, the switch and the permission label and routes both clicks to onClick. initData
 * loads the first stored car, restores the switch from the preference (default true) and sets the
 * permission label. onClick flips the preference and the service, except for cars whose deviceType
 * is 1 or 3: for those the switch is forced off and a blocking dialog is shown whose only button
 * closes the screen.
 */
package com.zaldalor.pinan.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.sensor.InstantService;
import com.zaldalor1.switchbutton.SwitchButton;
import com.orhanobut.logger.Logger;

@Route(path = "/main/DriverSetActivity")
public class DriverSetActivity extends BaseMvpActivity implements View.OnClickListener {
    private final String TAG = "DriverSetActivity";
    /**
     * Lets the anonymous listener in showLocationInfoDialog reach this activity to finish it,
     * since "this" there means the listener.
     */
    private DriverSetActivity self = this;
    private SwitchButton driverRecordSwitch;
    private TextView locationStateView;
    /**
     * Set once in initData from loadCar and may be null; when it is null, onClick skips the
     * device-type check and toggling goes ahead.
     */
    private Car car;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_driver_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.finish_tv).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.mobile_record_location_title);
        // A plain click listener is used rather than a checked-change listener, so onClick decides
        // the new state from the preference and never reads the switch.
        driverRecordSwitch = (SwitchButton) super.findViewById(R.id.switch_driver_record);
        driverRecordSwitch.setOnClickListener(this);
        locationStateView = (TextView) findViewById(R.id.tv_location_state);
    }

    @Override
    protected void initData() {
        car = loadCar();
        // A missing key reads as true, so the switch shows on before the user has ever touched it;
        // this only sets the switch and does not start the service.
        boolean record = PreferenceUtils2.getBoolean("driver_record", true);
        driverRecordSwitch.setChecked(record);
        // The label reflects the permission only when initData runs; onResume below does not check
        // it again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationStateView.setText("已关闭");
        } else {
            locationStateView.setText("已开启");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.switch_driver_record:
                // The stored value, not the switch, decides the action: stored true stops the
                // service and writes false, and stored false (or the default true when unset) is
                // handled the same way.
                boolean record = PreferenceUtils2.getBoolean("driver_record", true);
                // The null check comes first so a missing car never reaches the deviceType read.
                if (null != car && (car.deviceType == 1 || car.deviceType == 3)) {
                    // Reverts the switch the click just flipped; the preference and the service
                    // are left as they were.
                    driverRecordSwitch.setChecked(false);
                    showLocationInfoDialog();
                } else {
                    if (!record) {
                        startRecordService();
                        PreferenceUtils2.putBoolean("driver_record", true);
                    } else {
                        stopRecordService();
                        PreferenceUtils2.putBoolean("driver_record", false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    /**
     * Returns the first car from CarStore, or shows a toast and returns null when there is none.
     */
    public Car loadCar(){
        Car car = new CarStore().getFirstCar();
        if(car == null){
            showToast("系统异常:001");
            return null;
        }
        return car;
    }

    private void showLocationInfoDialog() {
        // Cancelable is turned off and the cancel button and divider are hidden, so the confirm
        // button is the only way out; it dismisses the dialog and finishes the activity.
        final Dialog dialog = new Dialog(this, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.car_location_info));
        // The confirm button id comes from the com.zaldalor.car R class, while the other ids in
        // this layout come from this module's R.
        dialog.findViewById(com.zaldalor.car.R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                self.finish();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.center_line).setVisibility(View.GONE);
        dialog.show();
    }

    public void startRecordService() {
        Logger.t("mush").d("startService");
        // Called only from onClick after a stored false; the preference is written after the
        // service is started.
        startService(new Intent(this, InstantService.class));
    }

    public void stopRecordService() {
        Logger.t("mush").d("stopService");
        Intent mintent = new Intent(this,InstantService.class);
        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(mintent);
    }
}
