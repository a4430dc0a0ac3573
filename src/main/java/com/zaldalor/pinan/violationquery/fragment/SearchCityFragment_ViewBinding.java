/*
 * Binds three views from the source view into the target fragment's fields. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind sets those fields and the stored
 * target to null, and calling it a second time throws IllegalStateException.
 */
package com.zaldalor.pinan.violationquery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class SearchCityFragment_ViewBinding<T extends SearchCityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", ClearEditText.class);
    target.mRvSearchCity = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'mRvSearchCity'", RecyclerView.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCity = null;
    target.mRvSearchCity = null;
    target.mTvSearchHint = null;

    this.target = null;
  }
}
