package com.zaldalor.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The app's image banner (home, shop goods).
 */
public class PinanBanner extends Banner {

    public PinanBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
