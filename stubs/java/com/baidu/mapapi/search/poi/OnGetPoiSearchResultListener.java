// Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener (not served from Maven Central):
// receives PoiSearch results on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
