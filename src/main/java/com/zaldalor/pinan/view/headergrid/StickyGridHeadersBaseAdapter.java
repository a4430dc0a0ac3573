package com.zaldalor.pinan.view.headergrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Headers are addressed by index from 0 to getNumHeaders() - 1, and getCountForHeader gives how
 * many items sit under each one.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
    /**
     * Get the total number of headers.
     * @return total number of headers.
     */
	public int getNumHeaders();

    /**
     * Get the total number of items to display for a particular header.
     * @param header section whose number of items to return.
     * @return number of items.
     */
	public int getCountForHeader(int header);

    /**
     * Get a View that displays the header data at the specified position.
     * @param header position of the header to display.
     * @param convertView if it is not null, you should try to reuse it
     * @param parent the Header that this view will eventually be attached to
     * @return the header view.
     */
	public View getHeaderView(int header, View convertView, ViewGroup parent);
}
