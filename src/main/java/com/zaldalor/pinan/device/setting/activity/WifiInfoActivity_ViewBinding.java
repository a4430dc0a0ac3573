/*
 * Connects WifiInfoActivity's fields and click handlers to its layout views, and removes them on
 * unbind. The hotspot switch calls setHotspotSwitch, while the Wi-Fi info text and the back button
 * both call onViewClicked(View), which tells them apart by id. The three View fields exist so
 * unbind can detach those listeners after the target's fields are nulled. mStateLayout is bound as
 * a field without a listener.
 */
package com.zaldalor.pinan.device.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;

public class WifiInfoActivity_ViewBinding<T extends WifiInfoActivity> implements Unbinder {
    /**
     * Nulled at the end of unbind; a null here makes a repeated unbind throw.
     */
    protected T target;
    private View hotspotView;
    private View wifiInfoView;
    private View backView;

    @UiThread
    public WifiInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Required: binding fails, naming the quoted field, if the layout lacks this id or the
        // view is not a MultiStateLinearLayout.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.msl_state_root, "field 'mStateLayout'", MultiStateLinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.switch_hotspot, "field 'mSwitchHotspot' and method 'setHotspotSwitch'");
        target.mSwitchHotspot = Utils.castView(view, R.id.switch_hotspot, "field 'mSwitchHotspot'", Switch.class);
        hotspotView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous handled
        // click's reset has run, so a rapid double tap sends one toggle request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setHotspotSwitch();
            }
        });
        // tv_wifi_info is both a bound field and a click target; the same View is cast to the
        // field and kept in wifiInfoView.
        view = Utils.findRequiredView(source, R.id.tv_wifi_info, "field 'mTvWifiInfo' and method 'onViewClicked'");
        target.mTvWifiInfo = Utils.castView(view, R.id.tv_wifi_info, "field 'mTvWifiInfo'", TextView.class);
        wifiInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // iv_back has no field. Its click reaches onViewClicked(View), which finishes the activity
        // for this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mStateLayout = null;
        target.mSwitchHotspot = null;
        target.mTvWifiInfo = null;

        // Listeners are detached before the references are dropped, so the views no longer keep
        // listeners that refer to target.
        hotspotView.setOnClickListener(null);
        hotspotView = null;
        wifiInfoView.setOnClickListener(null);
        wifiInfoView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
