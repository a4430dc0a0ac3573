/*
 * Looks up the ChooseNearAreaActivity views by id, stores them in the activity's fields and sends
 * taps on tv_violation_cancel to close. That is the only view given a listener here; list item
 * taps are wired by the activity itself. unbind nulls the fields and removes that listener, and a
 * second unbind throws IllegalStateException.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class ChooseNearAreaActivity_ViewBinding implements Unbinder {
  private ChooseNearAreaActivity target;

  private View mTvViolationCancelView;

  @UiThread
  public ChooseNearAreaActivity_ViewBinding(ChooseNearAreaActivity target) {
    // Searches from the decor view, so the content view must already be set; the activity's
    // onCreate calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseNearAreaActivity_ViewBinding(final ChooseNearAreaActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the close listener, and the raw view is kept so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_violation_cancel, "field 'mTvViolationCancel' and method 'close'");
    target.mTvViolationCancel = Utils.castView(view, R.id.tv_violation_cancel, "field 'mTvViolationCancel'", TextView.class);
    mTvViolationCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mTvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_place_title, "field 'mTvPlaceTitle'", TextView.class);
    target.mTvViolationConfirm = Utils.findRequiredViewAsType(source, R.id.tv_violation_confirm, "field 'mTvViolationConfirm'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mLocationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'mLocationIv'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.xlv_near_list, "field 'mListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseNearAreaActivity target = this.target;
    // target is cleared before the fields, so any later unbind fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViolationCancel = null;
    target.mTvPlaceTitle = null;
    target.mTvViolationConfirm = null;
    target.mTitleBar = null;
    target.mMapView = null;
    target.mLocationIv = null;
    target.mListView = null;

    mTvViolationCancelView.setOnClickListener(null);
    mTvViolationCancelView = null;
  }
}
