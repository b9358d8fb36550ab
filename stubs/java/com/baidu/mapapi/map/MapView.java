// Stand-in for the Baidu map SDK's MapView (not served from Maven Central): a plain view that
// draws its BaiduMap offline - a grid that follows the centre, the markers at their projected
// points and the device-location dot - and pans on drag. It holds four children like the real
// view: 0 the map surface, 1 the logo label, 2 the scale bar, 3 the zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Draws its BaiduMap's state on a plain canvas instead of real map tiles, unlike the Baidu SDK's
 * MapView. It draws a grid that shifts with the centre, markers at their Web Mercator points (a
 * red circle when the icon cannot load) and the location dot with an accuracy ring. Drags and the
 * +/- buttons set the status through BaiduMap's gesture calls, which tell the listener
 * synchronously.
 */
public class MapView extends FrameLayout {

    private BaiduMap map;
    private Surface surface;
    private TextView scaleView;
    private LinearLayout zoomControls;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        map = new BaiduMap(this);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);

        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("地图");
        logo.setTextColor(Color.DKGRAY);
        logo.setPadding(pad, pad, pad, pad);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        scaleView = new TextView(context);
        scaleView.setTextColor(Color.DKGRAY);
        scaleView.setPadding(pad, pad, pad, pad);
        addView(scaleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1f));
        zoomControls.addView(zoomButton(context, "-", -1f));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        updateScale();
    }

    private TextView zoomButton(Context context, String label, final float step) {
        TextView button = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (36 * density);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapStatus s = map.getMapStatus();
                map.gestureStart();
                map.gestureMove(new MapStatus(s.target, s.zoom + step));
                map.gestureFinish();
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        redraw();
    }

    /**
     * The body is empty here, whereas the Baidu SDK's MapView.onPause pauses map rendering and is
     * meant to be called from the activity's onPause.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    void redraw() {
        updateScale();
        surface.invalidate();
    }

    private void updateScale() {
        if (scaleView == null) return;
        MapStatus s = map.getMapStatus();
        double lat = s.target != null ? s.target.latitude : 0;
        float density = getResources().getDisplayMetrics().density;
        double metres = metresPerPixel(lat, s.zoom) * 80 * density;
        scaleView.setText(metres >= 1000 ? String.format(Locale.ROOT, "%.1f 公里", metres / 1000) : String.format(Locale.ROOT, "%d 米", Math.round(metres)));
    }

    // Web Mercator: the world is 256 * 2^zoom pixels wide.
    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double lngToX(double lng, float zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    private static double latToY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private static double xToLng(double x, float zoom) {
        return x / worldSize(zoom) * 360 - 180;
    }

    private static double yToLat(double y, float zoom) {
        double n = Math.PI - 2 * Math.PI * y / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private static double metresPerPixel(double lat, float zoom) {
        return 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, zoom);
    }

    private class Surface extends View {
        private final Paint gridPaint = new Paint();
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX;
        private float lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            gridPaint.setColor(Color.rgb(214, 222, 228));
            gridPaint.setStrokeWidth(1);
            dotPaint.setColor(Color.rgb(33, 120, 230));
            ringPaint.setColor(Color.argb(60, 33, 120, 230));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(242, 239, 233));
            MapStatus s = map.getMapStatus();
            LatLng centre = s.target != null ? s.target : new LatLng(0, 0);
            double cx = lngToX(centre.longitude, s.zoom);
            double cy = latToY(centre.latitude, s.zoom);
            int w = getWidth();
            int h = getHeight();
            float step = 64 * getResources().getDisplayMetrics().density;
            float offX = (float) (-(cx - w / 2.0) % step);
            float offY = (float) (-(cy - h / 2.0) % step);
            for (float x = offX; x < w; x += step) canvas.drawLine(x, 0, x, h, gridPaint);
            for (float y = offY; y < h; y += step) canvas.drawLine(0, y, w, y, gridPaint);

            for (Overlay overlay : map.getOverlays()) {
                if (!(overlay.getOptions() instanceof MarkerOptions)) continue;
                MarkerOptions marker = (MarkerOptions) overlay.getOptions();
                if (marker.getPosition() == null) continue;
                float px = (float) (w / 2.0 + lngToX(marker.getPosition().longitude, s.zoom) - cx);
                float py = (float) (h / 2.0 + latToY(marker.getPosition().latitude, s.zoom) - cy);
                Drawable icon = null;
                if (marker.getIcon() != null) {
                    try {
                        icon = getContext().getResources().getDrawable(marker.getIcon().getResourceId());
                    } catch (RuntimeException e) {
                        icon = null;
                    }
                }
                if (icon != null) {
                    int iw = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * getResources().getDisplayMetrics().density);
                    int ih = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : iw;
                    icon.setBounds((int) (px - iw / 2f), (int) (py - ih), (int) (px + iw / 2f), (int) py);
                    icon.draw(canvas);
                } else {
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setColor(Color.rgb(220, 50, 40));
                    canvas.drawCircle(px, py, 8 * getResources().getDisplayMetrics().density, p);
                }
            }

            MyLocationData me = map.getLocationData();
            if (map.isMyLocationEnabled() && me != null) {
                float px = (float) (w / 2.0 + lngToX(me.longitude, s.zoom) - cx);
                float py = (float) (h / 2.0 + latToY(me.latitude, s.zoom) - cy);
                float ring = (float) (me.accuracy / metresPerPixel(me.latitude, s.zoom));
                if (ring > 0) canvas.drawCircle(px, py, ring, ringPaint);
                canvas.drawCircle(px, py, 6 * getResources().getDisplayMetrics().density, dotPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (!dragging) {
                        dragging = true;
                        map.gestureStart();
                    }
                    MapStatus s = map.getMapStatus();
                    LatLng centre = s.target != null ? s.target : new LatLng(0, 0);
                    double x = lngToX(centre.longitude, s.zoom) - dx;
                    double y = latToY(centre.latitude, s.zoom) - dy;
                    map.gestureMove(new MapStatus(new LatLng(yToLat(y, s.zoom), xToLng(x, s.zoom)), s.zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        map.gestureFinish();
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
