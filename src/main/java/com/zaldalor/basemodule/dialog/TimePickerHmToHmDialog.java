/*
 * Shows a bottom-anchored, full-width dialog with four wrapping wheels for a start hour and minute
 * and an end hour and minute, split by a fixed label wheel. The constructor parses the initial
 * "HH:mm-HH:mm" text into four index fields, binds the pickers, then configures them. Each wheel's
 * index doubles as its number because list entry i is i zero-padded. The chosen strings live in
 * each picker's tag, which every change handler refreshes before rebuilding the preview text, and
 * confirm passes the four tags to the listener and closes the dialog.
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

public class TimePickerHmToHmDialog extends BaseDialog {
    public static final int HOUR = 1;

    private NumberPicker hl, ml, hr, mr, centertip;

    /**
     * Selected wheel indices, which are also the numeric hour and minute because each list holds
     * its own index padded; cValue stays 0, the only index of centerList.
     */
    private int cValue, hlValue, mlValue, hrValue, mrValue;
    private TextView selected;

    /**
     * Labels for each wheel: 24 entries "00" to "23" for hours, 60 entries "00" to "59" for
     * minutes, and one entry for the separator.
     */
    private List<String> hlList, mlList, hrList, mrList, centerList;

    private String centerTips = "至";

    private OnSelectListener onSelectListener;
    /**
     * Initial range text; it must have the form HH:mm-HH:mm or initData throws.
     */
    private String selectedStr;

    public TimePickerHmToHmDialog(Context context, String describe, OnSelectListener onSelectListener) {
        super(context, R.layout.base_time_picker_hm_to_hm);
        this.onSelectListener = onSelectListener;
        this.selectedStr = describe;
        // Order matters: initData fills the lists and indices that init reads to set tags, and
        // init binds the pickers that initView configures, so reordering these calls causes a
        // NullPointerException.
        initData();
        init();
        initView();
    }

    // 初始化数据，生成数据和设置默认的值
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

        // 解析 "HH:mm-HH:mm" 格式的数据
        String[] timeselected = selectedStr.split("-");
        // Text without '-' or ':' leaves too few parts and throws ArrayIndexOutOfBoundsException,
        // and a non-numeric part throws NumberFormatException.
        String[] start = timeselected[0].split(":");
        String[] end = timeselected[1].split(":");
        // Each part is parsed, looked up in its list and parsed again, so an hour above 23 or a
        // minute above 59 throws IndexOutOfBoundsException; for example "08:30-17:45" gives
        // indices 8, 30, 17 and 45.
        hlValue = Integer.valueOf(hlList.get(Integer.valueOf(start[0])));
        mlValue = Integer.valueOf(mlList.get(Integer.valueOf(start[1])));
        hrValue = Integer.valueOf(hrList.get(Integer.valueOf(end[0])));
        mrValue = Integer.valueOf(mrList.get(Integer.valueOf(end[1])));
    }

    /**
     * 未满10补0
     */
    public static String fillZero(int number) {
        // Example: 5 gives "05", and 12 gives "12".
        return number < 10 ? "0" + number : "" + number;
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
        // Full screen width. context must be an Activity, or the cast throws ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    // 初始化控件
    private void init() {
        hl = (NumberPicker) findViewById(R.id.h_l);
        ml = (NumberPicker) findViewById(R.id.m_l);
        centertip = (NumberPicker) findViewById(R.id.number_picker_center_tip);
        hr = (NumberPicker) findViewById(R.id.h_r);
        mr = (NumberPicker) findViewById(R.id.m_r);

        selected = (TextView) findViewById(R.id.selected);
        // Reads the tags rather than the picker values, so the listener gets zero-padded text such
        // as "08", "30", "17" and "45"; the dialog closes whether or not a listener is set.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(hl.getTag().toString(), ml.getTag().toString(),
                            hr.getTag().toString(), mr.getTag().toString());
                }
                dismiss();
            }
        });

        // Tags must be set before setSelect, which reads all four of them to build the preview.
        hl.setTag(hlList.get(hlValue));
        ml.setTag(mlList.get(mlValue));
        hr.setTag(hrList.get(hrValue));
        mr.setTag(mrList.get(mrValue));
        setSelect();
    }

    // 设置时分控件
    private void initView() {
        // Each setter fixes range, start index and labels, then the matching tag call stores the
        // same label init already stored.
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

    // 设置开始小时
    private void setHl() {
        // 设置是否循环展示
        hl.setMinValue(0);
        // Range 0..23 matches the list indices, so the label shown at index i is hlList.get(i).
        hl.setMaxValue(hlList.size() - 1);
        hl.setValue(hlValue);
        hl.setDisplayedValues(getHlDisplayValue());
        // With wrapping on, scrolling past 23 returns to 00.
        hl.setWrapSelectorWheel(true);
        hl.setFocusableInTouchMode(true);
        hl.setFocusable(true);

        hl.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The index is stored first because setHlValue reads it to refresh the tag, and
                // setSelect then reads that tag.
                hlValue = newVal;
                setHlValue();
                setSelect();
            }
        });
    }

    // 设置开始小时的值
    private void setHlValue() {
        hl.setTag(hlList.get(hlValue));
    }

    // 设置开始分钟
    private void setMl() {
        // 设置是否循环展示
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

    // 设置开始分钟的值
    private void setMlValue() {
        ml.setTag(mlList.get(mlValue));
    }

    private void setHr() {
        // 设置是否循环展示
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
                // Same order as the other handlers: store the index, refresh the tag, then rebuild
                // the preview.
                hrValue = newVal;
                setHrValue();
                setSelect();
            }
        });
    }

    // 设置结束小时的值
    private void setHrValue() {
        hr.setTag(hrList.get(hrValue));
    }

    private void setMr() {
        // 设置是否循环展示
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

    // 设置结束分钟的值
    private void setMrValue() {
        mr.setTag(mrList.get(mrValue));
    }

    private void setCenter() {
        centertip.setMinValue(0);
        centertip.setMaxValue(centerList.size() - 1);
        // cValue is never changed, so this single-entry wheel stays on its one label and has no
        // change handler.
        centertip.setValue(cValue);
        centertip.setDisplayedValues(getCenterDisplayValue());
        centertip.setWrapSelectorWheel(true);
        centertip.setFocusableInTouchMode(true);
        centertip.setFocusable(true);
    }

    // 设置中间提示的值
    private void setCenterValue() {
        centertip.setTag(centerList.get(cValue));
    }

    private void setSelect() {
        // Example: tags 08, 30, 17 and 45 give "08:30至17:45".
        selected.setText(hl.getTag().toString() + ":" + ml.getTag().toString() + centerTips + hr.getTag().toString() + ":" + mr.getTag().toString());
    }

    private String[] getHlDisplayValue() {
        // Copies the list into an array holding one label per picker index; the helpers below do
        // the same for the other wheels.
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
     * Receives the four zero-padded strings when confirm is pressed.
     */
    public interface OnSelectListener {

        /**
         * 返回结果回调
         */
        void onSelect(String startHour, String startMinute, String endHour, String endMinute);
    }
}
