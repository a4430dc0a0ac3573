/*
 * Looks up the police-advice screen's views inside a source view, stores them in fields of the
 * target activity, and sends clicks on four views (option, back, no, yes) to the target's
 * onViewClicked. The constructor does every lookup and attaches every listener in one pass. unbind
 * undoes that work: it nulls the target's fields, detaches the four listeners and drops the
 * target, so a second unbind throws. The clickable views are also held here so their listeners can
 * be removed later.
 */
package com.zaldalor.accident.morecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;

public class AccidentPoliceAdviceActivity_ViewBinding<T extends AccidentPoliceAdviceActivity> implements Unbinder {
  protected T target;

  /**
   * The same object as target.mIvOption, kept here so unbind can remove its click listener after
   * the target's field has been nulled.
   */
  private View optionView;

  private View backView;

  private View noView;

  private View yesView;

  @UiThread
  public AccidentPoliceAdviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The option view is both a field and a click source, so it is found once and then cast,
    // instead of being looked up twice.
    View optionView = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(optionView, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    this.optionView = optionView;
    optionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each listener passes the clicked view on, because a single onViewClicked serves all four
        // views and must branch on the view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.mTvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'mTvOwnName'", TextView.class);
    target.mTvOwnPhone = Utils.findRequiredViewAsType(source, R.id.tv_own_phone, "field 'mTvOwnPhone'", TextView.class);
    target.mRgDutyTypeOwner = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_owner, "field 'mRgDutyTypeOwner'", RadioGroup.class);
    target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mRgDutyTypeOther = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_other, "field 'mRgDutyTypeOther'", RadioGroup.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // Back, no and yes have no field on the target; they are found only to attach listeners.
    View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View noView = Utils.findRequiredView(source, R.id.btn_no, "method 'onViewClicked'");
    this.noView = noView;
    noView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View yesView = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    this.yesView = yesView;
    yesView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind has already run, so a repeated call fails here before it can
    // touch views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views.
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mTvOwnName = null;
    target.mTvOwnPhone = null;
    target.mRgDutyTypeOwner = null;
    target.mTvOtherName = null;
    target.mTvOtherPhone = null;
    target.mRgDutyTypeOther = null;
    target.mTvDesc = null;

    // Each listener is cleared before the view reference is dropped, because once the field is
    // null the view can no longer be reached to detach it.
    optionView.setOnClickListener(null);
    optionView = null;
    backView.setOnClickListener(null);
    backView = null;
    noView.setOnClickListener(null);
    noView = null;
    yesView.setOnClickListener(null);
    yesView = null;

    // The target is cleared last, so the guard at the top of unbind only trips once all the other
    // cleanup has finished.
    this.target = null;
  }
}
