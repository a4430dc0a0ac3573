/*
 * Binds the views of a BbsDetailsActivity layout into the activity's fields and connects three
 * clickable views to its details, comment and close methods. unbind later clears those fields and
 * listeners. The one-argument constructor searches from the window's decor view, so the content
 * view must already be set. A required lookup throws an exception naming the field when the id is
 * absent or the view has another type. Each clicked view is also kept in a private field so that
 * unbind can detach its listener.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class BbsDetailsActivity_ViewBinding implements Unbinder {
  private BbsDetailsActivity target;

  private View mIvDetailsView;

  private View mTvCommentView;

  /**
   * The back button has no matching field in the activity, so this reference is the only hold on
   * it that unbind can use to remove the close listener.
   */
  private View mIvBackView;

  @UiThread
  public BbsDetailsActivity_ViewBinding(BbsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BbsDetailsActivity_ViewBinding(final BbsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTitleBarRoot = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarRoot'", RelativeLayout.class);
    // findRequiredView followed by castView, instead of findRequiredViewAsType, keeps the untyped
    // view for the listener and for unbind while still type-checking the field.
    view = Utils.findRequiredView(source, R.id.iv_details, "field 'mIvDetails' and method 'details'");
    target.mIvDetails = Utils.castView(view, R.id.iv_details, "field 'mIvDetails'", ImageView.class);
    mIvDetailsView = view;
    // The debouncing listener ignores a second click that arrives before clicks are re-enabled on
    // the next main-loop pass, so a quick double tap calls details only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.details();
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.iv_temp_no_data, "field 'mNoData'", ImageView.class);
    target.mFooterRoot = Utils.findRequiredViewAsType(source, R.id.footer_root, "field 'mFooterRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    mTvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'mListView'", XListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsDetailsActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here and the cleanup
    // below runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleBarRoot = null;
    target.mIvDetails = null;
    target.mRoot = null;
    target.mNoData = null;
    target.mFooterRoot = null;
    target.tvComment = null;
    target.etCommentContent = null;
    target.mListView = null;

    mIvDetailsView.setOnClickListener(null);
    mIvDetailsView = null;
    mTvCommentView.setOnClickListener(null);
    mTvCommentView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
