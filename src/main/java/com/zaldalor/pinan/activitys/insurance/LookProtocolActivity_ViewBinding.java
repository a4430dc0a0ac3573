/*
 * Connects LookProtocolActivity's annotated fields and click methods to its layout. The
 * constructor looks up the title, image and download views and fails if any is missing. It
 * attaches click listeners that call saveImage and finish. unbind nulls the fields and removes the
 * listeners, after which the binding cannot be used again.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

import uk.co.senab.photoview.PhotoView;

public class LookProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared.
   */
  private LookProtocolActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131756419;

  private View view2131756417;

  @UiThread
  public LookProtocolActivity_ViewBinding(LookProtocolActivity target) {
    // With no explicit root, the lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookProtocolActivity_ViewBinding(final LookProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_zoom, "field 'image'", PhotoView.class);
    // Looked up once as a plain View and then cast, because the same view is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.download_image, "field 'download_image' and method 'saveImage'");
    target.download_image = Utils.castView(view, R.id.download_image, "field 'download_image'", ImageView.class);
    view2131756419 = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // quick double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage();
      }
    });
    // The back button has no field; it is found only to attach the finish handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookProtocolActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.download_image = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131756419.setOnClickListener(null);
    view2131756419 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
