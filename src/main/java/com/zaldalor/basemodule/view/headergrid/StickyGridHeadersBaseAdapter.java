/*
 * Adapter contract for a grid split into sections, giving the section count and each section's
 * header view and item count.
 */
package com.zaldalor.basemodule.view.headergrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	int getNumHeaders();

	View getHeaderView(int section, View convertView, ViewGroup parent);

	int getCountForHeader(int header);

}
