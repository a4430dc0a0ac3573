/*
 * Shows the model years for a vehicle series picked on an earlier screen and passes the chosen
 * year on. initData reads the brand and series ids from the launching intent's extras and requests
 * the years using the series id. It fills the list adapter from the comma-separated response.
 * Tapping a row reuses that same intent, adds the year, and opens VehicleTypeChooseActivity, so
 * every extra gathered so far travels forward to the next screen.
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
import com.zaldalor.pinan.adapter.VehicleOptionsListAdapter;
import com.zaldalor.pinan.api.IAppServices;

import java.util.Arrays;

/**
 * 爱车年份选择
 */
public class VehicleYearChooseActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.lv_series)
    ListView mLvSeries;

    private VehicleOptionsListAdapter mAdapter;
    private long mBrandId, mSeriesId;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_vehicle_options_choose;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvTitle.setImageResource(R.drawable.ic_year_title);
    }

    @Override
    protected void initData() {
        // The adapter starts with no data and is filled only when the year request succeeds.
        mAdapter = new VehicleOptionsListAdapter(this,null,null);
        mLvSeries.setAdapter(mAdapter);
        mLvSeries.setOnItemClickListener(this);
        // The launching intent must carry extras; a missing id key makes getLong return 0.
        Bundle bundle = getIntent().getExtras();
        mBrandId = bundle.getLong("bundle_vehicle_brand_id");
        mSeriesId = bundle.getLong("bundle_vehicle_series_id");
        getVehicleYear(mBrandId, mSeriesId);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取年份
     */
    private void getVehicleYear(long brandId, long serieId) {
        // The dialog opened here is closed in onComplete.
        showLoadingDialog(R.string.loading);
        HttpManager.getInstance(mContext).create(IAppServices.class).getVehicleYears(serieId)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if(response.getResultCode()==0){
                            String years = response.getData();
                            // The data is one comma-separated string, so for example
                            // "2015,2016,2017" becomes three rows in that order.
                            mAdapter.setData(Arrays.asList(years.split(",")));
                        } else {
                            // On a non-zero result code the list keeps whatever it showed before.
                            showToast(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String year = mAdapter.getItem(position);
        // The incoming intent is reused rather than a new one built, so the brand and series ids
        // reach the next screen along with the year.
        Intent i = getIntent();
        i.setClass(this, VehicleTypeChooseActivity.class);
        i.putExtra("bundle_vehicle_year", year);
        startActivity(i);
    }
}
