/*
 * Looks up AccidentPoliceHelpActivity's title, option icon, read-state icon and text, and
 * wait-hint views, and stores them in the activity's fields. Clicks on the option, back and submit
 * views go to onViewClicked with the clicked view. unbind nulls those five fields, detaches the
 * three listeners and clears the target, so a second call throws IllegalStateException.
 */
package com.zaldalor.accident.morecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;

public class AccidentPoliceHelpActivity_ViewBinding<T extends AccidentPoliceHelpActivity> implements Unbinder {
  protected T target;

  private View optionView;

  private View backView;

  private View submitView;

  @UiThread
  public AccidentPoliceHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The option view serves both as the mIvOption field and as a click source, so it is found
    // once and then cast to ImageView.
    View optionView = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(optionView, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    this.optionView = optionView;
    optionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on because onViewClicked tells option, back and submit apart
        // by id.
        target.onViewClicked(clickedView);
      }
    });
    target.mIvPoliceReadState = Utils.findRequiredViewAsType(source, R.id.iv_police_read_state, "field 'mIvPoliceReadState'", ImageView.class);
    target.mTvPoliceReadState = Utils.findRequiredViewAsType(source, R.id.tv_police_read_state, "field 'mTvPoliceReadState'", TextView.class);
    target.mTvWaitHint = Utils.findRequiredViewAsType(source, R.id.tv_wait_hint, "field 'mTvWaitHint'", TextView.class);
    // Back and submit are found only to attach listeners; the activity has no fields for them.
    View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    this.submitView = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails before touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;
    target.mIvPoliceReadState = null;
    target.mTvPoliceReadState = null;
    target.mTvWaitHint = null;

    // Each listener is detached while its view is still referenced here; after this, the views can
    // no longer call into the activity.
    optionView.setOnClickListener(null);
    optionView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The target is cleared last, so the guard trips on any later call.
    this.target = null;
  }
}
