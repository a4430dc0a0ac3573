package com.zaldalor.pinan.activitys.newtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds the PublishChooseTopicActivity views (its @BindView fields) and the back click (onClick), in the
 * shape ButterKnife 8 generates.
 */
public class PublishChooseTopicActivity_ViewBinding<T extends PublishChooseTopicActivity> implements Unbinder {
  protected T target;

  private View returnView;

  @UiThread
  public PublishChooseTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_return, "field 'mIvBack'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvDetail = Utils.findRequiredViewAsType(source, R.id.iv_load_titlebar_detail, "field 'mIvDetail'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'mTitleBar'", RelativeLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvDetail = null;
    target.mTitleBar = null;
    target.mGridView = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
