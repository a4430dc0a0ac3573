/*
 * Fills the target activity's mTempNoData field with the ImageView the finder must find under
 * R.id.iv_no_data and cast, and clears that field again on unbind.
 */
package com.zaldalor.pinan.activity.illegal;

import android.view.View;
import android.widget.ImageView;

import com.zaldalor.pinan.activity.ButterKnife;

import com.zaldalor.pinan.R;

public class IllegalQueryActivity$$ViewBinder<T extends IllegalQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_no_data, "field 'mTempNoData'");
    target.mTempNoData = (ImageView) finder.castView(view, R.id.iv_no_data, "field 'mTempNoData'");
  }

  @Override
  public void unbind(T target) {
    target.mTempNoData = null;
  }
}
