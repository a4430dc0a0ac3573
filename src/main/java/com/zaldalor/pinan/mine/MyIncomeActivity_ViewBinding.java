/*
 * ButterKnife binding for the income screen. The constructor assigns the four text view fields and
 * attaches debouncing click listeners to the three clickable views. Those listeners forward to
 * takeMoneyRecord, wechatTakeMoney and close. unbind nulls the fields, removes each listener and
 * drops the target, so a second unbind throws.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MyIncomeActivity_ViewBinding <T extends MyIncomeActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove the listeners attached to them.
   */
  private View recordView;

  private View withdrawView;

  private View backView;

  @UiThread
  public MyIncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // The record button is looked up once and used both as the mTakeMoneyRecord field and as the
    // click source for takeMoneyRecord.
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'mTakeMoneyRecord' and method 'takeMoneyRecord'");
    target.mTakeMoneyRecord = Utils.castView(view, R.id.tv_right_btn, "field 'mTakeMoneyRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeMoneyRecord();
      }
    });
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTotalIncome'", TextView.class);
    target.mAvaliableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_money, "field 'mAvaliableMoney'", TextView.class);
    // The withdraw button is bound only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'wechatTakeMoney'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatTakeMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTakeMoneyRecord = null;
    target.mTotalIncome = null;
    target.mAvaliableMoney = null;

    // Each listener is removed so the views no longer hold a reference to the activity.
    recordView.setOnClickListener(null);
    recordView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
