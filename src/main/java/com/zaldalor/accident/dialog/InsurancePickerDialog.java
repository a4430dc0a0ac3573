package com.zaldalor.accident.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.InsuranceCompanyBean;
import com.zaldalor.basemodule.view.NumberPicker;

import java.util.List;

/**
 * Bottom sheet that picks one insurance company by name. Confirm reports that company's id and
 * name.
 */
public class InsurancePickerDialog extends BaseDialog {
    private OnSelectListener onSelectListener;
    private NumberPicker picker;
    private TextView selected;
    private int selectedIndex;
    private List<InsuranceCompanyBean> companyList = null;


    public InsurancePickerDialog(Context context, String describe, List<InsuranceCompanyBean> dataList, OnSelectListener onSelectListener) {
        super(context, R.layout.accid_time_picker_view);
        this.onSelectListener = onSelectListener;
        companyList = dataList;
        // selectedIndex ends on the last entry whose name equals describe. It stays 0 when none match, so
        // the first company is preselected. dataList must not be null.
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).name.equals(describe)) {
                selectedIndex = i;
            }
        }

        init();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Base_AnimationBottomDialog;
    }

    @Override
    protected int getContentWidth() {
        // Makes the dialog span the full screen width. context is cast, so it must be an
        // Activity.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metric);
        return metric.widthPixels;
    }

    private void init() {
        picker = (NumberPicker) findViewById(R.id.day);
        selected = (TextView) findViewById(R.id.selected);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String dispalyName = selected.getText().toString();
                // The selection is matched back by name. Each entry with an equal name calls
                // onSelect, so duplicate names fire it more than once. The dialog dismisses even
                // with no listener.
                for (int i = 0; i < companyList.size(); i++) {
                    if (companyList.get(i).name.equals(dispalyName)) {
                        if (onSelectListener != null) {
                            // Matching uses the untrimmed text; only the reported name is trimmed.
                            onSelectListener.onSelect(companyList.get(i).id, dispalyName.trim());
                        }
                    }

                }

                dismiss();
            }
        });
        // initPicker must run first: it stores the tag that updateSelectedText reads, and the tag would
        // otherwise be null.
        initPicker();
        updateSelectedText();
    }


    private void initPicker() {

        picker.setMinValue(0);
        picker.setMaxValue(companyList.size() - 1);
        picker.setValue(selectedIndex);
        // Shows company names instead of the indices 0..size-1.
        picker.setDisplayedValues(getDisplayedValues());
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
        // The tag holds the name at the current index for updateSelectedText to copy into the label.
        picker.setTag(companyList.get(selectedIndex).name);
    }


    private void updateSelectedText() {
        selected.setText(picker.getTag().toString());
    }

    private String[] getDisplayedValues() {

        String[] names = new String[companyList.size()];
        for (int i = 0; i < companyList.size(); i++) {
            names[i] = companyList.get(i).name;
        }
        return names;
    }


    public interface OnSelectListener {
        void onSelect(int value, String name);
    }
}
