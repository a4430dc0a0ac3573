/*
 * Connects the remote file detail screen's views to the activity. A back button, title, video
 * player, picture view and delete and save buttons are looked up in the root view and stored in
 * the activity's fields. The back, picture, delete and save views each pass clicks to the
 * activity's shared onClick through a listener that debounces rapid repeat taps. Those four views
 * are also kept here, so unbind can detach their listeners and drop its own references after
 * nulling the activity's fields.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MirrorRemoteFileDetailActivity_ViewBinding<T extends MirrorRemoteFileDetailActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View ivFilePicView;

  private View tvDeleteView;

  private View tvSaveView;

  @UiThread
  public MirrorRemoteFileDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener calls through the captured final target, so it keeps reaching the activity
        // until unbind removes it from the view.
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The layout must hold a StandardGSYVideoPlayer under this id; a missing id or a different
    // type makes the lookup throw, and the activity is not bound.
    target.mVpFileVideo = Utils.findRequiredViewAsType(source, R.id.vp_file_video, "field 'mVpFileVideo'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_file_pic, "field 'mIvFilePic' and method 'onClick'");
    target.mIvFilePic = Utils.castView(view, R.id.iv_file_pic, "field 'mIvFilePic'", ImageView.class);
    ivFilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mVpFileVideo = null;
    target.mIvFilePic = null;
    target.mTvDelete = null;
    target.mTvSave = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFilePicView.setOnClickListener(null);
    ivFilePicView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    // Clearing target last makes any later unbind call fail the null check and throw.
    this.target = null;
  }
}
