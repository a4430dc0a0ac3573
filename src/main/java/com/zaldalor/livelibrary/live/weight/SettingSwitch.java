/*
 * A Switch whose constructors all run one label adjustment after the superclass constructor.
 */
package com.zaldalor.livelibrary.live.weight;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 低于API 21时将开关的提示文字设为空白
 */
public class SettingSwitch extends Switch {

    public SettingSwitch(Context context) {
        super(context);
        applyTextOverride();
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextOverride();
    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextOverride();
    }

    private void applyTextOverride() {
        // Running after super means the five-space labels replace any textOn or textOff set from
        // XML attributes on those devices.
        if (Build.VERSION.SDK_INT < 21) {
            setTextOn("     ");
            setTextOff("     ");
        }

    }
}
