/*
 * Binds GoodDetailsActivity's views and click handlers by view id from a source view, and unbind
 * undoes the binding. The constructor fills the target's fields with required views; each lookup
 * throws, naming the field or method, when the id is missing or the view has the wrong type. It
 * then wires four views to subGood, plusGood, buy and close. The clicked views are kept in fields
 * only so unbind can detach their listeners, and unbind may run just once, because a second call
 * throws.
 */
package com.zaldalor.pinan.activitys.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;

import com.zaldalor.basemodule.view.HackyViewPager;
import com.zaldalor.pinan.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GoodDetailsActivity_ViewBinding<T extends GoodDetailsActivity> implements Unbinder {
  protected T target;

  private View viewSub;

  private View viewPlus;

  private View viewBuy;

  private View viewBack;

  @UiThread
  public GoodDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The webView field is not set here, since the activity finds it itself in initData.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_route_list, "field 'viewpager'", HackyViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mScrollView'", ScrollView.class);
    target.slideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'slideDetailsLayout'", SlideDetailsLayout.class);
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodName'", TextView.class);
    target.mGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'mGoodDesc'", TextView.class);
    target.mGoodPriceInt = Utils.findRequiredViewAsType(source, R.id.tv_good_price_int, "field 'mGoodPriceInt'", TextView.class);
    target.mGoodPriceFloat = Utils.findRequiredViewAsType(source, R.id.tv_good_price_float, "field 'mGoodPriceFloat'", TextView.class);
    target.mExpressCharge = Utils.findRequiredViewAsType(source, R.id.tv_express_charge, "field 'mExpressCharge'", TextView.class);
    target.mSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'mSalesVolume'", TextView.class);
    target.mGoodSpecRv = Utils.findRequiredViewAsType(source, R.id.rv_good_spec, "field 'mGoodSpecRv'", RecyclerView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'subGood'");
    viewSub = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs, so taps that
    // land together call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus, "method 'plusGood'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // The back image maps to close, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Nulls the target's fields, then removes the listeners and drops the view references; target is
   * cleared last, which is what makes a second call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.viewpager = null;
    target.circleIndicator = null;
    target.mScrollView = null;
    target.slideDetailsLayout = null;
    target.mGoodName = null;
    target.mGoodDesc = null;
    target.mGoodPriceInt = null;
    target.mGoodPriceFloat = null;
    target.mExpressCharge = null;
    target.mSalesVolume = null;
    target.mGoodSpecRv = null;
    target.mCount = null;

    viewSub.setOnClickListener(null);
    viewSub = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
