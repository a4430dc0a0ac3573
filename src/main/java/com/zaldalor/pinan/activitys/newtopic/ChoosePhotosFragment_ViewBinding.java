/*
 * Connects the fragment's widget fields to views under the source view, and sends clicks on three
 * of them to the fragment's onClick through debouncing listeners. The constructor fills every
 * field and attaches the listeners. unbind undoes both and then clears target. The three clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind works once per constructed binding, and a second call throws IllegalStateException.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ChoosePhotosFragment_ViewBinding<T extends ChoosePhotosFragment> implements Unbinder {
  /**
   * Held until unbind runs. A null value is how unbind detects that the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener. nextJumpView and
   * chooseAblumView serve the same purpose.
   */
  private View backTopicView;

  private View nextJumpView;

  private View chooseAblumView;

  @UiThread
  public ChoosePhotosFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view returned here is used three ways: as the source for the typed field on the next
    // line, as the saved reference for unbind, and as the owner of the click listener.
    view = Utils.a(source, R.id.iv_back_topic, "field 'mIvBackTopic' and method 'onClick'");
    target.mIvBackTopic = Utils.b(view, R.id.iv_back_topic, "field 'mIvBackTopic'", ImageView.class);
    backTopicView = view;
    // All three listeners forward to the same target.onClick with the clicked view, so the
    // fragment itself must tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler are assigned directly and need no saved view reference.
    target.mTvChooseAblum = Utils.a(source, R.id.tv_choose_ablum, "field 'mTvChooseAblum'", TextView.class);
    view = Utils.a(source, R.id.tv_next_jump, "field 'mTvNextJump' and method 'onClick'");
    target.mTvNextJump = Utils.b(view, R.id.tv_next_jump, "field 'mTvNextJump'", TextView.class);
    nextJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitleBarTopic = Utils.a(source, R.id.ll_title_bar_topic, "field 'mLlTitleBarTopic'", RelativeLayout.class);
    target.mRlPhotoTopic = Utils.a(source, R.id.rl_photo_topic, "field 'mRlPhotoTopic'", RecyclerView.class);
    target.mRlPhotoAlbum = Utils.a(source, R.id.rl_photo_album, "field 'mRlPhotoAlbum'", RecyclerView.class);
    target.mChoosePhotoIamgeView = Utils.a(source, R.id.cpimageview, "field 'mChoosePhotoIamgeView'", ChoosePhotoIamgeView.class);
    target.mAlbumIcon = Utils.a(source, R.id.iv_album_icon, "field 'mAlbumIcon'", ImageView.class);
    view = Utils.a(source, R.id.ll_choose_ablum, "field 'mLlChooseAblum' and method 'onClick'");
    target.mLlChooseAblum = Utils.b(view, R.id.ll_choose_ablum, "field 'mLlChooseAblum'", LinearLayout.class);
    chooseAblumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlTopicChoosePic = Utils.a(source, R.id.fl_topic_choose_pic, "field 'mFlTopicChoosePic'", FrameLayout.class);
    target.mFlCell = Utils.a(source, R.id.fl_cell, "field 'mFlCell'", FrameLayout.class);
    target.img_backgroud = Utils.a(source, R.id.img_backgroud, "field 'img_backgroud'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step of this method nulls target, so any repeated call stops here before touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBackTopic = null;
    target.mTvChooseAblum = null;
    target.mTvNextJump = null;
    target.mLlTitleBarTopic = null;
    target.mRlPhotoTopic = null;
    target.mRlPhotoAlbum = null;
    target.mChoosePhotoIamgeView = null;
    target.mAlbumIcon = null;
    target.mLlChooseAblum = null;
    target.mFlTopicChoosePic = null;
    target.mFlCell = null;
    target.img_backgroud = null;

    // Listeners are removed before the references are dropped, so these views stop calling into a
    // fragment whose fields are now null.
    backTopicView.setOnClickListener(null);
    backTopicView = null;
    nextJumpView.setOnClickListener(null);
    nextJumpView = null;
    chooseAblumView.setOnClickListener(null);
    chooseAblumView = null;

    // Cleared last, because every earlier step reads target or the saved views.
    this.target = null;
  }
}
