/*
 * Binds the notice dialog's image field and wires its cancel and continue buttons to close() and
 * continueReport() through debouncing click listeners. The button views are kept so unbind() can
 * detach their listeners and clear every reference, after which a second unbind() throws.
 */
package com.zaldalor.accident.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;

public class UnDealReportCaseNoticeDialog_ViewBinding<T extends UnDealReportCaseNoticeDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View continueView;

  @UiThread
  public UnDealReportCaseNoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view; the quoted text names the
    // field or method for that error.
    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvDraw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'close'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_case, "method 'continueReport'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.continueReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDraw = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    this.target = null;
  }
}
