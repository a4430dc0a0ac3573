/*
 * Connects LivingActivity's view fields to the views in its layout and routes taps on nine
 * controls to the activity's single onClick. The constructor fills each field from the source view
 * by layout id and, for clickable controls, also keeps the view in a private field and attaches a
 * listener. unbind clears every activity field, removes each listener and drops the target; it
 * must run once, after the views are no longer needed, since a second call throws.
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

public class LivingActivity_ViewBinding<T extends LivingActivity> implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; it becomes null once unbind has run.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener; the same holds for the other view fields
   * below.
   */
  private View viewIvVideoPlay;

  private View viewIvScreenFullSwitch;

  private View viewLlVideoSwitch;

  private View viewLlTakePictureFull;

  private View viewLlTakePicture;

  private View viewLlRecordVideoFull;

  private View viewLlVideoSwitchFull;

  private View viewLlRecordVideo;

  private View viewIvBack;

  @UiThread
  public LivingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.a(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One local is reused for each clickable view so it can be assigned to the activity field,
    // stored here and given a listener.
    View view;
    view = Utils.a(source, R.id.iv_video_play, "field 'mIvVideoPlay' and method 'onClick'");
    target.mIvVideoPlay = Utils.b(view, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    viewIvVideoPlay = view;
    // Every listener forwards the tapped view to the same target.onClick, so the activity must
    // tell controls apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.mChronometer = Utils.a(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mCameraPreview = Utils.a(source, R.id.cpv_mirror_real_time, "field 'mCameraPreview'", CameraPreviewView.class);
    target.mFlCanvas = Utils.a(source, R.id.fl_canvas, "field 'mFlCanvas'", FrameLayout.class);
    target.mRlLivingContainer = Utils.a(source, R.id.rl_living_container, "field 'mRlLivingContainer'", RelativeLayout.class);
    // Full-screen and normal versions of each control are bound separately, each with its own
    // listener.
    view = Utils.a(source, R.id.ll_take_picture_full, "field 'mLlTakePictureFull' and method 'onClick'");
    target.mLlTakePictureFull = Utils.b(view, R.id.ll_take_picture_full, "field 'mLlTakePictureFull'", LinearLayout.class);
    viewLlTakePictureFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.ll_take_picture, "field 'mLlTakePicture' and method 'onClick'");
    target.mLlTakePicture = Utils.b(view, R.id.ll_take_picture, "field 'mLlTakePicture'", LinearLayout.class);
    viewLlTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.ll_record_video_full, "field 'mLlRecordVideoFull' and method 'onClick'");
    target.mLlRecordVideoFull = Utils.b(view, R.id.ll_record_video_full, "field 'mLlRecordVideoFull'", LinearLayout.class);
    viewLlRecordVideoFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.ll_record_video, "field 'mLlRecordVideo' and method 'onClick'");
    target.mLlRecordVideo = Utils.b(view, R.id.ll_record_video, "field 'mLlRecordVideo'", LinearLayout.class);
    viewLlRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // These record icons are bound as fields only; no listener is attached to them.
    target.mIvRecordVideoFull = Utils.a(source, R.id.iv_record_video_full, "field 'mIvRecordVideoFull'", ImageView.class);
    target.mIvRecordVideo = Utils.a(source, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    view = Utils.a(source, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull' and method 'onClick'");
    target.mLlVideoSwitchFull = Utils.b(view, R.id.ll_video_switch_full, "field 'mLlVideoSwitchFull'", LinearLayout.class);
    viewLlVideoSwitchFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.ll_video_switch, "field 'mLlVideoSwitch' and method 'onClick'");
    target.mLlVideoSwitch = Utils.b(view, R.id.ll_video_switch, "field 'mLlVideoSwitch'", LinearLayout.class);
    viewLlVideoSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // Like the other plain fields, this one gets no listener and is not kept for unbind.
    target.mTvSurplusFlow = Utils.a(source, R.id.tv_surplus_flow, "field 'mTvSurplusFlow'", TextView.class);
    view = Utils.a(source, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch' and method 'onClick'");
    target.mIvScreenFullSwitch = Utils.b(view, R.id.iv_screen_full_switch, "field 'mIvScreenFullSwitch'", ImageView.class);
    viewIvScreenFullSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.mLlVideoScreenFull = Utils.a(source, R.id.ll_video_screen_full, "field 'mLlVideoScreenFull'", LinearLayout.class);
    target.mRlLiveAction = Utils.a(source, R.id.rl_live_action, "field 'mRlLiveAction'", RelativeLayout.class);
    target.mTvRecord = Utils.a(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mTvRecordFull = Utils.a(source, R.id.tv_record_full, "field 'mTvRecordFull'", TextView.class);
    target.mTvFlowHint = Utils.a(source, R.id.tv_flow_hint, "field 'mTvFlowHint'", TextView.class);
    // The back button has no activity field; only its listener is wired, and the view is kept so
    // unbind can remove it.
    view = Utils.a(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mIvVideoPlay = null;
    target.mChronometer = null;
    target.mCameraPreview = null;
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

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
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

    // Clearing target makes any later unbind hit the guard above.
    this.target = null;
  }
}
