/*
 * Binds the real-time mirror screen's views from the fragment's root view into the fragment. The
 * camera preview, canvas frame, video-state icon, three checkboxes and a chronometer are assigned
 * to its fields. The three checkboxes and the record-video container all send clicks to the
 * fragment's single onClick, which tells them apart by the view it receives. Views with click
 * handlers are also held here, so unbind can remove their listeners after clearing the fragment's
 * fields; unbind works once and throws on a second call.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.websocket.weight.CameraPreviewView;

public class MirrorRealTimeFragment_ViewBinding<T extends MirrorRealTimeFragment> implements Unbinder {
  protected T target;

  private View cbVideoCropView;

  private View cbVideoChangeView;

  private View cbVideoVoiceView;

  /**
   * The record container is click-only and has no fragment field, so this reference is the only
   * way unbind can reach it.
   */
  private View llRecordVideoView;

  @UiThread
  public MirrorRealTimeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.cpv_mirror_real_time, "field 'mCameraPreview'", CameraPreviewView.class);
    target.mFlCanvas = Utils.findRequiredViewAsType(source, R.id.fl_canvas, "field 'mFlCanvas'", FrameLayout.class);
    target.mIvVideoState = Utils.findRequiredViewAsType(source, R.id.iv_video_state, "field 'mIvVideoState'", ImageView.class);
    // Lookup and cast are split so one view serves both the field and the listener. The
    // description string names both uses in the error raised if the id is missing, and castView
    // reports an error if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_video_crop, "field 'mCbVideoCrop' and method 'onClick'");
    target.mCbVideoCrop = Utils.castView(view, R.id.cb_video_crop, "field 'mCbVideoCrop'", CheckBox.class);
    cbVideoCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_video_change, "field 'mCbVideoChange' and method 'onClick'");
    target.mCbVideoChange = Utils.castView(view, R.id.cb_video_change, "field 'mCbVideoChange'", CheckBox.class);
    cbVideoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_video_voice, "field 'mCbVideoVoice' and method 'onClick'");
    target.mCbVideoVoice = Utils.castView(view, R.id.cb_video_voice, "field 'mCbVideoVoice'", CheckBox.class);
    cbVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.ll_record_video, "method 'onClick'");
    llRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCameraPreview = null;
    target.mFlCanvas = null;
    target.mIvVideoState = null;
    target.mCbVideoCrop = null;
    target.mCbVideoChange = null;
    target.mCbVideoVoice = null;
    target.mChronometer = null;

    // Clearing each listener stops the view from holding the anonymous listener, which captures
    // the fragment.
    cbVideoCropView.setOnClickListener(null);
    cbVideoCropView = null;
    cbVideoChangeView.setOnClickListener(null);
    cbVideoChangeView = null;
    cbVideoVoiceView.setOnClickListener(null);
    cbVideoVoiceView = null;
    llRecordVideoView.setOnClickListener(null);
    llRecordVideoView = null;

    this.target = null;
  }
}
