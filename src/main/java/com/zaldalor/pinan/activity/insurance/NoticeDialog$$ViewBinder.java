/*
 * Connects the notice dialog's layout to the dialog. bind fills the image and button fields and
 * makes a button click call close through a debouncing listener, and unbind nulls both fields.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class NoticeDialog$$ViewBinder<T extends NoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'mIvDraw'");
    target.mIvDraw = finder.castView(view, R.id.iv_notice, "field 'mIvDraw'");
    // The button is kept as a field, and the same view also gets the click handler that calls
    // close.
    view = finder.findRequiredView(source, R.id.btn_know, "field 'btn_know' and method 'close'");
    target.btn_know = finder.castView(view, R.id.btn_know, "field 'btn_know'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvDraw = null;
    target.btn_know = null;
  }
}
