package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldalor.pinan.R;

/**
 * Binds the title, toolbar, record list, refresh layout and empty view of InsuranceReportListActivity
 * and wires the back click, as ButterKnife generates it from the annotations.
 */
public class InsuranceReportListActivity_ViewBinding implements Unbinder {
  private InsuranceReportListActivity target;

  private View view2131755301;

  @UiThread
  public InsuranceReportListActivity_ViewBinding(InsuranceReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceReportListActivity_ViewBinding(final InsuranceReportListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvInsuranceList = Utils.findRequiredViewAsType(source, R.id.rv_insurance_list, "field 'mRvInsuranceList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRvInsuranceList = null;
    target.mRefreshLayout = null;
    target.mLlEmptyRoot = null;

    view2131755301.setOnClickListener(null);
    view2131755301 = null;
  }
}
