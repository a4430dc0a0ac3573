/*
 * Binds NoticeDialog's image and button and routes button clicks to the dialog's close method
 * through a debounced listener. The button view is also kept here, so unbind can detach its
 * listener after clearing the dialog's fields. A second unbind throws.
 */
package com.zaldalor.pinan.home.topic.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class NoticeDialog_ViewBinding<T extends NoticeDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the button's listener after the dialog field is nulled.
   */
  private View btnKnowView;

  @UiThread
  public NoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvDraw'", ImageView.class);
    // Looked up untyped first because the same view is both cast into btn_know and used as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btn_know' and method 'close'");
    target.btn_know = Utils.castView(view, R.id.btn_know, "field 'btn_know'", Button.class);
    btnKnowView = view;
    // The clicked view is passed on, so close receives the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDraw = null;
    target.btn_know = null;

    // Detaching the listener drops the button's reference to the dialog captured by the anonymous
    // class.
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;

    this.target = null;
  }
}
