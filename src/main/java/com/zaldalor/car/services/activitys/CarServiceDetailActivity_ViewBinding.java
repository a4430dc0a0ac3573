/*
 * Binds CarServiceDetailActivity's views and click handlers to a view hierarchy and later releases
 * them. The constructor looks up each required view by id into the target's fields and attaches
 * debounced listeners to four views that call rescue, back, toNavigation and callPhone on the
 * target. Those four views are kept in fields so unbind can detach their listeners; unbind then
 * clears the target's fields and its own reference.
 */
package com.zaldalor.car.services.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.car.R;

/**
 * 服务详情
 */
public class CarServiceDetailActivity_ViewBinding<T extends CarServiceDetailActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from each view.
     */
    private View fabRescueView;
    private View backView;
    private View navigationView;
    private View callPhoneView;

    @UiThread
    public CarServiceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, naming
        // the field in the message.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_time, "field 'mTvServiceTime'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvLogo'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvAddress'", TextView.class);
        target.mRvServiceList = Utils.findRequiredViewAsType(source,
                R.id.rv_service_list_view, "field 'mRvServiceList'", RecyclerView.class);
        target.mPhvServiceItemList = Utils.findRequiredViewAsType(source,
                R.id.hlv_service_item_list_view, "field 'mPhvServiceItemList'", PinnedHeaderListView.class);
        target.mLlListRoot = Utils.findRequiredViewAsType(source, R.id.ll_list_root, "field 'mLlListRoot'", LinearLayout.class);
        // The fab_rescue view is both stored in mFabRescue and wired to rescue, so one lookup
        // serves both and its description names both.
        View view =
                Utils.findRequiredView(source, R.id.fab_rescue, "field 'mFabRescue' and method 'rescue'");
        target.mFabRescue = Utils.castView(view, R.id.fab_rescue, "field 'mFabRescue'", Button.class);
        fabRescueView = view;
        // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so a
        // quick double tap calls rescue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rescue();
            }
        });
        // The view variable is reused; backView keeps the reference that unbind needs later.
        view =
                Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.iv_navigation, "method 'toNavigation'");
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNavigation();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.iv_call_phone, "method 'callPhone'");
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mTvServiceTime = null;
        target.mIvLogo = null;
        target.mTvName = null;
        target.mTvAddress = null;
        target.mRvServiceList = null;
        target.mPhvServiceItemList = null;
        target.mLlListRoot = null;
        target.mFabRescue = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the released activity.
        fabRescueView.setOnClickListener(null);
        fabRescueView = null;
        backView.setOnClickListener(null);
        backView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;

        this.target = null;
    }
}
