/*
 * Two-level region picker. It fetches the service city tree, shows the top-level entries in one
 * ListView and, after a tap, swaps in a second ListView with that entry's cities. The two adapters
 * call back through the SelectorCityListener and SelectorBabyCityComplete interfaces this activity
 * implements, so only one list is visible at a time. Tapping a city sends its id with
 * updateUserInfo and closes the screen on result code 0.
 */
package com.zaldalor.pinan.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.service.City;
import com.zaldalor.pinan.bean.service.DistrictCities;

import java.util.ArrayList;
import java.util.List;

/**
 * description：我的所在地区选择(选择城市)
 */
public class MineRegionActivity extends BaseMvpActivity implements MineRegionCityAdapter.SelectorCityListener, MineRegionBabyCityAdapter.SelectorBabyCityComplete {
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.iv_detail) ImageView mIvDetail;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.lv_city) ListView mLvCity;
    @BindView(R.id.lv_city_by) ListView mLvCityBy;
    @BindView(R.id.title_bar) RelativeLayout mTitleBar;
    private ArrayList<City> mAllCities;//所有城市
    private String mSignature;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_region_mine);
        // Binding has to follow setContentView so that the annotated views exist; initView and
        // initData use these fields.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_region_mine;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.region));
    }

    @Override
    protected void initData() {
        // Signature from the intent, forwarded unchanged with the region update.
        mSignature = getIntent().getStringExtra("signature");
        getWeatherCities();
    }

    /**
     * 获取所有城市
     */
    public void getWeatherCities() {
        // Shown with an empty message and dismissed in onComplete.
        showLoadingDialog("");
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getServiceCitys()
                .compose(RxSchedulers.<List<DistrictCities>>applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<DistrictCities>>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<List<DistrictCities>> response) {
                        if (response.getResultCode() == 0) {
                            // A null list on success leaves the first-level list without an
                            // adapter.
                            if (response.getData() != null) {
                                initData(response.getData());
                            }
                        } else {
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

    /**
     * 城市
     */
    private void initData(List<DistrictCities> list) {
        // A new adapter is built for each load; passing this as the listener routes taps to
        // selectorComplete.
        MineRegionCityAdapter mCityAdapter = new MineRegionCityAdapter(this, list, this);
        mLvCity.setAdapter(mCityAdapter);
        mLvCity.setVisibility(View.VISIBLE);
        mLvCityBy.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Finishes the whole screen even while the second-level list is showing, so there is no
        // step back to the first level.
        finish();
    }

    //省--一级城市
    @Override
    public void selectorComplete(DistrictCities city) {
        showBabyCities(city);
    }

    /**
     * 区--二级城市
     */
    private void showBabyCities(DistrictCities districtCities) {
        // Swaps visibility so the city list replaces the top-level list; its taps route to
        // selectorBabyCityComplete.
        MineRegionBabyCityAdapter adapter = new MineRegionBabyCityAdapter(this, districtCities.cities, this);
        mLvCityBy.setAdapter(adapter);
        mLvCityBy.setVisibility(View.VISIBLE);
        mLvCity.setVisibility(View.GONE);
    }

    /**
     * 修改地区
     *
     * @param item
     */
    private void upRegion(final DistrictCities.CitiesBean item) {
        // Unlike the fetch, this shows no loading dialog; item.id fills the fifth argument, while
        // the industry argument stays 0.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .updateUserInfo("", "", 0, -1, item.id, mSignature)
                .compose(RxSchedulers.<User>applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<User>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<User> response) {
                        if (response.getResultCode() == 0) {
                            finish();
                        } else {
                            showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    //区--三级行政区
    @Override
    public void selectorBabyCityComplete(DistrictCities.CitiesBean citiesBean) {
        upRegion(citiesBean);
    }
}
