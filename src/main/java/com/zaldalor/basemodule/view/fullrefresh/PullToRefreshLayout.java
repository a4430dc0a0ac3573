package com.zaldalor.basemodule.view.fullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout around one scrolling view: a pull down past the top asks its OnRefreshListener to refresh,
 * a pull up past the bottom asks it to load more. The content follows the finger while pulled.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int PULL_DISTANCE = 60;

    private OnRefreshListener listener;
    private float downY;
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Whether a pull down may refresh (on by default). */
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /** Whether a pull up may load more (on by default). */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /** Ends a refresh (0 succeeded, 1 failed): the content goes back in place. */
    public void refreshFinish(int refreshResult) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        boolean down = canPullDown && dy > 0 && !content.canScrollVertically(-1);
        boolean up = canPullUp && dy < 0 && !content.canScrollVertically(1);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(down || up ? dy / 2 : 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            content.setTranslationY(0);
            if (listener != null && down && dy > PULL_DISTANCE) {
                listener.onRefresh(this);
            } else if (listener != null && up && -dy > PULL_DISTANCE) {
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
