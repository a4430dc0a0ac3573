/*
 * Draws a fixed index of two leading entries plus A to Z in equal slices of the view's height, and
 * reports the entry under the finger. Touch handling turns the y coordinate into an index, updates
 * selectedIndex and redraws with that entry in black. It also shows the entry in the optional
 * overlay TextView. Lifting or cancelling clears the selection and hides the overlay. Selection
 * changes only while a listener is set.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;

public class SideCityBar extends View {

    /**
     * 28 entries; indexes 0 and 1 are drawn but never selected or reported.
     */
    private static final String LETTERS[] = new String[]{"快速", "定位", "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};

    private int selectedIndex = -1;
    private Paint paint;
    private OnLetterChangedListener listener;
    /**
     * True between a down and the following up or cancel; onDraw reads it.
     */
    private boolean touching = false;
    private TextView overlay;


    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideCityBar(Context context) {
        super(context);
        initPaint();

    }

    public SideCityBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public SideCityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // The text size comes from a dimension resource, so it is already in pixels for the
        // device.
        paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
        paint.setColor(Color.parseColor("#4C81EA"));
        paint.setAntiAlias(true);
    }

    /**
     * Sets the view that shows the touched letter while touching.
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        int height = getHeight();
        int width = getWidth();
        // Uses int division: 700 px over 28 entries gives 25 px per slot, and any remainder is
        // left unused at the bottom.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.BLACK);
            } else {
                // The color is set on every pass because the selected entry switches the shared
                // paint to black.
                paint.setColor(Color.parseColor("#4C81EA"));
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, so the text occupies the slot above it.
            float yPos = i * singleHeight + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final OnLetterChangedListener listener = this.listener;
        // Maps y over the full height: at 560 px, y 200 gives 200 / 560 * 28 = 10, which is I.
        final int selected = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;

                // Without a listener nothing is selected, highlighted or shown, since the listener
                // check guards the whole update.
                if (oldSelected != selected && listener != null
                        && selected >= 0 && selected < LETTERS.length) {

                    // the first two entries (快速, 定位) are not reported as letters
                    if (selected > 1){
                        listener.onLetterChanged(LETTERS[selected]);
                        selectedIndex = selected;
                        invalidate();

                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[selected]);
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != selected && listener != null
                        && selected >= 0 && selected < LETTERS.length) {
                    if (selected > 1){
                        listener.onLetterChanged(LETTERS[selected]);
                        selectedIndex = selected;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setText(LETTERS[selected]);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    // GONE, unlike INVISIBLE, also gives up the overlay's layout space.
                    overlay.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true without calling super consumes every event, so onTouchEvent and any
        // OnTouchListener are skipped.
        return true;
    }

    public void setOnLetterChangedListener(
            OnLetterChangedListener onLetterChangedListener) {
        this.listener = onLetterChangedListener;
    }


}
