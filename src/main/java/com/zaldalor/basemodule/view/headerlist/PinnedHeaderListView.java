package com.zaldalor.basemodule.view.headerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of sections, each a header row followed by its items (see {@link SectionedBaseAdapter}).
 */
public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
