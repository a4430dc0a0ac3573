/*
 * Connects the activity's annotated fields and click methods to views under a root view. Each
 * required lookup throws if its id is missing or the view has the wrong type. The three clickable
 * views get debounced listeners that call btnNo, btnYes and back. Those views are kept so that
 * unbind can detach the listeners and null the bound fields.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsurancePoliceAdviceActivity_ViewBinding implements Unbinder {
  private InsurancePoliceAdviceActivity target;

  private View view2131756496;

  private View view2131756497;

  private View view2131756417;

  @UiThread
  public InsurancePoliceAdviceActivity_ViewBinding(InsurancePoliceAdviceActivity target) {
    // Uses the window's decor view as the root, so this constructor only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsurancePoliceAdviceActivity_ViewBinding(final InsurancePoliceAdviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.stepview = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepview'", InsuranceProgressView.class);
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'btnNo'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
    view2131756496 = view;
    // Debounced, so a rapid repeated tap is dropped instead of opening the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNo();
      }
    });
    target.mLlPoliceOpinion = Utils.findRequiredViewAsType(source, R.id.ll_police_opinion, "field 'mLlPoliceOpinion'", LinearLayout.class);
    target.mTvPoliceOpinion = Utils.findRequiredViewAsType(source, R.id.tv_police_opinion, "field 'mTvPoliceOpinion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'btnYes'");
    view2131756497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancePoliceAdviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepview = null;
    target.btnNo = null;
    target.mLlPoliceOpinion = null;
    target.mTvPoliceOpinion = null;

    // Removing the listeners releases their references to the activity, which they capture through
    // target.
    view2131756496.setOnClickListener(null);
    view2131756496 = null;
    view2131756497.setOnClickListener(null);
    view2131756497 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
