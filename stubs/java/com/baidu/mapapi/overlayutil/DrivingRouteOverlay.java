// Stand-in for DrivingRouteOverlay of the Baidu map demo's overlayutil package (sources shipped with
// the SDK's demo, not in any registry): draws a driving route as one line through its steps' points,
// a marker at the start, one at each point passed and one at the end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        for (DrivingRouteLine.DrivingStep step : steps) {
            for (LatLng point : step.getWayPoints()) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                    points.add(point);
                }
            }
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(0xAA3F51B5));
        }
        for (int i = 0; i < steps.size() - 1; i++) {
            options.add(new MarkerOptions().position(steps.get(i).getExit().getLocation()));
        }
        options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()));
        options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        return options;
    }

    /** The start marker's image; null draws the default marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end marker's image; null draws the default marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
