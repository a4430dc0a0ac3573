/*
 * Shows traffic violation records for the car stored by ApiCarDb, queried for a user-chosen city.
 * initData restores the saved city name and then either starts location or validates the car and
 * triggers a pull-to-refresh. onRefresh calls queryList, which asks the presenter for records
 * using the saved city pinyin. The presenter answers through the view callbacks, which fill the
 * list and totals, set an empty view or close the refresh. A city choice goes through
 * CityPickerActivity and checkCity, whose success saves the city and refreshes again.
 */
package com.zaldalor.pinan.illegal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.maplibrary.manager.LocationManager;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.traffic.Bureau;
import com.zaldalor.pinan.bean.traffic.City;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.zaldalor.pinan.illegal.adapter.IllegalQueryItemAdapter;
import com.zaldalor.pinan.illegal.bean.Statistics;
import com.zaldalor.pinan.illegal.bean.Violation;
import com.zaldalor.pinan.illegal.city.CityPickerActivity;
import com.zaldalor.pinan.illegal.contract.IllegalContract;
import com.zaldalor.pinan.illegal.presenter.ViolationQueryPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiTrafficInfoDb;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.List;

@Route(name = "违章查询", path = "/main/IllegalQueryActivity")
public class IllegalQueryActivity extends BaseMvpActivity<ViolationQueryPresenterImpl>
        implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        IllegalContract.IViolationQueryView, LocationManager.OnLocationListener {

    private IllegalQueryActivity mContext = this;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_violation_record)
    RecyclerView mRvIllegalRecord;
    @BindView(R.id.iv_car_image)
    ImageView mIvCarImage;
    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.tv_plate_number)
    TextView mTvPlateNumber;
    @BindView(R.id.tv_deduct_marks)
    TextView mTvDeductMarks;
    @BindView(R.id.tv_fine)
    TextView mTvFine;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;

    private IllegalQueryItemAdapter mAdapter;
    /**
     * Sent as the vehicle-type argument of every violation query made by queryList.
     */
    public final String mType = "02"; // 车辆类型
    private LocationManager mLocationManager;

    /**
     * Matched in onActivityResult to recognise the result coming back from the city picker.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 123;
    /**
     * Records whether the last bureau fetch made through the presenter succeeded.
     */
    private boolean isLoadCity = false;
    /**
     * Cached car record. onResume and queryList read it again from ApiCarDb so that changes to the
     * stored car are picked up.
     */
    private Car mCar;

    @Override
    protected ViolationQueryPresenterImpl newPresenter() {
        return new ViolationQueryPresenterImpl();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_illegal_query;
    }

    @Override
    protected void initView() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mTvTitle.setText("违章查询");
        // Initial label; initData replaces it with the saved city name or, after location, with
        // the located city.
        mTvOption.setText("北京");
    }

    @Override
    protected void initData() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mRvIllegalRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IllegalQueryItemAdapter(0);
        mRvIllegalRecord.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(null, mRvIllegalRecord);

        mLocationManager = new LocationManager(mContext);
        mLocationManager.setOnLocationListener(this);

        // Location starts only when the lookup returns an empty name. Otherwise the stored name is
        // shown and, if the car data passes validateNullData, autoRefresh fires onRefresh and
        // therefore queryList.
        String name = PreferencesUtil.getString(getBaseContext(), "current_name", "北京");
        if (TextUtils.isEmpty(name)) {
            showLoading("获取定位数据");
            mLocationManager.startLocation();
        } else {
            mTvOption.setText(name);
            mCar = ApiCarDb.getCar(this);
            boolean isError = validateNullData();
            if (!isError) {
                mSmartRefreshLayout.autoRefresh(); // 自动刷新
            }
        }

        // When traffic info is already stored, the presenter is asked to fetch the bureaus again;
        // its result arrives in onGetTrafficManagementBureaus.
        List<City> cities = ApiTrafficInfoDb.getTrafficInfos(mContext);
        if (cities != null && cities.size() > 0) {
            getP().getTrafficManagementBureaus(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the car again and validating it on each resume updates the error tip, plate,
        // image and refresh availability. This covers edits made on the car info screen, which the
        // error tip opens.
        mCar = ApiCarDb.getCar(this);
        boolean isOK = validateNullData();
        if (isOK) {
        }
    }

    /**
     * 执行查询
     */
    private void queryList() {
        mCar = ApiCarDb.getCar(this);
        if (mCar != null) {
            // The bureau sent with the query is the pinyin that onCheckCitySuccess saved, or
            // beijing when nothing has been saved yet.
            String bureau = PreferencesUtil.getString(this, "current_pinyin", "beijing");
            String licensePlate = mCar.licensePlate; // 车牌号码
            String vin = mCar.framenumber; // 车辆识别代码（车架号）
            String engineNO = mCar.engineNO; // 发动机号码
            getP().getViolationRecord(mContext, bureau, licensePlate, mType, vin, engineNO);
        } else {
            // Without a car no request is made, so a running refresh is closed here as failed
            // rather than through onFinishRefresh.
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh(false);
            }
        }
    }

    /**
     * 验证车辆数据，有不合理数据。提示用户修改数据
     *
     * @return 数据不完整时返回 true
     */
    private boolean validateNullData() {
        // The checks run in order and stop at the first problem: missing car, then plate, frame
        // number, engine number. For example, a car with a plate and a frame number but an empty
        // engineNO shows the engine message and returns true. Every failure disables
        // pull-to-refresh, and only complete data enables it again.
        boolean x = false;
        if (mCar == null) {
            mTvErrorTip.setText(R.string.car_license_plate_is_null);
            mSmartRefreshLayout.setEnableRefresh(false);
            x = true;
        } else if (TextUtils.isEmpty(mCar.licensePlate)) {
            mTvErrorTip.setText(R.string.car_license_plate_is_null);
            mTvPlateNumber.setText(R.string.car_license_plate_is_no);
            mTvErrorTip.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(false);
            x = true;
        } else if (TextUtils.isEmpty(mCar.framenumber)) {
            mTvErrorTip.setText(R.string.car_framenumber_is_null);
            mTvErrorTip.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(false);
            x = true;
        } else if (TextUtils.isEmpty(mCar.engineNO)) {
            mTvErrorTip.setText(R.string.car_engineno_is_null);
            mTvErrorTip.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(false);
            x = true;
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);
            mTvPlateNumber.setText(mCar.licensePlate);
            String url = "";
            // An image value starting with http is used as it is, and any other non-empty value is
            // appended to a fixed base address. If loading fails, the default car image is shown.
            if (!TextUtils.isEmpty(mCar.getImage())) {
                if (mCar.getImage().startsWith("http")) {
                    url = mCar.getImage();
                } else {
                    url = "http://res.example/" + mCar.getImage();
                }
            }
            Glide.with(mContext)
                    .load(url)
                    .error(R.mipmap.ic_default_car)
                    .into(mIvCarImage);
            mTvErrorTip.setVisibility(View.GONE);
        }
        return x;
    }

    @OnClick({R.id.iv_back, 2131756567, R.id.tv_option, R.id.tv_error_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_option:
                // Choosing a city requires complete car data; the call also updates the tip and
                // the refresh state as a side effect.
                if (validateNullData()) {
                    showToast("请先完善车辆信息");
                    return;
                } else {
                    List<City> cities = ApiTrafficInfoDb.getTrafficInfos(mContext);
                    // With stored traffic info the picker opens at once. Otherwise the bureaus are
                    // downloaded and stored, and the picker opens only after a response with
                    // result code 0.
                    if (cities != null && cities.size() > 0) {
                        Intent intent2 = new Intent(mContext, CityPickerActivity.class);
                        startActivityForResult(intent2, REQUEST_CODE_CHOOSE_CITY);
                        overridePendingTransition(R.anim.push_up_in, 0);
                        return;
                    } else {
                        HttpManager.getInstance(mContext)
                                .create(IAppServices.class)
                                .getTrafficManagementBureaus().doOnNext(new Consumer<BaseResponse<List<TrafficManagementBureaus>>>() {
                            @Override
                            public void accept(BaseResponse<List<TrafficManagementBureaus>> listBaseResponse) throws Exception {
                                if (listBaseResponse.getResultCode() == 0) {
                                    List<TrafficManagementBureaus> infos = listBaseResponse.getData();
                                    ApiTrafficInfoDb dao = new ApiTrafficInfoDb(mContext);
                                    // Clearing the table before inserting stops a repeated
                                    // download from duplicating rows. Each group's bureau list is
                                    // then inserted in turn, and only for result code 0.
                                    dao.delete(); // 删除防止重复
                                    for (int i = 0; i < infos.size(); i++) {
                                        List<Bureau> bureaus = infos.get(i).bureaus;
                                        dao.bulkInsert(bureaus);
                                    }
                                }
                            }
                        }).compose(RxSchedulers.<BaseResponse<List<TrafficManagementBureaus>>>applyIoSchedulers())
                                .compose(this.<BaseResponse<List<TrafficManagementBureaus>>>bindToLifecycle())
                                .subscribe(new BaseObserver<List<TrafficManagementBureaus>>(mContext) {
                                    @Override
                                    protected void handleResult(BaseResponse<List<TrafficManagementBureaus>> response) {
                                        if (response.getResultCode() == 0) {
                                            Intent intent2 = new Intent(mContext, CityPickerActivity.class);
                                            startActivityForResult(intent2, REQUEST_CODE_CHOOSE_CITY);
                                            overridePendingTransition(R.anim.push_up_in, 0);
                                        } else {
                                            showToast(response.getErrorMsg());
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();

                                    }
                                });
                    }

                    // Both branches of this case return, so control never falls through into the
                    // tv_error_tip case.
                    return;
                }
            case R.id.tv_error_tip:
                // Opens the car info screen by its route path, where the missing car data can be
                // filled in.
                ARouter.getInstance()
                        .build("/main/CarInfoActivity")
                        .navigation();
                break;
        }
    }

    /**
     * 刷新重载数据
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        queryList();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onGetTrafficManagementBureaus(boolean isSuccess) {
        isLoadCity = isSuccess;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onGetViolationStatisticsSuccess(Statistics statistics) {
        mTvPlateNumber.setText(statistics.licensePlate);
        // Both strings take format arguments; the lint suppression silences the check that
        // compares argument types with the format specifiers.
        mTvDeductMarks.setText(getString(R.string.illegal_query_count_score, statistics.mark));
        mTvFine.setText(getString(R.string.illegal_query_count_fine, statistics.fine));
    }

    @Override
    public void onGetViolationRecordSuccess(List<Violation> records) {
        // Replaces the whole list with the returned records.
        mAdapter.setNewData(records);
    }

    @Override
    public void onGetViolationRecordEmpty() {
        // The empty view is inflated against the list's parent to get its layout params, without
        // being attached. Refreshing then stays off until validateNullData or a city choice turns
        // it back on.
        View view = getLayoutInflater().inflate(R.layout.base_empty_layout, (ViewGroup) mRvIllegalRecord.getParent(), false);
        view.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(view);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onFinishRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city-picker result is handled. The returned name is shown at once,
        // refresh is enabled, and checkCity resolves the city, answering in onCheckCitySuccess.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CITY) {
            if (data != null) {
                String s = data.getStringExtra("bundle_city"); // 返回城市
                mTvOption.setText(s);
                mSmartRefreshLayout.setEnableRefresh(true);
                getP().checkCity(mContext, s);
            }
        }
    }

    @Override
    public void onCheckCitySuccess(City city) {
        // Both the display region and the pinyin name are saved. queryList reads the pinyin as the
        // bureau, so the autoRefresh below queries the newly chosen city.
        mTvOption.setText(city.region);
        PreferencesUtil.putString(getBaseContext(), "current_name", city.region);
        PreferencesUtil.putString(getBaseContext(), "current_pinyin", city.name);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        dismissLoadingDialog();
        String city = location.getCity();
        // 去掉末尾的“市”
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            // A name ending with that suffix loses its final character, e.g. a three-character
            // name becomes two. A name without that suffix is kept as-is.
            city = city.substring(0, city.length() - 1);
        }
        // The located city only updates the label; it is neither saved nor used to start a query.
        mTvOption.setText(city);
    }

    @Override
    public void onLocationFail() {
        dismissLoadingDialog();
        showToast("定位失败");
    }

}
