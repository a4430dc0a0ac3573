/*
 * Binds the views of MirrorRemoteFileFragment from a root view, wires two of them to its handlers,
 * and undoes all of this in unbind. The constructor looks up required views into the target's
 * fields and routes the select-all checkbox to OnChecked and the delete text to onClick. It keeps
 * those two views so that unbind can detach their listeners. unbind must run at most once after
 * construction; a second call throws.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;

public class MirrorRemoteFileFragment_ViewBinding<T extends MirrorRemoteFileFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can remove the checked-change listener set below.
     */
    private View selectAllView;
    private View deleteView;

    @UiThread
    public MirrorRemoteFileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id makes findRequiredViewAsType throw with the quoted field name in its
        // message, so the layout must contain all three views.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGridView'", StickyGridHeadersGridView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
        target.mRlFunctionRoot = Utils.findRequiredViewAsType(source, R.id.rl_function_root, "field 'mRlFunctionRoot'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'OnChecked'");
        target.mCbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
        selectAllView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.OnChecked(compoundButton, isChecked);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        deleteView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
        // tap on delete reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mGridView = null;
        target.mRefreshView = null;
        target.mRlFunctionRoot = null;
        target.mCbSelectAll = null;
        target.mTvDelete = null;

        ((CompoundButton) selectAllView).setOnCheckedChangeListener(null);
        selectAllView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        this.target = null;
    }
}
