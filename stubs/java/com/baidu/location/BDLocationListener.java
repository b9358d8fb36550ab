// Stand-in for the Baidu location SDK's BDLocationListener (not served from Maven Central):
// receives the fixes a LocationClient reports, on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
