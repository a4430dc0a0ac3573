/*
 * Binds MirrorAlbumActivity's title, refresh layout, album grid and state layout by ID, and sends
 * back-button taps to onViewClicked(). unbind nulls those four fields, detaches the listener and
 * throws if called twice.
 */
package com.zaldalor.pinan.device.capture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.headergrid.StickyGridHeadersGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MirrorAlbumActivity_ViewBinding<T extends MirrorAlbumActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public MirrorAlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the ID is missing or the view
    // has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mGvAlbum = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'mGvAlbum'", StickyGridHeadersGridView.class);
    target.mMslStateRoot = Utils.findRequiredViewAsType(source, R.id.msl_state_root, "field 'mMslStateRoot'", MultiStateFrameLayout.class);
    // iv_back is bound only for its click, so the private viewIvBack is the sole reference unbind
    // can use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments, so the clicked View is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last in this method, so this check stops a second unbind before it touches
    // the already-nulled viewIvBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mGvAlbum = null;
    target.mMslStateRoot = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
