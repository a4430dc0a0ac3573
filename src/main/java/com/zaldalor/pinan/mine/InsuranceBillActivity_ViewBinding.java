/*
 * Connects InsuranceBillActivity to its layout: the constructor looks up each bound view by id,
 * stores it in the activity's field, and routes clicks on seven views to onClickView. Each
 * clickable view is also kept in a field here so unbind can detach its listener and drop the
 * references.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class InsuranceBillActivity_ViewBinding<T extends InsuranceBillActivity> implements Unbinder {

    /**
     * The activity receiving the views; unbind sets it to null, marking the bindings as cleared.
     */
    protected T target;

    /**
     * Views whose click listeners must be removed in unbind; back and add-bill have listeners but
     * no activity field.
     */
    private View completeView;
    private View typeView;
    private View companyView;
    private View dateDueView;
    private View updatePictureView;
    private View backView;
    private View addBillView;

    /**
     * Must run on the UI thread; findRequiredView fails when an id is missing from the layout, and
     * the description string names the field or method in that error.
     */
    @UiThread
    public InsuranceBillActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // tv_complete is both a field and a click source, so it is found once, cast for the field,
        // and given a listener.
        View completeTarget = Utils.findRequiredView(view, R.id.tv_complete, "field 'mTvComplete' and method 'onClickView'");
        target.mTvComplete = Utils.castView(completeTarget, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        completeView = completeTarget;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on complete does
        // not submit twice.
        completeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        // The title is only a field and gets no listener.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        View typeTarget = Utils.findRequiredView(view, R.id.tv_type, "field 'mTvType' and method 'onClickView'");
        target.mTvType = Utils.castView(typeTarget, R.id.tv_type, "field 'mTvType'", TextView.class);
        typeView = typeTarget;
        typeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        View companyTarget = Utils.findRequiredView(view, R.id.tv_company, "field 'mTvCompany' and method 'onClickView'");
        target.mTvCompany = Utils.castView(companyTarget, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        companyView = companyTarget;
        companyTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        View dateDueTarget = Utils.findRequiredView(view, R.id.tv_date_due, "field 'mTvDateDue' and method 'onClickView'");
        target.mTvDateDue = Utils.castView(dateDueTarget, R.id.tv_date_due, "field 'mTvDateDue'", TextView.class);
        dateDueView = dateDueTarget;
        dateDueTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        // The three picture-area views are fields without listeners; their visibility is switched
        // by the activity.
        target.mLlAddInsuranceBill = Utils.findRequiredViewAsType(view, R.id.ll_add_insurance_bill, "field 'mLlAddInsuranceBill'", LinearLayout.class);
        target.mIvInsuranceImg = Utils.findRequiredViewAsType(view, R.id.iv_insurance_img, "field 'mIvInsuranceImg'", ImageView.class);
        target.mLlInsuranceImg = Utils.findRequiredViewAsType(view, R.id.ll_insurance_img, "field 'mLlInsuranceImg'", LinearLayout.class);

        View updatePictureTarget = Utils.findRequiredView(view, R.id.tv_update_picture, "field 'mTvUpdatePicture' and method 'onClickView'");
        target.mTvUpdatePicture = Utils.castView(updatePictureTarget, R.id.tv_update_picture, "field 'mTvUpdatePicture'", TextView.class);
        updatePictureView = updatePictureTarget;
        updatePictureTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", ScrollView.class);

        // iv_back and iv_add_insurance_bill have no activity field and only feed onClickView,
        // which tells them apart by view id.
        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickView'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });

        addBillView = Utils.findRequiredView(view, R.id.iv_add_insurance_bill, "method 'onClickView'");
        addBillView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second call throws instead of clearing already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity's views be released once it is gone.
        target.mTvComplete = null;
        target.mTvTitle = null;
        target.mTvType = null;
        target.mTvCompany = null;
        target.mTvDateDue = null;
        target.mLlAddInsuranceBill = null;
        target.mIvInsuranceImg = null;
        target.mLlInsuranceImg = null;
        target.mTvUpdatePicture = null;
        target.mScrollView = null;

        // Each listener is detached before its reference is dropped, so its callback can no longer
        // reach the target.
        completeView.setOnClickListener(null);
        completeView = null;

        typeView.setOnClickListener(null);
        typeView = null;

        companyView.setOnClickListener(null);
        companyView = null;

        dateDueView.setOnClickListener(null);
        dateDueView = null;

        updatePictureView.setOnClickListener(null);
        updatePictureView = null;

        backView.setOnClickListener(null);
        backView = null;

        addBillView.setOnClickListener(null);
        addBillView = null;

        this.target = null;
    }
}
