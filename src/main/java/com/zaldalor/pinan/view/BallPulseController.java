package com.zaldalor.pinan.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator type 22 of AVLoadingIndicatorView: three dots in a row, each swelling and shrinking in turn.
 */
public class BallPulseController extends BaseIndicatorController {

    private final float[] scales = {1f, 1f, 1f};

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        float spacing = 4;
        float radius = (Math.min(getIndicatorWidth(), getIndicatorHeight()) - spacing * 2) / 6;
        float x = getIndicatorWidth() / 2 - (radius * 2 + spacing);
        float y = getIndicatorHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + (radius * 2 + spacing) * i, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateTarget();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
