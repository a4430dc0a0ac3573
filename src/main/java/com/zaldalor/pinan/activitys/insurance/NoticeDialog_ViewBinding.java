/*
 * Binds NoticeDialog's image and button from the dialog window's view tree and routes button taps
 * to close(View). unbind clears both fields and the button listener, and throws if it is called
 * twice.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View view2131757255;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set first, as
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvDraw'", ImageView.class);
    // The button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btn_know' and method 'close'");
    target.btn_know = Utils.castView(view, R.id.btn_know, "field 'btn_know'", Button.class);
    view2131757255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so a listener receives the button itself.
        target.close(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDraw = null;
    target.btn_know = null;

    // Clearing the listener releases the button's reference to the dialog.
    view2131757255.setOnClickListener(null);
    view2131757255 = null;
  }
}
