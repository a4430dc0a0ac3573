/*
 * Connects ProtocolActivity's views to its fields and its back button to close(), in the style
 * ButterKnife generates. The constructor looks up the WebView and the title by id and fails if
 * either is missing. unbind() reverses every assignment.
 */
package com.zaldalor.pinan.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.browser = Utils.findRequiredViewAsType(source, R.id.Webkit_view, "field 'browser'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls close() once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the first one clears target. Removing the listener stops
    // the back view from holding the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.browser = null;
    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
