/*
 * Wires the topic details screen's layout into the activity's fields and sends clicks on the back,
 * retry and send-comment views to the activity's back, retryLoad and sendComment methods. The
 * constructor does all lookups at once, and each required lookup fails with the quoted field text
 * if its id is missing from the layout. unbind undoes the work: it clears the fields, detaches the
 * three listeners and drops the target, so a second call throws.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.xlistview.XListView;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  protected T mTarget;

  /**
   * Each click-bound view is kept so unbind can detach its listener, even when the activity field
   * for it has already been nulled.
   */
  private View mBackView;

  private View mRetryView;

  private View mSendCommentView;

  @UiThread
  public TopicDetailsActivity_ViewBinding(final T target, View source) {
    this.mTarget = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // One lookup serves both the mBack field and the click listener; castView checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_details_comment, "field 'mListView'", XListView.class);
    target.mFooterRoot = Utils.findRequiredViewAsType(source, R.id.footer_root, "field 'mFooterRoot'", LinearLayout.class);
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mCommentEt'", EditText.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlNoNetwork' and method 'retryLoad'");
    target.mLlNoNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlNoNetwork'", LinearLayout.class);
    mRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryLoad();
      }
    });
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlNoData'", LinearLayout.class);
    // The send-comment view has no activity field; only this binding keeps it, for unbind to
    // reach.
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'sendComment'");
    mSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // mTarget is nulled at the end of unbind, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTitle = null;
    target.mBack = null;
    target.mListView = null;
    target.mFooterRoot = null;
    target.mCommentEt = null;
    target.mListRoot = null;
    target.mLlNoNetwork = null;
    target.mLlNoData = null;

    // Removing the listeners drops the anonymous classes that still hold the activity through the
    // captured target.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mRetryView.setOnClickListener(null);
    mRetryView = null;
    mSendCommentView.setOnClickListener(null);
    mSendCommentView = null;

    this.mTarget = null;
  }
}
