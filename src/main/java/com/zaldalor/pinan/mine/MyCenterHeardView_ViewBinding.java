/*
 * Fills MyCenterHeardView's annotated fields from a layout root and routes taps on the back button
 * and the fans, follows and likes rows to target.onClick. Each required view is looked up by id
 * and checked against its expected type, so a missing or mistyped view fails at binding time. The
 * four clickable views are also kept in private fields so that unbind can take their listeners off
 * again. unbind nulls every bound field and can run only once per binding.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MyCenterHeardView_ViewBinding<T extends MyCenterHeardView> implements Unbinder {
    protected T target;

  @UiThread
  public MyCenterHeardView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onClick'");
    target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
    // The back view is kept so unbind can remove its listener.
    view = headerBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFansValues = Utils.findRequiredViewAsType(source, R.id.tv_fans_values, "field 'mTvFansValues'", TextView.class);
    target.mTvFansDesc = Utils.findRequiredViewAsType(source, R.id.tv_fans_desc, "field 'mTvFansDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'mLlFans' and method 'onClick'");
    target.mLlFans = Utils.castView(view, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    view = fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFollowValues = Utils.findRequiredViewAsType(source, R.id.tv_follow_values, "field 'mTvFollowValues'", TextView.class);
    target.mTvFollowDesc = Utils.findRequiredViewAsType(source, R.id.tv_follow_desc, "field 'mTvFollowDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follows, "field 'mLlFollows' and method 'onClick'");
    target.mLlFollows = Utils.castView(view, R.id.ll_follows, "field 'mLlFollows'", LinearLayout.class);
    view = followsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSupportValues = Utils.findRequiredViewAsType(source, R.id.tv_support_values, "field 'mTvSupportValues'", TextView.class);
    target.mTvSupportDesc = Utils.findRequiredViewAsType(source, R.id.tv_support_desc, "field 'mTvSupportDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support, "field 'mLlSupport' and method 'onClick'");
    target.mLlSupport = Utils.castView(view, R.id.ll_support, "field 'mLlSupport'", LinearLayout.class);
    view = supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlHeaderBottomItem = Utils.findRequiredViewAsType(source, R.id.ll_header_bottom_item, "field 'mLlHeaderBottomItem'", LinearLayout.class);
    target.mLlBgCell = Utils.findRequiredViewAsType(source, R.id.ll_bg_cell, "field 'mLlBgCell'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeaderBack = null;
    target.mTvFansValues = null;
    target.mTvFansDesc = null;
    target.mLlFans = null;
    target.mTvFollowValues = null;
    target.mTvFollowDesc = null;
    target.mLlFollows = null;
    target.mTvSupportValues = null;
    target.mTvSupportDesc = null;
    target.mLlSupport = null;
    target.mLlHeaderBottomItem = null;
    target.mLlBgCell = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    followsView.setOnClickListener(null);
    followsView = null;
    supportView.setOnClickListener(null);
    supportView = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }

  private View headerBackView;
  private View fansView;
  private View followsView;
  private View supportView;
}
