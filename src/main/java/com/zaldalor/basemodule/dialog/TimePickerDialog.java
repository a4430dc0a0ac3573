/*
 * Shows a bottom-anchored, full-width dialog with a wheel listing the name of each DialogBean,
 * then reports the chosen entry's id and name. The constructor preselects the entry matching the
 * given name and then wires up the views. dValue holds the wheel index, the wheel's tag holds the
 * name at that index, and the selected TextView mirrors that tag. Confirm looks up the entry by
 * the shown text, notifies the listener and dismisses.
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

public class TimePickerDialog extends BaseDialog {
    private List<DialogBean> companyList;
    private NumberPicker day;
    private TextView selected;
    private OnSelectListener onSelectListener;
    private int dValue = 0;

    public interface OnSelectListener {
        public void onSelect(int id, String displayName);
    }

    public TimePickerDialog(Context context, String describe, List<DialogBean> companyList , OnSelectListener onSelectListener) {
        super(context, R.layout.base_time_picker);
        this.companyList = null;
        this.onSelectListener = onSelectListener;
        this.companyList = companyList;
        // The loop does not stop at the first hit, so with duplicate names the last match wins.
        // With no match, dValue stays 0, the first entry.
        for (int i = 0; i < this.companyList.size(); i++) {
            if (this.companyList.get(i).name.equals(describe)) {
                dValue = i;
            }
        }
        // init looks up views by id, so it runs after the super call that is given the layout.
        init();
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Base_AnimationBottomDialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getContentWidth() {
        // Fills the full screen width; context must be an Activity, or the cast throws.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
    private void init() {
        day = (NumberPicker) findViewById(R.id.day);
        selected = (TextView) findViewById(R.id.selected);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dispalyName = selected.getText().toString();
                // Matching is by display name, so each entry sharing that name triggers its own
                // onSelect call with its own id.
                for(int i = 0;i <companyList.size();i++){
                    if(companyList.get(i).name.equals(dispalyName)){
                        if (onSelectListener != null ) {
                            onSelectListener.onSelect(companyList.get(i).id,dispalyName.trim());
                        }
                    }
                }
                dismiss();
            }
        });
        setDay();
        setSelect();
    }

    // 设置day值
    private void setDay() {
        day.setMinValue(0);
        // Wheel values map one to one onto companyList indices; for example, three entries give
        // values 0, 1 and 2.
        day.setMaxValue(companyList.size() - 1);
        day.setValue(dValue);
        day.setDisplayedValues(getDayDisplayValue());
        // The tag must be set here, because setSelect reads it back both in init and in the change
        // listener.
        setDayValue();
        day.setWrapSelectorWheel(false);
        day.setFocusableInTouchMode(true);
        day.setFocusable(true);

        day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal,
                                      int newVal) {
                // The order matters: dValue comes first, then the tag is taken from it, then the
                // label from the tag.
                dValue = newVal;
                setDayValue();
                setSelect();
            }

        });
    }

    // 设置day
    private void setDayValue() {
        day.setTag(companyList.get(dValue).name);
    }

    private void setSelect() {
        selected.setText(day.getTag().toString());
    }


    // 设置day的展示值
    private String[] getDayDisplayValue() {
        String[] eDisplayStrings = new String[ companyList.size()];
        for (int i = 0; i < companyList.size(); i++) {
            eDisplayStrings[i] = companyList.get(i).name;

        }
        return eDisplayStrings;
    }
}
