package com.zaldalor.shopmodule.weight.wheelview;

import android.content.Context;

import java.util.List;

/**
 * A wheel's items: a list of data, each shown as the text getItemText gives.
 */
public abstract class AbstractWheelTextAdapter<T> {

    protected Context context;
    private List<T> items;

    public AbstractWheelTextAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null for an index outside the list.
     */
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    protected abstract CharSequence getItemText(int index);
}
