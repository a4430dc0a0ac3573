/*
 * Wires a BindLicensePlateActivity's layout to its fields and click handlers, and undoes that
 * wiring later. The constructor finds the title, plate input and province views by id, keeps the
 * three clickable views in private fields, and routes their clicks to onClickProvince,
 * onClickCompleteBinding and onClickBack. unbind may run only once after construction: it nulls
 * the activity's view fields, detaches each listener and clears target, so a second call throws.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class BindLicensePlateActivity_ViewBinding<T extends BindLicensePlateActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View provinceView;

  private View completeBindingView;

  private View backView;

  @UiThread
  public BindLicensePlateActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_plate, "field 'mEtLicensePlate'", EditText.class);
    // The province view is both a field and a click source, so it is looked up once as a plain
    // View, kept in provinceView for unbind, and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onClickProvince'");
    target.mTvProvince = Utils.castView(view, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProvince(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_binding, "method 'onClickCompleteBinding'");
    completeBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompleteBinding(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mEtLicensePlate = null;
    target.mTvProvince = null;

    // Listeners are cleared on the kept views rather than through the activity's fields, since the
    // button and back views have no field there.
    provinceView.setOnClickListener(null);
    provinceView = null;
    completeBindingView.setOnClickListener(null);
    completeBindingView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
