// Generated code from Butter Knife's annotations on ViolationRemoteFileDetailActivity, which had no binding.
package com.zaldalor.pinan.activitys.violation;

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

/**
 * Binds the screen's back, title, "next" and player views; back and "next" go to onClick.
 */
public class ViolationRemoteFileDetailActivity_ViewBinding implements Unbinder {
  private ViolationRemoteFileDetailActivity target;

  private View backView;

  private View nextView;

  @UiThread
  public ViolationRemoteFileDetailActivity_ViewBinding(ViolationRemoteFileDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationRemoteFileDetailActivity_ViewBinding(final ViolationRemoteFileDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpFileVideo = Utils.findRequiredViewAsType(source, R.id.vp_file_video, "field 'mVpFileVideo'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationRemoteFileDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvNext = null;
    target.mVpFileVideo = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
