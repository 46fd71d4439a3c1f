// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map, not served by any
// registry): a change of the map's centre, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    /** The new status for a map of width x height pixels that now shows current. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (target != null) {
            return new MapStatus(target, current.zoom);
        }
        float zoom = current.zoom;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (width > 0 && height > 0 && (latSpan > 0 || lngSpan > 0)) {
            // the largest zoom at which the box fits the view
            double fit = Math.min(width / Math.max(lngSpan, 1e-9), height / Math.max(latSpan, 1e-9));
            zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(fit * 360 / 256) / Math.log(2))));
        }
        return new MapStatus(bounds.getCenter(), zoom);
    }
}
