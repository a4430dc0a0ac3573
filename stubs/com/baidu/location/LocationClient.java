// Stand-in for the Baidu Location SDK (closed, not served): the location client. It reads the
// newest last known fix of Android's LocationManager (GPS and/or network, by the option's mode),
// converts it to the option's coordinate type, adds the address and the nearby places when asked
// (the map search stand-in's reverse lookup, geocode.GeoCoder, gives them from its own small table
// of places), and reports it to its listeners on the main thread: once per start or requestLocation,
// and every scanSpan ms when that is 1000 or more. Without a fix (or without permission) the
// listeners get the SDK's failure types 62 / 167.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BDLocation location = locate();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) return;
                            for (BDLocationListener listener : listeners) {
                                listener.onReceiveLocation(location);
                            }
                            if (option.scanSpan >= 1000) {
                                handler.postDelayed(locateTask, option.scanSpan);
                            }
                        }
                    });
                }
            }, "LocationClient").start();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: a fix will be reported; 1: the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
        return 0;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                boolean gps = provider.equals(LocationManager.GPS_PROVIDER);
                if (gps ? !option.openGps || option.mode == LocationClientOption.LocationMode.Battery_Saving
                        : option.mode == LocationClientOption.LocationMode.Device_Sensors) continue;
                Location last = manager == null || !manager.getAllProviders().contains(provider) ? null
                        : manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
            }
        } catch (SecurityException e) {
            result.locType = BDLocation.TypeServerError;
            result.locTypeDescription = "no location permission";
            return result;
        }
        if (fix == null) {
            result.locType = BDLocation.TypeCriteriaException;
            result.locTypeDescription = "no fix: GPS and network gave no location";
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.locTypeDescription = "success";
        LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
        LatLng bd09 = new com.baidu.mapapi.utils.CoordinateConverter()
                .from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS).coord(point).convert();
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            point = bd09;
        } else if ("gcj02".equalsIgnoreCase(option.coorType)) {
            com.amap.api.maps2d.model.LatLng gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new com.amap.api.maps2d.model.LatLng(point.latitude, point.longitude)).convert();
            point = new LatLng(gcj.latitude, gcj.longitude);
        }
        result.latitude = point.latitude;
        result.longitude = point.longitude;
        result.hasAltitude = fix.hasAltitude();
        result.altitude = fix.getAltitude();
        result.speed = fix.getSpeed() * 3.6f;
        result.direction = fix.getBearing();
        result.radius = fix.getAccuracy();
        result.satelliteNumber = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        if (!option.needAddress && !option.needPoiList) return result;
        ReverseGeoCodeResult found = GeoCoder.reverse(bd09);
        ReverseGeoCodeResult.AddressComponent a = found.getAddressDetail();
        if (option.needAddress && found.error == SearchResult.ERRORNO.NO_ERROR) {
            result.address = new Address("中国" + found.getAddress(), "中国", "0", a.province, a.city, null,
                    a.district, a.street, a.streetNumber);
        }
        if (option.needPoiList) {
            for (PoiInfo poi : found.getPoiList()) {
                result.poiList.add(new Poi(poi.name));
            }
        }
        return result;
    }
}
