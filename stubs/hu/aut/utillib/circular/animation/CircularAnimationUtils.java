// Stand-in for utillib's CircularAnimationUtils (hu.aut.utillib.circular), which no registry serves: a fade
// in (growing radius) or out (shrinking radius) stands in for the circular reveal.
package hu.aut.utillib.circular.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class CircularAnimationUtils {
    public static ObjectAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        boolean grow = endRadius > startRadius;
        return ObjectAnimator.ofFloat(view, "alpha", grow ? 0f : 1f, grow ? 1f : 0f);
    }
}
