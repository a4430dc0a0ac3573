/*
 * Connects TestPlayActivity to its layout. The constructor looks up every id the activity binds,
 * stores each view in the matching activity field, and gives the four video icons a listener that
 * calls the activity's onClick. unbind reverses both steps. Between the two calls the binding
 * holds the activity and the clickable views, and unbind may run only once after construction.
 */
package com.zaldalor.pinan.activitys.mirror.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class TestPlayActivity_ViewBinding implements Unbinder {
  private TestPlayActivity target;

  /**
   * Kept only so that unbind can detach the click listeners, since by then the activity's own
   * fields have already been nulled.
   */
  private View ivVideoStateView;
  private View ivVideoCropView;
  private View ivVideoChangeView;
  private View ivVideoVoiceView;

  @UiThread
  public TestPlayActivity_ViewBinding(TestPlayActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPlayActivity_ViewBinding(final TestPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field. A failure stops binding partway and leaves the later fields null.
    target.mSfvMirrorRealTime = Utils.findRequiredViewAsType(source, R.id.sfv_mirror_real_time, "field 'mSfvMirrorRealTime'", SurfaceView.class);
    target.mFlCanvas = Utils.findRequiredViewAsType(source, R.id.fl_canvas, "field 'mFlCanvas'", FrameLayout.class);
    // Done as a find followed by a cast because the same view also gets a listener, so the lookup
    // message names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.iv_video_state, "field 'mIvVideoState' and method 'onClick'");
    target.mIvVideoState = Utils.castView(view, R.id.iv_video_state, "field 'mIvVideoState'", ImageView.class);
    ivVideoStateView = view;
    // The debouncing listener filters out rapid repeat taps before it passes the tapped view to
    // onClick, which tells the icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_crop, "field 'mIvVideoCrop' and method 'onClick'");
    target.mIvVideoCrop = Utils.castView(view, R.id.iv_video_crop, "field 'mIvVideoCrop'", ImageView.class);
    ivVideoCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_change, "field 'mIvVideoChange' and method 'onClick'");
    target.mIvVideoChange = Utils.castView(view, R.id.iv_video_change, "field 'mIvVideoChange'", ImageView.class);
    ivVideoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_voice, "field 'mIvVideoVoice' and method 'onClick'");
    target.mIvVideoVoice = Utils.castView(view, R.id.iv_video_voice, "field 'mIvVideoVoice'", ImageView.class);
    ivVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlButtonColl = Utils.findRequiredViewAsType(source, R.id.ll_button_coll, "field 'mLlButtonColl'", LinearLayout.class);
    target.mIvBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_btn_delete, "field 'mIvBtnDelete'", ImageView.class);
    target.mIvBtnSave = Utils.findRequiredViewAsType(source, R.id.iv_btn_save, "field 'mIvBtnSave'", ImageView.class);
    target.mRlFunctionButton = Utils.findRequiredViewAsType(source, R.id.rl_function_button, "field 'mRlFunctionButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPlayActivity target = this.target;
    // A second call finds target null and throws instead of clearing views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on the binding no longer refers to the activity.
    this.target = null;

    target.mSfvMirrorRealTime = null;
    target.mFlCanvas = null;
    target.mIvVideoState = null;
    target.mIvVideoCrop = null;
    target.mIvVideoChange = null;
    target.mIvVideoVoice = null;
    target.mLlButtonColl = null;
    target.mIvBtnDelete = null;
    target.mIvBtnSave = null;
    target.mRlFunctionButton = null;

    // Each listener is an anonymous class that captures target, so removing them stops the views
    // from keeping the activity alive.
    ivVideoStateView.setOnClickListener(null);
    ivVideoStateView = null;
    ivVideoCropView.setOnClickListener(null);
    ivVideoCropView = null;
    ivVideoChangeView.setOnClickListener(null);
    ivVideoChangeView = null;
    ivVideoVoiceView.setOnClickListener(null);
    ivVideoVoiceView = null;
  }
}
