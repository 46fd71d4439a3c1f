// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served by any registry): a
// plain View that draws its BaiduMap's overlays on a flat projection around the map's centre (no map
// tiles) and turns taps into marker and map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Unlike the SDK's MapView, this one has no pan or zoom gestures: a finished tap is the only touch
 * it acts on, and centre and zoom change only through BaiduMap.setMapStatus.
 */
public class MapView extends View {

    private static final float TAP_RADIUS = 24;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    /**
     * This only removes the overlays, so the view stays usable afterwards; the SDK's onDestroy
     * releases the map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    /** Pixels per degree at the current zoom (256 px show the whole world at zoom 0). */
    private double scale() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360;
    }

    private float x(LatLng p) {
        return (float) ((p.longitude - map.getMapStatus().target.longitude) * scale() + getWidth() / 2.0);
    }

    private float y(LatLng p) {
        return (float) ((map.getMapStatus().target.latitude - p.latitude) * scale() + getHeight() / 2.0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The traffic layer here is only a background tint, where the SDK draws traffic on the
        // roads.
        canvas.drawColor(map.isTrafficEnabled() ? Color.rgb(232, 245, 233) : Color.rgb(242, 239, 233));
        if (paused) {
            return;
        }
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    canvas.drawLine(x(points.get(i - 1)), y(points.get(i - 1)), x(points.get(i)), y(points.get(i)), paint);
                }
            }
        }
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float mx = x(marker.getPosition());
                float my = y(marker.getPosition());
                Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, mx - bitmap.getWidth() / 2f, my - bitmap.getHeight(), null);
                } else {
                    paint.setColor(Color.rgb(229, 57, 53));
                    canvas.drawCircle(mx, my, 10, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Marker hit = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (Math.hypot(x(marker.getPosition()) - event.getX(), y(marker.getPosition()) - event.getY()) <= TAP_RADIUS) {
                    hit = marker;
                }
            }
        }
        LatLng target = map.getMapStatus().target;
        LatLng point = new LatLng(target.latitude - (event.getY() - getHeight() / 2.0) / scale(),
                target.longitude + (event.getX() - getWidth() / 2.0) / scale());
        map.onTap(hit, point);
        return true;
    }
}
