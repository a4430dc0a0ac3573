/*
 * Shows the traffic violations of the stored car for one city, with a header holding points and
 * fines and an empty-state image when there is nothing to list. On each resume, until a city has
 * been picked, initData reloads the car and shows a tip instead of querying if the plate, frame or
 * engine number is missing. Otherwise it takes the city saved in preferences or, if there is none,
 * one Baidu location fix. A city name goes to the server check in isCityAilable, whose success
 * saves the city and runs queryIllegalList, and getVehicleViolation's result then fills a fresh
 * adapter or shows a tip. The adapter, the car and several one-shot flags are fields shared by
 * these callbacks, and the refresh spinner is switched on before a request and off in the result
 * and failure branches.
 */
package com.zaldalor.pinan.activity.illegal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.illegal.city.CityPickerActivity;
import com.zaldalor.pinan.activity.illegal.city.DatabaseHelper;
import com.zaldalor.pinan.adapter.IllegalQueryItemAdapter;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.City;
import com.zaldalor.pinan.model.IllegalHeaderData;
import com.zaldalor.pinan.model.VehicleViolation;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiIllegalCityIsRegionAvailable;
import com.zaldalor.pinan.net.api.ApiTrafficManagementBureaus;
import com.zaldalor.pinan.net.api.ApiVehicleViolation;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IllegalQueryActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Ties the city picker launched in onClick to the result handled in onActivityResult; results
     * with any other code are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 123;
    private RecyclerView mRecyclerView;
    private ImageView mIvBack;
    private TextView mTvCity;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private DatabaseHelper helper;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Set once the traffic bureau list response arrives; until then every initData call starts
     * another background request for it.
     */
    private boolean isLoadCity = false;
    /**
     * Lets only the first location fix with a city name trigger a server check; initData resets it
     * whenever it starts a new location client.
     */
    private boolean isLocation = false;
    /**
     * Makes the setup in initRecycleView (view lookup, decoration, layout manager) run once,
     * although initRecycleView is reached on the resume, refresh and picker paths.
     */
    private boolean isInitRecycleView = false;
    /**
     * Set after a city comes back from the picker and never cleared, so from then on onResume
     * skips initData and the picked city is not replaced by the saved city or a new location fix.
     */
    private boolean isCityJump = false;
    /**
     * Replaced by initRecycleView and setmRecyclerView on each reload; the response handlers write
     * to whichever adapter is current, so it must exist before any request returns.
     */
    private IllegalQueryItemAdapter adapter;

    private SwipeRefreshLayout mRefreshLayout;
    private Car mCar;

    @BindView(R.id.iv_no_data)
    public ImageView mTempNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_query);
        ButterKnife.bind(this);
        helper = new DatabaseHelper(this);
        mImageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        initView();
    }


    private void initView() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.bg_blue, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mTvCity = (TextView) findViewById(R.id.iv_illegal_choose_city);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCity.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void initData() {
        if (!isLoadCity) {
            getCityList();
        }
        //初始化车辆信息
        mCar = ApiCarDb.getCar(this);

        // Builds the list and header before any request is sent, because the response handlers
        // write into adapter; when a car field is missing validateNullData has already shown the
        // tip and nothing is requested.
        if (!validateNullData()) {
            initRecycleViewAndHeader();

            String cityName = PreferenceUtils.getString(getBaseContext(), "current_name", "");
            // With no saved city, Baidu location is asked for one and MyLocationListener passes it
            // to isCityAilable; with a saved city the violation query runs directly.
            if (TextUtils.isEmpty(cityName)) {
                isLocation = false;
                mLocationClient = new LocationClient(getApplicationContext());
                mMyLocationListener = new MyLocationListener();
                mLocationClient.registerLocationListener(mMyLocationListener);
                InitLocation();
                mLocationClient.start();
            } else {
                mTvCity.setText(cityName);
                queryIllegalList();
            }
            startRefresh();
        }
    }

    /**
     * Checks plate, frame number and engine number in that order and shows a tip for the first
     * empty one, e.g. a car with a plate but no frame number gets the frame-number tip and its
     * engine number is not checked. Returns true when a tip was shown and no query should run;
     * mCar must already be loaded.
     */
    private boolean validateNullData() {
        boolean isNull = true;
        if (TextUtils.isEmpty(mCar.licensePlate)) {
            initRecycleViewAndHeader();
            setTipInfo(getResources().getString(R.string.car_license_plate_is_null), new IllegalHeaderData());
        } else if (TextUtils.isEmpty(mCar.framenumber)) {
            initRecycleViewAndHeader();
            setTipInfo(getResources().getString(R.string.car_framenumber_is_null), new IllegalHeaderData());
        } else if (TextUtils.isEmpty(mCar.engineNO)) {
            initRecycleViewAndHeader();
            setTipInfo(getResources().getString(R.string.car_engineno_is_null), new IllegalHeaderData());
        } else {
            isNull = false;
        }
        return isNull;
    }

    private void initRecycleViewAndHeader() {
        initRecycleView(null);
        setHeader(mRecyclerView);
    }

    /**
     * Posting to the view's queue defers setRefreshing until the main thread handles the message,
     * after any pending layout.
     */
    private void startRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);//开始加载动画
            }
        });
    }


    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        // The listener stops and unregisters the client after its first callback and isLocation
        // blocks a second city check, so this interval does not lead to repeated server checks.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔时间为1000ms
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(true);//禁止启用缓存定位
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度//LocationMode.Hight_Accuracy：高精度；

        mLocationClient.setLocOption(option);
    }


    /**
     * Reloads the car from ApiCarDb for every query and sends the city pinyin saved by
     * isCityAilable as the location; with no stored car nothing is requested.
     */
    private void queryIllegalList() {
        mCar = ApiCarDb.getCar(this);
        if (mCar != null) {
            String current_pinyin = PreferenceUtils.getString(this, "current_pinyin", "");
            String licensePlate = mCar.licensePlate;
            String type = "02";
            String framenumber = mCar.framenumber;
            String engineNO = mCar.engineNO;
            getVehicleViolation(current_pinyin, licensePlate, type, framenumber, engineNO);
        }


    }

    /**
     * Runs the bureau request off the main thread; its callback only sets isLoadCity.
     */
    private void getCityList() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getTrafficManagementBureaus();
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_illegal_choose_city:
                Intent intent = new Intent(this, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CITY);
                overridePendingTransition(R.anim.push_up_in, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CITY && data != null) {
            // Set first so the onResume that follows the picker's return skips initData and does
            // not replace this city with the saved one or a location fix.
            isCityJump = true;
            String city = data.getStringExtra("bundle_city");
            mTvCity.setText(city);
            // The shown city changes even when a car field is missing, but then no server check
            // runs and only the spinner is stopped.
            if (!validateNullData()) {
                isCityAilable(city);
            } else {
                stopRefresh();
            }
        }
    }

    public void getTrafficManagementBureaus() {

        HttpRequestController.getTrafficManagementBureaus(this, new HttpResponseListener<ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse>() {
            @Override
            public void onResult(ApiTrafficManagementBureaus.ApiTrafficManagementBureausResponse response) {
                isLoadCity = true;

            }
        });

    }

    public void getVehicleViolation(String location, String lpno, String cartype, String frameno, String engno) {
        HttpRequestController.getVehicleViolation(this, location, lpno, cartype, frameno, engno, new HttpResponseListener<ApiVehicleViolation.ApiVehicleViolationResponse>() {
            @Override
            public void onResult(ApiVehicleViolation.ApiVehicleViolationResponse response) {
                //初始化头部数据;
                IllegalHeaderData header = new IllegalHeaderData();

                // Code 0 carries the list and statistics; for -100 the server message plus the
                // info_error_please_validate string becomes a header tip, and any other code is
                // toasted and empties the list.
                if (response.getRetCode() == 0) {
                    VehicleViolation data = response.routeDate;
                    List<VehicleViolation.Violation> list = data.list;
                    VehicleViolation.Statistics statistics = data.statistics;
                    header.mark = statistics.mark;
                    header.fine = statistics.fine;
                    // On success with an empty list, the adapter, header and empty image are left
                    // as they were.
                    if (list != null && list.size() > 0) {
                        mTempNoData.setVisibility(View.GONE);
                        // setmRecyclerView installs a new adapter, so the header data must be set
                        // after it, on the new adapter.
                        setmRecyclerView(list);
                        adapter.setHeaderData(header);
                    }

                    stopRefresh();

                } else {

                    if (response.getRetCode() == -100) {
                        stopRefresh();
                        setTipInfo(response.getRetInfo() + getResources().getString(R.string.info_error_please_validate), header);
                    } else {
                        stopRefresh();
                        Utils.toast(getBaseContext(), response.getRetInfo());

                        //将recycleview设置为空
                        adapter.addDatas(new ArrayList<VehicleViolation.Violation>());
                        adapter.setHeaderData(header);
                        // 显示空布局
                        mTempNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    //设置头部提示，显示空布局
    private void setTipInfo(String tip, IllegalHeaderData header) {
        // Puts the tip into the header with the problem flag, clears the rows and shows the empty
        // image; used for missing car fields and for code -100.
        header.isHasProblem = true;
        header.tips = tip;
        adapter.addDatas(new ArrayList<VehicleViolation.Violation>());
        adapter.setHeaderData(header);
        // 显示空布局
        mTempNoData.setVisibility(View.VISIBLE);
    }

    private void stopRefresh() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the adapter with a fresh one holding list and re-inflates the header; the layout
     * manager, decoration and scroll listener set up by initRecycleView stay in place.
     */
    private void setmRecyclerView(List<VehicleViolation.Violation> list) {

        adapter = new IllegalQueryItemAdapter(this, null, mCar);
        mRecyclerView.setAdapter(adapter);
        if (list != null && list.size() > 0) {
            adapter.addDatas(list);
        }
        //设置header
        setHeader(mRecyclerView);
    }

    /**
     * mRecyclerView is only looked up here, so this must run before any method that uses it.
     */
    private void initRecycleView(List<VehicleViolation.Violation> list) {

        if (!isInitRecycleView) {
            isInitRecycleView = true;
            mRecyclerView = (RecyclerView) super.findViewById(R.id.v7_illegal_query_item);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.illgeal_item_margin);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            mRecyclerView.setHasFixedSize(true);
            // One span with orientation 1, which is vertical, lays the items out as a single
            // vertical list.
            RecyclerView.LayoutManager lm = new GridLayoutManager(IllegalQueryActivity.this, 1, 1, false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(lm);
        }
        LinearLayoutManager ll = new LinearLayoutManager(IllegalQueryActivity.this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Top of the first attached child, or 0 with no children; e.g. a top of -40 means
                // the list is scrolled, so pull-to-refresh stays disabled until it is back at 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();

                //解决SwipeRefreshLayout和recyclerview滑动冲突的问题，
                mRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        adapter = new IllegalQueryItemAdapter(this, list, mCar);
        mRecyclerView.setAdapter(adapter);
        if (list != null && list.size() > 0) {
            adapter.addDatas(list);
        }
        adapter.setHeaderData(new IllegalHeaderData());
        //设置header
        setHeader(mRecyclerView);
    }


    @Override
    public void onRefresh() {

        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
        // With a missing car field the tip is shown again and the spinner stopped at once, since
        // no request will stop it.
        if (!validateNullData()) {
            queryIllegalList();
        } else {
            stopRefresh();
        }
    }


    /**
     * 车主服务市属判断
     */
    public void isCityAilable(String cityName) {
        // Starts the spinner itself because it is reached from both the picker result and the
        // location listener.
        startRefresh();
        HttpRequestController.isCityAilable(this, cityName, new HttpResponseListener<ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse>() {

            @Override
            public void onResult(ApiIllegalCityIsRegionAvailable.ApiIllegalCityIsRegionAvailableResponse response) {

                // On success the region is shown and saved as current_name, which lets initData
                // skip locating next time, and the name is saved as current_pinyin for
                // queryIllegalList.
                if (response.getRetCode() == 0) {
                    City city = response.city;

                    mTvCity.setText(city.getRegion());

                    PreferenceUtils.putString(getBaseContext(), "current_name", city.getRegion());
                    PreferenceUtils.putString(getBaseContext(), "current_pinyin", city.getName());
                    queryIllegalList();
                } else {
                    stopRefresh();
                    Utils.toast(getBaseContext(), "该地区不支持查询,请换个重试");
                    //将recycleview设置为空
                    adapter.addDatas(new ArrayList<VehicleViolation.Violation>());
                    adapter.setHeaderData(new IllegalHeaderData());
                    // 显示空布局
                    mTempNoData.setVisibility(View.VISIBLE);
                }

            }

        });

    }


    /**
     * Inflates with recyclerView as parent but not attached, so the header gets RecyclerView
     * layout params; a new header view is made on every call.
     */
    private void setHeader(RecyclerView recyclerView) {
        View header = LayoutInflater.from(this).inflate(R.layout.activity_illegal_query_header, recyclerView, false);
        adapter.setHeaderView(header);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return to the activity until a city has been picked.
        if (!isCityJump) {
            initData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mLocationClient exists only once initData has had to locate; stopping here also covers a
        // fix that has not arrived before the activity leaves.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
        }
    }


    /**
     * Handles Baidu location results for initData: a null city name counts as a failure, otherwise
     * the first city found goes to isCityAilable.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("info", "city = " + location.getCity());
            if (location.getCity() == null) {
                //如果定位失败，
                Utils.toast(getBaseContext(), "定位失败");

                stopRefresh();
            } else {
                if (!isLocation) {
                    isLocation = true;
                    // Drops a trailing "市" from the returned name before the server check; other
                    // names are sent as they are.
                    String city = location.getCity().replaceAll("市$", "");
                    //请求服务器，查询城市是否支持查询
                    isCityAilable(city);
                }
            }
            // Stops and unregisters after every callback, success or failure, so each started
            // client gives one result; a failed fix is not retried until initData runs again.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
        }
    }


    /**
     * Adds space above and below every row except adapter position 0, so with a space of 8 two
     * neighbouring rows end up 16 pixels apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view, RecyclerView parent, RecyclerView.State state) {
            //从第二个开始设置分割线
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space;
                outRect.bottom = space;
            }
        }


    }


}
