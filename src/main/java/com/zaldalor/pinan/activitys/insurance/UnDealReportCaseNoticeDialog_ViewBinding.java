/*
 * Binds the notice dialog's views. It looks up iv_notice into mIvDraw and attaches debounced click
 * listeners that route btn_cancel to close and btn_continue_case to continueReport. unbind
 * reverses every binding and clears the references so the dialog can be released. The one-argument
 * constructor searches the window's decor view, so the dialog's content view has to be set before
 * binding.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class UnDealReportCaseNoticeDialog_ViewBinding implements Unbinder {
    private UnDealReportCaseNoticeDialog target;
    private View view2131756443;
    private View view2131756449;

    @UiThread
    public UnDealReportCaseNoticeDialog_ViewBinding(UnDealReportCaseNoticeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnDealReportCaseNoticeDialog_ViewBinding(UnDealReportCaseNoticeDialog target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field or method name if the id is missing from
        // the layout.
        target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvDraw'", ImageView.class);
        view2131756443 = Utils.findRequiredView(source, R.id.btn_cancel, "method 'close'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not
        // dismiss and notify twice.
        view2131756443.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.close();
            }
        });
        view2131756449 = Utils.findRequiredView(source, R.id.btn_continue_case, "method 'continueReport'");
        view2131756449.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continueReport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnDealReportCaseNoticeDialog target = this.target;
        // Clearing target below makes a second unbind throw instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDraw = null;

        // Listeners are removed before the views are dropped so the buttons stop holding the
        // dialog through their click handlers.
        view2131756443.setOnClickListener(null);
        view2131756443 = null;
        view2131756449.setOnClickListener(null);
        view2131756449 = null;
    }
}
