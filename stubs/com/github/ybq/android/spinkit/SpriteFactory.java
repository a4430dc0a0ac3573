// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit), which no registry serves.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {
    /** Every style draws the same plain sprite here. */
    public static Sprite create(Style style) {
        return new Sprite();
    }
}
