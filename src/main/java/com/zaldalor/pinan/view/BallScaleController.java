package com.zaldalor.pinan.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator type 23 of AVLoadingIndicatorView: one ball that grows from nothing while it fades out.
 */
public class BallScaleController extends BaseIndicatorController {

    private float scale = 1;
    private int alpha = 255;

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        paint.setAlpha(alpha);
        canvas.scale(scale, scale, getIndicatorWidth() / 2, getIndicatorHeight() / 2);
        canvas.drawCircle(getIndicatorWidth() / 2, getIndicatorHeight() / 2,
                getIndicatorWidth() / 2 - circleSpacing, paint);
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidateTarget();
            }
        });
        scaleAnim.start();
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                invalidateTarget();
            }
        });
        alphaAnim.start();
        animators.add(scaleAnim);
        animators.add(alphaAnim);
        return animators;
    }
}
