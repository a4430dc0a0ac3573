package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds BindConfirmPhotoInfoActivity's views and its four clickable views (back, confirm, photo,
 * date row) to onViewClicked, in the shape butterknife-compiler generates; unbind() undoes each step.
 */
public class BindConfirmPhotoInfoActivity_ViewBinding implements Unbinder {
  private BindConfirmPhotoInfoActivity target;

  private View[] clickViews;

  @UiThread
  public BindConfirmPhotoInfoActivity_ViewBinding(BindConfirmPhotoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindConfirmPhotoInfoActivity_ViewBinding(final BindConfirmPhotoInfoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDateDue = Utils.findRequiredViewAsType(source, R.id.tv_date_due, "field 'mTvDateDue'", TextView.class);
    target.mIvArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'mIvArrows'", ImageView.class);
    target.mIvTakePhotoImg = Utils.findRequiredViewAsType(source, R.id.iv_insurance_img, "field 'mIvTakePhotoImg'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mRlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'mRlDate'", RelativeLayout.class);
    int[] ids = {R.id.iv_back, R.id.btn_confirm, R.id.iv_insurance_img, R.id.rl_date};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BindConfirmPhotoInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDateDue = null;
    target.mIvArrows = null;
    target.mIvTakePhotoImg = null;
    target.mBtnConfirm = null;
    target.mRlDate = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
