/*
 * ButterKnife binding for the user info header. The constructor assigns the four view fields. It
 * finds the set button only once and uses that lookup both for its field and for its click
 * handler. unbind clears the fields, the button's listener and the target.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MyCenterUserInfoView_ViewBinding <T extends MyCenterUserInfoView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View setButtonView;

  @UiThread
  public MyCenterUserInfoView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvMyCenterName = Utils.findRequiredViewAsType(source, R.id.tv_my_center_name, "field 'mTvMyCenterName'", TextView.class);
    target.mTvMyCenterLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_center_location, "field 'mTvMyCenterLocation'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; the description names both for the
    // error message thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_my_center_set, "field 'mIvMyCenterSet' and method 'onClick'");
    target.mIvMyCenterSet = Utils.castView(view, R.id.iv_my_center_set, "field 'mIvMyCenterSet'", ImageView.class);
    setButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks that come in quick succession
    // before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvMyCenterDesc = Utils.findRequiredViewAsType(source, R.id.tv_my_center_desc, "field 'mTvMyCenterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMyCenterName = null;
    target.mTvMyCenterLocation = null;
    target.mIvMyCenterSet = null;
    target.mTvMyCenterDesc = null;

    // Removing the listener drops the button's reference to the target.
    setButtonView.setOnClickListener(null);
    setButtonView = null;

    this.target = null;
  }
}
