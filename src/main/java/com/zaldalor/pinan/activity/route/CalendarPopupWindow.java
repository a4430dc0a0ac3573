/*
 * Shows a full-screen popup with a month calendar so the user can pick one day from a list of
 * route dates, and reports the pick through OnDateChooseListener. The constructor finds the views
 * and posts message 2, so initData runs later on the main thread. init stores the list and current
 * date, selects that date and plays an entry animation whose end runs initData again. initData
 * limits the calendar to the months of the first and last entries, greys out days beyond those
 * exact entries, and marks days that have routes. Every way of closing ends in dismiss, which
 * notifies isOpen.
 */
package com.zaldalor.pinan.activity.route;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaldalor.pinan.activity.ButterKnife;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.RouteDateItem;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {
    private BaseActivity mContext;
    private MaterialCalendarView widget;
    private LinearLayout mRlrl;
    private final String TAG = "CalendarPopupWindow";
    private List<RouteDateItem> mList;
    private String currentDate;
    private View mRootView = null;
    /**
     * Told of the chosen date and of each close; may be null, and every call on it is
     * null-checked.
     */
    private OnDateChooseListener onDateChooseListener;

    /**
     * Treated as the earliest and latest entries of mList, so the list is expected to be sorted by
     * date; Disable reads both, so they must be set before the calendar draws with that decorator.
     */
    private RouteDateItem minDate;
    private RouteDateItem maxDate;

    public CalendarPopupWindow(BaseActivity context, View popupView, OnDateChooseListener
            onDateChooseListener) {
        // Fills the parent in both directions, and passing true makes the popup focusable from the
        // start.
        super(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        this.onDateChooseListener = onDateChooseListener;
        this.mRootView = popupView;
        ButterKnife.bind(mContext);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        initView();
        // Defers initData to the handler; if init has not run yet, mList is still null and
        // initData returns at once.
        handler.sendEmptyMessage(2);
    }

    /**
     * An empty date returns before anything changes; otherwise currentDate must be yyyy-MM-dd,
     * since it is parsed with that pattern.
     */
    public void init(String currentDate, List<RouteDateItem> list) {
        if (TextUtils.isEmpty(currentDate)) {
            return;
        }
        mList = list;
        this.currentDate = currentDate;

        Calendar calendar = Calendar.getInstance();
        Date curr = DateFormatUtils.parse(currentDate, "yyyy-MM-dd");
        calendar.setTime(curr);
        widget.setCurrentDate(calendar.getTime());
        widget.setSelectedDate(calendar.getTime());

        widget.setSelectionColor(ContextCompat
                .getColor(mContext, R.color.bg_blue));
        widget.refreshDrawableState();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim
                .out_uptodown);
        widget.startAnimation(animation);
        // Data loading waits for the entry animation to finish; the listener is attached just
        // after start, which still works because the animation only begins on the next frame.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // initData runs synchronously on the UI thread between showing and hiding the
                // loading dialog.
                mContext.showCustomDialog(R.string.loading);
                initData();
                mContext.dismissCustomDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initView() {
        widget = (MaterialCalendarView) mRootView.findViewById(R.id.calendarView);
        mRlrl = (LinearLayout) mRootView.findViewById(R.id.rlrl);
        mRlrl.setOnClickListener(this);
    }

    private void initData() {
        // A null or empty list leaves the calendar without bounds, marks or a selection listener.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        minDate = mList.get(0);
        maxDate = mList.get(mList.size() - 1);

        Calendar calendar = Calendar.getInstance();
        // Reformatting to year-month and reparsing drops the day, so a minDate on the 15th of a
        // month sets the minimum to the 1st of that month.
        calendar.setTime(DateFormatUtils.parse(DateFormatUtils.format(minDate.date,
                "yyyy-MM-dd", "yyyy-M"), "yyyy-M"));
        widget.setMinimumDate(calendar.getTime());
        calendar.setTime(DateFormatUtils.parse(maxDate.date, "yyyy-M"));

        // Moves to the month's last day, e.g. 30 for April or 28/29 for February, so the whole
        // month of maxDate stays reachable.
        int dateOfMonth = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, dateOfMonth);
        widget.setMaximumDate(calendar.getTime());

        // Disable narrows the range inside those visible months to the exact first and last entry
        // dates.
        widget.addDecorator(new Disable());
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                                       boolean selected) {
                CalendarDay cd = date;
                String info = DateFormatUtils.format(cd.getDate(), "yyyy-MM-dd");
                if (onDateChooseListener != null) {
                    // Reports the tapped day, then signals closing; dismiss below signals again
                    // through its own override.
                    onDateChooseListener.onResult(date.getDate());
                    onDateChooseListener.isOpen();
                }
                dismiss();
            }
        });

        Calendar calendars = Calendar.getInstance();
        ArrayList<CalendarDay> dates = new ArrayList<CalendarDay>();

        for (int i = 0; i < mList.size(); i++) {
            // Only entries flagged isHave are collected for marking.
            if (mList.get(i).isHave) {
                calendars.setTime(DateFormatUtils.parse(mList.get(i).date, "yyyy-MM-dd"));
                CalendarDay day = CalendarDay.from(calendars);

                dates.add(day);
            }
        }
        // The marked days and the blue colour go to EventDecorator together.
        widget.addDecorator(new EventDecorator(ContextCompat.getColor(mContext, R.color
                .bg_blue), dates));
        widget.refreshDrawableState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlrl:
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in_downtoup);
                widget.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }

    // 1: close after the hide animation, 2: load the calendar data
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (onDateChooseListener != null) {
                        onDateChooseListener.isOpen();
                    }
                    // dismiss also calls isOpen, so this path notifies the listener once here and
                    // once inside dismiss.
                    dismiss();
                    break;
                case 2:

                    initData();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Every close path passes through here, including closing by an outside touch, so the listener
     * always learns the popup is gone.
     */
    @Override
    public void dismiss() {
        if (onDateChooseListener != null) {
            onDateChooseListener.isOpen();
        }
        super.dismiss();
    }

    /**
     * onResult receives the picked day; isOpen is called whenever the popup is closing.
     */
    public interface OnDateChooseListener {
        void onResult(Date date);

        void isOpen();
    }

    /**
     * Disables any day whose time is strictly before minDate's or after maxDate's date at
     * midnight; both bounds are reparsed on each call, and a day equal to either bound stays
     * enabled.
     */
    private class Disable implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            long time = day.getDate().getTime();
            return time > DateFormatUtils.parse(maxDate.date, "yyyy-MM-dd").getTime() || time <
                    DateFormatUtils.parse(minDate.date, "yyyy-MM-dd").getTime();
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }
}
