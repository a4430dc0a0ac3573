/*
 * Binds SignNameDialog's signature pad and routes the OK, clear and cancel buttons to its three
 * methods through debouncing listeners. The lookups use the same ids as the activity's binding
 * because both use sign_name_write_pad, but only the pad is bound as a field here. unbind removes
 * the three listeners and nulls the pad field, and a second call throws.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.accident.wiget.SignNameView;

public class SignNameDialog_ViewBinding implements Unbinder {
  private SignNameDialog target;

  private View view2131757888;

  private View view2131757887;

  private View view2131757886;

  @UiThread
  public SignNameDialog_ViewBinding(SignNameDialog target) {
    // Searches the dialog window's decor view, so this must run after the dialog sets its content
    // view in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignNameDialog_ViewBinding(final SignNameDialog target, View source) {
    this.target = target;

    View view;
    target.signNameView = Utils.findRequiredViewAsType(source, R.id.sign_name_view, "field 'signNameView'", SignNameView.class);
    // The OK button is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tablet_ok, "method 'tablet_ok'");
    view2131757888 = view;
    // Repeat taps that arrive before the first one is handled are dropped, so a quick double tap
    // calls the listener once.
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
    SignNameDialog target = this.target;
    // A null target marks the binding as cleared; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signNameView = null;

    // Detaching each listener frees the buttons' references to the dialog.
    view2131757888.setOnClickListener(null);
    view2131757888 = null;
    view2131757887.setOnClickListener(null);
    view2131757887 = null;
    view2131757886.setOnClickListener(null);
    view2131757886 = null;
  }
}
