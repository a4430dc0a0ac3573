/*
 * Base for indicator drawings: subclasses supply a draw routine and a list of animators. This
 * class holds the target view for sizing and redraw requests, and applies a start, end or cancel
 * request to each animator in that list.
 */
package com.zaldalor.pinan.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import android.animation.Animator;

import java.util.List;

/**
 * 指示器基类
 */
public abstract class BaseIndicatorController {

    public enum AnimStatus {
        START,
        END,
        CANCEL
    }

    private View view;
    private List<Animator> animators;

    public void setTarget(View view) {
        this.view = view;
    }

    public int getIndicatorWidth() {
        return view.getWidth();
    }

    public int getIndicatorHeight() {
        return view.getHeight();
    }

    public void invalidateTarget() {
        // postInvalidate may be called off the UI thread, so animator callbacks can request a
        // redraw from here.
        view.postInvalidate();
    }

    public void initAnimators() {
        // Until this runs the list is null, and animateStatus does nothing.
        animators = createAnimators();
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimators();

    public void animateStatus(AnimStatus status) {
        if (null != animators) {
            // Each animator's running state is checked on its own: START skips running ones, while
            // END and CANCEL skip stopped ones. This makes repeated requests harmless.
            for (int i = 0, size = animators.size(); i < size; i++) {
                Animator animator = animators.get(i);
                boolean isRunning = animator.isRunning();
                switch (status) {
                    case START:
                        if (!isRunning) animator.start();
                        break;
                    case END:
                        if (isRunning) animator.end();
                        break;
                    case CANCEL:
                        if (isRunning) animator.cancel();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
