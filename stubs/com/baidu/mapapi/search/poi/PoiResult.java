// Stand-in for the Baidu Map search SDK (closed, not served): the places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    int currentPageNum;

    public List<PoiInfo> getAllPoi() {
        return new ArrayList<>();
    }

    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<>();
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return 0;
    }

    public int getTotalPoiNum() {
        return 0;
    }
}
