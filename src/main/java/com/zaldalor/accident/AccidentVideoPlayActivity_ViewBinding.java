/*
 * Connects AccidentVideoPlayActivity's player, title, overlay image and option views to its
 * fields. Clicks on tv_option and iv_back go to onClickView(View) through debounced listeners. The
 * clickable views are kept so unbind can clear their listeners; unbind also sets the target's
 * fields to null and throws if called again.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayerWifi;

public class AccidentVideoPlayActivity_ViewBinding<T extends AccidentVideoPlayActivity> implements Unbinder {
  protected T target;

  private View viewTvOption;

  private View viewIvBack;

  @UiThread
  public AccidentVideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field if the id is missing or the view has another
    // type.
    target.mVpFileVideo = Utils.findRequiredViewAsType(source, R.id.vp_file_video, "field 'mVpFileVideo'", StandardGSYVideoPlayerWifi.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClickView'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // iv_back gets no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpFileVideo = null;
    target.mTvTitle = null;
    target.mIvVideo = null;
    target.mTvOption = null;

    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
