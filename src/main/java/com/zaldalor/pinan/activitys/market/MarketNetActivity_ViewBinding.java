package com.zaldalor.pinan.activitys.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MarketNetActivity_ViewBinding implements Unbinder {
  private MarketNetActivity target;

  @UiThread
  public MarketNetActivity_ViewBinding(MarketNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketNetActivity_ViewBinding(MarketNetActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
