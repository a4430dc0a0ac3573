// Stand-in for the Baidu Map search SDK (closed, not served): receives keyword suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
