/*
 * Connects MirrorIndexActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each required view by id and assigns the fields. It attaches debounced
 * click listeners that forward to takeCapturePicture, sendMsg, back and enterAlbum. The four
 * clicked views are kept in fields so unbind can detach their listeners. unbind clears every field
 * and listener and may run only once.
 */
package com.zaldalor.pinan.activitys.mirror;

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
import com.github.ybq.android.spinkit.SpinKitView;

public class MirrorIndexActivity_ViewBinding implements Unbinder {
  private MirrorIndexActivity target;

  private View view2131756994;

  private View view2131756997;

  private View view2131756417;

  private View view2131756995;

  @UiThread
  public MirrorIndexActivity_ViewBinding(MirrorIndexActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MirrorIndexActivity_ViewBinding(final MirrorIndexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIvMirrorPic = Utils.findRequiredViewAsType(source, R.id.iv_mirror_get_picture_show, "field 'mIvMirrorPic'", ImageView.class);
    target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rl_mirror_center, "field 'mRlCenter'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_mirror_time_text, "field 'mTvTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_mirror_location_text, "field 'mTvLocation'", TextView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.sk_mirror_loading, "field 'spinKitView'", SpinKitView.class);
    target.mMirrorLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_mirror_loading_text, "field 'mMirrorLoadingText'", TextView.class);
    // The capture view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_mirror_capture_picture, "field 'mCapturePicture' and method 'takeCapturePicture'");
    target.mCapturePicture = Utils.castView(view, R.id.iv_mirror_capture_picture, "field 'mCapturePicture'", ImageView.class);
    view2131756994 = view;
    // Repeated taps in quick succession are suppressed before reaching takeCapturePicture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCapturePicture();
      }
    });
    target.mEtMirrorContent = Utils.findRequiredViewAsType(source, R.id.et_message_content, "field 'mEtMirrorContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'sendMsg'");
    target.mTvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'", TextView.class);
    view2131756997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, which sendMsg later uses to hide the keyboard.
        target.sendMsg(p0);
      }
    });
    // The back and album icons have no field; only their listeners are stored.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mirror_enter_album, "method 'enterAlbum'");
    view2131756995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MirrorIndexActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mIvMirrorPic = null;
    target.mRlCenter = null;
    target.mTvTime = null;
    target.mTvLocation = null;
    target.spinKitView = null;
    target.mMirrorLoadingText = null;
    target.mCapturePicture = null;
    target.mEtMirrorContent = null;
    target.mTvSendMessage = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131756994.setOnClickListener(null);
    view2131756994 = null;
    view2131756997.setOnClickListener(null);
    view2131756997 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
    view2131756995.setOnClickListener(null);
    view2131756995 = null;
  }
}
