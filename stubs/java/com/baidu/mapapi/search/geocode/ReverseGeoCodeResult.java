// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (not served from Maven Central): the
// address, address parts and nearby places found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final LatLng location;
    private final String address;
    private final String sematicDescription;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;
    private final int cityCode;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address, String sematicDescription,
                         AddressComponent addressDetail, List<PoiInfo> poiList, int cityCode) {
        super(error);
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
        this.cityCode = cityCode;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** A short description of where the point lies, e.g. "<place>附近30米". */
    public String getSematicDescription() {
        return sematicDescription;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Known places near the point, nearest first (never null). */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /** City code of the point, 0 when unknown. */
    public int getCityCode() {
        return cityCode;
    }
}
