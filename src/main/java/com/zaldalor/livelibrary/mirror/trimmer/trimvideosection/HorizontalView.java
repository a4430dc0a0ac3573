/*
 * A HorizontalScrollView that passes every scroll-position change to one listener, registered with
 * setOnScrollChangeListener, after the framework's own handling has run. The listener must be set
 * before any scroll happens, because it is called without a check.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalView extends HorizontalScrollView {
   public HorizontalView(Context context) {
		super(context);
	}

	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HorizontalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Receives the new horizontal and vertical scroll origins followed by the previous ones.
	 */
	public interface OnScrollChangeListener{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	private OnScrollChangeListener scrollListener;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollListener.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener){
		scrollListener = scrollChangeListener;
	}
}
