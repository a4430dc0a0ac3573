/*
 * Bottom-anchored dialog that lets the user pick a year, month and day on three number wheels and
 * reports the result through OnDateSelectedListener. Each constructor funnels into initDialog,
 * which clamps the starting date into range and then wires the wheels in a fixed order: views
 * first, then the year, month and day wheels. The year, month and day fields are the shared state.
 * Each wheel listener writes one of them, re-derives the day range when the year or month moves,
 * and rebuilds the yyyy-MM-dd label. The confirm button checks that label against today when past
 * or future dates are barred.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.view.NumberPicker;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickerYMDDialog extends BaseDialog {
    /**
     * The two label wheels only show a fixed "-" between the value wheels.
     */
    private NumberPicker yearPicker, yearLabelPicker, monthPicker, monthLabelPicker, dayPicker;
    private OnDateSelectedListener listener;
    private TextView selectedText;

    /**
     * Holds the current selection; month is 1-based as shown on the wheel, unlike Calendar.MONTH.
     */
    private int year, month, day;
    /**
     * Number of days in the selected month, used as the upper bound of the day wheel.
     */
    private int maxDay;
    /**
     * Overwritten in initDialog with the current year plus the year limit, and every constructor
     * calls initDialog, so the 0 here never reaches the wheel.
     */
    public int maxYear = 0;
    /**
     * Starts at 1970 and is lowered by 100 in initDialog, so the year wheel begins at 1870.
     */
    public int minYear = 1970;
    public int maxMonth = 12;
    public int minMonth = 1;
    private boolean disallowPast = false;
    private boolean disallowFuture = false;
    private int initialYear = 0;
    private int initialMonth = 0;
    private int initialDay = 0;

    /**
     * yearLimit is added to the current year to give the top of the year wheel; disallowFuture
     * stays false with this constructor.
     */
    public DatePickerYMDDialog(Context context, int year, int month, int day, int yearLimit, boolean disallowPast,
                               OnDateSelectedListener listener) {
        super(context, R.layout.base_time_picker_ymd);
        initDialog(year, month, day, yearLimit, disallowPast, listener);
    }

    /**
     * Same as the previous constructor but can also bar dates after today; the flag is only read
     * when confirm is tapped.
     */
    public DatePickerYMDDialog(Context context, int year, int month, int day, int yearLimit, boolean disallowPast,
                               boolean disallowFuture, OnDateSelectedListener listener) {
        super(context, R.layout.base_time_picker_ymd);
        this.disallowFuture = disallowFuture;
        initDialog(year, month, day, yearLimit, disallowPast, listener);
    }

    /**
     * No past restriction and a year limit of 0, so the wheel tops out at the current year.
     */
    public DatePickerYMDDialog(Context context, int year, int month, int day, OnDateSelectedListener listener) {
        super(context, R.layout.base_time_picker_ymd);
        initDialog(year, month, day, 0, false, listener);
    }

    /**
     * Clamps the starting date field by field and in this order, because the day range needs the
     * final year and month. Out-of-range years and months fall back to the lowest allowed value,
     * not the nearest: a year of 0 becomes 1870 and a month of 13 becomes 1. A day past the
     * month's end, such as 31 in a 30-day month, becomes 1.
     */
    private void initDialog(int year, int month, int day, int yearLimit, boolean disallowPast,
                            OnDateSelectedListener listener) {
        this.disallowPast = disallowPast;
        this.initialYear = year;
        this.initialMonth = month;
        this.initialDay = day;
        this.maxYear = computeMaxYear(yearLimit);
        this.minYear = minYear - 100;


        if (year > maxYear || year < minYear) {
            year = minYear;
        }
        this.year = year;
        if (month > maxMonth || month < minMonth) {
            month = minMonth;
        }
        this.month = month;
        Log.d("DatePickerYMDDialog", "init:" + "monthValue:" + month);
        this.maxDay = getMaxDay(year, month);
        this.day = (day > maxDay || day < 1) ? 1 : day;
        this.listener = listener;
        // View lookup must come first: it finds every wheel and writes the initial label, and the
        // later steps dereference those wheels.
        applyWindowSettings();
        updateLayoutParams();
        initMonthPicker();
        initDayPicker();
    }

    /**
     * Reads the year from the device clock; with a yearLimit of 2 the wheel runs up to two years
     * past the current one. It assigns the field as well as returning it, so both always match.
     */
    private int computeMaxYear(int yearLimit) {
        Calendar calendar = Calendar.getInstance();
        this.maxYear = calendar.get(Calendar.YEAR) + yearLimit;
        return maxYear;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Base_AnimationBottomDialog;
    }

    @Override
    protected int getContentWidth() {
        // Uses the full screen width; context must be an Activity or the cast throws
        // ClassCastException.
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        return d.widthPixels;
    }

    private void applyWindowSettings() {
        yearPicker = (NumberPicker) findViewById(R.id.y_value);
        monthPicker = (NumberPicker) findViewById(R.id.m_value);
        dayPicker = (NumberPicker) findViewById(R.id.d_value);
        yearLabelPicker = (NumberPicker) findViewById(R.id.y_text);
        monthLabelPicker = (NumberPicker) findViewById(R.id.m_text);
        selectedText = (TextView) findViewById(R.id.selected);
        // Runs before any wheel is configured, so the label reflects the clamped fields rather
        // than wheel values.
        updateSelectedText();
        yearLabelPicker.setDisplayedValues(new String[]{"-"});
        monthLabelPicker.setDisplayedValues(new String[]{"-"});
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so
                // only the calendar date takes part in the comparison.
                Date date = DateUtils.parseDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int actualYear = calendar.get(Calendar.YEAR);
                int actualMonth = calendar.get(Calendar.MONTH) + 1;
                int actualDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Both strings share the zero-padded yyyy-MM-dd shape, so compareDate can parse
                // them with one pattern.
                String actualDate = actualYear + "-" + formatTwoDigits(actualMonth) + "-" + formatTwoDigits(actualDay);
                String selectedDate = selectedText.getText().toString().trim();
                // A result of 1 from comparing today with the selection blocks the pick when past
                // dates are barred, and -1 blocks it when future dates are barred; either way a
                // toast appears and the dialog stays open.
                if (disallowPast && DateUtils.compareDate(actualDate, selectedDate, "yyyy-MM-dd") == 1) {
                    ToastUtils.showToast(context, "不能选择以前的日期");
                    return;
                } else if (disallowFuture && DateUtils.compareDate(actualDate, selectedDate, "yyyy-MM-dd") == -1) {
                    ToastUtils.showToast(context, "不能选择以后的日期");
                    return;
                }
                if (listener != null) {
                    // Month is passed 1-based, as on the wheel, together with the same label text
                    // that was just checked.
                    listener.onDateSelected(new int[]{year, month, day}, selectedText.getText().toString().trim());
                }
                dismiss();
            }
        });
    }

    private void updateLayoutParams() {
        yearPicker.setMaxValue(maxYear);
        yearPicker.setMinValue(minYear);
        yearPicker.setValue(year);
        // Without wrapping, scrolling stops at 1870 and at the top year instead of jumping from
        // one to the other.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setFocusableInTouchMode(true);
        yearPicker.setFocusable(true);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = newVal;
                // A year change matters for February: moving from a leap year to a common one
                // shrinks the day range from 29 to 28.
                updateDayPicker();
                updateSelectedText();
            }
        });
    }

    private void initMonthPicker() {
        Log.d("DatePickerYMDDialog", "setMonth:" + "monthValue:" + month);
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(month);
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setFocusableInTouchMode(true);
        monthPicker.setFocusable(true);
        monthPicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = newVal;
                Log.d("DatePickerYMDDialog", "onValueChange:" + "monthValue:" + month);
                updateDayPicker();
                updateSelectedText();
            }
        });
    }

    private void initDayPicker() {
        // The range starts as 1 to the starting month's length; later changes come through
        // updateDayPicker.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(day);
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setFocusableInTouchMode(true);
        dayPicker.setFocusable(true);
        dayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the label changes here, since the day range depends on year and month
                // alone.
                day = newVal;
                updateSelectedText();
            }
        });
    }

    /**
     * Recomputes the day range for the current year and month and pulls the day down to fit: a day
     * of 31 becomes 30 when the month changes to one with 30 days.
     */
    private void updateDayPicker() {
        Log.d("DatePickerYMDDialog", "updateDayValue:" + "getMaxDay:" + "monthValue:" + month);
        maxDay = getMaxDay(year, month);
        Log.d("DatePickerYMDDialog", "dayMax:" + maxDay);
        dayPicker.setMaxValue(maxDay);
        if (day > maxDay) {
            day = maxDay;
        }
        dayPicker.setValue(day);
    }

    /**
     * Returns the number of days in the given 1-based month; month - 1 converts it to Calendar's
     * 0-based MONTH.
     */
    private int getMaxDay(int year, int month) {
        Log.d("DatePickerYMDDialog", "getMaxDay:" + "monthValue:" + month);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Pinning the day to 1 keeps today's day from carrying the date into the next month when
        // the calendar resolves, for example today's 31 applied to a 30-day month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without touching the
        // month, so getActualMaximum reads that month's length.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateSelectedText() {
        // Zero-padding gives a fixed yyyy-MM-dd shape: month 3 and day 7 become "-03-07" after the
        // year.
        String string = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day);
        selectedText.setText(string);
    }

    private String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Receives {year, 1-based month, day} and the matching yyyy-MM-dd text.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int[] selectedValues, String dateStr);
    }
}
