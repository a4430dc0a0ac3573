/*
 * Connects ReceivedAwardDialog's two views to its fields and click methods. The constructor finds
 * each required view, stores it on the target and in a local field, and installs a debouncing
 * click listener that calls close or receivedAward. unbind reverses all of this and may run only
 * once.
 */
package com.zaldalor.pinan.activitys.bbs.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ReceivedAwardDialog_ViewBinding implements Unbinder {
  private ReceivedAwardDialog target;

  private View view2131757430;

  private View view2131757431;

  @UiThread
  public ReceivedAwardDialog_ViewBinding(ReceivedAwardDialog target) {
    // Searches from the dialog window's decor view, so the content layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedAwardDialog_ViewBinding(final ReceivedAwardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_close, "field 'mClose' and method 'close'");
    target.mClose = view;
    // Kept separately so unbind can still remove the click listener after the target's field has
    // been nulled.
    view2131757430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_received_award, "field 'mReceivedAward' and method 'receivedAward'");
    target.mReceivedAward = view;
    view2131757431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receivedAward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedAwardDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mReceivedAward = null;

    view2131757430.setOnClickListener(null);
    view2131757430 = null;
    view2131757431.setOnClickListener(null);
    view2131757431 = null;
  }
}
