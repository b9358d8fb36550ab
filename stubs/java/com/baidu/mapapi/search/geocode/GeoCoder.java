// Stand-in for the Baidu map SDK's GeoCoder (not served from Maven Central): geocodes offline.
// Forward: the address text is looked up in the PlaceBook (name or address, within the city),
// or read as "lat,lng"; otherwise RESULT_NOT_FOUND. Reverse: the point's city comes from the
// nearest known place within 50 km, its street address from one within 200 m (otherwise the
// coordinates themselves), its nearby list from places within 1 km. Results arrive on the main
// thread, as the real service delivers them, and stop after destroy().
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private static final double CITY_RADIUS = 50000;
    private static final double STREET_RADIUS = 200;
    private static final double NEARBY_RADIUS = 1000;
    private static final int NEARBY_MAX = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        // Unlike the SDK, which looks the address up through its online service, the result here
        // is worked out at once on the calling thread from the PlaceBook as it stands at this
        // call, and only its delivery is posted to the main thread; places added after the call
        // never reach this result.
        final GeoCodeResult result = geocodeNow(option.city, option.address);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result = reverseNow(option.location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    static GeoCodeResult geocodeNow(String city, String address) {
        if (address == null || address.trim().isEmpty()) {
            return new GeoCodeResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, address, null);
        }
        List<PlaceBook.Place> found = PlaceBook.findByText(address, city);
        for (PlaceBook.Place p : found) {
            // An exact address or name wins over a partial match.
            if (address.trim().equals(p.address) || address.trim().equals(p.name)) {
                return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, p.address, p.location);
            }
        }
        if (!found.isEmpty()) {
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, found.get(0).address, found.get(0).location);
        }
        LatLng parsed = parseLatLng(address);
        if (parsed != null) {
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address.trim(), parsed);
        }
        return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, address, null);
    }

    static ReverseGeoCodeResult reverseNow(LatLng point) {
        if (point == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null, null, null,
                    null, new ArrayList<PoiInfo>(), 0);
        }
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = "";
        parts.city = "";
        parts.district = "";
        parts.street = "";
        parts.streetNumber = "";
        int cityCode = 0;
        String coordinates = String.format(Locale.ROOT, "%.6f,%.6f", point.latitude, point.longitude);
        String address = coordinates;
        String description = coordinates;

        for (PlaceBook.Place p : PlaceBook.near(point, CITY_RADIUS)) {
            if (p.city != null && !p.city.isEmpty()) {
                parts.province = nonNull(p.province);
                parts.city = p.city;
                parts.district = nonNull(p.district);
                cityCode = parseInt(p.cityCode);
                break;
            }
        }
        List<PlaceBook.Place> nearby = PlaceBook.near(point, NEARBY_RADIUS);
        if (!nearby.isEmpty()) {
            PlaceBook.Place nearest = nearby.get(0);
            long metres = Math.round(PlaceBook.distance(point, nearest.location));
            description = nonNull(nearest.name) + "附近" + metres + "米";
            if (metres <= STREET_RADIUS) {
                if (nearest.address != null && !nearest.address.isEmpty()) address = nearest.address;
                parts.street = nonNull(nearest.street);
                parts.streetNumber = nonNull(nearest.streetNumber);
            }
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = 0; i < nearby.size() && i < NEARBY_MAX; i++) {
            pois.add(nearby.get(i).toPoiInfo());
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point, address, description, parts, pois, cityCode);
    }

    private static LatLng parseLatLng(String text) {
        String[] parts = text.trim().split("\\s*,\\s*");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
