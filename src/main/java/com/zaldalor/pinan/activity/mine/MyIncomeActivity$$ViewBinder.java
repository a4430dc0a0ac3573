/*
 * Attaches the income screen's views and click handlers to a MyIncomeActivity. bind looks up each
 * view by id in the given source through the Finder, casts it into the matching target field, and
 * puts debouncing click listeners on three of the views, each calling a method of the target.
 * unbind clears those fields again.
 */
package com.zaldalor.pinan.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    // The single view found for tv_right_btn serves both purposes: it is stored in
    // mTakeMoneyRecord, and the listener set just below is attached to it, so a tap calls
    // takeMoneyRecord.
    view = finder.findRequiredView(source, R.id.tv_right_btn, "field 'mTakeMoneyRecord' and method 'takeMoneyRecord'");
    target.mTakeMoneyRecord = finder.castView(view, R.id.tv_right_btn, "field 'mTakeMoneyRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeMoneyRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'mTotalIncome'");
    target.mTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'mTotalIncome'");
    view = finder.findRequiredView(source, R.id.tv_avaliable_money, "field 'mAvaliableMoney'");
    target.mAvaliableMoney = finder.castView(view, R.id.tv_avaliable_money, "field 'mAvaliableMoney'");
    // btn_exit and iv_back are looked up only to receive click listeners, so no field on the
    // target refers to them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'wechatTakeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wechatTakeMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the four view fields are reset to null; the click listeners stay on their views. The
   * activity checks mTitle for null to tell whether it has been unbound.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTakeMoneyRecord = null;
    target.mTotalIncome = null;
    target.mAvaliableMoney = null;
  }
}
