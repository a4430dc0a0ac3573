/*
 * Connects a remote-file activity to its layout: it looks up the grid, the refresh layout and the
 * function row by id. The select-all checkbox forwards every check change to OnChecked, and the
 * delete button forwards clicks to onClick through a debouncing listener. Both views are kept in
 * private fields besides the target's, so unbind can null the target's view fields and remove both
 * listeners; a second unbind throws IllegalStateException.
 */
package com.zaldalor.pinan.activitys.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;

public class ViolationRemoteFileActivity_ViewBinding implements Unbinder {
  private ViolationRemoteFileActivity target;

  private View view2131757224;

  private View view2131757225;

  @UiThread
  public ViolationRemoteFileActivity_ViewBinding(ViolationRemoteFileActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationRemoteFileActivity_ViewBinding(final ViolationRemoteFileActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGridView'", StickyGridHeadersGridView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mLlFunctionRoot = Utils.findRequiredViewAsType(source, R.id.ll_function_root, "field 'mLlFunctionRoot'", LinearLayout.class);
    // One lookup serves both the field and the listener. castView then requires the found view to
    // be a CheckBox before assigning it.
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'OnChecked'");
    target.mCbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    view2131757224 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnChecked(p0, p1);
      }
    });
    // The delete button is both stored on the target and given a click listener, which passes the
    // clicked view on to onClick.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.bt_delete, "field 'mBtnDelete'", Button.class);
    view2131757225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationRemoteFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mRefreshView = null;
    target.mLlFunctionRoot = null;
    target.mCbSelectAll = null;
    target.mBtnDelete = null;

    ((CompoundButton) view2131757224).setOnCheckedChangeListener(null);
    view2131757224 = null;
    view2131757225.setOnClickListener(null);
    view2131757225 = null;
  }
}
