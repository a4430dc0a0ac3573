/*
 * Binds the take-photo layout's views into the activity's fields by id. Butter Knife's
 * findRequired helpers raise an error when a view is missing. The flash, cancel, shutter and
 * gallery views get debounced click listeners, and each one forwards to the activity's single
 * onClick switch. The surface and the mask are bound without listeners. unbind nulls the fields,
 * detaches the listeners and marks the binding as cleared.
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
import com.zaldalor.pinan.activitys.award.CameraSurfaceView;
import com.zaldalor.pinan.activitys.award.MaskView;

/**
 * 保单 拍照界面
 */
public class InsuranceTakePhotoActivity_ViewBinding<T extends InsuranceTakePhotoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View viewFlashSwitch;

  private View viewCancelTakePhoto;

  private View viewTakePhoto;

  private View viewUserHeader;

  @UiThread
  public InsuranceTakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'mCameraSurfaceView'", CameraSurfaceView.class);
    // The description string names the field and the method and is used when a required view is
    // missing. castView then checks that the found view is the expected type.
    view = Utils.findRequiredView(source, R.id.iv_flash_switch, "field 'mIvFlashSwitch' and method 'onClick'");
    target.mIvFlashSwitch = Utils.castView(view, R.id.iv_flash_switch, "field 'mIvFlashSwitch'", ImageView.class);
    viewFlashSwitch = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so the
    // activity's own fast-click check is a second guard on the shutter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_take_photo, "field 'mTvCancelTakePhoto' and method 'onClick'");
    target.mTvCancelTakePhoto = Utils.castView(view, R.id.tv_cancel_take_photo, "field 'mTvCancelTakePhoto'", TextView.class);
    viewCancelTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mIvTakePhoto' and method 'onClick'");
    target.mIvTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_header, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = Utils.castView(view, R.id.tv_user_header, "field 'mIvPhoto'", TextView.class);
    viewUserHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'mViewMask'", MaskView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraSurfaceView = null;
    target.mIvFlashSwitch = null;
    target.mTvCancelTakePhoto = null;
    target.mIvTakePhoto = null;
    target.mIvPhoto = null;
    target.mViewMask = null;

    // Listeners are removed before the references are dropped, so no click can reach an activity
    // whose fields are already null.
    viewFlashSwitch.setOnClickListener(null);
    viewFlashSwitch = null;
    viewCancelTakePhoto.setOnClickListener(null);
    viewCancelTakePhoto = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewUserHeader.setOnClickListener(null);
    viewUserHeader = null;

    this.target = null;
  }
}
