/*
 * Binds TakePeccancyActivity's views with ButterKnife. The constructors look up the root, back
 * button, title and list-switch icon and assign them to the activity's fields. They also attach
 * debounced click listeners that call back() and switchList(). unbind() reverses this by nulling
 * the activity fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class TakePeccancyActivity_ViewBinding implements Unbinder {
  private TakePeccancyActivity target;

  /**
   * Kept so unbind() can detach the back button's click listener.
   */
  private View view2131756417;

  private View view2131757149;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public TakePeccancyActivity_ViewBinding(TakePeccancyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePeccancyActivity_ViewBinding(final TakePeccancyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails
    // here rather than later.
    target.mPeccancyRoot = Utils.findRequiredView(source, R.id.v_peccancy_root, "field 'mPeccancyRoot'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
    target.mBack = view;
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_violation_style_ico, "field 'mSwitch' and method 'switchList'");
    target.mSwitch = Utils.castView(view, R.id.iv_violation_style_ico, "field 'mSwitch'", ImageView.class);
    view2131757149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePeccancyActivity target = this.target;
    // A second unbind() fails fast because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeccancyRoot = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSwitch = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the activity.
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
    view2131757149.setOnClickListener(null);
    view2131757149 = null;
  }
}
