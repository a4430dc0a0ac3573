/*
 * Shows a car's driving routes as one ViewPager page per route date, with the title showing the
 * date of the current page and a calendar popup for jumping to another date. initView puts today's
 * date in the title, sets an empty adapter and builds the popup. initData reads the stored car and
 * asks the presenter for its route dates. onGetRouteDateSuccess then fills a fresh adapter and
 * jumps to the last page. Swiping a page or picking a calendar date updates mCurrentDate and the
 * title, and both the popup and the title click read the shared mCurrentDate and dateLists.
 */
package com.zaldalor.pinan.route.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.route.CalendarPopupWindow;
import com.zaldalor.pinan.route.adapter.FootMarkAdapter;
import com.zaldalor.pinan.model.RouteDateItem;
import com.zaldalor.pinan.route.contract.RouteContract;
import com.zaldalor.pinan.route.fragment.RouteDetailFragment;
import com.zaldalor.pinan.route.presenter.RoutePresenterImpl;
import com.zaldalor.pinan.utils.DateFormatUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path so it can be opened by path, and the presenter reports
 * results back through the IRouteView callbacks.
 */
@SuppressWarnings("WeakerAccess")
@Route(path = "/main/DrivingRouteListActivity", name = "行程列表")
public class DrivingRouteListActivity extends BaseMvpActivity<RoutePresenterImpl> implements RouteContract
        .IRouteView, ViewPager.OnPageChangeListener {

    public static final String TAG = "dev DrivingRouteListActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_route_list)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Date shown in the title, as a "yyyy-MM-dd" string; it is passed to the popup each time the
     * popup is initialised.
     */
    private String mCurrentDate;
    private FootMarkAdapter mFootMarkAdapter;
    private CalendarPopupWindow mCalendarPopup;
    /**
     * Stays null until the presenter succeeds; entry i backs page i, and the calendar jump takes a
     * page index to be the number of days after the first entry's date.
     */
    private List<RouteDateItem> dateLists;

    @Override
    protected RoutePresenterImpl newPresenter() {
        return new RoutePresenterImpl();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_driving_route_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Today's date fills the title before any route dates arrive.
        mCurrentDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        mTvTitle.setText(DateFormatUtils.getPassedDay1(mContext, mCurrentDate));
        // The empty adapter gives the pager something to show until the dates load;
        // onGetRouteDateSuccess replaces it.
        mFootMarkAdapter = new FootMarkAdapter(getSupportFragmentManager(), new ArrayList<>());
        mViewPager.setAdapter(mFootMarkAdapter);

        initDatePopup();

        List<String> routeDate = new ArrayList<>();
        String today = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        routeDate.add(today);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        Car car = ApiCarDb.getCar(mContext);
        // Without a stored car no request is made, so the pager stays empty and the calendar jump
        // is never enabled.
        if (car != null) {
            getPresenter().getRouteDate(mContext, car.deviceCode);
        } else {
            showToast("没有获取到车辆信息");
        }
    }

    private void initDatePopup() {
        // 选择日期后跳转到对应的页面
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.route_calendar, null);
        mCalendarPopup = new CalendarPopupWindow(mContext, popupView, new CalendarPopupWindow.OnDateChooseListener() {
            @Override
            public void onResult(Date date) {
                mCurrentDate = DateFormatUtils.format(date, "yyyy-MM-dd");
                updateUI(date);
                // Until dates have loaded, picking a date only changes the title.
                if (dateLists == null || dateLists.isEmpty()) {
                    return;
                }
                String pattern = "yyyy-MM-dd";
                try {
                    // The page index is the day gap from the first date; if the first entry is
                    // three days before the chosen date, s is 3 and the fourth page is shown.
                    int s = DateFormatUtils.daysBetween(DateFormatUtils.parse(dateLists.get(0).date, pattern), date,
                            pattern);
                    mViewPager.setCurrentItem(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void isOpen() {
                // The popup calls isOpen, and the title arrow switches back to the down indicator.
                updateCalendarChoose(false);
            }
        });
    }

    @Override
    public void onGetRouteDateSuccess(List<RouteDateItem> dates) {
        // 清除原来的数据
        mFootMarkAdapter = new FootMarkAdapter(getSupportFragmentManager(), new ArrayList<>());
        mViewPager.setAdapter(mFootMarkAdapter);

        dateLists = dates;
        mCalendarPopup.init(mCurrentDate, dateLists);
        //默认显示最后一页数据
        mFootMarkAdapter.setData(dateLists);
        // Selects the last index; with five dates this is page 4. When the page changes,
        // onPageSelected moves the title to that page's date.
        mViewPager.setCurrentItem(dateLists.size() - 1);
    }

    private void updateUI(Date date) {
        // Keeps mCurrentDate in step with the title, so the popup next opens on the shown day.
        mCurrentDate = DateFormatUtils.format(date, "yyyy-MM-dd");
        mTvTitle.setText(DateFormatUtils.getPassedDay1(mContext, DateFormatUtils.format(date, "yyyy-MM-dd")));
    }

    private void updateCalendarChoose(boolean isOpen) {
        Drawable routeRightDraw;
        if (isOpen) {
            routeRightDraw = ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_up_indicator);
        } else {
            routeRightDraw = ContextCompat.getDrawable(mContext, R.mipmap.ic_arrow_down_indicator);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        routeRightDraw.setBounds(0, 0, routeRightDraw.getMinimumWidth(), routeRightDraw.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, routeRightDraw, null);
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // The popup is re-initialised with the latest date and list before it drops down
                // below the toolbar, and the arrow then turns up.
                if (mCalendarPopup != null) {
                    mCalendarPopup.init(mCurrentDate, dateLists);
                    mCalendarPopup.showAsDropDown(mToolbar);
                    updateCalendarChoose(true);
                } else {
                    updateCalendarChoose(true);
                    mCalendarPopup.init(mCurrentDate, dateLists);
                    mCalendarPopup.showAsDropDown(mToolbar);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title follows swipes by reading the date held by the fragment at the selected
        // position.
        RouteDetailFragment rf = (RouteDetailFragment) mFootMarkAdapter.getItem(position);
        if (rf != null) {
            Date date = rf.getTime();
            updateUI(date);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
