/*
 * Connects DriverLicenseTakePhotoActivity's annotated fields and click handler to its layout
 * views. The constructor looks up each required view in source, casts it and stores it on the
 * target. For the four clickable controls, it attaches a debouncing listener that calls
 * target.onClick. unbind reverses this once: it clears the target's fields, detaches the listeners
 * and drops its own references.
 */
package com.zaldalor.pinan.activitys.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class DriverLicenseTakePhotoActivity_ViewBinding<T extends DriverLicenseTakePhotoActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners; the camera view
   * gets no listener and is not kept.
   */
  private View viewFlashSwitch;

  private View viewCancelTakePhoto;

  private View viewTakePhoto;

  private View viewTurnCamera;

  @UiThread
  public DriverLicenseTakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // missing view fails when the screen is bound rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_flash_switch, "field 'mIvFlashSwitch' and method 'onClick'");
    target.mIvFlashSwitch = Utils.castView(view, R.id.iv_flash_switch, "field 'mIvFlashSwitch'", ImageView.class);
    viewFlashSwitch = view;
    // The debouncing listener drops a click that follows too closely on the previous one, then
    // passes the view to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSvPhotoCanves = Utils.findRequiredViewAsType(source, R.id.sv_photo_canves, "field 'mSvPhotoCanves'", com.zaldalor.pinan.view.CameraSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_take_photo, "field 'mTvCancelTakePhoto' and method 'onClick'");
    target.mTvCancelTakePhoto = Utils.castView(view, R.id.tv_cancel_take_photo, "field 'mTvCancelTakePhoto'", TextView.class);
    viewCancelTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_turn_camera, "field 'mIvTurnCamera' and method 'onClick'");
    target.mIvTurnCamera = Utils.castView(view, R.id.iv_turn_camera, "field 'mIvTurnCamera'", ImageView.class);
    viewTurnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvFlashSwitch = null;
    target.mSvPhotoCanves = null;
    target.mTvCancelTakePhoto = null;
    target.mIvTakePhoto = null;
    target.mIvTurnCamera = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    viewFlashSwitch.setOnClickListener(null);
    viewFlashSwitch = null;
    viewCancelTakePhoto.setOnClickListener(null);
    viewCancelTakePhoto = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewTurnCamera.setOnClickListener(null);
    viewTurnCamera = null;

    this.target = null;
  }
}
