/*
 * A ViewPager subclass whose only change is that onInterceptTouchEvent returns true for every
 * event. Every gesture is therefore handed to the pager's own touch handling for swiping between
 * pages.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * description：<ViewPager的装饰类>
 */

public class ForceScrollerViewPager extends ViewPager {
    public ForceScrollerViewPager(@NonNull Context context) {
        super(context);
    }

    public ForceScrollerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 始终拦截触摸事件，子视图不会收到触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
