/*
 * Attaches the views of a ViewPagerServiceCardInfoAdapter to its fields and clears them again. The
 * constructor looks up each view by id inside the given source view and stores it in the matching
 * field on the target. unbind then sets each of those fields back to null. unbind works once per
 * binding: a second call throws, because the target reference is dropped on the first call.
 */
package com.zaldalor.pinan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ViewPagerServiceCardInfoAdapter_ViewBinding implements Unbinder {
  /**
   * Holds the bound adapter until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ViewPagerServiceCardInfoAdapter target;

  @UiThread
  public ViewPagerServiceCardInfoAdapter_ViewBinding(ViewPagerServiceCardInfoAdapter target,
      View source) {
    this.target = target;

    // Each lookup passes the view id, a field description for the error message, and the expected
    // class. A missing view or a view of the wrong type makes the lookup throw, so construction
    // fails and no field is left half-bound.
    target.mIvServiceBg = Utils.findRequiredViewAsType(source, R.id.iv_service_bg, "field 'mIvServiceBg'", ImageView.class);
    target.mTvServiceVipName = Utils.findRequiredViewAsType(source, R.id.tv_service_vip_name, "field 'mTvServiceVipName'", TextView.class);
    target.mTvCategoryVipCard = Utils.findRequiredViewAsType(source, R.id.tv_category_vip_card, "field 'mTvCategoryVipCard'", TextView.class);
    target.mTvRemainMoneyValues = Utils.findRequiredViewAsType(source, R.id.tv_remain_money_values, "field 'mTvRemainMoneyValues'", TextView.class);
    target.mTvRemainMoneyVipCard = Utils.findRequiredViewAsType(source, R.id.tv_remain_money_vip_card, "field 'mTvRemainMoneyVipCard'", TextView.class);
    target.mTvVipCardRecord = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_record, "field 'mTvVipCardRecord'", TextView.class);
    target.mRlServiceDetail = Utils.findRequiredViewAsType(source, R.id.rl_service_detail, "field 'mRlServiceDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerServiceCardInfoAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind reaches the null
    // check above and throws.
    this.target = null;

    target.mIvServiceBg = null;
    target.mTvServiceVipName = null;
    target.mTvCategoryVipCard = null;
    target.mTvRemainMoneyValues = null;
    target.mTvRemainMoneyVipCard = null;
    target.mTvVipCardRecord = null;
    target.mRlServiceDetail = null;
  }
}
