/*
 * Binds BoxInfoActivity's mIvImg to the iv_img view through the finder's findRequiredView and
 * castView on bind, and sets the field back to null on unbind.
 */
package com.zaldalor.pinan.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.zaldalor.pinan.activity.ButterKnife;

import com.zaldalor.pinan.R;

public class BoxInfoActivity$$ViewBinder<T extends BoxInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
  }

  @Override public void unbind(T target) {
    target.mIvImg = null;
  }
}
