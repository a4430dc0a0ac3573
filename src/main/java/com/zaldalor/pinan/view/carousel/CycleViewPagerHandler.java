/*
 * A Handler subclass that keeps only the Context passed to its constructor.
 */
package com.zaldalor.pinan.view.carousel;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
    Context context;
    public CycleViewPagerHandler(Context context){
        this.context=context;
    }
}
