package com.zaldalor1.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the old settings screens (MessageInformSetActivity, SecuritySetActivity), written from its
 * callers: a tap toggles it before the click listener runs, which then reads isChecked().
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
