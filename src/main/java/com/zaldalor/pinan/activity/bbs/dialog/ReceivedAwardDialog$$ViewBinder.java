/*
 * Connects ReceivedAwardDialog to its layout. bind looks up the close and award views and stores
 * them in the dialog's public fields. It also wires debounced clicks on them to close and
 * receivedAward, and unbind clears the fields.
 */
package com.zaldalor.pinan.activity.bbs.dialog;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class ReceivedAwardDialog$$ViewBinder<T extends ReceivedAwardDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_close, "field 'mClose' and method 'close'");
    target.mClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.v_received_award, "field 'mReceivedAward' and method 'receivedAward'");
    target.mReceivedAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.receivedAward();
      }
    });
  }

  /**
   * This only drops the view references; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mClose = null;
    target.mReceivedAward = null;
  }
}
