package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MIrrorGridAlbumActivity_ViewBinding implements Unbinder {
  private MIrrorGridAlbumActivity target;

  private View viewBack;

  @UiThread
  public MIrrorGridAlbumActivity_ViewBinding(MIrrorGridAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MIrrorGridAlbumActivity_ViewBinding(final MIrrorGridAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
    target.mBack = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MIrrorGridAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
