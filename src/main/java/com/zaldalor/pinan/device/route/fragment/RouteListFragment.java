/*
 * Shows one day's routes in a list inside a multi-state layout that switches between loading,
 * content and empty views. The has-data flag and the date string come from the fragment arguments
 * in onCreate. Each onResume then either starts a refresh or goes straight to the empty state. A
 * refresh shows the loading state and asks RouteListPresenter for that date's routes. The
 * RouteListContract.View callbacks below then fill the adapter, show the empty state, or toggle
 * the refresh indicator.
 */
package com.zaldalor.pinan.device.route.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.contract.RouteListContract;
import com.zaldalor.pinan.device.route.adapter.RouteListAdapter;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.device.route.presenter.RouteListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * 行程列表
 */

public class RouteListFragment extends BaseFragment implements RouteListContract.View, OnRefreshListener {
    @BindView(R.id.msl_route_list_root)
    MultiStateLinearLayout mStateRoot;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_route_list)
    RecyclerView mRvRouteList;

    /**
     * Created in initData; showRouteList passes it every list that arrives.
     */
    private RouteListAdapter adapter;
    /**
     * Read once in onCreate from the "isHaveData" argument; when false, every onResume shows the
     * empty state without asking the presenter.
     */
    private boolean haveData;
    private String date;
    /**
     * Public, and set only inside getDate, so it holds 0 until getDate is first called.
     */
    public long dateMillis;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // that carries "isHaveData" and "date".
        haveData = getArguments().getBoolean("isHaveData");
        date = getArguments().getString("date");
    }

    /**
     * Factory behind createPresenter; onRefresh casts getP() to RouteListPresenter, so an override
     * must keep returning that type.
     */
    protected RouteListPresenter newPresenter() {
        return new RouteListPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRvRouteList.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_route_detail;
    }

    @Override
    protected void initData() {
        adapter = new RouteListAdapter();
        mRvRouteList.setAdapter(adapter);
    }

    /**
     * Reads the "date" argument again instead of using the value from onCreate, parses it with the
     * yyyy-MM-dd pattern, stores the epoch millis in dateMillis and returns a new Date holding
     * those millis.
     */
    public Date getDate() {
        date = getArguments().getString("date");
        dateMillis = DateUtils.parse(date, "yyyy-MM-dd").getTime();
        Date currentDate = new Date();
        currentDate.setTime(dateMillis);
        return currentDate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment reloads the list whenever data is
        // expected.
        if (haveData) {
            onRefresh(mRefreshLayout);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The loading state stays up until showRouteList or showEmpty switches the layout;
        // setRefreshing does not change it.
        mStateRoot.showLoading();
        ((RouteListPresenter)getP()).getRouteList(mContext, date);
    }

    @Override
    public void showRouteList(List<RouteBean> list) {
        // Switches state only when content is not already showing, so repeated loads skip the
        // state change.
        if (!mStateRoot.isShowingContent()) {
            mStateRoot.showContent();
        }
        adapter.setNewData(list);
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.b(false);
        mStateRoot.showEmpty();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.f(refreshing);
    }
}
