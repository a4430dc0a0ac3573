/*
 * Lists rescue merchants for the service types, city and coordinates passed in as intent extras,
 * twenty per page, with two sort tabs, pull-to-refresh and load-more at the list end. Every full
 * reload goes through onRefresh, whether it comes from initData, a pull or a tab switch; onRefresh
 * resets to page 1 and asks MchListPresenter for data, while load-more advances the page. Results
 * come back through the MchDetailView callbacks, which either replace or extend the adapter data,
 * end or fail paging, or show an empty layout. Tapping a child view in a row opens that merchant's
 * detail route.
 */
package com.zaldalor.car.rescue.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.TabEntity;
import com.zaldalor.car.rescue.contract.MchDetailContract;
import com.zaldalor.car.rescue.presenter.MchListPresenter;
import com.zaldalor.car.rescue.manager.ActivityStack;
import com.zaldalor.car.services.adapter.MchListAdapter;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * MchRescueActivity.next navigates to this same path and passes the "type", "city", "latitude" and
 * "longitude" extras.
 */
@Route(path = "/car/ChooseRescueMchActivity")
public class ChooseRescueMchActivity extends AbsMvpActivity implements
        MchDetailContract.MchDetailView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnTabSelectListener, OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab)
    CommonTabLayout mTab;
    @BindView(R.id.rv_service_list)
    RecyclerView mRvServiceList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * 0,综合排序; 1,距离优先
     */
    private int sortMode;
    /**
     * serviceType, cityName, latitude and longitude are public so the ARouter injector can assign
     * them; the strings stay null and the coordinates 0.0 when an extra is missing.
     */
    public String serviceType;
    public String cityName;
    public double latitude;
    public double longitude;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    private MchListAdapter adapter;

    protected MchListPresenter createPresenter() {
        return new MchListPresenter(this);
    }

    private String[] tabTitles = {"综合排序", "距离优先"};

    /**
     * Page currently loaded or being loaded; stays 0 until the first onRefresh sets it to 1.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injection fills the public fields from the intent extras before the layout id is
        // returned.
        ARouter.getInstance().inject(this);
        return R.layout.activity_car_choose_rescue_mch;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        mTvTitle.setText("选择商家");
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        mTab.setTabData(tabEntities);
        mTab.setOnTabSelectListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mRvServiceList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MchListAdapter();
        mRvServiceList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the user reaches the end of the list.
        adapter.setOnLoadMoreListener(this, mRvServiceList);
    }

    @Override
    protected void initData() {
        // Loads page 1 through onRefresh(RefreshLayout) below.
        onRefresh(mRefreshLayout);
    }

    // 重复选中标签时不处理
    @Override
    public void onTabReselect(int position) {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    // 切换排序方式后重新加载
    @Override
    public void onTabSelect(int position) {
        // Each tab logs its own analytics event before it sets sortMode. Any other position keeps
        // the old sortMode but still reloads.
        if (position == 0) {
            MobclickAgent.onEvent(this, "1_3_3");
            sortMode = 0;
        } else if (position == 1) {
            MobclickAgent.onEvent(this, "1_3_4");
            sortMode = 1;
        }
        onRefresh(mRefreshLayout);
    }

    // 从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // onLoadMoreRequested increments from this value, so the first load-more asks for page 2.
        // The final request argument is true here and false for load-more.
        pageIndex = 1;
        ((MchListPresenter) getPresenter()).requestMchList(cityName, serviceType, sortMode, latitude, longitude, pageIndex, 20, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request. If showLoadMoreResult(true) follows, it
        // steps back, so the next attempt asks for the same page again.
        pageIndex++;
        ((MchListPresenter) getPresenter()).requestMchList(cityName, serviceType, sortMode, latitude, longitude, pageIndex, 20, false);
    }

    @Override
    public void showMchList(List<MchDetail> list) {
        // Stops the refresh spinner for every first-page result, whether it came from a pull, a
        // tab switch or initData.
        mRefreshLayout.finishRefresh();
        adapter.setNewData(list);
        // A first page shorter than the page size of 20 means there are no more pages. For
        // example, 12 items end loading, while exactly 20 leave load-more on.
        if (list.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void appendMchList(List<MchDetail> list) {
        adapter.addData(list);
        // A short page ends paging. A full page of 20 marks this load complete, so the adapter may
        // request the next one.
        if (list.size() == 0 || list.size() < 20) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreResult(boolean rlt) {
        // true means the load failed: the page counter is rolled back and load-more is marked
        // failed. false marks the list as finished.
        if (rlt) {
            pageIndex--;
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty() {
        // The parent is passed only for layout params; false leaves the inflated view unattached
        // until the adapter takes it as its empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.base_empty_layout, (ViewGroup) mRvServiceList.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
        mRefreshLayout.finishRefresh();
        // Pull-to-refresh is switched off after an empty result. A tab switch still reloads,
        // because it calls onRefresh directly.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter parameter, which shadows the field of the same name. The
        // merchant id, with isRescue set to true, goes to the detail route.
        MchDetail mchDetail = (MchDetail) adapter.getData().get(position);
        ARouter.getInstance().build("/car/CarServiceDetailActivity")
                .withLong("id", mchDetail.getId()).withBoolean("isRescue", true).navigation();
    }
}
