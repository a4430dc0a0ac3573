/*
 * Binds the views of a CarControlActivity layout to the activity's fields and sends clicks on nine
 * of those views to its single onClick method. The constructor looks up each view in the given
 * source view by resource id and casts it to the field's widget type. For each clickable view it
 * also keeps the view in a private field and attaches a debouncing listener. unbind reverses all
 * of this: it clears every field it set on the target, detaches each stored listener and then
 * drops the target, so a second call fails.
 */
package com.zaldalor.livelibrary.livetwo.car.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.livelibrary.R;

/**
 * The type parameter lets the same binding fill the fields of CarControlActivity or of any
 * subclass passed as target.
 */
public class CarControlActivity_ViewBinding<T extends CarControlActivity> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * These private view fields exist only for views that get a click listener, so that unbind can
   * detach the listener later.
   */
  private View ivVideoPlayView;

  private View llTakePictureFullView;

  private View llTakePictureView;

  private View llRecordVideoFullView;

  private View llRecordVideoView;

  private View llVideoSwitchFullView;

  private View llVideoSwitchView;

  private View ivBackView;

  private View ivScreenFullSwitchView;

  @UiThread
  public CarControlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Lookup and cast are done as two steps here because the uncast view is also kept in
    // ivVideoPlayView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'mIvVideoPlay' and method 'onClick'");
    target.mIvVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    ivVideoPlayView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell clicks apart
    // by the id of the view it receives. The debouncing base class drops a click that arrives
    // while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mFlCanvas = Utils.findRequiredViewAsType(source, R.id.fl_canvas, "field 'mFlCanvas'", FrameLayout.class);
    target.mRlLivingContainer = Utils.findRequiredViewAsType(source, R.id.rl_living_container, "field 'mRlLivingContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_take_picture_full, "field 'mLlTakePictureFull' and method 'onClick'");
    target.mLlTakePictureFull = Utils.castView(view, R.id.ll_take_picture_full, "field 'mLlTakePictureFull'", LinearLayout.class);
    llTakePictureFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_picture, "field 'mLlTakePicture' and method 'onClick'");
    target.mLlTakePicture = Utils.castView(view, R.id.ll_take_picture, "field 'mLlTakePicture'", LinearLayout.class);
    llTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_video_full, "field 'mLlRecordVideoFull' and method 'onClick'");
    target.mLlRecordVideoFull = Utils.castView(view, R.id.ll_record_video_full, "field 'mLlRecordVideoFull'", LinearLayout.class);
    llRecordVideoFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_video, "field 'mLlRecordVideo' and method 'onClick'");
    target.mLlRecordVideo = Utils.castView(view, R.id.ll_record_video, "field 'mLlRecordVideo'", LinearLayout.class);
    llRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvRecordVideoFull = Utils.findRequiredViewAsType(source, R.id.iv_record_video_full, "field 'mIvRecordVideoFull'", ImageView.class);
    target.mIvRecordVideo = Utils.findRequiredViewAsType(source, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull' and method 'onClick'");
    target.mLlVideoSwitchFull = Utils.castView(view, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull'", LinearLayout.class);
    llVideoSwitchFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_switch, "field 'mLlVideoSwitch' and method 'onClick'");
    target.mLlVideoSwitch = Utils.castView(view, R.id.ll_video_switch, "field 'mLlVideoSwitch'", LinearLayout.class);
    llVideoSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSurplusFlow = Utils.findRequiredViewAsType(source, R.id.tv_surplus_flow, "field 'mTvSurplusFlow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch' and method 'onClick'");
    target.mIvScreenFullSwitch = Utils.castView(view, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch'", ImageView.class);
    ivScreenFullSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlVideoScreenFull = Utils.findRequiredViewAsType(source, R.id.ll_video_screen_full, "field 'mLlVideoScreenFull'", LinearLayout.class);
    target.mRlLiveAction = Utils.findRequiredViewAsType(source, R.id.rl_live_action, "field 'mRlLiveAction'", RelativeLayout.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mTvRecordFull = Utils.findRequiredViewAsType(source, R.id.tv_record_full, "field 'mTvRecordFull'", TextView.class);
    target.mTvFlowHint = Utils.findRequiredViewAsType(source, R.id.tv_flow_hint, "field 'mTvFlowHint'", TextView.class);
    // The layout element with id cpv_live must be a CameraPreviewViewDemo, or the cast fails
    // during construction.
    target.mCameraPreviewView = Utils.findRequiredViewAsType(source, R.id.cpv_live, "field 'mCameraPreviewView'", CameraPreviewViewDemo.class);
    // The back button has no field on the activity, only a click handler, so this binding's own
    // field is its only stored reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires an override to call this method, so that fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // If this runs a second time, it throws instead of calling setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each injected field stops the activity from holding views after the binding is
    // released, for example when the view tree is torn down.
    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mIvVideoPlay = null;
    target.mChronometer = null;
    target.mFlCanvas = null;
    target.mRlLivingContainer = null;
    target.mLlTakePictureFull = null;
    target.mLlTakePicture = null;
    target.mLlRecordVideoFull = null;
    target.mLlRecordVideo = null;
    target.mIvRecordVideoFull = null;
    target.mIvRecordVideo = null;
    target.mLlVideoSwitchFull = null;
    target.mLlVideoSwitch = null;
    target.mTvSurplusFlow = null;
    target.mIvScreenFullSwitch = null;
    target.mLlVideoScreenFull = null;
    target.mRlLiveAction = null;
    target.mTvRecord = null;
    target.mTvRecordFull = null;
    target.mTvFlowHint = null;
    target.mCameraPreviewView = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the activity.
    ivVideoPlayView.setOnClickListener(null);
    ivVideoPlayView = null;
    llTakePictureFullView.setOnClickListener(null);
    llTakePictureFullView = null;
    llTakePictureView.setOnClickListener(null);
    llTakePictureView = null;
    llRecordVideoFullView.setOnClickListener(null);
    llRecordVideoFullView = null;
    llRecordVideoView.setOnClickListener(null);
    llRecordVideoView = null;
    llVideoSwitchFullView.setOnClickListener(null);
    llVideoSwitchFullView = null;
    llVideoSwitchView.setOnClickListener(null);
    llVideoSwitchView = null;
    ivScreenFullSwitchView.setOnClickListener(null);
    ivScreenFullSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Cleared last, so that a repeated call to unbind meets the guard at the top rather than a
    // null view field.
    this.target = null;
  }
}
