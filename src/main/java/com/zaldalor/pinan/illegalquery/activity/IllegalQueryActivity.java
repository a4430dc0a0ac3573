/*
 * Lists the traffic violations of the user's registered vehicle together with totals. Each
 * onResume enables refresh and calls onRefresh, which asks IllegalQueryPresenter to load the
 * vehicle. The answer arrives through onVehicleLoaded or onNoVehicle. onVehicleLoaded stores the
 * vehicle, saves its city to preferences and starts the violation query; that query's results come
 * back through showViolations, showStatistics, showEmpty and finishRefresh. Errors become a
 * full-screen state before any content has been shown and the base class's message afterwards.
 * Tapping a child view in a row opens the detail screen with that violation and the vehicle's
 * plate.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegalquery.contract.IllegalQueryContract;
import com.zaldalor.pinan.illegalquery.adapter.IllegalQueryItemAdapter;
import com.zaldalor.pinan.illegalquery.bean.IllegalVehicleBean;
import com.zaldalor.pinan.illegalquery.bean.StatisticsBean;
import com.zaldalor.pinan.illegalquery.bean.ViolationBean;
import com.zaldalor.pinan.illegalquery.presenter.IllegalQueryPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class IllegalQueryActivity extends BaseMvpActivity implements IllegalQueryContract.IllegalQueryView, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.msl_state_root)
    MultiStateLinearLayout mStateRoot;
    @BindView(R.id.ll_add_root)
    LinearLayout mLlAddRoot;
    @BindView(R.id.tv_car_info)
    TextView mTvCarInfo;
    @BindView(R.id.tv_choose_city)
    TextView mTvChooseCity;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_fine)
    TextView mTvFine;
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.rv_violation)
    RecyclerView mRvViolation;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * A fixed vehicle type code that is sent with every violation query.
     */
    public final String vehicleType = "02";
    private IllegalQueryItemAdapter adapter;
    /**
     * The last vehicle that was loaded. It stays null until onVehicleLoaded runs, and both the
     * car-info click and the item click read it.
     */
    private IllegalVehicleBean vehicle; //车辆实体


    @Override
    protected BasePresenter newPresenter() {
        // createPresenter is protected, so a subclass can supply another presenter. onRefresh and
        // onVehicleLoaded cast getP() to IllegalQueryPresenter, so whatever it returns must be
        // that type.
        return createPresenter();
    }

    protected IllegalQueryPresenter createPresenter() {
        return new IllegalQueryPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_illegal_query;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("违章查询");
        mRvViolation.setLayoutManager(new LinearLayoutManager(mContext));
        mRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        adapter = new IllegalQueryItemAdapter();
        mRvViolation.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The loading state stays up until onVehicleLoaded, onNoVehicle or an error handler
        // replaces it.
        mStateRoot.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.b(true);
        // This runs on every resume, including the first, so the vehicle and its list reload each
        // time the screen returns to the front.
        onRefresh(mRefreshLayout);
    }

    @OnClick({R.id.iv_back, R.id.ll_add_root, R.id.tv_car_info})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_root:
                ARouter.getInstance().build("/main/IllegalCarInfoActivity").j();
                break;
            case R.id.tv_car_info:
                // Passes vehicle as it is, which is null before any onVehicleLoaded.
                ARouter.getInstance().build("/main/IllegalCarInfoActivity")
                        .a("vehicle", vehicle)
                        .j();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        ((IllegalQueryPresenter) getP()).loadVehicle(mContext);
    }

    @Override
    public void showViolations(List<ViolationBean> violationList) {
        adapter.setNewData(violationList);
    }

    @Override
    public void showStatistics(StatisticsBean statistics) {
        mTvCarInfo.setText(statistics.getLicensePlate());
        mTvFine.setText(String.valueOf(statistics.getFine()));
        mTvCount.setText(String.valueOf(statistics.getCount()));
        mTvMark.setText(String.valueOf(statistics.getMark()));
    }

    @Override
    public void showEmpty() {
        // The empty layout is inflated into the RecyclerView's parent and set on the adapter.
        adapter.setEmptyView(R.layout.multi_state_empty_layout, (ViewGroup) mRvViolation.getParent());
    }

    @Override
    public void finishRefresh(boolean refresh) {
        mRefreshLayout.f(refresh);
    }

    @Override
    public void onVehicleLoaded(IllegalVehicleBean vehicleBean) {
        // Once content is shown, later errors go to the base class instead of replacing the whole
        // screen.
        if (!mStateRoot.isContentShown()) {
            mStateRoot.showContent();
        }
        mLlAddRoot.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);

        vehicle = vehicleBean;
        String selectedCity = vehicleBean.getCity();
        // The preference stores the trimmed, comma-separated form before the display replacement
        // below.
        PrefUtils.putString("traffic_city", selectedCity.trim());
        if (selectedCity.contains(",")) {
            // For display only, a city value "A,B" is shown as "A、B".
            selectedCity = selectedCity.replace(",", "、");
        }
        mTvChooseCity.setText(getString(R.string.illegal_query_city, selectedCity));
        // The query receives the vehicle's raw city value, not the trimmed or replaced text.
        mTvCarInfo.setText(vehicle.getLicensePlate());
        ((IllegalQueryPresenter) getP()).queryViolations(mContext, vehicle.getCity(), vehicle.getLicensePlate(), vehicleType,
                vehicle.getVin(),
                vehicle.getEngineNo());
    }

    @Override
    public void onNoVehicle() {
        if (!mStateRoot.isContentShown()) {
            mStateRoot.showContent();
        }
        mLlAddRoot.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError(String message) {
        // Before any content exists, a full-screen network error is shown, and its retry button
        // reruns onRefresh.
        if (mStateRoot.isContentShown()) {
            super.showNetError(message);
        } else {
            mStateRoot.showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh(mRefreshLayout);
                }
            });
        }
    }

    @Override
    public void showErrorTip(String message) {
        if (mStateRoot.isContentShown()) {
            // When content is shown, this takes the same branch as showNetError. Without content,
            // it shows the generic error state with a retry instead.
            super.showNetError(message);
        } else {
            mStateRoot.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh(mRefreshLayout);
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from this activity's adapter field, and position indexes its current
        // data list.
        ViolationBean item = (ViolationBean) this.adapter.getData().get(position);
        // Taps are ignored when there is no item or no loaded vehicle.
        if (null == item || null == vehicle) {
            return;
        }
        ARouter.getInstance().build("/main/IllegalDetailActivity")
                .a("data", item)
                .a("licensePlate", vehicle.getLicensePlate())
                .j();
    }
}
