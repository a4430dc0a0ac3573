/*
 * Connects the signature pad's layout to its activity. bind fills the signing view and title
 * fields, and sends the ok, clear and cancel buttons to the activity's matching methods through
 * debouncing listeners. unbind nulls the two fields.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class SignNameActivity$$ViewBinder<T extends SignNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_name_view, "field 'signNameView'");
    target.signNameView = finder.castView(view, R.id.sign_name_view, "field 'signNameView'");
    view = finder.findRequiredView(source, R.id.sign_name_title, "field 'title'");
    target.title = finder.castView(view, R.id.sign_name_title, "field 'title'");
    // The three buttons have no fields; only their click listeners are attached.
    view = finder.findRequiredView(source, R.id.tablet_ok, "method 'tablet_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_ok();
      }
    });
    // Clear calls tablet_clear, which empties the signing view without leaving the screen.
    view = finder.findRequiredView(source, R.id.tablet_clear, "method 'tablet_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_clear();
      }
    });
    // Cancel calls tablet_cancel, which finishes without setting a result.
    view = finder.findRequiredView(source, R.id.tablet_cancel, "method 'tablet_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The button listeners remain on their views; only the two field references are cleared.
    target.signNameView = null;
    target.title = null;
  }
}
