/*
 * Binds and unbinds the activity's four view fields: the constructor looks each view up by id in
 * the given root and assigns it, and unbind clears them again.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MirrorRealTimeActivity_ViewBinding<T extends MirrorRealTimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MirrorRealTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here rather than leaving
    // a null field.
    target.mRbTabRealTime = Utils.findRequiredViewAsType(source, R.id.rb_tab_real_time, "field 'mRbTabRealTime'", Button.class);
    target.mRbTabStorageCard = Utils.findRequiredViewAsType(source, R.id.rb_tab_storage_card, "field 'mRbTabStorageCard'", Button.class);
    target.mCbChoice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'mCbChoice'", CheckBox.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRbTabRealTime = null;
    target.mRbTabStorageCard = null;
    target.mCbChoice = null;
    target.mFlContent = null;

    this.target = null;
  }
}
