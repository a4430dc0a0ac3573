/*
 * Connects HelpActivity's layout to the activity: required views are found in the source view and
 * assigned to its fields. The phone text, phone icon and back icon get debounced click listeners
 * that call phone, phones and close. The clickable views are kept so that unbind can clear their
 * listeners and null every reference; unbind may run only once.
 */
package com.zaldalor.pinan.activitys.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
    protected T target;

    private View userPhoneView;
    private View phoneIconView;
    private View backIconView;

    @UiThread
    public HelpActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWechatPublic = Utils.findRequiredViewAsType(source, R.id.tv_wechat_public, "field 'mWechatPublic'", TextView.class);
        View view;
        // The phone text is both a field and a click target, so it is found once and then cast,
        // with a description naming both uses in the error if it is missing.
        view = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'mPhone' and method 'phone'");
        target.mPhone = Utils.castView(view, R.id.tv_user_phone, "field 'mPhone'", TextView.class);
        userPhoneView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.phone();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'phones'");
        phoneIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.phones();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check rejects a second call with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWechatPublic = null;
        target.mPhone = null;
        target.mTitle = null;

        // Clearing each listener removes the anonymous listener's hold on the activity before the
        // view references are dropped.
        userPhoneView.setOnClickListener(null);
        userPhoneView = null;
        phoneIconView.setOnClickListener(null);
        phoneIconView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;

        this.target = null;
    }
}
