/*
 * Lists the vehicle series for the brand id this screen was started with, then hands the chosen
 * series to VehicleYearChooseActivity. initData creates the adapter and attaches it to the list
 * before the request starts, so the response has an adapter to fill. A click reuses this screen's
 * intent. Extras received here, such as bundle_cid and the brand id, therefore travel on together
 * with the new series id.
 */
package com.zaldalor.pinan.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.adapter.VehicleSeriesListAdapter;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;

import java.util.List;

public class VehicleSeriesChooseActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.lv_series)
    ListView mLvSeries;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    private VehicleSeriesListAdapter mAdapter;
    /**
     * Brand id from the intent. It is -1 when the extra is missing, and that value is still sent
     * to the server.
     */
    private long mBrandId;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_vehicle_options_choose;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter: the request goes straight through HttpManager.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvTitle.setImageResource(R.drawable.ic_series_title);
    }

    @Override
    protected void initData() {
        mAdapter = new VehicleSeriesListAdapter(this,null);
        mLvSeries.setAdapter(mAdapter);
        mLvSeries.setOnItemClickListener(this);
        mBrandId = getIntent().getLongExtra("bundle_vehicle_brand_id",-1);
        getVehicleSeries(mBrandId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VehicleSeriesBean option = mAdapter.getItem(position);
        Intent intent = getIntent();
        intent.setClass(this,VehicleYearChooseActivity.class);
        // VehicleTypeChooseActivity reads this key from its extras together with
        // bundle_vehicle_year.
        intent.putExtra("bundle_vehicle_series_id",option.getId());
        startActivity(intent);
    }

    private void getVehicleSeries(long brandId) {
        showLoadingDialog(R.string.loading);
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getVehicleSeries(brandId)
                .compose(RxSchedulers.<BaseResponse<List<VehicleSeriesBean>>>applyIoSchedulers())
                .compose(this.<BaseResponse<List<VehicleSeriesBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<VehicleSeriesBean>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleSeriesBean>> o) {
                        // Code 0 is success, and the adapter takes the returned list as is.
                        // Otherwise the error message is toasted and the list stays as it was.
                        if (o.getResultCode() == 0) {
                            mAdapter.setData(o.getData());
                        } else {
                            showToast(o.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the loading dialog opened at the start of getVehicleSeries.
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Back closes only this screen.
        finish();
    }
}
