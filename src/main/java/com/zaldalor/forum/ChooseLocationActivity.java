/*
 * Lets the user pick a location for a post and returns it to the caller with RESULT_OK, as a
 * NearAreaBean under the "mLocationBean" extra. initData chooses the starting point. A location
 * passed in is reverse-geocoded at once. A missing location, or the "不显示位置" placeholder, starts a
 * device fix, and onLocation reverse-geocodes that fix. onGetReverseGeoCodeResult fills the list
 * with the placeholder row, a city row and nearby POIs, and stores currentCity for the search
 * fragment. Tapping a row or picking in the search fragment finishes the activity with that bean.
 */
package com.zaldalor.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zaldalor.basemodule.service.LocationPresenter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.forum.adapter.LocationListAdapter;
import com.zaldalor.forum.location.LocationSearchFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationActivity extends BaseMvpActivity implements View.OnClickListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, LocationPresenter.LocationCallback, BaseQuickAdapter.OnItemChildClickListener, LocationSearchFragment.OnLocationSelectedListener {
    /**
     * The location to mark as the earlier choice. It comes from the intent or from the device fix,
     * and is compared with the city row when the list is built.
     */
    private NearAreaBean selectedLocation;
    private GeoCoder geoCoder;
    private LocationListAdapter locationAdapter;
    private RecyclerView recyclerView;
    private NearAreaBean locationBean;
    /**
     * City from the last successful reverse geocode. It stays null until one arrives, so the
     * search fragment gets an empty string before that.
     */
    private String currentCity;
    private FragmentManager fragmentManager;
    //1表示无关联位置需定位，2表示关联位置为城市，0表示其他
    private int fromtype = 0;

    @Override
    protected BasePresenter2 newPresenter() {
        // Returns no presenter; lookups here go through the geocoder and the LocationPresenter
        // callback.
        return null;
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.forum_activity_choose_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RelativeLayout rlSearchLocation = (RelativeLayout) findViewById(R.id.rl_search_location);
        recyclerView = (RecyclerView) findViewById(R.id.rv_near_list);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        rlSearchLocation.setOnClickListener(this);

        // Null when the caller passes no location; initData then handles it like the placeholder.
        locationBean= (NearAreaBean) getIntent().getSerializableExtra("mLocationBean");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        locationAdapter = new LocationListAdapter();
        recyclerView.setAdapter(locationAdapter);
        // Releases the coder made in initView and creates a new one that reports to this activity,
        // so the reverse geocode below uses the new instance.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // The placeholder name means the user earlier chose to show no location, so it is treated
        // like having none and a new device fix is requested.
        if (locationBean!=null&&!locationBean.getNameTop().equals("不显示位置")) {
            // A bean whose top name equals its city is a city row picked earlier; fromtype 2 makes
            // the city row start selected when the list comes back.
            if(locationBean.getNameTop().equals(locationBean.getCity())){
                LatLng latLng = new LatLng(locationBean.latitude, locationBean.longitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                selectedLocation=locationBean;
                selectedLocation.selected=true;
                fromtype=2;
            }else {
                LatLng latLng = new LatLng(locationBean.latitude, locationBean.longitude);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                selectedLocation = locationBean;
                selectedLocation.selected = true;//当前位置选中
            }
        }else{
            // The fix comes back through onLocation or onLocationError.
            new LocationPresenter().startLocation(mContext,this);
            fromtype=1;
        }
        locationAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search_location) {
            //搜索地图数据
            if(TextUtils.isEmpty(currentCity)){
                currentCity="";
            }
            // If no reverse geocode has arrived yet, the fragment opens with an empty city.
            LocationSearchFragment fragment = LocationSearchFragment.newInstance(this, currentCity);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Added over the root layout and put on the back stack, so Back removes the search
            // view and shows this list again.
            fragmentTransaction.add(R.id.ll_root, fragment, "search_fragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        //取消
        if(id==R.id.tv_cancel){
            finish();
        }
    }

    @Override
    public void onLocationSelected(NearAreaBean location) {
        // Same result shape as a row tap, so the caller reads one extra in both cases.
        setResult(RESULT_OK, new Intent(this, PostingInfoActivity.class).putExtra("mLocationBean", location));
        finish();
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
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On a failed lookup the adapter keeps whatever it showed before.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        NearAreaBean showLocationBean =new NearAreaBean();
        // At most one of the two fixed rows starts selected: the placeholder when there was no
        // earlier location (fromtype 1), the city row when the earlier choice was the city
        // (fromtype 2). With fromtype 0 neither is selected.
        showLocationBean.selected = fromtype==1?true:false;
        showLocationBean.nameTop = "不显示位置";
        showLocationBean.city ="不显示位置";
        showLocationBean.nameBottom = "";

        NearAreaBean nowLocationBean = new NearAreaBean();
        nowLocationBean.selected = fromtype==2?true:false;
        nowLocationBean.nameTop = reverseGeoCodeResult.getAddressDetail().city;
        nowLocationBean.city =reverseGeoCodeResult.getAddressDetail().city;
        nowLocationBean.nameBottom = "";
        nowLocationBean.latitude = reverseGeoCodeResult.getLocation().latitude;
        nowLocationBean.longitude = reverseGeoCodeResult.getLocation().longitude;

        List<NearAreaBean> list = new ArrayList<>();
        //解析出地址
        currentCity = reverseGeoCodeResult.getAddressDetail().city;
        // With no POI list only the two fixed rows are shown.
        if (reverseGeoCodeResult.getPoiList() != null) {
            // POI rows are never marked selected here, and each takes the geocoded city as its
            // city.
            for (int i = 0; i < reverseGeoCodeResult.getPoiList().size(); i++) {
                PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(i);
                NearAreaBean bean = new NearAreaBean();
                double longitude = poiInfo.location.longitude;
                double latitude = poiInfo.location.latitude;
                bean.nameTop = poiInfo.name;
                bean.nameBottom = poiInfo.address;
                bean.longitude = longitude;
                bean.latitude = latitude;
                bean.city = reverseGeoCodeResult.getAddressDetail().city;
                list.add(bean);
            }
        }
        //不显示位置
        list.add(0, showLocationBean);
        //当前位置
        list.add(1,nowLocationBean);
        // The fixed rows are inserted at positions 0 and 1 after the loop, so POIs start at
        // position 2; onItemChildClick depends on positions matching this list.
        locationAdapter.setNewData(list);
        // The earlier choice goes to addArea unless its top name equals the city row's. For
        // example, a city pick whose name matches the geocoded city adds nothing, while a POI or a
        // device address is added.
        if(selectedLocation!=null&&!selectedLocation.nameTop.equals(nowLocationBean.nameTop)){
            locationAdapter.addArea(selectedLocation);
        }

    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        // The device fix becomes selectedLocation but stays unselected, because fromtype 1 marks
        // the placeholder row instead. Its address reaches the list through addArea when it
        // differs from the city name.
        selectedLocation = new NearAreaBean();
        selectedLocation.latitude = bdLocation.getLatitude();
        selectedLocation.longitude = bdLocation.getLongitude();
        selectedLocation.nameTop = bdLocation.getAddress().address;
        selectedLocation.nameBottom = "";
        selectedLocation.city = bdLocation.getCity();
        selectedLocation.selected = false;
        LatLng latLng = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onLocationError() {
        // On failure no reverse geocode starts, so the list gets no rows.
        showToast("定位失败");
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder, matching the newInstance calls in initView and initData.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, so row 0 returns the placeholder bean and row 1 the
        // city bean. The caller gets the bean itself, with its selected flag.
        NearAreaBean nearAreaBean = (NearAreaBean) locationAdapter.getData().get(position);
        Intent intent = new Intent(this, PostingInfoActivity.class);
        intent.putExtra("mLocationBean",nearAreaBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
