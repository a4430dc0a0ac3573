/*
 * Binds the AccidentPhotoAlbumDetailActivity layout onto the activity's fields and forwards clicks
 * on the back view to its onClick. unbind clears them. The delete-photo view is bound only as a
 * field, with no listener, so unbind has only backView to detach. unbind may run once; a second
 * call finds target null and throws IllegalStateException.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccidentPhotoAlbumDetailActivity_ViewBinding<T extends AccidentPhotoAlbumDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public AccidentPhotoAlbumDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mRlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTopTitle'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.album_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvTitleCount = Utils.findRequiredViewAsType(source, R.id.iv_title_count, "field 'mTvTitleCount'", TextView.class);
    target.mTvTitleDescription = Utils.findRequiredViewAsType(source, R.id.iv_title_describe, "field 'mTvTitleDescription'", TextView.class);
    target.deletePhoto = Utils.findRequiredViewAsType(source, R.id.iv_delete_photo, "field 'deletePhoto'", ImageView.class);
    // The back view has no field on the activity. backView keeps it so unbind can remove the
    // debouncing listener, which captures target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mRlTopTitle = null;
    target.mRlRoot = null;
    target.mTvTitleCount = null;
    target.mTvTitleDescription = null;
    target.deletePhoto = null;

    // The listener is detached before the reference is dropped, so the view no longer keeps the
    // listener, and through it the activity, reachable.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
