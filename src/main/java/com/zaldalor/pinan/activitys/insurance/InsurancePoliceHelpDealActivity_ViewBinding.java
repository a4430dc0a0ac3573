/*
 * Wires InsurancePoliceHelpDealActivity to its layout. The constructor looks up five views under
 * the given root, stores them in the activity's fields, and attaches debounced click listeners
 * that call detail, cancel and back; unbind undoes all of it.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsurancePoliceHelpDealActivity_ViewBinding implements Unbinder {
  private InsurancePoliceHelpDealActivity target;

  private View view2131756771;

  private View view2131756828;

  private View view2131756417;

  @UiThread
  public InsurancePoliceHelpDealActivity_ViewBinding(InsurancePoliceHelpDealActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsurancePoliceHelpDealActivity_ViewBinding(final InsurancePoliceHelpDealActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at binding time if the id is absent or the view has another type, and the
    // quoted text names the field or method in the error.
    target.mTvPoliceReaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_police_reader_status, "field 'mTvPoliceReaderStatus'", TextView.class);
    target.stepview = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepview'", InsuranceProgressView.class);
    target.mWaitMinue = Utils.findRequiredViewAsType(source, R.id.tv_wait_minute, "field 'mWaitMinue'", TextView.class);
    target.insurance_report_police_img = Utils.findRequiredViewAsType(source, R.id.insurance_report_police_img, "field 'insurance_report_police_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail, "field 'insurance_detail' and method 'detail'");
    target.insurance_detail = Utils.castView(view, R.id.iv_detail, "field 'insurance_detail'", ImageView.class);
    // The clicked views are kept so that unbind can remove their listeners.
    view2131756771 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not call detail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_police_help, "method 'cancel'");
    view2131756828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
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
    InsurancePoliceHelpDealActivity target = this.target;
    // A second unbind throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPoliceReaderStatus = null;
    target.stepview = null;
    target.mWaitMinue = null;
    target.insurance_report_police_img = null;
    target.insurance_detail = null;

    view2131756771.setOnClickListener(null);
    view2131756771 = null;
    view2131756828.setOnClickListener(null);
    view2131756828 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
