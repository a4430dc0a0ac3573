package com.zaldalor.pinan.view.headergrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/**
	 * Return the header's id associated with this item, if you have no headers
	 * to display return 0.
	 * 
	 * @param position
	 * @return
	 */
	long getHeaderId(int position);

	/**
	 * Position here is an item position, not the header index that the base adapter takes.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
