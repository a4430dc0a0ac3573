/*
 * Screen for picking a location to attach to a topic. It starts either from a location passed in
 * the intent or, when there is none or it is the "不显示位置" placeholder, from a fresh device fix.
 * That point is reverse-geocoded, and the result fills the list with nearby POIs. A placeholder
 * row and then the chosen location are placed in front. Tapping an item's child view returns that
 * bean to the caller under "mLocationBean" and finishes. The search bar lays SearchFragment over
 * the screen, scoped to the city learned from geocoding.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.location.LocationHelper;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.navigation.SearchFragment;
import com.zaldalor.pinan.activitys.newtopic.adapter.LocationListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationActivity extends BaseMvpActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
        LocationHelper.OnLocationListener, BaseQuickAdapter.OnItemChildClickListener, SearchFragment.OnLocationSelectedListener {

    @BindView(R.id.rl_search_location)
    RelativeLayout searchRL;
    @BindView(R.id.rv_near_list)
    RecyclerView mRvNearList;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * 地理编码， 用于反向查询
     */
    private GeoCoder geoCoder;
    /**
     * Filled from the reverse-geocode address detail; stays null until the first successful result
     * with a POI list, and searchLocation turns that into "".
     */
    private String city;
    private LocationListAdapter adapter;

    NearAreaBean initialLocation;//初始位置
    /**
     * Holds the initial location when one is used, otherwise the device fix from
     * onLocationSuccess; it becomes the first row of the list.
     */
    NearAreaBean selectedLocation;//定位的位置

    private boolean usingInitialLocation;//是否使用初始位置

    private final int typeLocation = 0;
    private final int typeSearch = 1;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_choose_location;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initialLocation = (NearAreaBean) getIntent().getSerializableExtra("mLocationBean");
        mRvNearList.setLayoutManager(new LinearLayoutManager(mContext));
        // Replaced in initData by a fresh instance with the same listener; onDestroy destroys
        // whichever instance is current.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        adapter = new LocationListAdapter();
        mRvNearList.setAdapter(adapter);
        geoCoder.destroy();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Example: no extra, or an extra whose nameTop is the placeholder, starts device location;
        // any other bean is geocoded directly and shown as selected.
        if (initialLocation == null || initialLocation.getNameTop().equals("不显示位置")) {//没传初始位置，就用定位的位置，否则用初始的位置

            new LocationHelper().startLocation(mContext, this);
            usingInitialLocation = false;
        } else {
            LatLng ptCenter = new LatLng(initialLocation.latitude, initialLocation.longitude);
            // The answer arrives in onGetReverseGeoCodeResult, which builds the list.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            // selectedLocation and initialLocation are the same object here, so setting selected
            // marks the bean taken from the intent.
            selectedLocation = initialLocation;
            selectedLocation.selected = true;
            // Makes the placeholder row unselected, since the initial location is the selected
            // one.
            usingInitialLocation = true;
        }


        adapter.setOnItemChildClickListener(this);
    }


    @OnClick(R.id.rl_search_location)
    public void searchLocation() {
        // Gives SearchFragment an empty city before any geocode result has set one.
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        SearchFragment fragment = SearchFragment.newInstance(this, city);
        transaction = fragmentManager.beginTransaction();
        // Added on top of the current content with a back-stack entry, so popBackStack in the
        // fragment removes it and shows this list again.
        transaction.add(R.id.ll_root, fragment, "search_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onLocationSelected(NearAreaBean mLocationBean) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On any error or a null result the list is left as it was and only a toast appears.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            NearAreaBean locationBean = new NearAreaBean(result.getLocation().latitude, result.getLocation().longitude);
            // The placeholder row is marked selected only when the list is based on device
            // location, not on a passed-in location.
            locationBean.selected = !usingInitialLocation;
            locationBean.nameTop = "不显示位置";
            locationBean.city = "不显示位置";
            locationBean.nameBottom = "";

            List<NearAreaBean> beans = new ArrayList<>();
            // Without a POI list nothing is shown and city keeps its old value.
            if (result.getPoiList() != null) {
                city = result.getAddressDetail().city;
                for (int i = 0; i < result.getPoiList().size(); i++) {
                    PoiInfo poi = result.getPoiList().get(i);
                    NearAreaBean bean = new NearAreaBean();

                    double longitude = poi.location.longitude;
                    double latitude = poi.location.latitude;
                    bean.nameTop = poi.name;
                    bean.nameBottom = poi.address;
                    bean.longitude = longitude;
                    bean.latitude = latitude;
                    bean.city = result.getAddressDetail().city;
                    beans.add(bean);
                }
                // Final order: setNewData gets the placeholder then the POIs, and addFirst puts
                // selectedLocation in front. Example: 3 POIs give 5 rows, with selectedLocation at
                // 0, the placeholder at 1 and the POIs at 2 to 4.
                beans.add(0, locationBean);
                adapter.setNewData(beans);
                //使用上次定位的，如果有选着在加到第一位
                if (selectedLocation != null) {
                    adapter.addFirst(selectedLocation);
                }
            }
        } else {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        // A new fix replaces any earlier selection; its address becomes the top line and it starts
        // unselected.
        selectedLocation = new NearAreaBean();
        selectedLocation.latitude = bdLocation.getLatitude();
        selectedLocation.longitude = bdLocation.getLongitude();
        selectedLocation.nameTop = bdLocation.getAddress().address;
        selectedLocation.nameBottom = "";
        selectedLocation.city = bdLocation.getCity();
        selectedLocation.selected = false;
        LatLng ptCenter = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
        // Reverse geocoding the fix fetches the nearby POIs that fill the list.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));


    }

    @Override
    public void onLocationFailed() {
        // With no fix nothing is geocoded, so the list stays empty.
        showToast("定位失败");

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the field adapter's data at position, so indexes match the
        // adapter's own list, including the two rows added in front.
        NearAreaBean selectedLocation = (NearAreaBean) this.adapter.getData().get(position);
        Intent intent = new Intent(this, TopicInfoActivity.class);
        intent.putExtra("mLocationBean", selectedLocation);
        // The bean travels back under the same "mLocationBean" key that initView reads, so the
        // caller can pass it in again next time.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder that initData created last.
        geoCoder.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.tv_cancel)
    public void close() {
        finish();
    }


}
