/*
 * Swipe-to-reveal row: child 0 is content that fills the layout, and child 1 is a menu placed just
 * past the content's right edge, with both shifted left by offset. Horizontal drags move offset
 * between 0 and the menu width and lay the children out again at once. On release the row snaps
 * fully open or fully closed. Interception starts once a move goes past 10 px.
 */
package com.zaldalor.shopmodule.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SkidFrameLayout extends FrameLayout {

    /**
     * Pixels that the children are shifted left; onTouchEvent keeps it within 0..menuWidth.
     */
    private int offset = 0;
    private int menuWidth = 0;
    private int layoutLeft = 0;
    private int layoutTop = 0;
    private int layoutRight = 0;
    private int layoutBottom = 0;

    private float lastX = 0;
    private float lastY = 0;

    private boolean dragging = false;

    public SkidFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SkidFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkidFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren(left, top, right, bottom);
    }

    // Lays out the content (child 0) shifted left by the offset, with the menu (child 1) right after it.
    private void layoutChildren(int left, int top, int right, int bottom) {

        layoutLeft = left;
        layoutTop = top;
        layoutRight = right;
        layoutBottom = bottom;
        View content = getChildAt(0);
        View menu = getChildAt(1);
        // The layout needs at least two children, and the menu width comes from measurement.
        menuWidth = menu.getMeasuredWidth();

        // Children are placed in local coordinates: with a 1000 px wide layout, a 200 px menu and
        // offset 200, the content spans -200..800 and the menu spans 800..1000.
        content.layout(-offset, 0, right - left - offset, bottom - top);
        Log.e("skid", "left = " + left + " ,top = " + top + " ,right = " + right + " ,bottom=" + bottom);
        menu.layout(right - left - offset, 0, right - left - offset + menuWidth, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        Log.i("skid", "onTouchEvent() action = " + action);
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float moveX = x - lastX;
                float moveY = y - lastY;
                Log.i("skid", "onTouchEvent() moveX = " + moveX + " ,moveY = " + moveY);
                // Only mostly horizontal moves scroll the row, and parents are asked not to
                // intercept so a scrolling container does not take over the gesture.
                if (Math.abs(moveX) > Math.abs(moveY)) {

                    requestDisallowInterceptTouchEvent(true);
                    offset -= moveX;

                    // Clamp: with a 200 px menu, an offset of 250 becomes 200 and an offset of -30
                    // becomes 0.
                    if (offset > menuWidth) {
                        offset = menuWidth;
                    } else if (offset < 0) {
                        offset = 0;
                    }

                    layoutChildren(layoutLeft, layoutTop, layoutRight, layoutBottom);
                }

                lastY = y;
                lastX = x;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                lastX = 0;
                lastY = 0;
                // Snap fully open or fully closed
                if (offset > menuWidth / 2) {
                    // With a 200 px menu the threshold is 100: releasing at 101 opens the menu to
                    // 200, while releasing at 100 closes it to 0.
                    offset = menuWidth;
                } else {
                    offset = 0;
                }
                layoutChildren(layoutLeft, layoutTop, layoutRight, layoutBottom);
                break;
        }

        // Consumes every event, so the MOVE and UP events that follow keep arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // On DOWN the event is first offered to the children; when one handles it,
                // onTouchEvent also runs, so lastX and lastY record where the drag starts.
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).dispatchTouchEvent(ev)) {
                        onTouchEvent(ev);
                        break;
                    }
                }

                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                int deltaX = (int) (x - lastX);
                int deltaY = (int) (y - lastY);
                // Movement past 10 px on either axis starts interception, and dragging stays true
                // until the next DOWN resets it.
                if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {

                    dragging = true;
                }
                break;
        }

        return dragging;
    }

    public void resetOffset() {
        offset = 0;
        layoutChildren(layoutLeft, layoutTop, layoutRight, layoutBottom);
    }

}
