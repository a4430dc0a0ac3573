/*
 * An empty LinearLayout subclass that can only be built from code and adds no behavior.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.widget.LinearLayout;

public class XListViewTopHeader extends LinearLayout {

	public XListViewTopHeader(Context context) {
		super(context);
	}

}
