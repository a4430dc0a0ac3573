/*
 * FrameLayout that forces its height to equal its measured width, so it and its children are laid
 * out in a square.
 */
package com.zaldalor.basemodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * ======================
 * 正方形的FrameLayout
 * ======================
 */
public class SquareFramLayout extends FrameLayout{
	public SquareFramLayout(@NonNull Context context) {
		super(context);
	}

	public SquareFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width from the parent's constraints, ignoring any content size. The height set
		// here is overwritten by super.onMeasure below.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));  //设置宽高相等
		int size = getMeasuredWidth();
		// The same exact spec is passed for both dimensions, so children are measured against a
		// width-by-width square and the final height equals the width.
		int newMeasure = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		super.onMeasure(newMeasure, newMeasure);
	}
}
