/*
 * Attaches the list, empty-state image, title and back button of the withdrawal record screen to a
 * TakeMoneyRecordActivity. bind looks up each view by id, casts it into a target field, and puts a
 * debouncing listener on the back view. unbind clears the three fields.
 */
package com.zaldalor.pinan.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.xlistview.XListView;

public class TakeMoneyRecordActivity$$ViewBinder<T extends TakeMoneyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xv_take_money_record, "field 'mNotifyListView'");
    target.mNotifyListView = finder.castView(view, R.id.xv_take_money_record, "field 'mNotifyListView'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.iv_no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    // The back view gets only a click listener that calls close; no field keeps it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Nulling mNotifyListView is what makes the activity's record callback return early once the
   * screen is gone.
   */
  @Override public void unbind(T target) {
    target.mNotifyListView = null;
    target.mNoData = null;
    target.mTitle = null;
  }
}
