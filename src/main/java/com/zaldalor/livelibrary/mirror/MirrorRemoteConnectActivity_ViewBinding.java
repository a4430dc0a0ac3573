/*
 * Binds MirrorRemoteConnectActivity's views and clicks. The two tab buttons are stored in
 * mBtnFront and mBtnBack and also send clicks to onClick. The content frame, Wi-Fi panel, hint
 * panel and checkbox are only stored. iv_back and btn_connect_mirror send clicks to onClick, and
 * the hint close icon sends them to onClickView. Every listener is a DebouncingOnClickListener,
 * and each clickable view is kept in its own field so unbind can detach it.
 */
package com.zaldalor.livelibrary.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.livelibrary.R;

public class MirrorRemoteConnectActivity_ViewBinding<T extends MirrorRemoteConnectActivity> implements Unbinder {
  protected T target;

  private View frontTabView;

  private View backTabView;

  private View backView;

  private View connectMirrorView;

  private View closeHintView;

  @UiThread
  public MirrorRemoteConnectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the id is missing from
    // the layout. castView then checks the type, so a tab that is not a Button fails here rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.rb_tab_front, "field 'mBtnFront' and method 'onClick'");
    target.mBtnFront = Utils.castView(view, R.id.rb_tab_front, "field 'mBtnFront'", Button.class);
    frontTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.rb_tab_back, "field 'mBtnBack'", Button.class);
    backTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.mFlMirrorContent = Utils.findRequiredViewAsType(source, R.id.fl_mirror_content, "field 'mFlMirrorContent'", FrameLayout.class);
    target.mRlMirrorWifi = Utils.findRequiredViewAsType(source, R.id.rl_mirror_wifi, "field 'mRlMirrorWifi'", RelativeLayout.class);
    target.mRlMirrorWifiHint = Utils.findRequiredViewAsType(source, R.id.rl_mirror_wifi_hint, "field 'mRlMirrorWifiHint'", RelativeLayout.class);
    target.mCbChoice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'mCbChoice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_mirror, "method 'onClick'");
    connectMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // onClickView ignores which view was tapped and only hides the hint panel.
    view = Utils.findRequiredView(source, R.id.iv_mirror_close_hint, "method 'onClickView'");
    closeHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, activity code sees these fields as null. showSelectedFragment checks mBtnFront
    // for that case.
    target.mBtnFront = null;
    target.mBtnBack = null;
    target.mFlMirrorContent = null;
    target.mRlMirrorWifi = null;
    target.mRlMirrorWifiHint = null;
    target.mCbChoice = null;

    // Listeners are removed before the view references are dropped, so late taps no longer reach
    // the activity.
    frontTabView.setOnClickListener(null);
    frontTabView = null;
    backTabView.setOnClickListener(null);
    backTabView = null;
    backView.setOnClickListener(null);
    backView = null;
    connectMirrorView.setOnClickListener(null);
    connectMirrorView = null;
    closeHintView.setOnClickListener(null);
    closeHintView = null;

    this.target = null;
  }
}
