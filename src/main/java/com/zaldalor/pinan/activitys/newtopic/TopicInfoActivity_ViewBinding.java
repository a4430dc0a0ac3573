/*
 * Connects a TopicInfoActivity's view fields and click handling to the views under a layout root,
 * then undoes that in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. It sends clicks on the five tappable views to the target's single onClick, and
 * keeps those five views in private fields so their listeners can be detached later. Call unbind
 * at most once after construction; a second call throws.
 */
package com.zaldalor.pinan.activitys.newtopic;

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

public class TopicInfoActivity_ViewBinding<T extends TopicInfoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's own field is cleared
   * separately.
   */
  private View viewTopicInfoCancel;

  private View viewTopicInfoPublish;

  private View viewTopicInfoAddress;

  private View viewTopicPicture;

  private View viewTopicInfoId;

  @UiThread
  public TopicInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_topic_info_cancel, "field 'mTvTopicInfoCancel' and method 'onClick'");
    target.mTvTopicInfoCancel = Utils.castView(view, R.id.tv_topic_info_cancel, "field 'mTvTopicInfoCancel'", TextView.class);
    viewTopicInfoCancel = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps reach
    // onClick once. All five listeners call the same onClick, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_info_publish, "field 'mTvTopicInfoPublish' and method 'onClick'");
    target.mTvTopicInfoPublish = Utils.castView(view, R.id.tv_topic_info_publish, "field 'mTvTopicInfoPublish'", TextView.class);
    viewTopicInfoPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views without a click handler are found and cast in one step, with no local copy kept.
    target.mRlTopicInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_topic_info_title, "field 'mRlTopicInfoTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_info_address, "field 'mTvTopicInfoAddress' and method 'onClick'");
    target.mTvTopicInfoAddress = Utils.castView(view, R.id.tv_topic_info_address, "field 'mTvTopicInfoAddress'", TextView.class);
    viewTopicInfoAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlTopicInfoLocation = Utils.findRequiredViewAsType(source, R.id.ll_topic_info_location, "field 'mLlTopicInfoLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_topic_picture, "field 'mIvTopicPicture' and method 'onClick'");
    target.mIvTopicPicture = Utils.castView(view, R.id.iv_topic_picture, "field 'mIvTopicPicture'", ImageView.class);
    viewTopicPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlTopicInfo = Utils.findRequiredViewAsType(source, R.id.ll_topic_info, "field 'mLlTopicInfo'", LinearLayout.class);
    target.mEeTopicInput = Utils.findRequiredViewAsType(source, R.id.ee_topic_input, "field 'mEeTopicInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_info_id, "field 'mTvTopicInfoId' and method 'onClick'");
    target.mTvTopicInfoId = Utils.castView(view, R.id.tv_topic_info_id, "field 'mTvTopicInfoId'", TextView.class);
    viewTopicInfoId = view;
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
    // This guard makes a second unbind fail clearly instead of reaching the already-null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTopicInfoCancel = null;
    target.mTvTopicInfoPublish = null;
    target.mRlTopicInfoTitle = null;
    target.mTvTopicInfoAddress = null;
    target.mLlTopicInfoLocation = null;
    target.mIvTopicPicture = null;
    target.mLlTopicInfo = null;
    target.mEeTopicInput = null;
    target.mTvTopicInfoId = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // target.
    viewTopicInfoCancel.setOnClickListener(null);
    viewTopicInfoCancel = null;
    viewTopicInfoPublish.setOnClickListener(null);
    viewTopicInfoPublish = null;
    viewTopicInfoAddress.setOnClickListener(null);
    viewTopicInfoAddress = null;
    viewTopicPicture.setOnClickListener(null);
    viewTopicPicture = null;
    viewTopicInfoId.setOnClickListener(null);
    viewTopicInfoId = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
