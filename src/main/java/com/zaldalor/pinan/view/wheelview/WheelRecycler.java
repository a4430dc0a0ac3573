/*
 * Keeps item views that leave a wheel's visible range so they can be handed out again.
 * recycleItems removes out-of-range children and files each under cachedItems for real items or
 * unusedItems for filler views. getItem and getEmptyItem then return them oldest first. Both lists
 * are created on first use.
 */
package com.zaldalor.pinan.view.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * 核心回收
 */

public class WheelRecycler {
    private MyWheelView wheel;
    private List<View> cachedItems;
    private List<View> unusedItems;

    public WheelRecycler(MyWheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * A removed child is not followed by ++i because the next child shifts into slot i. Removals
     * from slot 0 move first forward: first 3, range 5..7, children for 3 to 6 drops 3 and 4 and
     * returns 5.
     */
    public int recycleItems(LinearLayout layout, int first, ItemRange range) {
        int index = first;
        for (int i = 0; i< layout.getChildCount(); ) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                if (i == 0) {
                    ++first;
                }
            } else {
                ++i;
            }
            ++index;
        }

        return first;
    }


    public View getItem() {
        return pollFromList(cachedItems);
    }


    public View getEmptyItem() {
        return pollFromList(unusedItems);
    }

    public void clearAll() {
        if (cachedItems != null) {
            cachedItems.clear();
        }
        if (unusedItems != null) {
            unusedItems.clear();
        }
    }

    /**
     * The list is created on first use and returned, so callers must store the result back into
     * their field.
     */
    private List<View> addToList(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * On a non-cyclic wheel, an index outside 0 to count-1 marks a filler view; every other view
     * counts as a real item.
     */
    private void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();

        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // invalid index and the wheel is not cyclic - recycle as an empty item
            unusedItems = addToList(view, unusedItems);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            cachedItems = addToList(view, cachedItems);
        }
    }

    /**
     * Returns null when the list is missing or empty, so callers must then build a new view.
     */
    private View pollFromList(List<View> cache) {
        View result = null;
        if (cache != null && cache.size() > 0) {
            result = cache.get(0);
            cache.remove(0);
        }
        return result;
    }
}
