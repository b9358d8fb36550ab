// Stand-in for the Baidu location SDK's LocationClient (not served from Maven Central): reports
// fixes to its listeners on the main thread, offline. The fix is, in this order: the location last
// set with LocationClient.setLocation (by a test or any caller; taken as already in the option's
// coordinate system), else the platform's last known GPS/network position converted from WGS-84
// to the option's system, else a failure (TypeServerError without location permission,
// TypeCriteriaException with no fix). start() reports once, then every scanSpan ms when
// scanSpan >= 1000; requestLocation() asks again while started. The address parts are dropped
// unless the option asks for the address.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static volatile BDLocation sLocation;

    /**
     * Sets the fix every LocationClient reports from now on (null goes back to the platform's
     * position). A copy is kept.
     */
    public static void setLocation(BDLocation location) {
        sLocation = location == null ? null : new BDLocation(location);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** True while an immediate report is posted and has not run yet. */
    private boolean reportPending;
    private BDLocation lastKnown;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportPending = false;
            if (!started) {
                return;
            }
            BDLocation fix = currentFix();
            lastKnown = fix;
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                if (started && listeners.contains(l)) {
                    l.onReceiveLocation(new BDLocation(fix));
                }
            }
            if (started && option.getScanSpan() >= 1000) {
                scheduleReport(option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        scheduleReport(0);
    }

    public void stop() {
        started = false;
        reportPending = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; 0 when accepted, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        scheduleReport(0);
        return 0;
    }

    /** The last fix reported, or null. */
    public BDLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void scheduleReport(long delay) {
        // An immediate report already waiting covers a second request made before it runs.
        if (reportPending && delay == 0) {
            return;
        }
        mainHandler.removeCallbacks(report);
        reportPending = delay == 0;
        mainHandler.postDelayed(report, delay);
    }

    private BDLocation currentFix() {
        BDLocation set = sLocation;
        BDLocation fix;
        if (set != null) {
            fix = new BDLocation(set);
            if (fix.getCoorType() == null) fix.setCoorType(option.getCoorType());
        } else {
            fix = platformFix();
        }
        if (fix.getTime() == null) {
            fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
        if (!option.isNeedAddress()) {
            fix.setAddrStr(null);
            fix.setProvince(null);
            fix.setCity(null);
            fix.setCityCode(null);
            fix.setDistrict(null);
            fix.setStreet(null);
            fix.setStreetNumber(null);
        }
        return fix;
    }

    private BDLocation platformFix() {
        BDLocation fix = new BDLocation();
        boolean fine = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            fix.setLocType(BDLocation.TypeServerError);
            return fix;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider not allowed or not present: try the next one
                }
            }
        }
        if (best == null) {
            fix.setLocType(BDLocation.TypeCriteriaException);
            return fix;
        }
        LatLng point = new LatLng(best.getLatitude(), best.getLongitude());
        String coorType = option.getCoorType() == null ? "gcj02" : option.getCoorType();
        if (coorType.startsWith("bd09")) {
            point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
        } else if ("gcj02".equals(coorType)) {
            point = CoordinateConverter.wgs84ToGcj02(point);
        }
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        fix.setLatitude(point.latitude);
        fix.setLongitude(point.longitude);
        fix.setRadius(best.hasAccuracy() ? best.getAccuracy() : 0f);
        fix.setCoorType(coorType);
        return fix;
    }
}
