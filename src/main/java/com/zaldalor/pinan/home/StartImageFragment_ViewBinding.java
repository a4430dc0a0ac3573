/*
 * Assigns the guide image view and the background layout of a StartImageFragment from its inflated
 * view, and clears those fields again on unbind.
 */
package com.zaldalor.pinan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class StartImageFragment_ViewBinding<T extends StartImageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StartImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; ButterKnife throws if either id is missing from the source view or
    // has another type.
    target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide_image, "field 'mIvGuide'", ImageView.class);
    target.mRlStartBg = Utils.findRequiredViewAsType(source, R.id.start_bg, "field 'mRlStartBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGuide = null;
    target.mRlStartBg = null;

    this.target = null;
  }
}
