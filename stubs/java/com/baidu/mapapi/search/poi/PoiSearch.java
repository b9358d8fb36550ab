// Stand-in for the Baidu map SDK's PoiSearch (not served from Maven Central): searches the
// PlaceBook offline for places whose name or address contains the keyword - in a city, or within
// a radius of a point (nearest first) - and reports one page on the main thread. An empty keyword
// is an option error, no match is RESULT_NOT_FOUND. Nothing is reported after destroy().
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<PlaceBook.Place> found = PlaceBook.findByText(option.keyword, option.city);
        deliver(page(option.keyword, found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<PlaceBook.Place> found = new ArrayList<>();
        if (option.location != null) {
            List<PlaceBook.Place> matching = PlaceBook.findByText(option.keyword, null);
            for (PlaceBook.Place p : PlaceBook.near(option.location, option.radius)) {
                if (matching.contains(p)) {
                    found.add(p);
                }
            }
        }
        deliver(page(option.keyword, found, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static PoiResult page(String keyword, List<PlaceBook.Place> found, int pageNum, int capacity) {
        if (keyword == null || keyword.trim().isEmpty() || capacity <= 0 || pageNum < 0) {
            return new PoiResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null, pageNum, 0, 0);
        }
        int total = found.size();
        int pages = (total + capacity - 1) / capacity;
        int from = pageNum * capacity;
        if (from >= total) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, pageNum, pages, total);
        }
        List<PoiInfo> list = new ArrayList<>();
        for (int i = from; i < Math.min(total, from + capacity); i++) {
            list.add(found.get(i).toPoiInfo());
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, list, pageNum, pages, total);
    }

    private void deliver(final PoiResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
