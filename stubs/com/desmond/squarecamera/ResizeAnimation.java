// Stand-in for SquareCamera (com.desmond.squarecamera), which no registry serves: grows or shrinks a
// cover view to the size the image parameters give it.
package com.desmond.squarecamera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private final int startLength, finalLength;
    private final boolean isPortrait;
    private final View view;

    public ResizeAnimation(View view, ImageParameters imageParameters) {
        this.view = view;
        isPortrait = imageParameters.isPortrait();
        startLength = isPortrait ? view.getHeight() : view.getWidth();
        finalLength = imageParameters.getAnimationParameter();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newLength = (int) (startLength + (finalLength - startLength) * interpolatedTime);
        if (isPortrait) view.getLayoutParams().height = newLength;
        else view.getLayoutParams().width = newLength;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
