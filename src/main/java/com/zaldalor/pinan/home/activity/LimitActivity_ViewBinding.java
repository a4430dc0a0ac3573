/*
 * Binds LimitActivity's title, city and list views from its layout and wires the back icon to
 * onViewClicked, then undoes all of it in unbind. The constructor fills the target's fields
 * through required lookups, which fail if a view with that id is missing or has the wrong type.
 * unbind clears those fields and the click listener so this binding no longer references the
 * activity.
 */
package com.zaldalor.pinan.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class LimitActivity_ViewBinding<T extends LimitActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener that the constructor set.
     */
    private View backView;

    @UiThread
    public LimitActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mRvLimit = Utils.findRequiredViewAsType(source, R.id.rv_limit, "field 'mRvLimit'", RecyclerView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat taps, so one quick burst of taps calls
        // onViewClicked only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvCity = null;
        target.mRvLimit = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
