/*
 * Wires AwardPromoteActivity's annotated fields and click methods to views in its layout. Each
 * view is looked up as required, and the description string names the field or method for the
 * error message. The two auth rows get both a field and a click handler, while the back icon gets
 * only a handler. Clicks go through DebouncingOnClickListener, which drops a repeat click that
 * arrives before the previous one has been handled.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class AwardPromoteActivity$$ViewBinder<T extends AwardPromoteActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.auth_car_root, "field 'auth_car_root' and method 'authCar'");
        target.auth_car_root = (RelativeLayout) finder.castView(view, R.id.auth_car_root, "field 'auth_car_root'");
        // The listener captures the final target, so clicks keep calling into that same activity
        // instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.authCar();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.auth_driver_license_root, "field 'auth_driver_license_root' and method 'authDriverLicense'");
        target.auth_driver_license_root = (RelativeLayout) finder.castView(view, R.id.auth_driver_license_root, "field 'auth_driver_license_root'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.authDriverLicense();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.close();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind remain on the views.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.auth_car_root = null;
        target.auth_driver_license_root = null;
    }
}
