/*
 * Bottom sheet that lets the user pick one accident category from a wheel spanning the screen
 * width. The wheel index selects a category, whose name is stored as the picker's tag and copied
 * into a text view. Confirming looks that text up again to report the category's id and name to
 * the listener.
 */
package com.zaldalor.accident.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.basemodule.view.NumberPicker;

import java.util.List;

public class CategoryPickerDialog extends BaseDialog {

    private List<AccidentCategoryBean> categories = null;
    private NumberPicker picker;

    private int selectedIndex;
    private TextView selectedText;

    private OnCategorySelectedListener listener;

    public CategoryPickerDialog(Context context, String type, List<AccidentCategoryBean> categories, OnCategorySelectedListener listener) {
        super(context, R.layout.accid_time_picker_view);
        this.listener = listener;
        this.categories = categories;
        // If several categories share the type name, the last match wins; if none match,
        // selectedIndex keeps its default of 0, e.g. a type absent from three categories
        // preselects the first.
        for (int i = 0; i < this.categories.size(); i++) {
            if (this.categories.get(i).getName().equals(type)) {
                selectedIndex = i;
            }
        }
        initViews();
    }

    protected int getWindowAnimations() {
        return R.style.Base_AnimationBottomDialog;
    }

    @Override
    protected int getContentWidth() {
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private void initViews() {
        picker = (NumberPicker) findViewById(R.id.day);
        selectedText = (TextView) findViewById(R.id.selected);
        final View confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selected = selectedText.getText().toString();
                // Matching is by exact name, so the listener is called once per category with that
                // name: never if nothing matches, twice for a duplicated name. The dialog is
                // dismissed either way.
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getName().equals(selected)) {
                        if (listener != null) {
                            listener.onCategorySelected(categories.get(i).getId(), selected.trim());
                        }
                    }
                }
                dismiss();
            }
        });
        initPicker();
        updateSelectedText();
    }

    private void initPicker() {
        picker.setMinValue(0);
        // Indices 0..size-1 map one-to-one onto categories, e.g. three categories give 0..2; the
        // list must not be empty, since updatePickerTag() reads the entry at selectedIndex.
        picker.setMaxValue(categories.size() - 1);
        picker.setValue(selectedIndex);
        picker.setDisplayedValues(getDisplayedValues());
        // The tag must be set before updateSelectedText() runs, because that method reads the name
        // back from the tag.
        updatePickerTag();
        picker.setWrapSelectorWheel(false);
        picker.setFocusableInTouchMode(true);
        picker.setFocusable(true);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                updatePickerTag();
                updateSelectedText();
            }
        });
    }

    private void updatePickerTag() {
        picker.setTag(categories.get(selectedIndex).getName());
    }

    private void updateSelectedText() {
        selectedText.setText(picker.getTag().toString());
    }

    private String[] getDisplayedValues() {
        String[] values = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            values[i] = categories.get(i).getName();
        }
        return values;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(long typeId, String type);
    }
}
