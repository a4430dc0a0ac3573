/*
 * Adapter contract where headers come from items: items that share a header id fall under one
 * header view.
 */
package com.zaldalor.basemodule.view.headergrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);

}
