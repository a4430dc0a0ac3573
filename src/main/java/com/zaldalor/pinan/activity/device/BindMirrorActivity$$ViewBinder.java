/*
 * Connects BindMirrorActivity to its layout. Four views are stored into title, mObdCode, mBtnNext
 * and mBtnTempNotBind, and five controls get click handlers calling bind, tempNoBind, scanQr,
 * close and findQr. The next and temp-not-bind buttons are both fields and click sources, so one
 * lookup feeds both the cast and the listener. Clicks go through DebouncingOnClickListener, which
 * drops a second tap arriving while a click is still being dispatched. unbind clears the four
 * stored fields and leaves the listeners attached.
 */
package com.zaldalor.pinan.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.ClearEditText;

public class BindMirrorActivity$$ViewBinder<T extends BindMirrorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.edit_obd_box_code, "field 'mObdCode'");
        target.mObdCode = finder.castView(view, R.id.edit_obd_box_code, "field 'mObdCode'");
        // The view found here is cast into mBtnNext and then reused for the listener, so field and
        // handler refer to the same widget.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'bind'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bind();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_temp_not_bind, "field 'mBtnTempNotBind' and method 'tempNoBind'");
        target.mBtnTempNotBind = finder.castView(view, R.id.btn_temp_not_bind, "field 'mBtnTempNotBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tempNoBind();
            }
        });
        // The scan icon, back arrow and find link are only click sources; no field keeps them.
        view = finder.findRequiredView(source, R.id.iv_scan_box_code, "method 'scanQr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQr();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_find_qr, "method 'findQr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findQr();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields set in bind; the click listeners stay on their views.
        target.title = null;
        target.mObdCode = null;
        target.mBtnNext = null;
        target.mBtnTempNotBind = null;
    }
}
