/*
 * Binds the title text and the record icon into the activity's fields, and sends clicks on the
 * back, record, one-car and two-car views to onViewClicked(View) through debouncing listeners. The
 * view references kept here exist so that unbind can remove those listeners. unbind clears the
 * fields, then the listeners, then the target, and may run only once.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccidentHomeActivity_ViewBinding<T extends AccidentHomeActivity> implements Unbinder {
  protected T target;

  private View viewIvOption;

  private View viewIvBack;

  private View viewBtnOneCar;

  private View viewBtnTwoCar;

  @UiThread
  public AccidentHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, naming the field or
    // method in its message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    // The record icon is both a field and a click target, so one lookup is cast into the field and
    // also gets the listener.
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_car, "method 'onViewClicked'");
    viewBtnOneCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_car, "method 'onViewClicked'");
    viewBtnTwoCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;

    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnOneCar.setOnClickListener(null);
    viewBtnOneCar = null;
    viewBtnTwoCar.setOnClickListener(null);
    viewBtnTwoCar = null;

    this.target = null;
  }
}
