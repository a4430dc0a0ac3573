/*
 * Connects the agreement-viewing screen's layout to its activity. bind fills the title, zoomable
 * image and download icon fields. It sends download-icon clicks to saveImage and back-icon clicks
 * to the activity's finish, both through debouncing listeners. unbind nulls the three fields.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class LookProtocolActivity$$ViewBinder<T extends LookProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image_zoom, "field 'image'");
    target.image = finder.castView(view, R.id.image_zoom, "field 'image'");
    // The download icon is both stored in a field and given a click handler, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.download_image, "field 'download_image' and method 'saveImage'");
    target.download_image = finder.castView(view, R.id.download_image, "field 'download_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage();
      }
    });
    // The back icon calls finish, which LookProtocolActivity overrides.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.download_image = null;
  }
}
