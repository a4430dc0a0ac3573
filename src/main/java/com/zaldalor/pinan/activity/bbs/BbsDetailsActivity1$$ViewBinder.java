/*
 * Binds the activity's view fields to their layout ids through the given Finder and wires three
 * click handlers: the details icon calls details(), the comment button calls comment(), and the
 * back icon calls close(). bind must run before the activity touches any of these fields, and
 * unbind clears them afterwards.
 */
package com.zaldalor.pinan.activity.bbs;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class BbsDetailsActivity1$$ViewBinder<T extends BbsDetailsActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a text naming the field or method it serves, so that the Finder can say
   * which binding a view id belongs to. The same local view is reused for every id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarRoot'");
    target.mTitleBarRoot = finder.castView(view, R.id.title_bar, "field 'mTitleBarRoot'");
    view = finder.findRequiredView(source, R.id.iv_details, "field 'mIvDetails' and method 'details'");
    target.mIvDetails = finder.castView(view, R.id.iv_details, "field 'mIvDetails'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a double tap calls details() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.details();
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.ll_bbs_content_root, "field 'mContentRoot'");
    target.mContentRoot = finder.castView(view, R.id.ll_bbs_content_root, "field 'mContentRoot'");
    view = finder.findRequiredView(source, R.id.iv_temp_no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.iv_temp_no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.footer_root, "field 'mFooterRoot'");
    target.mFooterRoot = finder.castView(view, R.id.footer_root, "field 'mFooterRoot'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.sv_root, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_root, "field 'mScrollView'");
    // The back icon is bound only for its click, so no field is assigned for it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Nulls the ten bound fields. The click listeners that bind set stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTitleBarRoot = null;
    target.mIvDetails = null;
    target.mRoot = null;
    target.mContentRoot = null;
    target.mNoData = null;
    target.mFooterRoot = null;
    target.tvComment = null;
    target.etCommentContent = null;
    target.mScrollView = null;
  }
}
