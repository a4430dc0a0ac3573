package com.zaldalor.basemodule.view.headerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of sections, each a header row followed by its items (see {@link SectionedBaseAdapter}).
 */
public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Taps given as section and place in the section (header rows of the list come first). */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                ListAdapter wrapped = getAdapter();
                if (wrapped instanceof HeaderViewListAdapter) {
                    wrapped = ((HeaderViewListAdapter) wrapped).getWrappedAdapter();
                }
                SectionedBaseAdapter adapter = (SectionedBaseAdapter) wrapped;
                int listPosition = rawPosition - getHeaderViewsCount();
                if (listPosition < 0 || listPosition >= adapter.getCount()) {
                    return;
                }
                int section = adapter.getSectionForPosition(listPosition);
                int start = 0;
                for (int s = 0; s < section; s++) {
                    start += adapter.getCountForSection(s) + 1;
                }
                if (listPosition == start) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, listPosition - start - 1, id);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
