/*
 * Wraps a HorizontalScrollView so that each change of scroll position is passed on to at most one
 * listener, so other code can react to the current horizontal offset.
 */
package com.zaldalor.forum.ptotoOrVideo.widget.ruler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 功能：监听滚动事件
 */

public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Setting a new listener replaces the old one, and null turns forwarding off.
     */
    public OnScrollListener scrollListener = null;

    public MyHorizontalScrollView(Context context) {
        this(context,null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first so the view finishes its own scroll handling before the
        // listener receives the new offsets l and t and the previous oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener!=null){
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener listener){
        scrollListener = listener;
    }

    public interface OnScrollListener{
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
