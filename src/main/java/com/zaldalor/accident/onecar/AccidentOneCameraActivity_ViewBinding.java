/*
 * Connects an AccidentOneCameraActivity to views of an already inflated layout. The constructor
 * looks up each required view by resource id and stores it in the matching target field. For six
 * clickable views it also sets a debouncing listener that forwards the click to
 * target.onClickView. The binding keeps its own reference to each clickable view so that unbind
 * can later clear the target's fields, detach those listeners and drop its own target reference.
 * Build it on the UI thread and call unbind once, because a second call throws.
 */
package com.zaldalor.accident.onecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;
import com.desmond.squarecamera.SquareCameraPreview;

public class AccidentOneCameraActivity_ViewBinding<T extends AccidentOneCameraActivity> implements Unbinder {
  /**
   * Non-null until unbind runs; its null value is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Held apart from the target's field so that unbind can still remove this view's click listener
   * after the target field is set to null.
   */
  private View viewTakePhotoTopCar;

  private View viewTakePhotoTopCamera;

  private View viewTakePhotoBottomCamera;

  private View viewTakePhotoTopLight;

  private View viewTakePhotoBottomReset;

  private View viewTakePhotoBottomSubmit;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * and the quoted text names the field or method in that error. The target is final because the
   * anonymous listeners capture it.
   */
  @UiThread
  public AccidentOneCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvTipImgLeftUp = Utils.findRequiredViewAsType(source, R.id.accid_iv_take_photo_top_car, "field 'mIvTipImgLeftUp'", ImageView.class);
    // One local is reused for each clickable view: the view is found once, cast into the target
    // field and saved in the binding field before its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_top_car, "field 'mRlTakePhotoTopCar' and method 'onClickView'");
    target.mRlTakePhotoTopCar = Utils.castView(view, R.id.accid_rl_take_photo_top_car, "field 'mRlTakePhotoTopCar'", RelativeLayout.class);
    viewTakePhotoTopCar = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after a
    // handled click, so a fast double tap reaches onClickView once. All six views call that one
    // method, which must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mRlAccidentTips = Utils.findRequiredViewAsType(source, R.id.accid_rl_accident_tips, "field 'mRlAccidentTips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_top_camera, "field 'mRlTakePhotoTopCamera' and method 'onClickView'");
    target.mRlTakePhotoTopCamera = Utils.castView(view, R.id.accid_rl_take_photo_top_camera, "field 'mRlTakePhotoTopCamera'", RelativeLayout.class);
    viewTakePhotoTopCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_iv_take_photo_bottom_camera, "field 'mIvCamera' and method 'onClickView'");
    target.mIvCamera = Utils.castView(view, R.id.accid_iv_take_photo_bottom_camera, "field 'mIvCamera'", ImageView.class);
    viewTakePhotoBottomCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_iv_take_photo_top_light, "field 'mIvFlashCamera' and method 'onClickView'");
    target.mIvFlashCamera = Utils.castView(view, R.id.accid_iv_take_photo_top_light, "field 'mIvFlashCamera'", ImageView.class);
    viewTakePhotoTopLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mIvTipImg = Utils.findRequiredViewAsType(source, R.id.accid_iv_accident_tip_center_img, "field 'mIvTipImg'", ImageView.class);
    target.mTvTipTop = Utils.findRequiredViewAsType(source, R.id.accid_tv_accident_tip_top, "field 'mTvTipTop'", TextView.class);
    target.mTvTipBottom = Utils.findRequiredViewAsType(source, R.id.accid_tv_accident_tip_bottom, "field 'mTvTipBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_bottom_reset, "field 'mRlReset' and method 'onClickView'");
    target.mRlReset = Utils.castView(view, R.id.accid_rl_take_photo_bottom_reset, "field 'mRlReset'", RelativeLayout.class);
    viewTakePhotoBottomReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_bottom_submit, "field 'mRlSubmit' and method 'onClickView'");
    target.mRlSubmit = Utils.castView(view, R.id.accid_rl_take_photo_bottom_submit, "field 'mRlSubmit'", RelativeLayout.class);
    viewTakePhotoBottomSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These are plain lookups with no listener; the last two cover views stay typed as View, so no
    // class check applies to them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.accid_v7_photo_no, "field 'mRecyclerView'", RecyclerView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.accid_camera_preview_view, "field 'mPreviewView'", SquareCameraPreview.class);
    target.topCoverView = Utils.findRequiredView(source, R.id.accid_cover_top_view, "field 'topCoverView'");
    target.btnCoverView = Utils.findRequiredView(source, R.id.accid_cover_bottom_view, "field 'btnCoverView'");
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTipImgLeftUp = null;
    target.mRlTakePhotoTopCar = null;
    target.mRlAccidentTips = null;
    target.mRlTakePhotoTopCamera = null;
    target.mIvCamera = null;
    target.mIvFlashCamera = null;
    target.mIvTipImg = null;
    target.mTvTipTop = null;
    target.mTvTipBottom = null;
    target.mRlReset = null;
    target.mRlSubmit = null;
    target.mRecyclerView = null;
    target.mPreviewView = null;
    target.topCoverView = null;
    target.btnCoverView = null;

    // Each listener captures the target, so removing it drops the view's path back to the
    // activity; the binding's own reference goes next.
    viewTakePhotoTopCar.setOnClickListener(null);
    viewTakePhotoTopCar = null;
    viewTakePhotoTopCamera.setOnClickListener(null);
    viewTakePhotoTopCamera = null;
    viewTakePhotoBottomCamera.setOnClickListener(null);
    viewTakePhotoBottomCamera = null;
    viewTakePhotoTopLight.setOnClickListener(null);
    viewTakePhotoTopLight = null;
    viewTakePhotoBottomReset.setOnClickListener(null);
    viewTakePhotoBottomReset = null;
    viewTakePhotoBottomSubmit.setOnClickListener(null);
    viewTakePhotoBottomSubmit = null;

    // Cleared last, which marks the binding as spent for the guard above.
    this.target = null;
  }
}
