package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Wires the annotated fields and click handlers. Every view is required, so a missing id throws
 * while binding.
 */
public class InsuranceReportDetailActivity_ViewBinding implements Unbinder {
  private InsuranceReportDetailActivity target;

  private View view0;

  private View view1;

  @UiThread
  public InsuranceReportDetailActivity_ViewBinding(InsuranceReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceReportDetailActivity_ViewBinding(final InsuranceReportDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one_detail, "field 'mIvOneDetail' and method 'detail'");
    target.mIvOneDetail = Utils.castView(view, R.id.iv_one_detail, "field 'mIvOneDetail'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTvTitle'", TextView.class);
    target.mXlvInfo = Utils.findRequiredViewAsType(source, R.id.xlv_info, "field 'mXlvInfo'", ListView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOneDetail = null;
    target.mXlvInfo = null;
    target.mRlTop = null;

    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
