package com.zaldalor.violation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a tap asks the listener to open or close it (the listener sets the state).
 */
public class SlideSwitch extends View implements View.OnClickListener {
    private boolean open;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setState(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            setState(!open);
        } else if (open) {
            listener.onClose(this);
        } else {
            listener.onOpen(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(open ? Color.rgb(0x4c, 0x81, 0xca) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(open ? w - h / 2f : h / 2f, h / 2f, h / 2f - 2, paint);
    }

    public interface OnStateChangedListener {
        void onOpen(View switchButton);

        void onClose(View switchButton);
    }
}
