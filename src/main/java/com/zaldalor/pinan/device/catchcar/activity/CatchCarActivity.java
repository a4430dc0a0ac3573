/*
 * Shows where the user's car is and how to walk to it, driving a chain of asynchronous steps. Each
 * resume asks the presenter for the user's location. showMyLocation then checks the first stored
 * car and requests its device info. showDeviceLocation reverse-geocodes the device point, and that
 * callback starts a walking route search whose result fills the address text and draws the route.
 * myLatLng and deviceLatLng are shared by these steps and by the navigation button, which refuses
 * to act until both are known. Hiding or showing the go-here button reflects whether the chain
 * reached a usable route.
 */
package com.zaldalor.pinan.device.catchcar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.CoordinateConverter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dialog.BindDialogHelper;
import com.zaldalor.basemodule.view.popupwindow.ChooseNavigationPopupWindow;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.DistanceUtils;
import com.zaldalor.maplibrary.coordinate.MapUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.catchcar.DrivingRouteOverlay;
import com.zaldalor.pinan.device.catchcar.WalkingRouteOverlay;
import com.zaldalor.pinan.device.catchcar.presenter.CatchCarPresenter;
import com.zaldalor.pinan.device.catchcar.contract.CatchCarContract;

import java.util.List;

/**
 * 找车界面
 */
@Route(path = "/main/CatchCarActivity")
public class CatchCarActivity extends BaseMvpActivity<CatchCarPresenter>
        implements CatchCarContract.View2, OnGetGeoCoderResultListener,OnGetRoutePlanResultListener {

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.iv_go_here)
    ImageView mIvGoHere;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    /**
     * Fields for the Baidu map handle and the two search clients; each is created in initView and
     * released in onDestroy.
     */
    private BaiduMap map;
    private RoutePlanSearch routePlanSearch;//路径规划
    /**
     * Set only by showDeviceLocation, and used as the route end and the navigation destination.
     */
    private LatLng deviceLatLng;
    /**
     * Set only by showMyLocation, and used as the route start and the Baidu navigation origin.
     */
    private LatLng myLatLng;
    private GeoCoder geoCoder;//地理编码
    /**
     * Both address fields come from the reverse geocode result and are kept for the walking-route
     * callback, which builds the detail text after the route is known.
     */
    private String address;
    private String district;

    @Override
    protected CatchCarPresenter newPresenter() {
        return new CatchCarPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_catch_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMapView.showScaleControl(false);//是否显示比例尺控件
        mMapView.showZoomControls(false);//是否显示缩放控件
        map = mMapView.getMap();
        // Zoom level 17 is the starting view; a drawn route later replaces it through zoomToSpan.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
        //路径规划
        routePlanSearch = RoutePlanSearch.newInstance();
        // Registering this activity as listener means every route and geocode result arrives in
        // the callbacks below.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        //地理编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * 搜索步行路线
     */
    private void searchWalkingRoute(LatLng startLatLng, LatLng endLatLng) {
        // Both ends are plain coordinates, so the search needs no city or place names. The result
        // comes back asynchronously in onGetWalkingRouteResult.
        PlanNode startNode = PlanNode.withLocation(startLatLng);
        PlanNode endNode = PlanNode.withLocation(endLatLng);

        routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
    }

    @Override
    public void showDeviceLocation(DeviceInfo deviceInfo) {
        DeviceLocation deviceLocation = deviceInfo.getRealtimeLocation();
        // A position counts as missing only when both latitude and longitude are zero, so (0, 0)
        // is rejected while (0, 116.4) is accepted.
        if (deviceLocation!=null && (deviceLocation.getLatitude()!=0 || deviceLocation.getLongitude()!=0)){
            // The converted point becomes deviceLatLng, and the reverse geocode request continues
            // the chain in onGetReverseGeoCodeResult.
            deviceLatLng = deviceLocation.convertGpsLatLng();
            //地理编码查询
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(deviceLatLng));
        }else {
            //设备无位置信息
            showErrorTip("暂无位置信息");
        }
    }

    @Override
    public void showMyLocation(BDLocation location) {
        // Re-enables the locate button that a click disabled, ending that request whether it came
        // from a click or from onResume.
        mIvLocation.setClickable(true);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        myLatLng = new LatLng(latitude, longitude);
        Car car = new CarStore().getFirstCar();
        // Only a first car with device type 1 gets its device info loaded. Any other type opens
        // the bind dialog, and cancelling that dialog closes the screen.
        if (car!=null && car.getDeviceType()!=1){
            new BindDialogHelper().showBindDialog(mContext, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }else if (car!=null){
            getPresenter().loadDeviceInfo(
                    car.getDeviceCode(), car.getImei(),0,1);
        }
    }

    @Override
    public void showLocationError() {
        mIvLocation.setClickable(true);
        showToast("获取位置信息失败");
    }

    @Override
    protected void onResume() {
        // The MapView is told before super.onResume, and the location request follows, so every
        // return to the screen restarts the whole lookup chain.
        mMapView.onResume();
        super.onResume();
        getPresenter().loadLocation(mContext);
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each SDK object is destroyed so its native resources and listeners are released, and the
        // null checks skip objects that were never created.
        if (mMapView!=null){
            mMapView.onDestroy();
        }
        if (routePlanSearch!=null) {
            routePlanSearch.destroy();
        }
        if (geoCoder!=null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_go_here})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                getPresenter().loadLocation(mContext);
                // The button stays unclickable until showMyLocation or showLocationError runs,
                // which stops repeated taps from queuing several location requests.
                mIvLocation.setClickable(false);
                break;
            case R.id.iv_go_here:
                // Navigation needs both ends, so the popup is not shown until the user and car
                // positions are both known.
                if (myLatLng == null) {
                    showToast("没有获取到当前位置信息");
                    return;
                }
                if (deviceLatLng == null) {
                    showToast("没有获取到车辆位置信息");
                    return;
                }
                ChooseNavigationPopupWindow popupWindow = new ChooseNavigationPopupWindow(mContext);
                popupWindow.showAtLocation(mRlRoot, Gravity.BOTTOM,0,0);
                popupWindow.setListener(new ChooseNavigationPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        switch (which){
                            case 0://百度
                                // Baidu navigation gets both points in the Baidu coordinates
                                // already held.
                                MapUtils.INSTANCE.openBaiduDrivingRoute(mContext,myLatLng,deviceLatLng);
                                break;
                            case 1://高德
                                //坐标转换
                                CoordinateConverter coordinateConverter = new CoordinateConverter();
                                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
                                coordinateConverter.coord(new com.amap.api.maps2d.model.LatLng(
                                        deviceLatLng.latitude,deviceLatLng.longitude));
                                com.amap.api.maps2d.model.LatLng latLng = coordinateConverter.convert();
                                MapUtils.INSTANCE.openAmapNavi(mContext,latLng.latitude,latLng.longitude);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The listener interfaces require these callbacks; forward geocoding and the transit, mass
     * transit, indoor and biking searches are not handled here.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    //地址编码反查接口回调
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed reverse geocode stops the chain before any route search, and it hides the
        // go-here button while showing placeholder texts.
        if (result==null || result.error!= SearchResult.ERRORNO.NO_ERROR){
            showToast("抱歉，未能找到结果");
            mTvAddress.setText("暂无位置信息");
            mTvAddressDetail.setText("车辆位置");
            mIvGoHere.setVisibility(View.INVISIBLE);
            return;
        }
        // District and address are stored for onGetWalkingRouteResult, which rebuilds the detail
        // line once the walking distance is known.
        district = result.getAddressDetail().district;
        address = result.getAddress();
        mTvAddress.setText(TextUtils.isEmpty(district) ? "" : district);

        //在这里进行路劲规划
        searchWalkingRoute(myLatLng, deviceLatLng);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Only the first planned route is used. Its distance is formatted and inserted, with the
        // stored address, into an HTML string resource, and the result is rendered with
        // Html.fromHtml.
        if (result!=null && result.error == SearchResult.ERRORNO.NO_ERROR){
            //规划的多个路线
            List<WalkingRouteLine> routeLines = result.getRouteLines();
            if (routeLines.size()>0){
                mIvGoHere.setVisibility(View.VISIBLE);//路线规划出来，开始导航
                WalkingRouteLine walkingRouteLine = routeLines.get(0);
                Spanned text = Html.fromHtml(getString(R.string.catch_car_address_info,
                        DistanceUtils.formatDistance(walkingRouteLine.getDistance()), address));
                mTvAddress.setText(TextUtils.isEmpty(district) ? "" : district);
                mTvAddressDetail.setText(text);

                mIvGoHere.setVisibility(View.VISIBLE);

                //在地图上显示路线
                if (map!=null){
                    // Clearing the map first removes the route drawn on an earlier resume, so
                    // routes do not stack.
                    map.clear();
                    WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(map,mContext);
                    // The overlay is set as the map's marker click listener, so taps on its
                    // markers reach the overlay.
                    map.setOnMarkerClickListener(walkingRouteOverlay);
                    walkingRouteOverlay.setRouteLine(walkingRouteLine);//设置站点间路线
                    walkingRouteOverlay.addToMap();//在地图上显示站点
                    walkingRouteOverlay.zoomToSpan();//缩放线路到地图可视范围
                }
            }else {
                // An empty route list is handled like a failed search: placeholder texts are shown
                // and the go-here button is hidden.
                showToast("抱歉，未找到结果");
                mTvAddress.setText("暂无位置信息");
                mTvAddressDetail.setText("车辆位置");
                mIvGoHere.setVisibility(View.INVISIBLE);
            }
        }else {
            showToast("抱歉，未找到结果");
            mTvAddress.setText("暂无位置信息");
            mTvAddressDetail.setText("车辆位置");
            mIvGoHere.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result!=null && result.error == SearchResult.ERRORNO.NO_ERROR){
            result.getRouteLines();
            // The catch covers an empty route list, where get(0) throws, as well as overlay
            // drawing errors, and hides the go-here button in those cases.
            try {
                if (map!=null){
                    mIvGoHere.setVisibility(View.VISIBLE);
                    map.clear();
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(map, mContext);
                    map.setOnMarkerClickListener(drivingRouteOverlay);
                    drivingRouteOverlay.setRouteLine(result.getRouteLines().get(0));//设置站点间路线
                    drivingRouteOverlay.addToMap();//在地图上显示站点
                    drivingRouteOverlay.zoomToSpan();//缩放线路到地图可视范围
                }
            }catch (Exception e){
                e.printStackTrace();
                showToast("路径规划异常");
                mIvGoHere.setVisibility(View.INVISIBLE);
            }
        }else {
            //未能找到结果
            showToast("抱歉，未找到结果");
            mTvAddress.setText("暂无位置信息");
            mTvAddressDetail.setText("车辆位置");
            mIvGoHere.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }
}
