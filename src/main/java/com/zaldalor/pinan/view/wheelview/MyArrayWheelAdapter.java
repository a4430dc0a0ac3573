package com.zaldalor.pinan.view.wheelview;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public MyArrayWheelAdapter(Context context, T items[]) {
		super(context);
		
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null text.
		if (index >= 0 && index < items.length) {
		    T item = items[index];
		    // CharSequence items are returned as they are, keeping any styling, while other types
		    // show their toString() text.
		    if (item instanceof CharSequence) {
		        return (CharSequence) item;
		    }
		    return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
