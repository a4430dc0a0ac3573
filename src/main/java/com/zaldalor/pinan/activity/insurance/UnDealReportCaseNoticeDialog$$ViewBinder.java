/*
 * Binds the notice dialog's image view into mIvDraw. It also hooks the cancel and continue buttons
 * to close and continueReport, each through a debouncing listener, so rapid repeat taps fire once.
 * unbind clears only mIvDraw.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class UnDealReportCaseNoticeDialog$$ViewBinder<T extends UnDealReportCaseNoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'mIvDraw'");
    target.mIvDraw = finder.castView(view, R.id.iv_notice, "field 'mIvDraw'");
    // The string passed with each lookup labels the member being bound.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'close'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_continue_case, "method 'continueReport'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueReport();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvDraw = null;
  }
}
