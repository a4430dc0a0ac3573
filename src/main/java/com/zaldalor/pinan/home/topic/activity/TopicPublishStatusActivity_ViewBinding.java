/*
 * Connects TopicPublishStatusActivity to its layout with ButterKnife. The constructor looks up
 * nine views in the source hierarchy and stores eight of them in the activity's fields. It gives
 * all nine a debouncing click listener that forwards to the activity's onItemClick(View). The
 * private view fields keep those views so unbind can later strip their listeners. unbind nulls the
 * activity's fields, removes all nine listeners and clears target, so calling it a second time
 * throws.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class TopicPublishStatusActivity_ViewBinding<T extends TopicPublishStatusActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These private references exist only so unbind can still reach each clickable view after the
   * activity's own fields have been nulled.
   */
  private View viewPublishHead;

  private View viewClosd;

  private View viewSharedWechat;

  private View viewSharedWechatFc;

  private View viewSuccessRoot;

  private View viewPublishFailHead;

  private View viewFailClosd;

  private View viewFailRoot;

  private View viewPopupwindow;

  @UiThread
  public TopicPublishStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method that needed the view and becomes part of that error.
    view = Utils.findRequiredView(source, R.id.iv_publish_head, "field 'mIvPublishHead' and method 'onItemClick'");
    // castView fails with the same field name if the found view is not an ImageView, so a layout
    // change to another widget type breaks binding here rather than later.
    target.mIvPublishHead = Utils.castView(view, R.id.iv_publish_head, "field 'mIvPublishHead'", ImageView.class);
    viewPublishHead = view;
    // Every listener in this constructor forwards to the same onItemClick, so the activity has to
    // tell the views apart by their id; the debouncing base class collapses rapid repeated taps
    // into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closd, "field 'mIvClosd' and method 'onItemClick'");
    target.mIvClosd = Utils.castView(view, R.id.iv_closd, "field 'mIvClosd'", ImageView.class);
    viewClosd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared_wechat, "field 'mIvSharedWechat' and method 'onItemClick'");
    target.mIvSharedWechat = Utils.castView(view, R.id.iv_shared_wechat, "field 'mIvSharedWechat'", ImageView.class);
    viewSharedWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared_wechat_fc, "field 'mIvSharedWechatFc' and method 'onItemClick'");
    target.mIvSharedWechatFc = Utils.castView(view, R.id.iv_shared_wechat_fc, "field 'mIvSharedWechatFc'", ImageView.class);
    viewSharedWechatFc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The success and failure root layouts are clickable as well, so taps on those panels also
    // reach onItemClick.
    view = Utils.findRequiredView(source, R.id.ll_success_root, "field 'mLlSuccessRoot' and method 'onItemClick'");
    target.mLlSuccessRoot = Utils.castView(view, R.id.ll_success_root, "field 'mLlSuccessRoot'", LinearLayout.class);
    viewSuccessRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish_fail_head, "field 'mIvPublishFailHead' and method 'onItemClick'");
    target.mIvPublishFailHead = Utils.castView(view, R.id.iv_publish_fail_head, "field 'mIvPublishFailHead'", ImageView.class);
    viewPublishFailHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fail_closd, "field 'mIvFailClosd' and method 'onItemClick'");
    target.mIvFailClosd = Utils.castView(view, R.id.iv_fail_closd, "field 'mIvFailClosd'", ImageView.class);
    viewFailClosd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fail_root, "field 'mRlFailRoot' and method 'onItemClick'");
    target.mRlFailRoot = Utils.castView(view, R.id.rl_fail_root, "field 'mRlFailRoot'", RelativeLayout.class);
    viewFailRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The popup window view has no field on the activity and is bound only for its click, so
    // viewPopupwindow is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.popupwindow, "method 'onItemClick'");
    viewPopupwindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPublishHead = null;
    target.mIvClosd = null;
    target.mIvSharedWechat = null;
    target.mIvSharedWechatFc = null;
    target.mLlSuccessRoot = null;
    target.mIvPublishFailHead = null;
    target.mIvFailClosd = null;
    target.mRlFailRoot = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners that capture target.
    viewPublishHead.setOnClickListener(null);
    viewPublishHead = null;
    viewClosd.setOnClickListener(null);
    viewClosd = null;
    viewSharedWechat.setOnClickListener(null);
    viewSharedWechat = null;
    viewSharedWechatFc.setOnClickListener(null);
    viewSharedWechatFc = null;
    viewSuccessRoot.setOnClickListener(null);
    viewSuccessRoot = null;
    viewPublishFailHead.setOnClickListener(null);
    viewPublishFailHead = null;
    viewFailClosd.setOnClickListener(null);
    viewFailClosd = null;
    viewFailRoot.setOnClickListener(null);
    viewFailRoot = null;
    viewPopupwindow.setOnClickListener(null);
    viewPopupwindow = null;

    this.target = null;
  }
}
