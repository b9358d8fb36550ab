// Part of the stand-in for the Baidu map search SDK (not served from Maven Central): the places
// the offline GeoCoder and PoiSearch answer from. It starts empty and holds only what the running
// program or a test adds with PlaceBook.add; nothing is built in.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceBook {

    /** A known place: a named point with its address parts (BD-09 coordinates). */
    public static final class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        /** The map service's city code, e.g. as BDLocation.getCityCode gives it. */
        public String cityCode;
        public String district;
        public String street;
        public String streetNumber;
        public LatLng location;

        public Place(String name, String address, LatLng location) {
            this.name = name;
            this.address = address;
            this.location = location;
        }

        public Place city(String province, String city, String cityCode, String district) {
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            return this;
        }

        public Place street(String street, String streetNumber) {
            this.street = street;
            this.streetNumber = streetNumber;
            return this;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    private PlaceBook() {
    }

    public static synchronized void add(Place place) {
        if (place != null && place.location != null) {
            PLACES.add(place);
        }
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<Place> all() {
        return new ArrayList<>(PLACES);
    }

    /** Places whose name or address contains the keyword (case ignored), in the given city if one is given. */
    public static List<Place> findByText(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim().toLowerCase();
        for (Place p : all()) {
            boolean textMatch = (p.name != null && p.name.toLowerCase().contains(key))
                    || (p.address != null && p.address.toLowerCase().contains(key));
            if (textMatch && sameCity(city, p.city)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<Place> near(final LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        if (point == null) {
            return found;
        }
        for (Place p : all()) {
            if (distance(point, p.location) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** City names match when either is empty or one contains the other ("杭州" and "杭州市"). */
    public static boolean sameCity(String wanted, String actual) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        if (actual == null || actual.isEmpty()) {
            return false;
        }
        return actual.contains(wanted.trim()) || wanted.trim().contains(actual);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6378137.0;
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
