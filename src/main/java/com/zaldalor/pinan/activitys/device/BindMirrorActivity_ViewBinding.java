package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.basemodule.view.ClearEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds BindMirrorActivity's views; btn_bind goes to bind(), tv_scan_qr to scanQr(), the back,
 * find-code and not-now views to onViewClicked, in the shape butterknife-compiler generates.
 */
public class BindMirrorActivity_ViewBinding implements Unbinder {
  private BindMirrorActivity target;

  private View[] clickViews;

  @UiThread
  public BindMirrorActivity_ViewBinding(BindMirrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMirrorActivity_ViewBinding(final BindMirrorActivity target, View source) {
    this.target = target;

    target.mEtBoxCode = Utils.findRequiredViewAsType(source, R.id.et_box_code, "field 'mEtBoxCode'", ClearEditText.class);
    target.mBtnTempNotBind = Utils.findRequiredViewAsType(source, R.id.btn_temp_not_bind, "field 'mBtnTempNotBind'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'mBtnNext'", Button.class);
    int[] ids = {R.id.btn_bind, R.id.tv_scan_qr, R.id.iv_back, R.id.tv_find_qr, R.id.btn_temp_not_bind};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          switch (p0.getId()) {
            case R.id.btn_bind:
              target.bind();
              break;
            case R.id.tv_scan_qr:
              target.scanQr();
              break;
            default:
              target.onViewClicked(p0);
          }
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMirrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBoxCode = null;
    target.mBtnTempNotBind = null;
    target.mTvTitle = null;
    target.mBtnNext = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
