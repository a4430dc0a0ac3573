// Stand-in for the Baidu Map search SDK (closed, not served): geocoding. Addresses come from Baidu's
// servers, which this stand-in has not; a reverse lookup answers from the small place table of the
// place-search stand-in (poi.PoiSearch): the point (bd09ll) gets the address of its nearest place
// within 30 km, with the places within 1 km, nearest first; with no place that near, RESULT_NOT_FOUND.
// It answers on the main thread, as the SDK answers.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

public class GeoCoder {
    private static final double CITY = 30000, NEARBY = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        final ReverseGeoCodeResult result = reverse(option.location);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** The address of the point (bd09ll) as the reverse lookup answers it (location.LocationClient asks it too). */
    public static ReverseGeoCodeResult reverse(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        List<Object[]> near = PoiSearch.near(point, CITY);
        if (near.isEmpty()) return result;
        Object[] nearest = near.get(0);
        String address = (String) nearest[3];
        int district = address.indexOf('区') + 1;
        result.addressDetail.province = (String) nearest[6];
        result.addressDetail.city = (String) nearest[7];
        result.addressDetail.district = address.substring(0, district);
        result.addressDetail.street = address.substring(district);
        result.address = (nearest[6].equals(nearest[7]) ? "" : nearest[6]) + (String) nearest[7] + address;
        for (Object[] row : PoiSearch.near(point, NEARBY)) {
            result.poiList.add(PoiSearch.poi(row));
        }
        result.error = SearchResult.ERRORNO.NO_ERROR;
        return result;
    }

    public void destroy() {
        listener = null;
    }
}
