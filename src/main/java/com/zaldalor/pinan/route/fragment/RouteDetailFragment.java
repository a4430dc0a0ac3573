/*
 * Shows one day's routes in a list inside a multi-state container with pull-to-refresh, acting as
 * the view side of the route-list contract. Each resume either asks the presenter for the day in
 * mDate or, when isHaveData is false, goes straight to the empty state. Results come back through
 * onGetRouteListSuccess, onDataEmpty and onStopRefresh, which switch the container state and end
 * the refresh. The adapter created in initData must exist before a success callback arrives.
 */
package com.zaldalor.pinan.route.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.route.adapter.RouteDetailAdapter;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.route.contract.RouteListContract;
import com.zaldalor.pinan.route.presenter.RouteListPresenterImpl;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

public class RouteDetailFragment extends BaseMvpFragment<RouteListPresenterImpl> implements RouteListContract.IRouteListView, OnRefreshListener {
    @BindView(R.id.msl_route_list_root)
    MultiStateLinearLayout mStateRoot;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_route_list)
    RecyclerView mRvRouteList;
    private RouteDetailAdapter mAdapter;
    private boolean isHaveData;
    private String mDate;
    public long mStartTimes;


    /**
     * The bundle starts empty, and onCreate reads isHaveData and date from it, getting false and
     * null when those keys are absent.
     */
    public static RouteDetailFragment newInstance() {
        Bundle args = new Bundle();
        RouteDetailFragment fragment = new RouteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHaveData = getArguments().getBoolean("isHaveData");
        mDate = getArguments().getString("date");
    }

    @Override
    protected RouteListPresenterImpl newPresenter() {
        return new RouteListPresenterImpl();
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
        mAdapter = new RouteDetailAdapter();
        mRvRouteList.setAdapter(mAdapter);
    }

    /**
     * Re-reads the date argument, parses it as yyyy-MM-dd, keeps the milliseconds in the public
     * mStartTimes and wraps them in a new Date; mDate is overwritten on the way.
     */
    public Date getTime() {
        mDate = getArguments().getString("date");
        mStartTimes = DateFormatUtils.parse(mDate, "yyyy-MM-dd").getTime();
        Date date = new Date();
        date.setTime(mStartTimes);
        return date;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RouteDetailFragment", "isHaveData" + isHaveData);
        // Runs on every resume, so returning to the fragment reloads the list.
        if (isHaveData) {
            onRefresh(mRefreshLayout);
        } else {
            onDataEmpty();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.d("RouteDetailFragment", "onRefresh");
        // The loading state ends through showContent, either in the success callback or in a
        // failed onStopRefresh.
        mStateRoot.showLoading();
        getPresenter().getRouteListByDay(mContext, mDate);
    }

    @Override
    public void onGetRouteListSuccess(List<RouteBean> routeBeanList) {
        Log.d("RouteDetailFragment", "onGetRouteListSuccess");
        if (!mStateRoot.isContent()) {
            mStateRoot.showContent();
        }
        mAdapter.setNewData(routeBeanList);
    }

    @Override
    public void onDataEmpty() {
        Log.d("RouteDetailFragment", "onDataEmpty");
        // Nothing in this class turns pull-to-refresh back on once an empty result has switched it
        // off.
        mRefreshLayout.setEnableRefresh(false);
        mStateRoot.showEmpty();
    }

    @Override
    public void onStopRefresh(boolean isSuccess) {
        Log.d("RouteDetailFragment", "onStopRefresh");
        // Without this, a failed refresh would leave the loading view up; on success the data or
        // empty callback has already set the state.
        if (!isSuccess && !mStateRoot.isContent()) {
            mStateRoot.showContent();
        }
        mRefreshLayout.finishRefresh(isSuccess);
    }
}
