/*
 * Second screen of the vehicle choice chain: it requests the series for the incoming brandId
 * straight from FollowApi and lists them. When a child view in a row is tapped, it opens the year
 * screen with brandId, cid and the chosen seriesId. getLayoutView injects the route fields before
 * initData starts the load. initView registers the screen with UpdateManager, the manager the
 * model screen calls finishActivities on after a car is saved.
 */
package com.zaldalor.pinan.car.update.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.FollowApi;
import com.zaldalor.pinan.car.update.adapter.ChooseSeriesAdapter;
import com.zaldalor.pinan.car.update.manager.UpdateManager;
import com.zaldalor.pinan.car.update.bean.VehicleSeriesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择车系
 */
@Route(path = "/main/ChooseSeriesActivity")
public class ChooseSeriesActivity extends BaseMvpActivity
        implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.rv_series)
    RecyclerView mRvSeries;
    @Autowired
    long cid;
    @Autowired
    long brandId;
    private ChooseSeriesAdapter adapter;

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is supplied; loadSeries calls the API itself, so getP() is not used on this
        // screen.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        UpdateManager.getInstance().addActivity(this);

        mIvTitle.setImageResource(R.drawable.ic_series_title);
        mRvSeries.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        adapter = new ChooseSeriesAdapter();
        mRvSeries.setAdapter(adapter);

        // Only child views that the adapter registered for clicks reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);

        // Uses the injected brandId, so this depends on injection in getLayoutView having run
        // first.
        loadSeries(brandId);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        return R.layout.activity_choose_series;
    }

    private void loadSeries(long brandId) {
        // The dialog shown here is hidden in the observer's onComplete.
        showLoadingDialog(R.string.loading);
        // bindToLifecycle ties the request to this activity's lifecycle, so the subscription is
        // disposed when the lifecycle ends rather than updating a finished screen.
        HttpManager.Companion.getInstance().create(FollowApi.class)
                .getSeries(brandId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<VehicleSeriesBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleSeriesBean>> baseResponse) {
                        // Only the OK result code replaces the list. Any other code leaves the
                        // current rows and shows the server's error text.
                        if (baseResponse.getResultCode() == BaseResponse.Companion.getRET_HTTP_STATUS_OK()) {
                            adapter.setNewData(baseResponse.getData());
                        } else {
                            showToast(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading dialog opened at the start of loadSeries.
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is used because the parameter shadows the field; the tapped row supplies
        // seriesId, and brandId and cid are forwarded as received.
        VehicleSeriesBean bean = (VehicleSeriesBean) this.adapter.getData().get(position);

        // ChooseYearActivity reads these three longs by the same keys.
        ARouter.getInstance().build("/main/ChooseYearActivity")
                .withLong("brandId", brandId)
                .withLong("cid", cid)
                .withLong("seriesId", bean.getSeriesId())
                .navigation();
    }
}
