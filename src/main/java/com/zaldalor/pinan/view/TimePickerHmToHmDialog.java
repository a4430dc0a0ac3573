/*
 * Shows a bottom-anchored dialog with four scrolling wheels for a start hour, start minute, end
 * hour and end minute, split by a fixed one-item separator wheel, and reports the choice to a
 * listener. The constructor parses an initial "HH:MM-HH:MM" string into four indices, finds the
 * views, then configures each wheel. Each wheel keeps its current zero-padded label in its view
 * tag. The change listeners refresh that tag and the summary text. The confirm button hands the
 * four tags to OnSelectListener and then dismisses the dialog.
 */
package com.zaldalor.pinan.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滑动选择时分到时分的对话框
 */
public class TimePickerHmToHmDialog extends BaseDialog {

    public static final int HOUR = 1;
    private NumberPicker hl;
    private List<String> hlList;
    private NumberPicker ml;
    private List<String> mlList;
    private NumberPicker hr;
    private List<String> hrList;
    private NumberPicker mr;
    private List<String> mrList;
    private NumberPicker centertip;
    private List<String> centerList;
    /**
     * Single separator, shown on the middle wheel and between the two times in the summary text.
     */
    private String centerTips = "至";

    /**
     * Selected wheel indices; because the label lists start at 0, each index equals the hour or
     * minute it shows.
     */
    private int hlValue;
    private int mlValue;
    private int hrValue;
    private int mrValue;
    /**
     * Index into centerList; it stays 0 because that list holds one entry.
     */
    private int cValue;
    private TextView selected;
    private OnSelectListener onSelectListener;
    private String selectedStr;

    /**
     * describe must look like "08:30-17:45". The three init steps run in this order because init
     * reads the lists and indices that initData builds, and initView needs the views that init
     * finds.
     */
    public TimePickerHmToHmDialog(Context context, String describe, OnSelectListener onSelectListener) {
        super(context, R.layout.time_picker_hm_to_hm);
        this.onSelectListener = onSelectListener;
        selectedStr = describe;
        initData();
        init();
        initView();
    }

    private void initData() {
        hlList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hlList.add(fillZero(i));
        }
        mlList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mlList.add(fillZero(i));
        }
        hrList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hrList.add(fillZero(i));
        }
        mrList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mrList.add(fillZero(i));
        }
        centerList = new ArrayList<>();
        centerList.add(centerTips);

        // Splitting on "-" and then ":" turns "08:30-17:45" into start {"08","30"} and end
        // {"17","45"}. Input without a "-" throws ArrayIndexOutOfBoundsException at
        // timeselected[1], and non-numeric parts throw NumberFormatException.
        String[] timeselected = selectedStr.split("-");

        String[] start = timeselected[0].split(":");
        String[] end = timeselected[1].split(":");

        // Each part is parsed, its padded label is looked up and that label is parsed back, so
        // "08" yields 8. An hour above 23 or a minute above 59 throws IndexOutOfBoundsException
        // from the list lookup.
        hlValue = Integer.valueOf(hlList.get(Integer.valueOf(start[0])));
        mlValue = Integer.valueOf(mlList.get(Integer.valueOf(start[1])));
        hrValue = Integer.valueOf(hrList.get(Integer.valueOf(end[0])));
        mrValue = Integer.valueOf(mrList.get(Integer.valueOf(end[1])));
    }

    /**
     * Pads single digits to two characters: 7 becomes "07" and 12 stays "12". Negative numbers
     * also get the leading zero, so -3 becomes "0-3".
     */
    public static String fillZero(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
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
        // Full screen width in pixels. mContext must be an Activity, or the cast throws
        // ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    private void init() {
        hl = (NumberPicker) findViewById(R.id.h_l);
        ml = (NumberPicker) findViewById(R.id.m_l);
        centertip = (NumberPicker) findViewById(R.id.number_picker_center_tip);
        hr = (NumberPicker) findViewById(R.id.h_r);
        mr = (NumberPicker) findViewById(R.id.m_r);
        selected = (TextView) findViewById(R.id.selected);

        // Reports the tags rather than the indices, so the listener receives zero-padded strings
        // such as "08". The dialog is dismissed even when no listener was given.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(hl.getTag().toString(), ml.getTag().toString(), hr.getTag().toString(),
                            mr.getTag().toString());
                }
                dismiss();
            }
        });

        // The tags must be set before setSelect, which reads all four of them to build the
        // summary.
        hl.setTag(hlList.get(hlValue));
        ml.setTag(mlList.get(mlValue));
        hr.setTag(hrList.get(hrValue));
        mr.setTag(mrList.get(mrValue));

        setSelect();
    }

    /**
     * Each wheel is configured first and then its tag is refreshed from the current index;
     * setCenterValue tags the separator wheel with its only entry.
     */
    private void initView() {
        setHl();
        setHlValue();
        setMl();
        setMlValue();
        setHr();
        setHrValue();
        setMr();
        setMrValue();
        setCenter();
        setCenterValue();
    }

    /**
     * Maps wheel positions 0..23 onto hlList, so the wheel value, the stored index and the label
     * index coincide. Wrapping lets a scroll past 23 return to 00.
     */
    private void setHl() {
        hl.setMinValue(0);
        hl.setMaxValue(hlList.size() - 1);
        hl.setValue(hlValue);
        hl.setDisplayedValues(getHlDisplayValue());
        hl.setWrapSelectorWheel(true);
        hl.setFocusableInTouchMode(true);
        hl.setFocusable(true);
        hl.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Stores the new index and refreshes the tag before the summary, so that setSelect
                // sees the new label.
                hlValue = newVal;
                setHlValue();
                setSelect();
            }
        });
    }

    private void setHlValue() {
        hl.setTag(hlList.get(hlValue));
    }


    /**
     * Same setup as the start hour wheel, over 60 minute labels 00..59, writing mlValue.
     */
    private void setMl() {
        ml.setMinValue(0);
        ml.setMaxValue(mlList.size() - 1);
        ml.setValue(mlValue);
        ml.setDisplayedValues(getMlDisplayValue());
        ml.setWrapSelectorWheel(true);
        ml.setFocusableInTouchMode(true);
        ml.setFocusable(true);
        ml.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mlValue = newVal;
                setMlValue();
                setSelect();
            }
        });
    }

    private void setMlValue() {
        ml.setTag(mlList.get(mlValue));
    }


    /**
     * End hour wheel, configured like the start hour wheel but writing hrValue.
     */
    private void setHr() {
        hr.setMinValue(0);
        hr.setMaxValue(hrList.size() - 1);
        hr.setValue(hrValue);
        hr.setDisplayedValues(getHrDisplayValue());
        hr.setWrapSelectorWheel(true);
        hr.setFocusableInTouchMode(true);
        hr.setFocusable(true);
        hr.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hrValue = newVal;
                setHrValue();
                setSelect();
            }
        });
    }

    private void setHrValue() {
        hr.setTag(hrList.get(hrValue));
    }

    /**
     * End minute wheel over 00..59; its changes update mrValue.
     */
    private void setMr() {
        mr.setMinValue(0);
        mr.setMaxValue(mrList.size() - 1);
        mr.setValue(mrValue);
        mr.setDisplayedValues(getMrDisplayValue());
        mr.setWrapSelectorWheel(true);
        mr.setFocusableInTouchMode(true);
        mr.setFocusable(true);
        mr.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mrValue = newVal;
                setMrValue();
                setSelect();
            }
        });
    }

    private void setMrValue() {
        mr.setTag(mrList.get(mrValue));
    }

    /**
     * One-entry wheel that only displays the separator. Its min and max are both 0, so it cannot
     * move, and it has no change listener.
     */
    private void setCenter() {
        centertip.setMinValue(0);
        centertip.setMaxValue(centerList.size() - 1);
        centertip.setValue(cValue);
        centertip.setDisplayedValues(getCenterDisplayValue());
        centertip.setWrapSelectorWheel(true);
        centertip.setFocusableInTouchMode(true);
        centertip.setFocusable(true);
    }

    private void setCenterValue() {
        centertip.setTag(centerList.get(cValue));
    }

    /**
     * Builds the summary from the four tags, e.g. "08:30至17:45".
     */
    private void setSelect() {
        selected.setText(hl.getTag().toString()+":"+ml.getTag().toString() + centerTips + hr.getTag().toString() + ":" + mr.getTag().toString());
    }

    /**
     * Copies the list into the array form that setDisplayedValues takes. Its length is the wheel's
     * max value plus one.
     */
    private String[] getHlDisplayValue() {
        String[] days = new String[hlList.size()];
        for (int i = 0; i < hlList.size(); i++) {
            days[i] = hlList.get(i);

        }
        return days;
    }

    private String[] getMlDisplayValue() {
        String[] days = new String[mlList.size()];
        for (int i = 0; i < mlList.size(); i++) {
            days[i] = mlList.get(i);
        }
        return days;
    }

    private String[] getHrDisplayValue() {
        String[] days = new String[hrList.size()];
        for (int i = 0; i < hrList.size(); i++) {
            days[i] = hrList.get(i);

        }
        return days;
    }

    private String[] getMrDisplayValue() {
        String[] days = new String[mrList.size()];
        for (int i = 0; i < mrList.size(); i++) {
            days[i] = mrList.get(i);
        }
        return days;
    }

    private String[] getCenterDisplayValue() {
        String[] days = new String[centerList.size()];
        for (int i = 0; i < centerList.size(); i++) {
            days[i] = centerList.get(i);
        }
        return days;
    }

    /**
     * Receives the start hour, start minute, end hour and end minute as zero-padded two-digit
     * strings.
     */
    public interface OnSelectListener {
        void onSelect(String hl, String ml, String hr, String mr);
    }

}
