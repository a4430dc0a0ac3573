/*
 * Connects WebViewForBgActivity's bound fields and its back-button click to views found under the
 * source view. The constructor assigns the fields and the listener, and unbind clears them again.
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

public class WebViewForBgActivity_ViewBinding<T extends WebViewForBgActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WebViewForBgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and uses
    // the quoted description in the error.
    target.browser = Utils.findRequiredViewAsType(source, R.id.Webkit_view, "field 'browser'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    backView = view;
    // The debouncing listener drops clicks that come in rapid succession, so close runs once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.browser = null;
    target.mTitle = null;

    // Removing the listener stops the back view from keeping a reference to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
