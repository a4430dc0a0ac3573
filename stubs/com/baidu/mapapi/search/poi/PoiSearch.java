// Stand-in for the Baidu Map search SDK (closed, not served): place search. Places come from Baidu's
// servers, which this stand-in has not; it holds only a small table of its own (a few gas stations
// and car parks in central Beijing, an office block in Beijing's Zhongguancun and one in Shenzhen,
// bd09ll). A nearby search answers (on the main thread, as the SDK answers) with the table's places
// whose kind the keyword names, within the radius, nearest first, one page; with none,
// RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    // kind, uid, name, address (district and street), latitude, longitude, province, city (sug.SuggestionSearch
    // suggests from it too; geocode.GeoCoder gives a point the address of its nearest place and the places nearby)
    public static final Object[][] PLACES = {
            {"加油站", "gas-1", "中国石化王府井加油站", "东城区王府井大街", 39.9175, 116.4170, "北京市", "北京市"},
            {"加油站", "gas-2", "中国石油东单加油站", "东城区东单北大街", 39.9120, 116.4250, "北京市", "北京市"},
            {"加油站", "gas-3", "中国石化西单加油站", "西城区西单北大街", 39.9105, 116.3800, "北京市", "北京市"},
            {"停车场", "park-1", "王府井地下停车场", "东城区王府井大街", 39.9150, 116.4120, "北京市", "北京市"},
            {"写字楼", "office-1", "中关村大厦", "海淀区中关村大街", 39.9870, 116.3230, "北京市", "北京市"},
            {"写字楼", "office-2", "深圳湾科技生态园", "南山区科技园", 22.5330, 113.9515, "广东省", "深圳市"},
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        result.currentPageNum = option.pageNum;
        final LatLng at = option.location;
        List<PoiInfo> found = new ArrayList<>();
        if (at != null && option.keyword != null) {
            for (Object[] row : near(at, option.radius)) {
                if (option.keyword.contains((String) row[0])) found.add(poi(row));
            }
        }
        int capacity = Math.max(1, option.pageCapacity);
        result.totalPoiNum = found.size();
        result.totalPageNum = (found.size() + capacity - 1) / capacity;
        int from = Math.min(found.size(), option.pageNum * capacity);
        result.allPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity)));
        if (!result.allPoi.isEmpty()) result.error = SearchResult.ERRORNO.NO_ERROR;
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiDetailResult(new PoiDetailResult());
            }
        });
    }

    /** The table's places within radius metres of at (any distance for a radius of 0 or less), nearest first. */
    public static List<Object[]> near(final LatLng at, double radius) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : PLACES) {
            if (radius <= 0 || distance(at, poi(row).location) <= radius) found.add(row);
        }
        Collections.sort(found, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare(distance(at, poi(a).location), distance(at, poi(b).location));
            }
        });
        return found;
    }

    /** The table's place of the row. */
    public static PoiInfo poi(Object[] row) {
        PoiInfo poi = new PoiInfo();
        poi.uid = (String) row[1];
        poi.name = (String) row[2];
        poi.address = (String) row[3];
        poi.city = (String) row[7];
        poi.location = new LatLng((Double) row[4], (Double) row[5]);
        return poi;
    }

    /** metres along the great circle */
    static double distance(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public void destroy() {
        listener = null;
    }
}
