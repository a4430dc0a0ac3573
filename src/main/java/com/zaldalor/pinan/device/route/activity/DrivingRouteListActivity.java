/*
 * Screen that shows one page of driving routes per day in a ViewPager, with the shown day as the
 * toolbar title. initView puts an empty adapter on the pager, builds the calendar popup and
 * registers the page listener. initData then asks the RoutePresenter for the dates of the stored
 * car. The showRouteDates view callback swaps in a filled adapter and gives the dates to the
 * popup. From then on, a swipe updates the title from the page's fragment, and a date picked in
 * the popup moves the pager by counting days from the first date.
 */
package com.zaldalor.pinan.device.route.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.contract.RouteListContract;
import com.zaldalor.pinan.device.route.PhotoListContract;
import com.zaldalor.pinan.device.route.adapter.RouteFragmentAdapter;
import com.zaldalor.pinan.device.route.bean.RouteDateBean;
import com.zaldalor.pinan.device.route.presenter.RoutePresenter;
import com.zaldalor.pinan.device.route.fragment.RouteListFragment;
import com.zaldalor.pinan.provider.api.ApiCarDb;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrivingRouteListActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, RouteListContract. RouteView{
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_title)TextView mTvTitle;
    @BindView(R.id.vp_route_list) ViewPager mViewPager;

    /**
     * Selected day as a "yyyy-MM-dd" string, handed to the popup so it can mark that day; swipes
     * and popup picks overwrite it.
     */
    private String currentDate;
    private RouteFragmentAdapter adapter;
    /**
     * Null until showRouteDates runs; entry 0 is taken as the date of page 0.
     */
    private List<RouteDateBean> routeDates;
    private PhotoListContract calendarPopup;

    @Override
    protected BasePresenter newPresenter() {
        return createRoutePresenter();
    }

    /**
     * Subclasses can supply another RoutePresenter here, but it must stay a RoutePresenter because
     * initData casts getP() to that type.
     */
    protected RoutePresenter createRoutePresenter(){
        return new RoutePresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
         return  R.layout.activity_driving_route_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        currentDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        mTvTitle.setText(DateUtils.formatTitle(mContext, currentDate));

        // An empty adapter is attached so the pager has one before any dates arrive.
        adapter = new RouteFragmentAdapter(getSupportFragmentManager(), new ArrayList<>());

        mViewPager.setAdapter(adapter);
        initCalendarPopup();
        List<String> dates =  new ArrayList<>();
        dates.add(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // Without a stored car no dates are requested, so the pager stays empty and only the toast
        // appears.
        Car car = ApiCarDb.getCar(mContext);
        if(car != null){
            ((RoutePresenter)getP()).loadRouteDates(mContext, car.deviceCode);
        }else {
            showToast("没有获取到车辆信息");
        }
    }

    private void initCalendarPopup() {
        View calendarView = LayoutInflater.from(mContext).inflate(R.layout.route_calendar, null);
        calendarPopup = new PhotoListContract(mContext, calendarView, new PhotoListContract.PhotoListView() {
            @Override
            public void onDateSelected(Date date) {
                DrivingRouteListActivity.this.currentDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                DrivingRouteListActivity.this.updateDateTitle(date);
                // With no dates loaded there is no first date to count from, so only the title
                // changes.
                if (routeDates == null || routeDates.isEmpty()) {
                    return;
                }
                try {
                    // page index = days from the first route date to the selected date
                    int pos = DateUtils.getDaysBetween(DateUtils.parseDate(routeDates.get(0).date, "yyyy-MM-dd"), date, "yyyy-MM-dd");
                    // For example, if the selected day is three days after the first route date,
                    // pos is 3 and the fourth page is shown; ViewPager clamps an index outside its
                    // page range.
                    mViewPager.setCurrentItem(pos);
                } catch (ParseException e) {
                    // On a parse failure the pager stays put, although the title already shows the
                    // picked day.
                    e.printStackTrace();
                }

            }

            @Override
            public void onDismiss() {
                // Turns the title arrow back down once the popup closes.
                DrivingRouteListActivity.this.updateTitleIndicator(false);
            }
        });
    }

    @Override
    public void showRouteDates(List<RouteDateBean> dates) {
        // A new adapter replaces the old one before the dates are set, so the pager and
        // onPageSelected only work from this load's list.
        adapter = new RouteFragmentAdapter(getSupportFragmentManager(), new ArrayList<>());
        mViewPager.setAdapter(adapter);
        this.routeDates = dates;
        // The popup gets the selected day and the list before the pager moves.
        calendarPopup.setData(currentDate,this.routeDates);
        adapter.setDates(routeDates);
        // Shows the last date in the list; a move to a different page fires onPageSelected, which
        // sets the title from that page.
        mViewPager.setCurrentItem(routeDates.size() - 1);
    }

    /**
     * Keeps currentDate and the title in step, so the popup opens on the day the pager shows.
     */
    private void updateDateTitle(Date viewDate) {
        currentDate = DateUtils.formatDate(viewDate, "yyyy-MM-dd");
        mTvTitle.setText(DateUtils.formatTitle(mContext,  DateUtils.formatDate(viewDate, "yyyy-MM-dd")));
    }

    private void updateTitleIndicator(boolean up) {
        Drawable drawable  = null;
        if (up) {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_up_indicator);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_down_indicator);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                if (calendarPopup != null) {
                    // The data is passed again before each opening because swipes may have changed
                    // currentDate since the last time.
                    calendarPopup.setData(currentDate, routeDates);
                    calendarPopup.showAsDropDown(mToolbar);
                    updateTitleIndicator(true);
                } else {
                    updateTitleIndicator(true);
                    calendarPopup.setData(currentDate, routeDates);
                    calendarPopup.showAsDropDown(mToolbar);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // If the adapter has no fragment for this position, the title is left unchanged.
        RouteListFragment fragment = adapter.getFragment(position);
        if (fragment != null) {
            updateDateTitle(fragment.getDate());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
