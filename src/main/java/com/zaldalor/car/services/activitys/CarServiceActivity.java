/*
 * Shows a list of merchants that offer car services, filtered by a service-type grid and sorted by
 * one of two tabs, with pull-to-refresh and paged loading. initData reads the saved city name and
 * asks the presenter for the current location. onLocationReceived stores the converted coordinates
 * and starts the first refresh. Each tab or service-type change and each pull goes through
 * onRefresh, which resets pageIndex to 1 and reloads with page size 20; onLoadMoreRequested steps
 * pageIndex forward. The presenter answers through the ServiceListView callbacks, which drive the
 * list adapter and the refresh layout.
 */
package com.zaldalor.car.services.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.MchService;
import com.zaldalor.car.bean.TabEntity;
import com.zaldalor.car.services.adapter.MchListAdapter;
import com.zaldalor.car.services.adapter.MchServiceTypeAdapter;
import com.zaldalor.car.services.contract.ServiceListContract;
import com.zaldalor.car.services.presenter.MchListPresenter;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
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

@Route(path = "/car/CarServiceActivity")
public class CarServiceActivity extends AbsMvpActivity
        implements ServiceListContract.ServiceListView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnTabSelectListener, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_service_type_list)
    RecyclerView mRvServiceTypeList;
    @BindView(R.id.tab)
    CommonTabLayout mTab;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_service_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_root)
    LinearLayout mLlEmptyRoot;

    private MchServiceTypeAdapter serviceTypeAdapter;
    private MchListAdapter mchListAdapter;

    /**
     * latitude and longitude stay 0.0 until onLocationReceived sets them, and any refresh before
     * that sends those values.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles = {"综合排序", "距离优先"};
    /**
     * The values follow the order of tabTitles, because onTabSelect(int) maps tab positions 0 and 1 straight
     * onto them.
     */
    private int sortType = 0;// 0：综合排序默认, 1：距离优先
    private String cityName;
    /**
     * An empty serviceTypeId is sent while no service type is selected.
     */
    private String serviceTypeId = "";
    /**
     * pageIndex is the page last requested. onRefresh sets it to 1, onLoadMoreRequested increments
     * it before loading, and showLoadMoreState(true) steps it back.
     */
    private int pageIndex = 1;

    @NonNull
    @Override
    protected BasePresenter newPresenter() {
        return providePresenter();
    }

    @NonNull
    protected MchListPresenter providePresenter() {
        return new MchListPresenter(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.car_activity_car_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mTvTitle.setText("车服务");
        // One tab per title. The tab order must match the sortType mapping in onTabSelect(int).
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        mTab.setTabData(tabEntities);
        mTab.setOnTabSelectListener(this);
        // The service types are laid out four per row.
        mRvServiceTypeList.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(this);
        // The refresh layout handles pull-down only. Paging comes from the adapter's load-more
        // listener set in initData.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        serviceTypeAdapter = new MchServiceTypeAdapter();
        mRvServiceTypeList.setAdapter(serviceTypeAdapter);
        serviceTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each of the first four positions logs its own analytics event. Later positions
                // log none but are still toggled.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(mContext, "1_6_1");
                        break;
                    case 1:
                        MobclickAgent.onEvent(mContext, "1_6_2");
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "1_6_3");
                        break;
                    case 3:
                        MobclickAgent.onEvent(mContext, "1_6_4");
                        break;
                }
                // The selection is toggled before the item is read, so isSelected below already
                // holds the new state. Tapping a selected type deselects it and resets
                // serviceTypeId to the empty string.
                serviceTypeAdapter.toggleSelection(position);
                MchService service = (MchService) adapter.getData().get(position);
                if (service == null) {
                    return;
                }
                if (service.isSelected()) {
                    serviceTypeId = service.getId() + "";
                } else {
                    serviceTypeId = "";
                }
                // Any change of filter restarts the list from page 1.
                onRefresh(mRefreshLayout);
            }
        });

        mchListAdapter = new MchListAdapter();
        mRecyclerView.setAdapter(mchListAdapter);
        mchListAdapter.setOnItemChildClickListener(this);
        mchListAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The city comes from saved preferences, with a fixed default when none is stored.
        cityName = PreferenceUtils2.getString("service_city_name", "北京市");
        ((MchListPresenter) getPresenter()).loadCurrentLocation();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        dismissLoadingDialog();
        // convert returns the pair with latitude at index 0 and longitude at index 1, as read
        // below.
        double[] latLng = CoordTransform.INSTANCE.convert(location.getLatitude(), location.getLongitude());
        latitude = latLng[0];
        longitude = latLng[1];
        // The first list load happens here, once coordinates are known.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void showErrorDialog(String msg) {
        dismissLoadingDialog();
        // Both dialog buttons close the screen.
        PermissionDialogs.showLocationErrorDialog(mContext,
                new PermissionDialogs.OnPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, new PermissionDialogs.OnNegativeClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void showMchList(List<MchDetail> mchServices) {
        mchListAdapter.setNewData(mchServices);
        // 20 matches the page size passed in onRefresh and onLoadMoreRequested. A shorter first
        // page ends paging, and a full one enables load-more.
        if (mchServices.size() < 20) {
            mchListAdapter.loadMoreEnd();
        } else {
            mchListAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void appendMchList(List<MchDetail> mchServices) {
        mchListAdapter.addData(mchServices);
        // A short or empty page ends paging. A full page of 20 finishes this load and allows the
        // next one.
        if (mchServices.size() == 0 || mchServices.size() < 20) {
            mchListAdapter.loadMoreEnd();
        } else {
            mchListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreState(boolean isError) {
        // On error the page index steps back so a retry asks for the same page. Failing at page 3
        // leaves pageIndex at 2, and the next load-more raises it to 3 again.
        if (isError) {
            pageIndex--;
            mchListAdapter.loadMoreFail();
        } else {
            mchListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.base_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
        mchListAdapter.setEmptyView(emptyView);
        // Pull-to-refresh is turned off once the empty view is shown. A tab or service-type change
        // still reloads through onRefresh.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The flag is passed to finishRefresh, which ends the pull-down animation as successful or
        // failed.
        mRefreshLayout.finishRefresh(enabled);
    }

    @Override
    public void showServiceTypes(List<MchService> serviceTypes) {
        serviceTypeAdapter.setNewData(serviceTypes);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab positions 0 and 1 set sortType. Any other position keeps the current value but still
        // reloads.
        if (position == 0) {
            MobclickAgent.onEvent(mContext, "1_6_5");//综合
            sortType = 0;
        } else if (position == 1) {
            MobclickAgent.onEvent(mContext, "1_6_6");//距离
            sortType = 1;
        }
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        ((MchListPresenter) getPresenter()).loadMchList(cityName, serviceTypeId, sortType, latitude, longitude, pageIndex, 20, true);
        // Service types are requested on each refresh until the grid holds data, so a failed first
        // fetch is tried again on the next refresh.
        if (serviceTypeAdapter.getData().size() == 0) {
            ((MchListPresenter) getPresenter()).loadMchServices();
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item's id is passed to the detail screen, with isRescue set to false.
        MchDetail mch = (MchDetail) adapter.getData().get(position);
        ARouter.getInstance()
                .build("/car/CarServiceDetailActivity")
                .withLong("id", mch.getId())
                .withBoolean("isRescue", false)
                .navigation();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex is raised before the request, and showLoadMoreState(true) undoes this if the
        // page fails.
        pageIndex++;
        ((MchListPresenter) getPresenter()).loadMchList(cityName, serviceTypeId, sortType, latitude, longitude, pageIndex, 20, false);
    }
}
