/*
 * Connects AdasSettingActivity's annotated fields and click handlers to the views of its inflated
 * layout, and removes that link on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. The three switches all forward clicks
 * to onViewClicked(View), while the back button calls the no-argument onViewClicked. The View
 * fields keep the clicked views so that unbind can remove their listeners after clearing the
 * target's fields.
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

import com.zaldalor.pinan.R;

public class AdasSettingActivity_ViewBinding<T extends AdasSettingActivity> implements Unbinder {
    /**
     * Nulled at the end of unbind, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * These four references exist only so unbind can detach listeners; the switch fields on target
     * are cleared separately.
     */
    private View collisionView;
    private View deviationView;
    private View startingView;
    private View backView;

    @UiThread
    public AdasSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws, naming the quoted field, if the id is
        // missing or the view has another type. The layout must therefore contain every id bound
        // here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.switch_collision, "field 'mSwitchCollision' and method 'onViewClicked'");
        target.mSwitchCollision = Utils.castView(view, R.id.switch_collision, "field 'mSwitchCollision'", Switch.class);
        collisionView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous handled
        // click's reset has run. This keeps a rapid double tap on a switch from sending two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_deviation, "field 'mSwitchDeviation' and method 'onViewClicked'");
        target.mSwitchDeviation = Utils.castView(view, R.id.switch_deviation, "field 'mSwitchDeviation'", Switch.class);
        deviationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_starting, "field 'mSwitchStarting' and method 'onViewClicked'");
        target.mSwitchStarting = Utils.castView(view, R.id.switch_starting, "field 'mSwitchStarting'", Switch.class);
        startingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The back button has no field, only a handler. It calls the no-argument overload, which
        // just finishes the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mSwitchCollision = null;
        target.mSwitchDeviation = null;
        target.mSwitchStarting = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous listeners that refer to target.
        collisionView.setOnClickListener(null);
        collisionView = null;
        deviationView.setOnClickListener(null);
        deviationView = null;
        startingView.setOnClickListener(null);
        startingView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
