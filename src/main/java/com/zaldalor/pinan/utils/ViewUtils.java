package com.zaldalor.pinan.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * View look-ups of list item views.
 */
public class ViewUtils {

    /**
     * The child of an item view with the given id, found once and then kept in the item view's tag,
     * so a recycled item view is not searched again.
     */
    @SuppressWarnings("unchecked")
    public static View findCachedView(View itemView, int id) {
        SparseArray<View> cache = (SparseArray<View>) itemView.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            itemView.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            cache.put(id, child);
        }
        return child;
    }
}
