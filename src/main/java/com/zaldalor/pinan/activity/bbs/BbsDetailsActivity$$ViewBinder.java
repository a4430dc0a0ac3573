/*
 * Binds the detail screen's views onto the activity's public fields and wires its three click
 * handlers. bind finds each required view in source by id, casts it to the field's type and stores
 * it on target. For the details button, the send label and the back icon, it also attaches a
 * listener that calls details, comment or close. unbind clears the fields again.
 */
package com.zaldalor.pinan.activity.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.notify.view.XListView;

public class BbsDetailsActivity$$ViewBinder<T extends BbsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field and, where one is bound, the handler
    // method, for the finder's use if the view is absent; one local view is reused for every id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarRoot'");
    target.mTitleBarRoot = finder.castView(view, R.id.title_bar, "field 'mTitleBarRoot'");
    view = finder.findRequiredView(source, R.id.iv_details, "field 'mIvDetails' and method 'details'");
    target.mIvDetails = finder.castView(view, R.id.iv_details, "field 'mIvDetails'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the details
    // button calls details only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.details();
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.iv_temp_no_data, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.iv_temp_no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.footer_root, "field 'mFooterRoot'");
    target.mFooterRoot = finder.castView(view, R.id.footer_root, "field 'mFooterRoot'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.lv_details, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_details, "field 'mListView'");
    // The back icon is looked up only to attach close; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Nulls the nine fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mTitleBarRoot = null;
    target.mIvDetails = null;
    target.mRoot = null;
    target.mNoData = null;
    target.mFooterRoot = null;
    target.tvComment = null;
    target.etCommentContent = null;
    target.mListView = null;
  }
}
