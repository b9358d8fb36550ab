// Stand-in for the Baidu map SDK's BaiduMap (not served from Maven Central): the state of one
// MapView (status, overlays, the device-location layer). Status changes are reported to the
// change listener on the main thread after they are applied, the way the real map reports them
// once it has drawn; the MapView redraws from this state.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    /** Zoom range the map accepts; values outside are clamped. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    private static final float DEFAULT_ZOOM = 12f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private OnMapStatusChangeListener statusChangeListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean destroyed;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /** Jumps to the updated status. */
    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    /** Moves to the updated status; the stand-in does not animate, so it is the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        mapView.redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            mapView.redraw();
        }
    }

    /** Overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        mapView.redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        mapView.redraw();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        mapView.redraw();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    void destroy() {
        destroyed = true;
        statusChangeListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void applyStatus(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        final MapStatus newStatus = clampZoom(update.applyTo(mapStatus));
        mapStatus = newStatus;
        mapView.redraw();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l != null && !destroyed) {
                    l.onMapStatusChangeStart(newStatus);
                    l.onMapStatusChange(newStatus);
                    l.onMapStatusChangeFinish(newStatus);
                }
            }
        });
    }

    // Called by MapView for a drag or a zoom button, on the main thread.
    void gestureStart() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeStart(mapStatus);
    }

    void gestureMove(MapStatus status) {
        mapStatus = clampZoom(status);
        mapView.redraw();
        if (statusChangeListener != null) statusChangeListener.onMapStatusChange(mapStatus);
    }

    void gestureFinish() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(mapStatus);
    }

    private static MapStatus clampZoom(MapStatus status) {
        float z = status.zoom;
        if (Float.isNaN(z)) z = DEFAULT_ZOOM;
        z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        return z == status.zoom ? status : new MapStatus(status.target, z);
    }
}
