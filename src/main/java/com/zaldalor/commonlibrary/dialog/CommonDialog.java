/*
 * Base dialog that falls back to a shared theme when given 0 and lets subclasses build their views
 * by overriding initView, which its constructors call.
 */
package com.zaldalor.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.R;

public abstract class CommonDialog extends Dialog {
	private Context mContext;
	public CommonDialog(@NonNull Context context) {
		this(context, 0);
		// initView runs a second time here, after the delegated constructor has already run it.
		initView(context);
	}

	public CommonDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId == 0 ? R.style.CommonLoadingDialog : themeResId);
		initView(context);
	}

	protected void initView(Context context){
        mContext = context;
	}

}
