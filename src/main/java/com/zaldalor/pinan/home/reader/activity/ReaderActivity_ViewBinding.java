package com.zaldalor.pinan.home.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds the reader's channel tabs, pages, empty and no-network panels and title, and wires the back
 * button and the retry on the no-network panel. unbind() releases them.
 */
public class ReaderActivity_ViewBinding<T extends ReaderActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View retryView;

    @UiThread
    public ReaderActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlNoData'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlNoNetwork' and method 'retryLoad'");
        target.mLlNoNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlNoNetwork'", LinearLayout.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryLoad();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mRoot = null;
        target.mLlNoData = null;
        target.mLlNoNetwork = null;
        target.mTitle = null;
        retryView.setOnClickListener(null);
        retryView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
