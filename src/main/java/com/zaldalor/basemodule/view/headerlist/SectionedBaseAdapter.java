package com.zaldalor.basemodule.view.headerlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections: each section is shown as its header row followed by its items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** The section of a list row, and the row's place in it (-1 for the header). */
    private int[] locate(int listPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (listPosition < start + size) {
                return new int[]{section, listPosition - start - 1};
            }
            start += size;
        }
        return new int[]{getSectionCount() - 1, -1};
    }

    public int getSectionForPosition(int listPosition) {
        return locate(listPosition)[0];
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int listPosition) {
        int[] at = locate(listPosition);
        return at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int listPosition) {
        int[] at = locate(listPosition);
        return at[1] < 0 ? -1 : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int listPosition) {
        return locate(listPosition)[1] < 0 ? 0 : 1;
    }

    @Override
    public View getView(int listPosition, View convertView, ViewGroup parent) {
        int[] at = locate(listPosition);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getItemView(at[0], at[1], convertView, parent);
    }
}
