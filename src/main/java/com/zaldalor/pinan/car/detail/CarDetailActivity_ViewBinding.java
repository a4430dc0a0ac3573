/*
 * Connects CarDetailActivity's view fields and click handlers to an inflated layout, and later
 * disconnects them. The constructor looks up each view by id in source, stores it on the target,
 * and attaches debouncing click listeners that forward to the target's onViewClicked or back
 * methods. The clickable views are also kept here so unbind can remove their listeners. unbind
 * must run at most once, after which the target's view fields are null.
 */
package com.zaldalor.pinan.car.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * 车辆详情
 */

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View optionView;
    private View vehicleInfoView;
    private View carInfoView;
    private View backView;

    @UiThread
    public CarDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description names the field or method being bound and is reported if the
        // required view cannot be found or has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Views that are both stored and clickable are first found untyped, so the same View
        // object can get the listener and then be cast for the field.
        View vOption = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onViewClicked'");
        target.mTvOption = Utils.castView(vOption, R.id.tv_option, "field 'mTvOption'", TextView.class);
        optionView=vOption;
        // Option, vehicle-info and car-info clicks all reach onViewClicked with the clicked view,
        // so the activity must tell them apart by the view's id.
        vOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }});
        target.mIvCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'mIvCarImg'", ImageView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        View vRVehicleInfo = Utils.findRequiredView(source, R.id.rl_vehicle_info, "field 'mRlVehicleInfo' and method 'onViewClicked'");
        target.mRlVehicleInfo = Utils.castView(vRVehicleInfo, R.id.rl_vehicle_info, "field 'mRlVehicleInfo'", RelativeLayout.class);
        vehicleInfoView=vRVehicleInfo;
        vRVehicleInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }});
        target.mTvLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_license_plate, "field 'mTvLicensePlate'", TextView.class);
        target.mTvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'mTvVehicleNum'", TextView.class);
        target.mTvEngineNum = Utils.findRequiredViewAsType(source, R.id.tv_engine_num, "field 'mTvEngineNum'", TextView.class);
        View vRCarInfo = Utils.findRequiredView(source, R.id.rl_car_info, "field 'mRlCarInfo' and method 'onViewClicked'");
        target.mRlCarInfo = Utils.castView(vRCarInfo, R.id.rl_car_info, "field 'mRlCarInfo'", RelativeLayout.class);
        carInfoView=vRCarInfo;
        vRCarInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }});
        target.mIvRight1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'mIvRight1'", ImageView.class);
        target.mIvRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_2, "field 'mIvRight2'", ImageView.class);
        // The back button has no field on the target; only its listener is bound, so backView is
        // the sole reference to it.
        View vBack = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView=vBack;
        vBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }});
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check runs before any field is touched, so a repeated unbind fails with this
        // message instead of a NullPointerException on the already cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvOption = null;
        target.mIvCarImg = null;
        target.mTvBrand = null;
        target.mTvSeries = null;
        target.mTvYear = null;
        target.mTvType = null;
        target.mRlVehicleInfo = null;
        target.mTvLicensePlate = null;
        target.mTvVehicleNum = null;
        target.mTvEngineNum = null;
        target.mRlCarInfo = null;
        target.mIvRight1 = null;
        target.mIvRight2 = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        optionView.setOnClickListener(null);
        optionView = null;
        vehicleInfoView.setOnClickListener(null);
        vehicleInfoView = null;
        carInfoView.setOnClickListener(null);
        carInfoView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Cleared last, after all views are released, so the null check above reflects a fully
        // finished unbind.
        this.target = null;
    }
}
