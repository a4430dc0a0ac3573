/*
 * Wraps the Baidu LocationClient to fetch one position fix and share it. startLocation swaps in a
 * new MyLocationListener and starts the client configured once by initLocation. Every SDK callback
 * stores city, address and coordinates in preferences, then posts the fix to LocationHandler on
 * its looper thread. There GPS, network and offline types count as success, filling
 * LocationInfoManager and calling onLocationSuccess; anything else clears it and calls
 * onLocationFail. The handler then stops the client, and destroy discards any queued fix and every
 * reference.
 */
package com.zaldalor.maplibrary.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.commonlibrary.factory.ILocationFactory;
import com.zaldalor.commonlibrary.util.PreferencesUtil;

public class LocationManager implements ILocationFactory {
    public static final String TAG = "zsh LocationManager";
    /**
     * What code for posted fixes, used both to replace a pending fix in onReceiveLocation and to
     * discard it in destroy.
     */
    private static final int LOCATION_SUCCESS = 0;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private LocationHandler mLocationHandler;
    private OnLocationListener mOnLocationListener;
    /**
     * Used only for the preference writes; the client gets the application context instead.
     */
    private Context mContext;

    /**
     * Without a listener here, results go only to preferences and LocationInfoManager until
     * setOnLocationListener is called.
     */
    public LocationManager(Context context) {
        mContext = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        // Built with Handler's no-argument constructor, so messages are handled on the looper of
        // the constructing thread, which must have one.
        mLocationHandler = new LocationHandler();
        initLocation();
    }

    public LocationManager(Context context, OnLocationListener onLocationListener) {
        mContext = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationHandler = new LocationHandler();
        mOnLocationListener = onLocationListener;
        initLocation();
    }

    @Override
    public void startLocation() {
        // Clears the previous listener first, so repeated starts never leave two listeners
        // registered.
        stopLocation();
        mMyLocationListener = new MyLocationListener();

        //注册定位SDK的监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        //启动定位SDK
        mLocationClient.start();
        Log.d(TAG, "开始定位");
    }

    /**
     * A no-op until the first start; it keeps mMyLocationListener, so calling it twice unregisters
     * and stops twice with the same listener.
     */
    @Override
    public void stopLocation() {
        Log.e(TAG, "定位已停止----");
        if (mMyLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * After this mLocationClient is null, so startLocation must not be called again.
     */
    @Override
    public void destroy() {
        if (mMyLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            mMyLocationListener = null;
        }

        if (mOnLocationListener != null) {
            mOnLocationListener = null;
        }

        if (mLocationHandler != null) {
            // Discards a fix still in the queue, so it neither updates LocationInfoManager nor
            // reaches a callback after destroy.
            mLocationHandler.removeMessages(LOCATION_SUCCESS);
            mLocationHandler = null;
        }

        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }

    /**
     * Runs from each constructor before any start; later coordinates follow the bd09ll type chosen
     * here.
     */
    private void initLocation() {
        LocationClientOption locationOption = new LocationClientOption();

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationOption.setCoorType("bd09ll");

        //设置产品名称
        locationOption.setProdName("通过GPS定位我当前的位置");

        //可选，设置是否需要地址信息，默认不需要
        locationOption.setIsNeedAddress(true);

        //设置是否打开GPS
        locationOption.setOpenGps(true);

        //可选，默认false,设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        locationOption.setIsNeedLocationDescribe(true);

        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        locationOption.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(locationOption);
    }

    /**
     * The handler reads this field each time it handles a fix, so a late or replaced listener
     * takes effect at the next fix.
     */
    public void setOnLocationListener(OnLocationListener onLocationListener) {
        mOnLocationListener = onLocationListener;
    }

    /**
     * Called on the handler's thread once LocationInfoManager holds the new fix or has been
     * cleared.
     */
    public interface OnLocationListener {
        void onLocationSuccess(BDLocation bdLocation);

        void onLocationFail();
    }

    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This private handler receives only what onReceiveLocation posts, so obj is a
            // BDLocation and what is not checked.
            BDLocation bdLocation = (BDLocation) msg.obj;
            // Success means a GPS, network or offline fix; every other type is treated as failure.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation
                    .TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                // Stores the city, the Address object's address field, the full getAddrStr text, a
                // LatLng and the Address itself, all taken from this fix.
                LocationInfoManager.getInstance().setLocationInfo(bdLocation.getCity(), bdLocation.getAddress()
                        .address, bdLocation.getAddrStr(), latLng, bdLocation.getLatitude(), bdLocation
                        .getLongitude(), bdLocation.getAddress());

                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocationSuccess(bdLocation);
                }
            } else {
                // Failure wipes the shared info to empty strings and zero coordinates, so no stale
                // fix remains readable.
                LocationInfoManager.getInstance().clear();

                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocationFail();
                }
            }

            // Stops after each handled fix, so one start gives one result.
            stopLocation();
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e(TAG, "city = " + bdLocation.getCity());

            String city = bdLocation.getCity();
            String address = bdLocation.getAddrStr();
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();

            // Saved before the fix type is checked, so failures also overwrite these keys; doubles
            // are stored as strings, e.g. 120.5 becomes "120.5".
            PreferencesUtil.putString(mContext, "location_city", city);
            PreferencesUtil.putString(mContext, "location_address", address);
            PreferencesUtil.putString(mContext, "location_latitude", latitude + "");
            PreferencesUtil.putString(mContext, "location_longitude", longitude + "");

            // Null after destroy, in which case the fix is only saved to preferences.
            if (mLocationHandler != null) {
                // Removes an undelivered earlier fix, so only the newest one is handled.
                mLocationHandler.removeMessages(LOCATION_SUCCESS);
                mLocationHandler.removeMessages(LOCATION_SUCCESS, bdLocation);
                Message msg = Message.obtain();
                msg.obj = bdLocation;
                msg.what = LOCATION_SUCCESS;

                // Classification and listener calls happen on the handler's thread, not on the SDK
                // callback thread.
                mLocationHandler.sendMessage(msg);
            }
        }
    }
}
