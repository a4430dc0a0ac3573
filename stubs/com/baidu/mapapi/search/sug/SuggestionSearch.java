// Stand-in for the Baidu Map search SDK (closed, not served): keyword suggestions. They come from
// Baidu's servers, which this stand-in has not; it suggests from the small place table of the
// place-search stand-in (poi.PoiSearch): the places whose name holds the keyword, in the city the
// option names (any city when it names none). It answers on the main thread, as the SDK answers,
// with RESULT_NOT_FOUND and no suggestion when none matches.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        for (Object[] row : PoiSearch.PLACES) {
            String name = (String) row[2], address = (String) row[3];
            boolean inCity = option.city == null || option.city.isEmpty() || option.city.equals(row[7]);
            if (!inCity || option.keyword == null || option.keyword.isEmpty() || !name.contains(option.keyword)) continue;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = name;
            info.city = (String) row[7];
            info.district = address.substring(0, address.indexOf('区') + 1);
            info.pt = new LatLng((Double) row[4], (Double) row[5]);
            result.suggestions.add(info);
        }
        if (!result.suggestions.isEmpty()) result.error = SearchResult.ERRORNO.NO_ERROR;
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
