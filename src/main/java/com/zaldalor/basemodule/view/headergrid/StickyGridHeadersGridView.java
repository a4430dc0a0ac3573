package com.zaldalor.basemodule.view.headergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of items grouped by a StickyGridHeadersSimpleAdapter; item positions are the adapter's
 * positions. setCanPullUp tells an enclosing pull-to-refresh whether a pull up may load more.
 */
public class StickyGridHeadersGridView extends GridView {

    private boolean canPullUp = true;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    public boolean canPullUp() {
        return canPullUp;
    }
}
