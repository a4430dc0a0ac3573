/*
 * Shows a full-screen popup with a month calendar limited to the span of a list of route days,
 * marks the days that have a track, and reports the day the user picks. The constructor binds the
 * views and queues message 2, so initData runs on a later pass of the looper. init stores the list
 * and the selected day, and when its slide animation ends it runs initData again to set the range,
 * disable days outside it and install the selection listener. When a listener is set, each close
 * path calls isOpen on it once: picking a day, tapping the rlrl area (through message 1) and any
 * other dismiss.
 */
package com.zaldalor.pinan.route;

import android.content.Context;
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

import com.zaldalor.basemodule.BaseSuperActivity;
import com.zaldalor.pinan.R;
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

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener{
    private final String TAG = "CalendarPopupWindow";
    private MaterialCalendarView widget;
    private LinearLayout mRlrl;
    /**
     * Route days in ascending order, because initData treats the first item as the earliest and
     * the last as the latest. Stays null until init is called with a non-empty date.
     */
    private List<RouteDateItem> mList;
    private OnDateChooseListener onDateChooseListener;
    /**
     * minDate and maxDate are set by initData and read by the Disable decorator, so Disable must
     * only run after initData has filled them.
     */
    private RouteDateItem minDate;
    private RouteDateItem maxDate;
    private View mRootView = null;
    private Context mContext;
    private Handler handler;
    private String currentDate;


    /**
     * onResult receives the picked day, and isOpen is called whenever the popup closes by any
     * path.
     */
    public interface OnDateChooseListener { void onResult(Date date); void isOpen();}

    public CalendarPopupWindow(Context ctx, View ContentView, OnDateChooseListener onDateChooseListener) {
        // Full width and height, and focusable set to true, so the popup takes touch and key focus
        // away from the window behind it.
        super(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A Handler built without a Looper uses the looper of the constructing thread, so its
        // messages run on that thread after the current work finishes.
        this.handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        if(null != CalendarPopupWindow.this.onDateChooseListener){
                            CalendarPopupWindow.this.onDateChooseListener.isOpen();
                        }
                        // isOpen was sent above, so the popup is closed without sending it again.
                        CalendarPopupWindow.super.dismiss();
                        break;
                    case 2:
                        initData();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        this.mContext = ctx;
        this.onDateChooseListener = onDateChooseListener;
        this.mRootView = ContentView;
        setOutsideTouchable(true);
        setFocusable(true);
        initView();
        // Queued instead of called directly because mList is still null at this point; if init is
        // called right after construction on the same thread, the list is already stored when this
        // message is handled.
        this.handler.sendEmptyMessage(2);
    }

    public void init(String date, List<RouteDateItem> list){
        // A null or empty date stores nothing, so the list is kept only together with a selected
        // day.
        if(!TextUtils.isEmpty(date)) {
            this.mList = list;
            this.currentDate = date;

            Calendar calendar = Calendar.getInstance();
            // The date must be in yyyy-MM-dd form, and it becomes both the displayed month and the
            // single highlighted day.
            Date curr = DateFormatUtils.parse(date,"yyyy-MM-dd");
            calendar.setTime(curr);
            widget.setCurrentDate(calendar.getTime());
            widget.setSelectedDate(calendar.getTime());
            widget.setSelectionColor(ContextCompat.getColor(mContext, R.color.bg_color_green));
            widget.refreshDrawableState();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.out_uptodown);
            widget.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The loading dialog is shown only when the host is a BaseSuperActivity; any
                    // other context runs initData with no dialog.
                    if(mContext instanceof BaseSuperActivity){
                        ((BaseSuperActivity)mContext).showCustomDialog(R.string.loading);
                    }
                    initData();

                    if(mContext instanceof BaseSuperActivity){
                        ((BaseSuperActivity)mContext).dismissCustomDialog();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void initView(){
        widget = (MaterialCalendarView) mRootView.findViewById(R.id.calendarView);
        mRlrl = (LinearLayout) mRootView.findViewById(R.id.rlrl);
        mRlrl.setOnClickListener(this);
    }

    private void initData(){
        // With a null or empty list the calendar keeps no range limits, no decorators from here
        // and no selection listener, so picking a day neither reports nor closes.
        if (mList!=null&&mList.size() > 0){
            minDate = mList.get(0);
            maxDate = mList.get(mList.size() - 1);
            Calendar calendar = Calendar.getInstance();
            // Rounds the minimum down to the first of its month: a yyyy-MM-dd day of the 10th is
            // reformatted as yyyy-M, which drops the day, and parsing that gives the 1st. The
            // whole first month stays visible while Disable greys out the 1st through the 9th.
            calendar.setTime(DateFormatUtils.parse(DateFormatUtils.format(minDate.date, "yyyy-MM-dd", "yyyy-M"), "yyyy-M"));
            widget.state().edit().setMinimumDate(calendar.getTime()).commit(); // 设置可选择日历的最小日期
            calendar.setTime(DateFormatUtils.parse(maxDate.date, "yyyy-M"));
            // Moves the maximum to the last day of its month; in a 30-day month getActualMaximum
            // returns 30, and that day becomes the upper bound.
            int dateOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, dateOfMonth);
            widget.state().edit().setMaximumDate(calendar.getTime()).commit(); // 设置可选择日历的最大日期

            // Clearing first keeps repeated initData calls, from the queued message and again from
            // init, from stacking a second Disable and event decorator.
            widget.removeDecorators();
            widget.addDecorator(new Disable());

            widget.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    DateFormatUtils.format(date.getDate(),"yyyy-MM-dd");
                    if(null != onDateChooseListener){
                        onDateChooseListener.onResult(date.getDate());
                        onDateChooseListener.isOpen();
                    }
                    // Calls the parent dismiss directly because isOpen was already sent above, so
                    // the override below does not send it a second time.
                    CalendarPopupWindow.super.dismiss();
                }
            });
            //可以行车轨迹的日期
            Calendar calendars = Calendar.getInstance();
            final ArrayList<CalendarDay> dates = new ArrayList<>();
            for(int i=0;i<mList.size();i++){
                // Only items flagged isHave get the green event mark; the others remain selectable
                // but unmarked.
                if(mList.get(i).isHave) {
                    calendars.setTime(DateFormatUtils.parse(mList.get(i).date, "yyyy-MM-dd"));
                    CalendarDay day = CalendarDay.from(calendars);
                    dates.add(day);

                }
            }
            widget.addDecorator(new EventDecorator(ContextCompat.getColor(mContext, R.color.bg_color_green), dates));
            widget.refreshDrawableState();
        }
    }


    private class Disable implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            Date date = day.getDate();
            long time = date.getTime();
            if (time > DateFormatUtils.parse(maxDate.date, "yyyy-MM-dd").getTime()
                    || time < DateFormatUtils.parse(minDate.date, "yyyy-MM-dd").getTime()){
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlrl:
                // Plays the closing animation first and posts message 1 only when it ends, so the
                // popup stays open until the animation has finished.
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

    @Override
    public void dismiss() {
        // Reached by outside touches, which setOutsideTouchable allows, and by any external
        // dismiss() call; this is the one close path that does not go through the handler or the
        // selection listener.
        if(null != onDateChooseListener){
            onDateChooseListener.isOpen();
        }
        super.dismiss();
    }
}
