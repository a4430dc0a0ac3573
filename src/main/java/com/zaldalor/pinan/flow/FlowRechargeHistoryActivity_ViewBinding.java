/*
 * Connects the activity's annotated fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor looks up each view by id, failing if a required one is absent.
 * It keeps the two clickable views and gives them debounced listeners. Unbind clears the fields
 * and those listeners, and may run only once.
 */
package com.zaldalor.pinan.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.pinan.view.fullrefresh.PullableListView;

public class FlowRechargeHistoryActivity_ViewBinding implements Unbinder {
  private FlowRechargeHistoryActivity target;

  private View view2131757265;

  private View view2131756417;

  @UiThread
  public FlowRechargeHistoryActivity_ViewBinding(FlowRechargeHistoryActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowRechargeHistoryActivity_ViewBinding(final FlowRechargeHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrl'", PullToRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    // One lookup serves both the no-network field and its retry click, so the view is fetched
    // untyped and cast afterwards.
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlNoNetwork' and method 'retryLoad'");
    target.mLlNoNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlNoNetwork'", LinearLayout.class);
    view2131757265 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryLoad();
      }
    });
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowRechargeHistoryActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mListRoot = null;
    target.mPtrl = null;
    target.mListView = null;
    target.mLlNoNetwork = null;
    target.mLlNoData = null;

    view2131757265.setOnClickListener(null);
    view2131757265 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
