/*
 * Shows a paged list of merchants for a rescue request, sorted by one of two tabs, and opens a
 * merchant's detail screen when one of its child views is clicked. The city, coordinates and type
 * come from intent extras injected in getLayoutView, and every load passes them with pageIndex and
 * orderType to MerchantListPresenter.loadMerchants. The first load, pull-to-refresh and tab
 * changes restart at page 1 with a refresh flag of true, while the adapter's load-more asks for
 * the next page with false. The presenter answers through the MerchantView callbacks, which fill
 * or extend the adapter and set its load-more state.
 */
package com.zaldalor.car.rescue.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.bean.TabEntity;
import com.zaldalor.car.rescue.contract.MerchantListContract;
import com.zaldalor.car.rescue.manager.RescueActivityManager;
import com.zaldalor.car.rescue.presenter.MerchantListPresenter;
import com.zaldalor.car.services.adapter.CarServiceAdapter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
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

public class CarRescueSelectMerchantActivity extends BaseMvpActivity implements
        MerchantListContract.MerchantView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener ,OnTabSelectListener, OnRefreshListener {

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected MerchantListPresenter createPresenter() {
        return new MerchantListPresenter();
    }

    public String type;
    public String city;
    public double latitude;

    public double longitude;

    @BindView(R.id.add_car_photo_title)
    TextView mTvTitle;
    @BindView(R.id.add_car_photo_tab_layout)
    CommonTabLayout mTab;
    @BindView(R.id.add_car_photo_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_service_view)
    RecyclerView mRvServiceList;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles = new String[]{"综合排序", "距离优先"};

    private CarServiceAdapter adapter;

    /**
     * 排序方式
     */
    private String orderType = "i";

    /**
     * Page number of the last request: set to 1 by onRefresh, raised by one per load-more and
     * lowered again when that load fails.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills city, latitude, longitude and type from the intent extras; these must be set
        // before initData's first load reads them.
        ARouter.getInstance().inject(this);
        return R.layout.activity_car_rescue_select_merchant;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RescueActivityManager.getInstance().addActivity(this);
        mTvTitle.setText("选择商家");
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        mTab.setTabData(tabEntities);
        mTab.setOnTabSelectListener(this);

        mRefreshLayout.setOnRefreshListener(this);

        mRvServiceList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarServiceAdapter();
        mRvServiceList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRvServiceList);
    }

    @Override
    protected void initData() {
        // The first page is loaded through the same path as a pull-to-refresh.
        onRefresh(mRefreshLayout);

    }

    @OnClick({R.id.top_view_back_img})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0){
            MobclickAgent.a(this, "1_3_3");
            orderType ="i";
        }
        else if (position == 1){
            orderType = "m";
            MobclickAgent.a(this, "1_3_4");
        }
        // Any tab change, including a position that matches neither branch, reloads from page 1
        // with the current orderType.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        ((MerchantListPresenter)getP()).loadMerchants(mContext, city, latitude, longitude, pageIndex, type, orderType, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after a refresh pageIndex is 1, so this requests page 2; if showLoadMoreResult
        // reports a failure it drops back to 1 and the next attempt asks for page 2 again.
        pageIndex ++;
        ((MerchantListPresenter)getP()).loadMerchants(mContext, city, latitude, longitude, pageIndex, type, orderType, false);
    }

    @Override
    public void setMerchants(List<MerchantBean> merchantList) {
        adapter.setNewData(merchantList);
        // A first page shorter than 10 entries is taken as the whole list, so load-more is ended;
        // a page of 10 or more keeps it enabled.
        if (merchantList.size() < 10) adapter.loadMoreEnd();
        else adapter.setEnableLoadMore(true);
    }

    @Override
    public void addMerchants(List<MerchantBean> merchantList) {
        adapter.addData(merchantList);
        // A page with fewer than 10 entries, including an empty one, ends paging; otherwise the
        // adapter is told this load finished and may ask for more.
        if ( merchantList.size() == 0 || merchantList.size() < 10){
            adapter.loadMoreEnd();
        }
        else adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreResult(boolean isFailure) {
        if (isFailure) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        else adapter.loadMoreEnd();
    }

    @Override
    public void showEmpty() {
        View view = getLayoutInflater().inflate(R.layout.base_empty_layout,
                (ViewGroup) mRvServiceList.getParent(), false);
        view.setVisibility(View.VISIBLE);
        adapter.setEmptyView(view);
        mRefreshLayout.b(false);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mRefreshLayout.f(enabled);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the clicked merchant by position in the adapter's data and opens the detail
        // route with isRescue set to true.
        MerchantBean bean = (MerchantBean) adapter.getData().get(position);
        ARouter.getInstance().build("/car/CarServiceDetailActivity")
                .a("id", bean.id).withBoolean("isRescue", true).navigation();
    }
}
