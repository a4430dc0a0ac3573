/*
 * Connects the three view fields of SearchCityFragment to views found by id in a source view, and
 * clears them again in a(). The constructor must run before the fragment reads those fields, and
 * a() may be called only once.
 */
package com.zaldalor.pinan.illegalquery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class SearchCityFragment_ViewBinding<T extends SearchCityFragment> implements Unbinder {
  /**
   * Stays non-null between construction and the first call to a().
   */
  protected T target;

  @UiThread
  public SearchCityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the id, a text naming the field and the type the view is expected to
    // have.
    target.mEtCity = b.a(source, R.id.et_city, "field 'mEtCity'", ClearEditText.class);
    target.mRvSearchCity = b.a(source, R.id.rv_search_city, "field 'mRvSearchCity'", RecyclerView.class);
    target.mTvSearchHint = b.a(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    T target = this.target;
    // A second call finds target already null and throws, so clearing happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCity = null;
    target.mRvSearchCity = null;
    target.mTvSearchHint = null;

    // Dropping target after nulling its fields is what makes any later call throw.
    this.target = null;
  }
}
