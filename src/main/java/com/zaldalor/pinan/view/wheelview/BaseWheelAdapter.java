package com.zaldalor.pinan.view.wheelview;

import android.content.Context;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends com.zaldalor.shopmodule.weight.wheelview.AbstractWheelTextAdapter<T> {
    // Default length for text items
    public static final int DEFAULT_LENGTH = -1;

    // Items
    protected List<T> mList = null;

    /**
     * Constructor
     * Creates <code>BaseWheelAdapter<code> with the specified items
     * @param context the current context
     * @param list the items to set
     * @param length the maximum length of items shown on the wheel (not used)
     */
    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context, list);
        // The list is stored as given, not copied, and length is ignored. A null list would make
        // getItemsCount and getItemData throw.
        mList = list;
    }

    /**
     * Constructor
     * Creates a <code>BaseWheelAdapter<code> with specified items and the {@link BaseWheelAdapter#DEFAULT_LENGTH}
     * @param context the current context
     * @param list the items to set
     */
    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    /**
     * Gets item at the specified index
     * @param index the item index
     * @return the item
     */
    public T getItemData(int index) {
        // Out-of-range indexes, for example -1 or 3 on a 3-item list, return null rather than
        // throwing.
        if (index >= 0 && index < mList.size()) {
            return mList.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
