// Stand-in for the Baidu Map search SDK (closed, not served): indoor places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
