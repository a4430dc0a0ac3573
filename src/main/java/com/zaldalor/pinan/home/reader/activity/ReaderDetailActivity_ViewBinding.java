/*
 * Binds ReaderDetailActivity's @BindView fields and @OnClick methods to the views of its layout.
 * The constructor looks up each required view in source by id, casts it, stores it on the target,
 * and for clickable views installs a DebouncingOnClickListener that calls the matching method.
 * Views that get listeners are also kept in private fields so that unbind can detach them. unbind
 * nulls the target's fields, detaches the listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.zaldalor.pinan.home.reader.activity;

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

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.xlistview.XListView;

public class ReaderDetailActivity_ViewBinding<T extends ReaderDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks bindings already cleared.
   */
  protected T target;

  private View viewBack;

  private View viewShared;

  private View viewPraise;

  private View viewNoNetwork;

  private View viewComment;

  @UiThread
  public ReaderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_reader_detail, "field 'mRoot'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // Clickable views are looked up once, then both cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'mShared' and method 'shared'");
    target.mShared = Utils.castView(view, R.id.iv_shared, "field 'mShared'", ImageView.class);
    viewShared = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shared(clickedView);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", XListView.class);
    target.mFooterRoot = Utils.findRequiredViewAsType(source, R.id.ll_footer_root, "field 'mFooterRoot'", LinearLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mEtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'mLlPraise' and method 'praise'");
    target.mLlPraise = Utils.castView(view, R.id.ll_praise, "field 'mLlPraise'", LinearLayout.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.praise();
      }
    });
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlNoNetwork' and method 'retryLoad'");
    target.mLlNoNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlNoNetwork'", LinearLayout.class);
    viewNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryLoad();
      }
    });
    // tv_comment has no field on the target; only its click is bound, to onClickTvComment.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickTvComment'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTvComment(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTitle = null;
    target.mBack = null;
    target.mShared = null;
    target.mListView = null;
    target.mFooterRoot = null;
    target.mEtComment = null;
    target.mLlPraise = null;
    target.mIvPraise = null;
    target.mLlNoNetwork = null;

    // Detaches each click listener so the views no longer reference the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShared.setOnClickListener(null);
    viewShared = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewNoNetwork.setOnClickListener(null);
    viewNoNetwork = null;
    viewComment.setOnClickListener(null);
    viewComment = null;

    this.target = null;
  }
}
