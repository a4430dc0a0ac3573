/*
 * Bottom dialog with a single wheel listing the names of DialogBean items; on confirm it reports
 * the chosen item's id and name. The wheel's value is an index into the list. Each change stores
 * that index, copies the item's name into the wheel's tag, and the label is filled from that tag.
 * On confirm the label text, not the index, is matched back against the item names to find the id.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.view.NumberPicker;

import java.util.List;

public class SingleValuePickerDialog extends BaseDialog {
    private NumberPicker picker;
    private OnItemSelectedListener listener;

    /**
     * Must hold at least one item, because the wheel range and the first tag lookup both assume
     * one.
     */
    private List<DialogBean> items = null;
    private int selectedIndex;
    private TextView selectedText;

    /**
     * selectedIndex ends on the last item whose name equals selectedName; with no match it stays
     * 0, the first item.
     */
    public SingleValuePickerDialog(Context context, String selectedName, List<DialogBean> items, OnItemSelectedListener listener) {
        super(context, R.layout.base_time_picker);
        this.listener = listener;
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).name.equals(selectedName)) {
                selectedIndex = i;
            }
        }
        applyWindowSettings();
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Base_AnimationBottomDialog;
    }

    @Override
    protected int getContentWidth() {
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        return d.widthPixels;
    }

    private void applyWindowSettings() {
        picker = (NumberPicker) findViewById(R.id.day);
        selectedText = (TextView) findViewById(R.id.selected);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item whose name matches the label fires the listener, so duplicate names
                // produce one callback each.
                String selectedName = selectedText.getText().toString();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).name.equals(selectedName)) {
                        if (listener != null) {
                            listener.onItemSelected(items.get(i).id, selectedName.trim());
                        }
                    }
                }
                dismiss();
            }
        });
        // updateLayoutParams sets the tag through updateTag, and updateSelectedText then reads
        // that tag, hence this order.
        updateLayoutParams();
        updateSelectedText(); // call this method in the last line
    }

    private void updateLayoutParams() {
        picker.setMinValue(0);
        // A range of 0 to size-1 makes each wheel value a list index.
        picker.setMaxValue(items.size() - 1);
        picker.setValue(selectedIndex);
        picker.setDisplayedValues(buildDisplayedValues());
        updateTag();
        picker.setWrapSelectorWheel(false);
        picker.setFocusableInTouchMode(true);
        picker.setFocusable(true);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                updateTag();
                updateSelectedText();
            }
        });
    }

    private void updateTag() {
        picker.setTag(items.get(selectedIndex).name);
    }

    private void updateSelectedText() {
        // Reads the tag rather than the list, so the label shows what updateTag last stored.
        selectedText.setText(picker.getTag().toString());
    }

    private String[] buildDisplayedValues() {
        String[] result = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            result[i] = items.get(i).name;
        }
        return result;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int value, String selectedText);
    }
}
