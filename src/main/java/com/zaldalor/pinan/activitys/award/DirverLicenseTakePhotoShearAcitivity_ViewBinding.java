package com.zaldalor.pinan.activitys.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds DirverLicenseTakePhotoShearAcitivity's views, and its five clickable views (flashlight,
 * cancel, shutter, album, flash mode) to onClick, in the shape butterknife-compiler generates;
 * unbind() undoes each step.
 */
public class DirverLicenseTakePhotoShearAcitivity_ViewBinding implements Unbinder {
  private DirverLicenseTakePhotoShearAcitivity target;

  private View[] clickViews;

  @UiThread
  public DirverLicenseTakePhotoShearAcitivity_ViewBinding(DirverLicenseTakePhotoShearAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirverLicenseTakePhotoShearAcitivity_ViewBinding(final DirverLicenseTakePhotoShearAcitivity target, View source) {
    this.target = target;

    target.mBtnFlashlight = Utils.findRequiredViewAsType(source, R.id.btn_flashlight, "field 'mBtnFlashlight'", Button.class);
    target.mIvFlashSwitch = Utils.findRequiredViewAsType(source, R.id.iv_flash_switch, "field 'mIvFlashSwitch'", ImageView.class);
    target.mCameraSurfaceview = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'mCameraSurfaceview'", CameraSurfaceView.class);
    target.mViewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'mViewMask'", MaskView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mTvCancelTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_cancel_take_photo, "field 'mTvCancelTakePhoto'", TextView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mIvPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_user_header, "field 'mIvPhotoAlbum'", TextView.class);
    int[] ids = {R.id.btn_flashlight, R.id.tv_cancel_take_photo, R.id.iv_take_photo, R.id.tv_user_header, R.id.iv_flash_switch};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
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
    DirverLicenseTakePhotoShearAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFlashlight = null;
    target.mIvFlashSwitch = null;
    target.mCameraSurfaceview = null;
    target.mViewMask = null;
    target.mTvRemind = null;
    target.mTvCancelTakePhoto = null;
    target.mIvTakePhoto = null;
    target.mIvPhotoAlbum = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
