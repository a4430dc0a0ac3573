package com.zaldalor.basemodule.view.fullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid inside a PullToRefreshLayout, which pulls it when it stands at its top or bottom.
 */
public class PullableGridView extends GridView {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
