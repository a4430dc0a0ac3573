/*
 * Obtains one device position fix through the Baidu location SDK and publishes it. startLocation
 * registers a fresh MyLocationListener on the client that initLocation configured. Each SDK
 * callback saves city, address and coordinates to preferences, then posts the fix to
 * LocationHandler. The handler treats GPS, network and offline fix types as success, filling the
 * shared LocationInfoManager and calling onLocationSuccess; otherwise it clears that info and
 * calls onLocationFail. Either way it calls stopLocation, so the client stops after the first fix
 * it handles, and destroy releases every reference.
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

public class LocationFactoryImpl implements ILocationFactory {
    public static final String TAG = "zsh LocationManager";
    /**
     * The what code of every posted fix; onReceiveLocation removes pending messages with this code
     * before posting, so at most one fix waits in the queue.
     */
    private static final int LOCATION_SUCCESS = 0;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private LocationHandler mLocationHandler;
    private OnLocationListener mOnLocationListener;
    /**
     * Kept for the PreferencesUtil writes in each callback, while the client itself is built on
     * the application context.
     */
    private Context mContext;

    /**
     * Leaves mOnLocationListener null, so results reach only preferences and LocationInfoManager
     * until setOnLocationListener supplies a callback.
     */
    public LocationFactoryImpl(Context context) {
        mContext = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // handleMessage runs there and that thread must have a Looper.
        mLocationHandler = new LocationHandler();
        initLocation();
    }

    public LocationFactoryImpl(Context context, OnLocationListener onLocationListener) {
        mContext = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationHandler = new LocationHandler();
        mOnLocationListener = onLocationListener;
        initLocation();
    }

    @Override
    public void startLocation() {
        // Unregisters the listener from any earlier start, so only the newest listener stays
        // registered on the client.
        stopLocation();
        mMyLocationListener = new MyLocationListener();

        //注册定位SDK的监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        //启动定位SDK
        mLocationClient.start();
        Log.d(TAG, "开始定位");
    }

    /**
     * Does nothing before the first start; afterwards it unregisters and stops but keeps the
     * listener field, so a second call repeats both calls with the same listener.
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
     * Stops the client if it was started, then drops every reference; startLocation must not
     * follow, because mLocationClient is then null. A fix already queued is still delivered: it
     * updates LocationInfoManager, reaches no callback, and its stopLocation does nothing.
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
            mLocationHandler = null;
        }

        if (mLocationClient != null) {
            mLocationClient = null;
        }
    }

    /**
     * Called from both constructors, so the client is configured before any startLocation; the
     * coordinates stored later are in the bd09ll type set here.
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
        Boolean gpsOpen = true;
        locationOption.setOpenGps(gpsOpen);

        //可选，默认false,设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        locationOption.setIsNeedLocationDescribe(true);

        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        locationOption.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(locationOption);
    }

    /**
     * May be set or replaced at any time, since the handler reads the field only when each fix is
     * handled.
     */
    public void setOnLocationListener(OnLocationListener onLocationListener) {
        mOnLocationListener = onLocationListener;
    }

    /**
     * Both methods run on the handler's thread, after LocationInfoManager has been updated or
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
            // Only onReceiveLocation sends to this private handler, so obj always holds a
            // BDLocation and the what code is not checked.
            BDLocation bdLocation = (BDLocation) msg.obj;
            // GPS, network and offline fix types count as success; any other type takes the
            // failure branch.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation
                    .TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                // Replaces all stored fields from this one fix: the short address from the Address
                // object's address field, the full text from getAddrStr, and latLng from the same
                // two coordinates.
                LocationInfoManager.getInstance().setLocationInfo(bdLocation.getCity(), bdLocation.getAddress()
                        .address, bdLocation.getAddrStr(), latLng, bdLocation.getLatitude(), bdLocation
                        .getLongitude(), bdLocation.getAddress());

                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocationSuccess(bdLocation);
                }
            } else {
                // Resets the shared info, so readers see empty strings and zero coordinates rather
                // than an older fix.
                LocationInfoManager.getInstance().clear();

                if (mOnLocationListener != null) {
                    mOnLocationListener.onLocationFail();
                }
            }

            // Ends the session after one handled fix, success or failure; another fix needs a new
            // startLocation.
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

            // Written for every callback before the fix type is checked, so a failed fix also
            // overwrites the stored values; numbers are stored as text, e.g. 31.2 becomes "31.2".
            PreferencesUtil.putString(mContext, "location_city", city);
            PreferencesUtil.putString(mContext, "location_address", address);
            PreferencesUtil.putString(mContext, "location_latitude", latitude + "");
            PreferencesUtil.putString(mContext, "location_longitude", longitude + "");

            // Null once destroy has run, and the fix is then only saved to preferences.
            if (mLocationHandler != null) {
                // Drops any result still waiting, so a burst of callbacks is handled once, with
                // the newest fix.
                mLocationHandler.removeMessages(LOCATION_SUCCESS);
                mLocationHandler.removeMessages(LOCATION_SUCCESS, bdLocation);
                Message msg = Message.obtain();
                msg.obj = bdLocation;
                msg.what = LOCATION_SUCCESS;

                // Moves the fix onto the handler's thread, where it is classified and the
                // callbacks run.
                mLocationHandler.sendMessage(msg);
            }
        }
    }
}
