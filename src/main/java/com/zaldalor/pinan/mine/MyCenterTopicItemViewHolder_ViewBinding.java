/*
 * ButterKnife binding for the topic row holder. The constructor looks up each of the nine views by
 * id in the given source view and assigns it to the matching holder field. unbind nulls those
 * fields and drops the target, so a second call fails.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MyCenterTopicItemViewHolder_ViewBinding <T extends MyCenterTopicItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCenterTopicItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.iv_topic_item_one, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_topic_item_two, "field 'mImageTwo'", ImageView.class);
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.iv_topic_item_three, "field 'mImageThree'", ImageView.class);
    target.ivTypeOne = Utils.findRequiredViewAsType(source, R.id.iv_category_type_one, "field 'ivTypeOne'", ImageView.class);
    target.ivTypeTwo = Utils.findRequiredViewAsType(source, R.id.iv_category_type_two, "field 'ivTypeTwo'", ImageView.class);
    target.ivTypeThree = Utils.findRequiredViewAsType(source, R.id.iv_category_type_three, "field 'ivTypeThree'", ImageView.class);
    target.mFlItemThree = Utils.findRequiredViewAsType(source, R.id.fl_topic_item_three, "field 'mFlItemThree'", FrameLayout.class);
    target.mFlItemTwo = Utils.findRequiredViewAsType(source, R.id.fl_topic_item_two, "field 'mFlItemTwo'", FrameLayout.class);
    target.mFlItemOne = Utils.findRequiredViewAsType(source, R.id.fl_topic_item_one, "field 'mFlItemOne'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageOne = null;
    target.mImageTwo = null;
    target.mImageThree = null;
    target.ivTypeOne = null;
    target.ivTypeTwo = null;
    target.ivTypeThree = null;
    target.mFlItemThree = null;
    target.mFlItemTwo = null;
    target.mFlItemOne = null;

    // Clearing target is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
