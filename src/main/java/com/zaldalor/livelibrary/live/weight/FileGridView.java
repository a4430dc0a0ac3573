/*
 * Lets a press-and-hold on empty space between or around the grid's items report a long click to a
 * separate listener. onTouchEvent hit-tests each touch against the children's screen rectangles.
 * On a blank DOWN it marks the view pressed and posts a LongPressChecker after the system
 * long-press timeout. The checker fires the listener only if the view is still pressed by then.
 * Touches over items go to normal GridView handling.
 */
package com.zaldalor.livelibrary.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

public class FileGridView extends GridView {
    /**
     * Called with this grid as its view; while null, a blank long press does nothing and reports
     * false.
     */
    private View.OnLongClickListener blankAreaLongClickListener;
    private LongPressChecker longPressChecker;

    public FileGridView(Context context) {
        super(context);
    }

    public FileGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean performBlankAreaLongClick() {
        if (blankAreaLongClickListener != null) {
            return blankAreaLongClickListener.onLongClick(this);
        }
        return false;
    }

    /**
     * Register a callback to be invoked when the blank area outside the items
     * has been pressed and held.
     *
     * @param l the callback to invoke
     * @see View#setOnLongClickListener(View.OnLongClickListener)
     */
    public void setOnBlankAreaLongClickListener(View.OnLongClickListener l) {
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        blankAreaLongClickListener = l;
    }

    /**
     * One checker is created on first use and reused. Each DOWN on blank space drops the check
     * still pending from an earlier press and posts it again after the system long-press timeout.
     */
    private void scheduleLongPressCheck() {
        if (longPressChecker == null) {
            longPressChecker = new LongPressChecker();
        }
        removeCallbacks(longPressChecker);
        postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        {
            // Raw screen coordinates match getLocationOnScreen below, so the touch and the child
            // bounds are compared in the same frame.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            boolean blankArea = true;
            int[] location = new int[2];
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.getLocationOnScreen(location);
                // Right and bottom edges are exclusive: a child at (100, 200) sized 50x50 covers x
                // 100..149 and y 200..249.
                if (x >= location[0] && x < (location[0] + view.getWidth()) &&
                        y >= location[1] && y < (location[1] + view.getHeight())) {
                    blankArea = false;
                    break;
                }
            }
            if (blankArea) {
                // Clearing pressed on a blank UP makes a pending checker do nothing; the UP is
                // consumed without reaching GridView.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isPressed()) {
                        setPressed(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The DOWN is consumed here, so GridView never starts its own press handling
                    // for a blank touch.
                    setPressed(true);
                    scheduleLongPressCheck();
                } else {
                    result = super.onTouchEvent(event);
                }
            } else {
                result = super.onTouchEvent(event);
            }
        }
        return result;
    }

    /**
     * Posted by scheduleLongPressCheck; isPressed is its only sign that the press is still held.
     */
    class LongPressChecker implements Runnable {

        @Override
        public void run() {
            if (isPressed()) {
                performBlankAreaLongClick();
            }
        }
    }
}
