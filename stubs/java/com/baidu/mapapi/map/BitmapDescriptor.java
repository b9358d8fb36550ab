// Stand-in for the Baidu map SDK's BitmapDescriptor (not served from Maven Central): the image of
// a marker, kept as a drawable resource id and drawn by MapView.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
