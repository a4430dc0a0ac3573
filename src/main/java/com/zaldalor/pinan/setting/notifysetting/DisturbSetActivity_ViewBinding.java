package com.zaldalor.pinan.setting.notifysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds DisturbSetActivity's views and its three clickable rows (back, close, open) to onClick, in
 * the shape butterknife-compiler generates; unbind() undoes each step.
 */
public class DisturbSetActivity_ViewBinding<T extends DisturbSetActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public DisturbSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'mTvTimeTip'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    int[] ids = {R.id.iv_back, R.id.rl_disturb_close, R.id.rl_disturb_open};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIndicator = null;
    target.mTvEndTime = null;
    target.mTvStartTime = null;
    target.mTvTimeTip = null;
    target.mTvTitle = null;
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
