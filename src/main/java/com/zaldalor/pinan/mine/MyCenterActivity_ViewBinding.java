package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * ButterKnife binding: the header image, title bar, list and error view, and the back button to onClick().
 */
public class MyCenterActivity_ViewBinding implements Unbinder {
  private MyCenterActivity target;

  private View ivBackView;

  @UiThread
  public MyCenterActivity_ViewBinding(final MyCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeadImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMyCenter = Utils.findRequiredViewAsType(source, R.id.my_center, "field 'mMyCenter'", MyCenterRecyclerView.class);
    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.imageView_back, "field 'mImageViewBack'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mLlContentError = Utils.findRequiredViewAsType(source, R.id.ll_content_error, "field 'mLlContentError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImageView = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mMyCenter = null;
    target.mImageViewBack = null;
    target.mTitleBar = null;
    target.mLlContentError = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
