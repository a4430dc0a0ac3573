package com.zaldalor.pinan.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that also tells its OnLoadListener when the user pulls the list up at its
 * bottom (the list cannot scroll further down), to load more.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private OnLoadListener mOnLoadListener;
    private float mDownY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnLoadListener != null && !isRefreshing()) {
            // the list is the last child: SwipeRefreshLayout adds its spinner first
            View list = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
            if (list != null && mDownY - event.getRawY() > mTouchSlop && !list.canScrollVertically(1)) {
                mOnLoadListener.onLoad();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
