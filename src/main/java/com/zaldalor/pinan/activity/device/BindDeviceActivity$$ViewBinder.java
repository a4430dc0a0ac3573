/*
 * Connects BindDeviceActivity to its layout. It looks up the title text view by id into mTitle and
 * wires the back, two mirror and two OBD box controls to close, bindMirror1, bindMirror, bindBox1
 * and bindBox. Each click goes through DebouncingOnClickListener, so a fast second tap is dropped
 * while one click is still being dispatched.
 */
package com.zaldalor.pinan.activity.device;

import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class BindDeviceActivity$$ViewBinder<T extends BindDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes the finder a description of the field or method it serves along with
        // the id.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
        // The local view variable is reused for every control; after setOnClickListener, only the
        // view itself holds its listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_root1, "method 'bindMirror1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindMirror1();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bind_mirror, "method 'bindMirror'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindMirror();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_root2, "method 'bindBox1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindBox1();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_bind_box, "method 'bindBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindBox();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; listeners set in bind remain on the views.
        target.mTitle = null;
    }
}
