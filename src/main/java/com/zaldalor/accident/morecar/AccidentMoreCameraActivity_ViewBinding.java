/*
 * Connects AccidentMoreCameraActivity to its layout. The constructor finds each required view in
 * source, casts it into the activity's bound fields and attaches click listeners that all forward
 * to onClickView. Each view that gets a listener is also kept in a field here, so unbind can
 * detach it later. unbind can run only once, because a second call throws.
 */
package com.zaldalor.accident.morecar;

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

public class AccidentMoreCameraActivity_ViewBinding<T extends AccidentMoreCameraActivity> implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the five other
   * click-view fields below.
   */
  private View topLightView;

  private View bottomCameraView;

  private View topCarView;

  private View bottomSubmitView;

  private View bottomResetView;

  private View topCameraView;

  @UiThread
  public AccidentMoreCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The flash icon is both a bound field and a click target, so a single lookup serves both. The
    // description string names the field and method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.accid_iv_take_photo_top_light, "field 'mIvFlashCamera' and method 'onClickView'");
    target.mIvFlashCamera = Utils.castView(view, R.id.accid_iv_take_photo_top_light, "field 'mIvFlashCamera'", ImageView.class);
    topLightView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, then
    // forwards the click to onClickView with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // Field-only bindings with no listener, so no extra reference is kept for them. The car-tip
    // icon is bound here, while its click is registered on the surrounding layout id further down.
    target.mIvTipImgLeftUp = Utils.findRequiredViewAsType(source, R.id.accid_iv_take_photo_top_car, "field 'mIvTipImgLeftUp'", ImageView.class);
    target.mIvTipImg = Utils.findRequiredViewAsType(source, R.id.accid_iv_accident_tip_center_img, "field 'mIvTipImg'", ImageView.class);
    target.mTvTipTop = Utils.findRequiredViewAsType(source, R.id.accid_tv_accident_tip_top, "field 'mTvTipTop'", TextView.class);
    target.mRlAccidentTips = Utils.findRequiredViewAsType(source, R.id.accid_rl_accident_tips, "field 'mRlAccidentTips'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.accid_v7_photo_no, "field 'mRecyclerView'", RecyclerView.class);
    // The capture button is click-only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.accid_iv_take_photo_bottom_camera, "method 'onClickView'");
    bottomCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_top_car, "method 'onClickView'");
    topCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_bottom_submit, "method 'onClickView'");
    bottomSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_bottom_reset, "method 'onClickView'");
    bottomResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accid_rl_take_photo_top_camera, "method 'onClickView'");
    topCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  /**
   * Clears the activity's view fields, then removes every stored listener, and finally drops
   * target, so any later call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFlashCamera = null;
    target.mIvTipImgLeftUp = null;
    target.mIvTipImg = null;
    target.mTvTipTop = null;
    target.mRlAccidentTips = null;
    target.mRecyclerView = null;

    topLightView.setOnClickListener(null);
    topLightView = null;
    bottomCameraView.setOnClickListener(null);
    bottomCameraView = null;
    topCarView.setOnClickListener(null);
    topCarView = null;
    bottomSubmitView.setOnClickListener(null);
    bottomSubmitView = null;
    bottomResetView.setOnClickListener(null);
    bottomResetView = null;
    topCameraView.setOnClickListener(null);
    topCameraView = null;

    this.target = null;
  }
}
