/*
 * Sets the fragment's mIvGood from the view with id iv_good_img and throws when that view is
 * missing or not an ImageView; unbind clears the field and throws if called a second time.
 */
package com.zaldalor.pinan.activitys.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class GoodImageFragment_ViewBinding<T extends GoodImageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good_img, "field 'mIvGood'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGood = null;

    this.target = null;
  }
}
