/*
 * Connects the activity's annotated views and click handlers to the inflated layout and releases
 * them again. The constructor finds each required id in source, casts it into the target's fields,
 * and attaches debouncing listeners. Those listeners call onViewClicked, dismissNetWork and
 * onBackClicked. unbind reverses all of this and may run only once; afterwards the target's view
 * fields are null.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.view.TakePhotoLinearLayout;

public class BindDeviceTakePhotoActivity_ViewBinding<T extends BindDeviceTakePhotoActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    protected T boundActivity;
    /**
     * Kept only so that unbind can detach the listener.
     */
    private View payButtonView;
    private View networkDismissView;
    private View backView;

    @UiThread
    public BindDeviceTakePhotoActivity_ViewBinding(T target, View source) {
        boundActivity = target;
      // findRequiredViewAsType throws if the id is missing or of another type, and its message
      // names the field.
      target.mTplTake1 = Utils.findRequiredViewAsType(source, R.id.tpl_take_1, "field 'mTplTake1'", TakePhotoLinearLayout.class);
      target.mTplTake2 = Utils.findRequiredViewAsType(source, R.id.tpl_take_2, "field 'mTplTake2'", TakePhotoLinearLayout.class);
      target.mTplTake3 = Utils.findRequiredViewAsType(source, R.id.tpl_take_3, "field 'mTplTake3'", TakePhotoLinearLayout.class);
      target.mTplTake4 = Utils.findRequiredViewAsType(source, R.id.tpl_take_4, "field 'mTplTake4'", TakePhotoLinearLayout.class);
      target.mTvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'mTvPaymentAmount'", TextView.class);
      View view1 = Utils.findRequiredView(source, R.id.btn_pay_activate, "field 'mBtnPayActivate' and method 'onViewClicked'");
      target.mBtnPayActivate = Utils.castView(view1, R.id.btn_pay_activate, "field 'mBtnPayActivate'", Button.class);
        payButtonView = view1;
        // The debouncing listener lets a quick double tap on the pay button run onViewClicked
        // once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
      target.mRlDepositDevice = Utils.findRequiredViewAsType(source, R.id.rl_deposit_device, "field 'mRlDepositDevice'", RelativeLayout.class);
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      View view2 = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlDismissNetWork' and method 'dismissNetWork'");
      target.mLlDismissNetWork = Utils.castView(view2, R.id.ll_dismiss_network, "field 'mLlDismissNetWork'", LinearLayout.class);
        networkDismissView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismissNetWork();
      }
    });
        // The back icon has no field in the activity, so only this binding holds it. The local
        // shadows the field, hence the explicit this.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClicked();
      }
    });
  }

    @CallSuper
    @Override
    public void unbind() {
    T boundActivity = this.boundActivity;
    // A second unbind fails here because the last line below nulls the reference.
    if (boundActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

      boundActivity.mTplTake1 = null;
      boundActivity.mTplTake2 = null;
      boundActivity.mTplTake3 = null;
      boundActivity.mTplTake4 = null;
      boundActivity.mTvPaymentAmount = null;
      boundActivity.mBtnPayActivate = null;
      boundActivity.mRlDepositDevice = null;
      boundActivity.mTvTitle = null;
      boundActivity.mLlDismissNetWork = null;

      // Clearing the listeners drops the anonymous classes' references to the activity.
      payButtonView.setOnClickListener(null);
      payButtonView = null;
      networkDismissView.setOnClickListener(null);
      networkDismissView = null;
    backView.setOnClickListener(null);
    backView = null;

      this.boundActivity = null;
  }
}
