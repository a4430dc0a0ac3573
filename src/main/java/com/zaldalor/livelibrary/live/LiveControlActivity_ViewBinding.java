/*
 * Binds the live-control activity's layout to its fields and routes clicks to it, in the
 * ButterKnife binding style. The constructor looks up each required view by ID inside the source
 * view, casts it, and stores it on the target activity. Clickable views also get a debouncing
 * listener that forwards to the target's single onClick. The private view fields keep those
 * clickable views so unbind can detach their listeners. unbind must run once after construction:
 * it clears the target's fields and the listeners, and a second call throws.
 */
package com.zaldalor.livelibrary.live;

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
import com.zaldalor.livelibrary.live.weight.CameraPreviewView;

public class LiveControlActivity_ViewBinding<T extends LiveControlActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners, since some are
   * not stored on the target.
   */
  private View viewIvVideoPlay;

  private View viewLlTakePictureFull;

  private View viewLlTakePicture;

  private View viewLlRecordVideoFull;

  private View viewLlRecordVideo;

  private View viewLlVideoSwitchFull;

  private View viewLlVideoSwitch;

  private View viewIvScreenFullSwitch;

  private View viewIvBack;

  /**
   * Must run on the UI thread, because it touches views and sets listeners.
   */
  @UiThread
  public LiveControlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the ID is missing or the view has the wrong
    // type; the quoted text names the field in that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looked up untyped first because the same view is needed both as the listener host and as a
    // cast field, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'mIvVideoPlay' and method 'onClick'");
    target.mIvVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    viewIvVideoPlay = view;
    // The debouncing listener drops extra clicks that arrive while one is still being handled, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same onClick, so the activity must tell them apart
        // by v.getId().
        target.onClick(v);
      }
    });
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mFlCanvas = Utils.findRequiredViewAsType(source, R.id.fl_canvas, "field 'mFlCanvas'", FrameLayout.class);
    target.mRlLivingContainer = Utils.findRequiredViewAsType(source, R.id.rl_living_container, "field 'mRlLivingContainer'", RelativeLayout.class);
    // Layouts come in pairs: the "_full" variant is the full-screen control and the plain one the
    // normal layout, and both route to onClick.
    view = Utils.findRequiredView(source, R.id.ll_take_picture_full, "field 'mLlTakePictureFull' and method 'onClick'");
    target.mLlTakePictureFull = Utils.castView(view, R.id.ll_take_picture_full, "field 'mLlTakePictureFull'", LinearLayout.class);
    viewLlTakePictureFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_picture, "field 'mLlTakePicture' and method 'onClick'");
    target.mLlTakePicture = Utils.castView(view, R.id.ll_take_picture, "field 'mLlTakePicture'", LinearLayout.class);
    viewLlTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_video_full, "field 'mLlRecordVideoFull' and method 'onClick'");
    target.mLlRecordVideoFull = Utils.castView(view, R.id.ll_record_video_full, "field 'mLlRecordVideoFull'", LinearLayout.class);
    viewLlRecordVideoFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_video, "field 'mLlRecordVideo' and method 'onClick'");
    target.mLlRecordVideo = Utils.castView(view, R.id.ll_record_video, "field 'mLlRecordVideo'", LinearLayout.class);
    viewLlRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Record-video icons are not clickable themselves; clicks come through the enclosing layouts
    // above.
    target.mIvRecordVideoFull = Utils.findRequiredViewAsType(source, R.id.iv_record_video_full, "field 'mIvRecordVideoFull'", ImageView.class);
    target.mIvRecordVideo = Utils.findRequiredViewAsType(source, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull' and method 'onClick'");
    target.mLlVideoSwitchFull = Utils.castView(view, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull'", LinearLayout.class);
    viewLlVideoSwitchFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_switch, "field 'mLlVideoSwitch' and method 'onClick'");
    target.mLlVideoSwitch = Utils.castView(view, R.id.ll_video_switch, "field 'mLlVideoSwitch'", LinearLayout.class);
    viewLlVideoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSurplusFlow = Utils.findRequiredViewAsType(source, R.id.tv_surplus_flow, "field 'mTvSurplusFlow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch' and method 'onClick'");
    target.mIvScreenFullSwitch = Utils.castView(view, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch'", ImageView.class);
    viewIvScreenFullSwitch = view;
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
    target.mRlFlowInfo = Utils.findRequiredViewAsType(source, R.id.rl_flow_info, "field 'mRlFlowInfo'", RelativeLayout.class);
    target.mCameraPreviewView = Utils.findRequiredViewAsType(source, R.id.cpv_live, "field 'mCameraPreviewView'", CameraPreviewView.class);
    // Back button is bound only for its click, with no field on the target, so viewIvBack is the
    // only reference used to unbind it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override must call super so the target's fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree, so the views can
    // be collected once the activity is gone.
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
    target.mRlFlowInfo = null;
    target.mCameraPreviewView = null;

    // Listeners are removed because each anonymous listener holds the target; a view that outlives
    // the binding would otherwise keep the activity alive.
    viewIvVideoPlay.setOnClickListener(null);
    viewIvVideoPlay = null;
    viewLlTakePictureFull.setOnClickListener(null);
    viewLlTakePictureFull = null;
    viewLlTakePicture.setOnClickListener(null);
    viewLlTakePicture = null;
    viewLlRecordVideoFull.setOnClickListener(null);
    viewLlRecordVideoFull = null;
    viewLlRecordVideo.setOnClickListener(null);
    viewLlRecordVideo = null;
    viewLlVideoSwitchFull.setOnClickListener(null);
    viewLlVideoSwitchFull = null;
    viewLlVideoSwitch.setOnClickListener(null);
    viewLlVideoSwitch = null;
    viewIvScreenFullSwitch.setOnClickListener(null);
    viewIvScreenFullSwitch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Cleared last, so the null check above detects repeated calls only after everything else is
    // released.
    this.target = null;
  }
}
