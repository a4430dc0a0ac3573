/*
 * Binds MapDetailActivity's title and map views by id. A debounced click on iv_back calls
 * onViewClicked. unbind clears the fields and the back listener.
 */
package com.zaldalor.basemodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.basemodule.R;

public class MapDetailActivity_ViewBinding<T extends MapDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MapDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMvMap'", MapView.class);
    // The back view is not stored on the activity; backView keeps it only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mMvMap = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
