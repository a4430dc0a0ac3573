/*
 * Declares a LinearLayout subclass with one code-only constructor and no behaviour of its own.
 */
package com.zaldalor.basemodule.view.xlistview;

import android.content.Context;
import android.widget.LinearLayout;

public class XListViewTopHeader extends LinearLayout {
    public XListViewTopHeader(Context context) {
        super(context);
    }

}
