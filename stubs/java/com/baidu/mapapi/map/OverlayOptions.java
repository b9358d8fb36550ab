// Stand-in for the Baidu map SDK's OverlayOptions (not served from Maven Central): the description
// of something to draw on the map, handed to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
