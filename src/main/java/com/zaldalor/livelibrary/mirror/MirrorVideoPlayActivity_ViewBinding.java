/*
 * Binds MirrorVideoPlayActivity's title, video player and image view. Clicks on the back icon and
 * on the delete and save texts all go to the same backOnClick method, which has to tell them apart
 * by view id. Each clickable view is held in its own field only so unbind can remove its listener.
 * unbind clears the three view fields, detaches all three listeners and clears target, and a
 * repeat call throws IllegalStateException.
 */
package com.zaldalor.livelibrary.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.livelibrary.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MirrorVideoPlayActivity_ViewBinding<T extends MirrorVideoPlayActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View deleteView;

  private View saveView;

  @UiThread
  public MirrorVideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The cast checks that vp_file_video is a StandardGSYVideoPlayer; any other type fails here,
    // naming mVpFileVideo.
    target.mVpFileVideo = Utils.findRequiredViewAsType(source, R.id.vp_file_video, "field 'mVpFileVideo'", StandardGSYVideoPlayer.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnClick(clickedView);
      }
    });
    // Delete and save share backOnClick with the back icon. A new button here needs a branch
    // there, plus its own listener and unbind step in this class.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'backOnClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'backOnClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mVpFileVideo = null;
    target.mIvVideo = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
