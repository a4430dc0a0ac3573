/*
 * Connects the signature dialog's layout to its code. bind looks up the drawing view by id and
 * stores it in the dialog's signNameView field. It then attaches click listeners to the confirm,
 * clear and cancel buttons, and each listener calls the dialog method of the same name. unbind
 * clears only the stored view reference; the button listeners stay attached to their views.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class SignNameDialog$$ViewBinder<T extends SignNameDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_name_view, "field 'signNameView'");
    target.signNameView = finder.castView(view, R.id.sign_name_view, "field 'signNameView'");
    // Each listener is a debouncing listener, so a quick double tap on a button runs its handler
    // once, not twice.
    view = finder.findRequiredView(source, R.id.tablet_ok, "method 'tablet_ok'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_ok();
      }
    });
    view = finder.findRequiredView(source, R.id.tablet_clear, "method 'tablet_clear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_clear();
      }
    });
    view = finder.findRequiredView(source, R.id.tablet_cancel, "method 'tablet_cancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.signNameView = null;
  }
}
