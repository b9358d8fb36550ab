// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served from Maven Central): makes
// marker images from drawable resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
