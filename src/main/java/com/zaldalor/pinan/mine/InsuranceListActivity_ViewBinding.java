/*
 * Connects InsuranceListActivity to its layout: the constructor finds each bound view by id and
 * stores it in the activity's fields, and four views send their clicks to onClickView. The
 * clickable views are kept here so unbind can detach their listeners and clear the references.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InsuranceListActivity_ViewBinding<T extends InsuranceListActivity> implements Unbinder {

    /**
     * The bound activity; null after unbind, which a second unbind call detects.
     */
    protected T target;

    /**
     * Views with click listeners to remove in unbind; back and complete have no activity field.
     */
    private View strongTypeView;
    private View businessTypeView;
    private View backView;
    private View completeView;

    /**
     * Must run on the UI thread; any missing id makes findRequiredView fail, with the description
     * string naming the field or method.
     */
    @UiThread
    public InsuranceListActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // Title, refresh layout and recycler view are plain fields without listeners.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_policy, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_policy_list, "field 'mRecyclerView'", RecyclerView.class);

        // The two type buttons are fields, for visibility changes, and click sources, so each is
        // found once and cast.
        View strongTypeTarget = Utils.findRequiredView(view, R.id.tv_insurance_type_strong, "field 'mTvInsuranceTypeStrong' and method 'onClickView'");
        target.mTvInsuranceTypeStrong = Utils.castView(strongTypeTarget, R.id.tv_insurance_type_strong, "field 'mTvInsuranceTypeStrong'", TextView.class);
        strongTypeView = strongTypeTarget;
        // Debouncing ignores rapid repeat taps, so one tap opens a single bill screen.
        strongTypeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        View businessTypeTarget = Utils.findRequiredView(view, R.id.tv_insurance_type_business, "field 'mTvInsuranceTypeBusiness' and method 'onClickView'");
        target.mTvInsuranceTypeBusiness = Utils.castView(businessTypeTarget, R.id.tv_insurance_type_business, "field 'mTvInsuranceTypeBusiness'", TextView.class);
        businessTypeView = businessTypeTarget;
        businessTypeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickView'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        // tv_complete only triggers onClickView, which opens a bill with no type.
        completeView = Utils.findRequiredView(view, R.id.tv_complete, "method 'onClickView'");
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second call rather than clearing already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvInsuranceTypeStrong = null;
        target.mTvInsuranceTypeBusiness = null;

        // Listeners are removed before their view references are dropped so no callback reaches
        // the released target.
        strongTypeView.setOnClickListener(null);
        strongTypeView = null;

        businessTypeView.setOnClickListener(null);
        businessTypeView = null;

        backView.setOnClickListener(null);
        backView = null;

        completeView.setOnClickListener(null);
        completeView = null;

        this.target = null;
    }
}
