/*
 * Bottom dialog for choosing a time span on four wheels (start hour, start minute, end hour, end
 * minute) plus a fixed one-entry wheel showing the separator. The constructor first parses the
 * starting span into wheel indices. It then finds the views and sets each wheel's tag to its
 * two-digit string, and only then configures the wheels. The order matters because the label is
 * built from the tags and the wheels from the indices. Each wheel listener updates its index,
 * refreshes its tag and rebuilds the label, and confirm hands the four tags to the listener.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.view.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class TimeRangePickerDialog extends BaseDialog {
    private NumberPicker startHourPicker, startMinutePicker, separatorPicker, endHourPicker, endMinutePicker;
    private OnTimeRangeSelectedListener listener;

    private TextView selectedText;
    /**
     * Hold zero-padded strings, "00" to "23" for hours and "00" to "59" for minutes, so a wheel
     * value is an index that equals the number it shows.
     */
    private List<String> startHours, startMinutes, separators, endHours, endMinutes;
    /**
     * separatorIndex is not assigned anywhere, so it stays 0, the only separator entry.
     */
    private int startHourIndex, startMinuteIndex, separatorIndex, endHourIndex, endMinuteIndex;
    /**
     * separatorText is both the single separator entry and the text placed between start and end
     * in the label.
     */
    private String separatorText = "至", timeRange;

    /**
     * timeRange must look like HH:mm-HH:mm with hours 0 to 23 and minutes 0 to 59; a missing dash
     * or an out-of-range number makes the parsing throw.
     */
    public TimeRangePickerDialog(Context context, String timeRange, OnTimeRangeSelectedListener listener) {
        super(context, R.layout.base_time_picker_hm_to_hm);
        this.listener = listener;
        this.timeRange = timeRange;
        applyWindowSettings();
        updateLayoutParams();
        initPickers();
    }

    private void applyWindowSettings() {
        int value = 0;
        startHours = new ArrayList<>();
        for (int i = value; i < 24; i++) {
            startHours.add(formatTwoDigits(i));
        }
        startMinutes = new ArrayList<>();
        for (int i = value; i < 60; i++) {
            startMinutes.add(formatTwoDigits(i));
        }
        endHours = new ArrayList<>();
        for (int i = value; i < 24; i++) {
            endHours.add(formatTwoDigits(i));
        }
        endMinutes = new ArrayList<>();
        for (int i = value; i < 60; i++) {
            endMinutes.add(formatTwoDigits(i));
        }
        separators = new ArrayList<>();
        this.separators.add(separatorText);
        // Splits on the dash first, then each side on the colon: "08:30-17:45" gives start parts
        // 08 and 30 and end parts 17 and 45.
        String[] tmpleft = timeRange.split("-");
        String[] tmpleftLeft = tmpleft[0].split(":");
        String[] tmpleftright = tmpleft[1].split(":");
        // Parses a part, looks up its padded string and parses that back, so the index equals the
        // number: 8 picks "08" and yields index 8. The lookup is what makes an hour of 24 or a
        // minute of 60 throw IndexOutOfBoundsException.
        this.startHourIndex = Integer.valueOf(startHours.get(Integer.valueOf(tmpleftLeft[0])));
        this.startMinuteIndex = Integer.valueOf(startMinutes.get(Integer.valueOf(tmpleftLeft[1])));
        this.endHourIndex = Integer.valueOf(endHours.get(Integer.valueOf(tmpleftright[0])));
        this.endMinuteIndex = Integer.valueOf(endMinutes.get(Integer.valueOf(tmpleftright[1])));
    }

    /**
     * Values below 10 get a leading zero: 5 gives "05", while 12 stays "12".
     */
    public static String formatTwoDigits(int value) {
        return String.valueOf(value < 10 ? "0" + value : value);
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

    private void updateLayoutParams() {
        startHourPicker = (NumberPicker) findViewById(R.id.h_l);
        startMinutePicker = (NumberPicker) findViewById(R.id.m_l);
        separatorPicker = (NumberPicker) findViewById(R.id.number_picker_center_tip);
        endHourPicker = (NumberPicker) findViewById(R.id.h_r);
        endMinutePicker = (NumberPicker) findViewById(R.id.m_r);
        selectedText = (TextView) findViewById(R.id.selected);
        // Confirm reports the tags, which the wheel listeners keep equal to the displayed
        // two-digit strings, and closes the dialog whether or not a listener is set.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onTimeRangeSelected(startHourPicker.getTag().toString(), startMinutePicker.getTag().toString(),
                            endHourPicker.getTag().toString(), endMinutePicker.getTag().toString());
                }
                dismiss();
            }
        });
        // Tags are set before the wheels are configured because updateSelectedText calls toString
        // on each of them.
        startHourPicker.setTag(startHours.get(startHourIndex));
        startMinutePicker.setTag(startMinutes.get(startMinuteIndex));
        endHourPicker.setTag(endHours.get(endHourIndex));
        endMinutePicker.setTag(endMinutes.get(endMinuteIndex));
        updateSelectedText();
    }

    /**
     * Each wheel is configured first and then has its tag refreshed from the same index, which
     * repeats the value set in updateLayoutParams.
     */
    private void initPickers() {
        initStartHourPicker();
        updateStartHourTag();
        initStartMinutePicker();
        updateStartMinuteTag();
        initEndHourPicker();
        updateEndHourTag();
        initEndMinutePicker();
        updateEndMinuteTag();
        initSeparatorPicker();
        updateSeparatorTag();
    }

    private void initStartHourPicker() {
        startHourPicker.setMinValue(0);
        startHourPicker.setMaxValue(startHours.size() - 1);
        startHourPicker.setValue(startHourIndex);
        startHourPicker.setDisplayedValues(startHourValues());
        // Wrapping lets the hour roll from 23 back to 00, and the minute wheels likewise from 59
        // to 00.
        startHourPicker.setWrapSelectorWheel(true);
        startHourPicker.setFocusableInTouchMode(true);
        startHourPicker.setFocusable(true);
        startHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startHourIndex = newVal;
                updateStartHourTag();
                updateSelectedText();
            }
        });
    }

    private void updateStartHourTag() {
        startHourPicker.setTag(startHours.get(startHourIndex));
    }

    private void initStartMinutePicker() {
        startMinutePicker.setMinValue(0);
        startMinutePicker.setMaxValue(startMinutes.size() - 1);
        startMinutePicker.setValue(startMinuteIndex);
        startMinutePicker.setDisplayedValues(startMinuteValues());
        startMinutePicker.setWrapSelectorWheel(true);
        startMinutePicker.setFocusableInTouchMode(true);
        startMinutePicker.setFocusable(true);
        startMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                startMinuteIndex = newVal;
                updateStartMinuteTag();
                updateSelectedText();
            }
        });
    }

    private void updateStartMinuteTag() {
        startMinutePicker.setTag(startMinutes.get(startMinuteIndex));
    }

    private void initEndHourPicker() {
        endHourPicker.setMinValue(0);
        endHourPicker.setMaxValue(endHours.size() - 1);
        endHourPicker.setValue(endHourIndex);
        endHourPicker.setDisplayedValues(endHourValues());
        endHourPicker.setWrapSelectorWheel(true);
        endHourPicker.setFocusableInTouchMode(true);
        endHourPicker.setFocusable(true);
        endHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endHourIndex = newVal;
                updateEndHourTag();
                updateSelectedText();
            }
        });
    }

    private void updateEndHourTag() {
        endHourPicker.setTag(endHours.get(endHourIndex));
    }

    private void initEndMinutePicker() {
        endMinutePicker.setMinValue(0);
        endMinutePicker.setMaxValue(endMinutes.size() - 1);
        endMinutePicker.setValue(endMinuteIndex);
        endMinutePicker.setDisplayedValues(endMinuteValues());
        endMinutePicker.setWrapSelectorWheel(true);
        endMinutePicker.setFocusableInTouchMode(true);
        endMinutePicker.setFocusable(true);
        endMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                endMinuteIndex = newVal;
                updateEndMinuteTag();
                updateSelectedText();
            }
        });
    }

    private void updateEndMinuteTag() {
        endMinutePicker.setTag(endMinutes.get(endMinuteIndex));
    }

    /**
     * The separator wheel has one entry and no change listener, so it only displays separatorText.
     */
    private void initSeparatorPicker() {
        separatorPicker.setMinValue(0);
        separatorPicker.setMaxValue(separators.size() - 1);
        separatorPicker.setValue(separatorIndex);
        separatorPicker.setDisplayedValues(separatorValues());
        separatorPicker.setWrapSelectorWheel(true);
        separatorPicker.setFocusableInTouchMode(true);
        separatorPicker.setFocusable(true);
    }

    private void updateSeparatorTag() {
        separatorPicker.setTag(separators.get(separatorIndex));
    }

    /**
     * Builds the label from the tags, not the indices, as start time, separator, end time, for
     * example "08:30" then separatorText then "17:45".
     */
    private void updateSelectedText() {
        selectedText.setText(startHourPicker.getTag().toString() + ":" + startMinutePicker.getTag().toString()
                + separatorText
                + endHourPicker.getTag().toString() + ":" + endMinutePicker.getTag().toString());
    }

    /**
     * Copies a list into the array form setDisplayedValues takes; the same pattern repeats for
     * each wheel.
     */
    private String[] startHourValues() {
        String[] result = new String[startHours.size()];
        for (int i = 0; i < startHours.size(); i++) {
            result[i] = startHours.get(i);
        }
        return result;
    }

    private String[] startMinuteValues() {
        String[] result = new String[startMinutes.size()];
        for (int i = 0; i < startMinutes.size(); i++) {
            result[i] = startMinutes.get(i);
        }
        return result;
    }

    private String[] endHourValues() {
        String[] result = new String[endHours.size()];
        for (int i = 0; i < endHours.size(); i++) {
            result[i] = endHours.get(i);
        }
        return result;
    }

    private String[] endMinuteValues() {
        String[] result = new String[endMinutes.size()];
        for (int i = 0; i < endMinutes.size(); i++) {
            result[i] = endMinutes.get(i);
        }
        return result;
    }

    private String[] separatorValues() {
        String[] result = new String[separators.size()];
        for (int i = 0; i < separators.size(); i++) {
            result[i] = separators.get(i);
        }
        return result;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * All four arguments are two-digit strings such as "08" and "30".
     */
    public interface OnTimeRangeSelectedListener {
        void onTimeRangeSelected(String startHour, String startMinutes,
                                 String endHour, String endMinutes);
    }

}
