/*
 * Connects TakeMoneyRecordActivity to its layout. The constructor assigns the list, placeholder
 * image and title fields from the source view. It also attaches a debouncing click listener to the
 * back button that calls close. unbind undoes each of these steps and clears target, so it can run
 * only once: a second call finds target null and throws IllegalStateException.
 */
package com.zaldalor.pinan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class TakeMoneyRecordActivity_ViewBinding<T extends TakeMoneyRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    private View backView;

    @UiThread
    public TakeMoneyRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNotifyListView = Utils.a(source, R.id.xv_take_money_record, "field 'mNotifyListView'", XListView.class);
        target.mNoData = Utils.a(source, R.id.iv_no_data, "field 'mNoData'", ImageView.class);
        target.mTitle = Utils.a(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNotifyListView = null;
        target.mNoData = null;
        target.mTitle = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

        // Clearing target is what makes a repeated unbind throw, rather than failing on the nulled
        // backView.
        this.target = null;
    }
}
