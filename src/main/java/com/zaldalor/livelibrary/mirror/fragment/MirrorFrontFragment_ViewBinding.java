/*
 * Connects a MirrorFrontFragment to its inflated view. The constructor fills the fragment's five
 * bound fields by id and sends select-all changes to OnChecked and debounced delete clicks to
 * onClick. unbind, called once, nulls those fields, which is why the fragment's network callbacks
 * check mTvDelete and mSrlMirrorVideoFile for null before using them.
 */
package com.zaldalor.livelibrary.mirror.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;
import com.zaldalor.livelibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MirrorFrontFragment_ViewBinding<T extends MirrorFrontFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses the null value to reject a repeated
   * call.
   */
  protected T target;

  /**
   * Held only so that unbind can detach the checked-change listener from the select-all checkbox.
   */
  private View selectAllView;

  /**
   * Held only so that unbind can detach the delete view's click listener.
   */
  private View deleteView;

  @UiThread
  public MirrorFrontFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSrlMirrorVideoFile = Utils.findRequiredViewAsType(source, R.id.srl_mirror_video_file, "field 'mSrlMirrorVideoFile'", SmartRefreshLayout.class);
    target.mGvContentView = Utils.findRequiredViewAsType(source, R.id.gv_content_view, "field 'mGvContentView'", StickyGridHeadersGridView.class);
    target.mRlFunctionRoot = Utils.findRequiredViewAsType(source, R.id.rl_function_root, "field 'mRlFunctionRoot'", RelativeLayout.class);
    View view;
    // The view is kept uncast as well as cast into the field, so the raw reference is available in
    // unbind. If the id is missing, the lookup throws with the given description.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'OnChecked'");
    target.mCbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    selectAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    // Debouncing ignores further taps until the pending click is handled, so one quick double tap
    // opens a single delete confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrlMirrorVideoFile = null;
    target.mGvContentView = null;
    target.mRlFunctionRoot = null;
    target.mCbSelectAll = null;
    target.mTvDelete = null;

    ((CompoundButton) selectAllView).setOnCheckedChangeListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
