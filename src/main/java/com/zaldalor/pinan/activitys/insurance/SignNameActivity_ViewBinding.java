/*
 * Binds SignNameActivity's signature pad and title as required views. It connects the OK, clear
 * and cancel buttons to tablet_ok, tablet_clear and tablet_cancel through debouncing listeners.
 * Each button view is kept in its own field so unbind can detach it. unbind nulls the two view
 * fields and removes all three listeners, and a second call throws.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.accident.wiget.SignNameView;

public class SignNameActivity_ViewBinding implements Unbinder {
  private SignNameActivity target;

  /**
   * One field per button, so unbind can remove each listener separately.
   */
  private View view2131757888;

  private View view2131757887;

  private View view2131757886;

  @UiThread
  public SignNameActivity_ViewBinding(SignNameActivity target) {
    // The lookups search the window's decor view, so the content view must already be set, as it
    // is in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignNameActivity_ViewBinding(final SignNameActivity target, View source) {
    this.target = target;

    View view;
    target.signNameView = Utils.findRequiredViewAsType(source, R.id.sign_name_view, "field 'signNameView'", SignNameView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sign_name_title, "field 'title'", TextView.class);
    // The buttons have no fields in the activity; each is found only to attach its handler.
    view = Utils.findRequiredView(source, R.id.tablet_ok, "method 'tablet_ok'");
    view2131757888 = view;
    // Repeat taps that arrive before the first one is handled are dropped, so one quick double tap
    // on OK does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablet_clear, "method 'tablet_clear'");
    view2131757887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tablet_cancel, "method 'tablet_cancel'");
    view2131757886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tablet_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding as cleared, so a second unbind throws.
    this.target = null;

    target.signNameView = null;
    target.title = null;

    // All three listeners are removed, so the buttons stop referencing the activity.
    view2131757888.setOnClickListener(null);
    view2131757888 = null;
    view2131757887.setOnClickListener(null);
    view2131757887 = null;
    view2131757886.setOnClickListener(null);
    view2131757886 = null;
  }
}
