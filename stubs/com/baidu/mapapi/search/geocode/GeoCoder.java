// Stand-in for the Baidu Map search SDK (closed, not served): geocoding. A reverse lookup asks
// Android's Geocoder (off the main thread) for the address of the point (BD-09 taken back to
// WGS-84) and answers on the main thread, with RESULT_NOT_FOUND when Android knows none.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.location = option.location;
                // BD-09 to GCJ-02, then one step back from GCJ-02 to WGS-84
                com.amap.api.maps2d.model.LatLng gcj = new CoordinateConverter().from(CoordinateConverter.CoordType.BAIDU)
                        .coord(new com.amap.api.maps2d.model.LatLng(option.location.latitude, option.location.longitude)).convert();
                com.amap.api.maps2d.model.LatLng shifted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                        .coord(gcj).convert();
                try {
                    List<Address> found = !Geocoder.isPresent() ? null : new Geocoder(SDKInitializer.getContext(), Locale.CHINA)
                            .getFromLocation(2 * gcj.latitude - shifted.latitude, 2 * gcj.longitude - shifted.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                        result.addressDetail.province = a.getAdminArea();
                        result.addressDetail.city = a.getLocality();
                        result.addressDetail.district = a.getSubLocality();
                        result.addressDetail.street = a.getThoroughfare();
                        result.addressDetail.streetNumber = a.getSubThoroughfare();
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                    }
                } catch (Exception e) {
                    // no address
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGetReverseGeoCodeResult(result);
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
