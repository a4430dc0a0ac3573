/*
 * Binds views of the AccidentPhotoAlbumActivity layout onto the activity's fields and sends clicks
 * on the delete-photo and back views to its onClick. unbind reverses this. The constructor needs
 * the inflated layout in source. unbind may run only once, because it nulls target and a second
 * call throws IllegalStateException.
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

public class AccidentPhotoAlbumActivity_ViewBinding<T extends AccidentPhotoAlbumActivity> implements Unbinder {
  /**
   * Kept until unbind and null afterward, which is how a repeated unbind is detected.
   */
  protected T target;

  private View deletePhotoView;

  private View backView;

  @UiThread
  public AccidentPhotoAlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRlTopTitle = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTopTitle'", RelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.album_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvTitleCount = Utils.findRequiredViewAsType(source, R.id.iv_title_count, "field 'mTvTitleCount'", TextView.class);
    target.mTvTitleDescription = Utils.findRequiredViewAsType(source, R.id.iv_title_describe, "field 'mTvTitleDescription'", TextView.class);
    // Looked up as a plain View because it is both the mDeletePhoto field and a click source. It
    // is then cast, and kept in deletePhotoView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_delete_photo, "field 'mDeletePhoto' and method 'onClick'");
    target.mDeletePhoto = Utils.castView(view, R.id.iv_delete_photo, "field 'mDeletePhoto'", ImageView.class);
    deletePhotoView = view;
    // Drops clicks that arrive in quick succession, then forwards to the activity's single
    // onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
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

    target.mViewPager = null;
    target.mRlTopTitle = null;
    target.mRlRoot = null;
    target.mTvTitleCount = null;
    target.mTvTitleDescription = null;
    target.mDeletePhoto = null;

    // Removing the listeners stops the views from keeping the listeners, which capture target,
    // reachable.
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
