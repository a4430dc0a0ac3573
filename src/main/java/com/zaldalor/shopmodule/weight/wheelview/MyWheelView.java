package com.zaldalor.shopmodule.weight.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows the texts of its adapter on Android's number picker wheel; the current item is the
 * picked index, and every change of it (by the user or by setCurrentItem) goes to the changing
 * listeners.
 */
public class MyWheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter<?> viewAdapter;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(MyWheelView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * The number picker always shows three rows, so the count asked for is not used.
     */
    public void setVisibleItems(int count) {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Shows the adapter's items from the first one; an empty adapter shows one blank row.
     */
    public void setViewAdapter(AbstractWheelTextAdapter<?> adapter) {
        viewAdapter = adapter;
        String[] texts = new String[Math.max(1, adapter.getItemsCount())];
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = adapter.getItemText(i);
            texts[i] = text == null ? "" : text.toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public AbstractWheelTextAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Cyclic when the number picker wraps from the last item to the first.
     */
    public boolean isCyclic() {
        return getWrapSelectorWheel();
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (old != getValue()) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }
}
