/*
 * Binds the trimmer screen layout by mapping its views into fields once, at construction, and
 * exposes inflate and bind factories. The layout has no data variables, so setVariable accepts
 * nothing and executeBindings only clears the dirty flags. Construction marks the binding dirty
 * and requests a rebind. After executeBindings runs, hasPendingBindings reports false until the
 * next invalidateAll.
 */
package com.zaldalor.pinan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldalor.pinan.R;

public class ActivityTrimmerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array read by the constructor; slot 0 is the
     * root, which has no id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final Button btnBind;

    public final ImageView ivBack;

    public final RelativeLayout lyTopBar;

    private final LinearLayout mboundView0;

    public final FrameLayout trimContent;

    public final Button trimCover;

    public final Button trimVideo;


    static {
        sViewsWithIds.put(R.id.ly_top_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.btn_bind, 3);
        sViewsWithIds.put(R.id.trim_content, 4);
        sViewsWithIds.put(R.id.trim_video, 5);
        sViewsWithIds.put(R.id.trim_cover, 6);
    }

    /**
     * Starts at -1, with every bit set, so the binding reads as pending before invalidateAll
     * narrows it to bit 0.
     */
    private long mDirtyFlags = -1;

    public ActivityTrimmerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBind = (Button) bindings[3];
        this.ivBack = (ImageView) bindings[2];
        this.lyTopBar = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping has read it; setRootTag then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.trimContent = (FrameLayout) bindings[4];
        this.trimCover = (Button) bindings[6];
        this.trimVideo = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Always false because the layout declares no variables; any id passed is ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost;
            // the copied flags go unused because no view depends on data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityTrimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityTrimmerBinding)DataBindingUtil.<ActivityTrimmerBinding>inflate(inflater, R.layout.activity_trimmer, root, attachToRoot, bindingComponent);
    }
    public static ActivityTrimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrimmerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the detached view.
        return bind(inflater.inflate(R.layout.activity_trimmer, null, false), bindingComponent);
    }
    public static ActivityTrimmerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTrimmerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag; any other view, or one with no tag,
        // throws.
        if (!"layout/activity_trimmer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrimmerBinding(bindingComponent, view);
    }
}
