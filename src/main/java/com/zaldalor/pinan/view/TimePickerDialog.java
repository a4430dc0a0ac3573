/*
 * A bottom dialog with a wheel picker for choosing one insurance company by name. The constructor
 * finds the preselected index, then init wires the confirm button and fills the picker. Each wheel
 * move stores the index, puts the company name in the picker's tag and copies it to the text view.
 * Confirm looks the shown name up again and reports its id and name.
 */
package com.zaldalor.pinan.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.InsuranceCompany;

import java.util.List;

public class TimePickerDialog extends BaseDialog {
    private NumberPicker day;
    private TextView selected;
    private int dValue;
    private OnSelectListener onSelectListener;

    private List<InsuranceCompany> companyList=null;
    public TimePickerDialog(Context context, String describe,List<InsuranceCompany>companyList,
                            OnSelectListener onSelectListener) {
        super(context, R.layout.time_picker);
        this.onSelectListener=onSelectListener;
        this.companyList=companyList;
        // The last company whose name equals describe wins. With no match dValue stays 0, the
        // first entry.
        for(int i=0; i<companyList.size(); i++){
            if(companyList.get(i).name.equals(describe))
                dValue=i;
        }
        init();
    }

    @Override
    protected int dialogAnimation() {
        return R.style.AnimationBottomDialog;
    }

    @Override
    protected int dialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int dialogWidth() {
        // The width is the full screen width in pixels, which requires mContext to be an Activity.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    private void init() {
        day = (NumberPicker) findViewById(R.id.day);
        selected=(TextView)findViewById(R.id.selected);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dispalyName = selected.getText().toString();
                // Every company with that name triggers onSelect, so duplicate names give one call
                // each. The dialog closes even when nothing matches.
                for(int i=0;i<companyList.size();i++){
                    if(companyList.get(i).name.equals(dispalyName)){
                        if(onSelectListener!=null){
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

    private void setDay(){
        day.setMinValue(0);
        // The range runs from 0 to size minus 1, so companyList must not be empty.
        day.setMaxValue(companyList.size()-1);
        day.setValue(dValue);
        day.setDisplayedValues(getDayDisplayValue());
        setDayValue();
        // Wrapping is off, so the wheel stops at the first and last company.
        day.setWrapSelectorWheel(false);
        day.setFocusableInTouchMode(true);
        day.setFocusable(true);
        day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dValue=newVal;
                setDayValue();
                setSelect();
            }
        });
    }

    /**
     * The tag passes the name from the wheel to the text view, and setSelect reads it, so
     * setDayValue must run first.
     */
    private void setDayValue(){
        day.setTag(companyList.get(dValue).name);
    }

    private void setSelect(){
        selected.setText(day.getTag().toString());
    }

    private String[] getDayDisplayValue(){
        String[] days=new String[companyList.size()];
        for(int i=0;i<companyList.size();i++){
            days[i]=companyList.get(i).name;
        }
        return days;
    }

    public interface OnSelectListener{
        void onSelect(int id,String name);
    }
}
