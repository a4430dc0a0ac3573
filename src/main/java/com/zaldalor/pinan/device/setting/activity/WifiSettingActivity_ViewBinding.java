/*
 * Connects WifiSettingActivity's fields and its two click targets to the layout, and removes them
 * on unbind. The option text and the back button both call onViewClicked(View), which switches on
 * the id. The state layout and the two text inputs are bound as fields only. optionView and
 * backView are kept so unbind can remove their listeners after clearing the target's fields.
 */
package com.zaldalor.pinan.device.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;

public class WifiSettingActivity_ViewBinding<T extends WifiSettingActivity> implements Unbinder {
    /**
     * Nulled at the end of unbind; a null here makes a repeated unbind throw.
     */
    protected T target;
    private View optionView;
    private View backView;

    @UiThread
    public WifiSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_option is bound both as mTvOption and as the submit trigger.
        View view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onViewClicked'");
        target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
        optionView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous handled
        // click's reset has run, which guards the submit against a rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.msl_state_root, "field 'mStateLayout'", MultiStateLinearLayout.class);
        // The inputs get no listeners; their text is read only when the option text is clicked.
        target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
        target.mEtWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'mEtWifiPwd'", EditText.class);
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
        target.mTvOption = null;
        target.mStateLayout = null;
        target.mEtWifiName = null;
        target.mEtWifiPwd = null;

        // Listeners are detached before the references are dropped, so the views stop holding
        // listeners that refer to target.
        optionView.setOnClickListener(null);
        optionView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
