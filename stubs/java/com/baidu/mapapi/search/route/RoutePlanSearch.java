// Stand-in for the Baidu map SDK's RoutePlanSearch (com.baidu.mapapi.search.route, not served by any
// registry). With no road data, a driving search answers one route that runs straight from the start
// through each pass-by point in order to the end: each leg's length is the great-circle distance
// between its points, its time that length at 30 km/h. The answer comes later on the main thread, as
// the SDK's does; a search without a start or end located answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

    private static final double EARTH_RADIUS_M = 6371000;
    private static final double SPEED_M_PER_S = 30000 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) once destroyed. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed) {
            return false;
        }
        final DrivingRouteResult result = plan(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static DrivingRouteResult plan(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) {
                return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
            }
        }
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        RouteNode entrance = new RouteNode(nodes.get(0).getLocation());
        for (int i = 1; i < nodes.size(); i++) {
            RouteNode exit = new RouteNode(nodes.get(i).getLocation());
            int distance = (int) Math.round(distance(entrance.getLocation(), exit.getLocation()));
            int duration = (int) Math.round(distance / SPEED_M_PER_S);
            steps.add(new DrivingRouteLine.DrivingStep(entrance, exit, distance, duration,
                    Arrays.asList(entrance.getLocation(), exit.getLocation())));
            entrance = exit;
        }
        DrivingRouteResult result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR);
        result.getRouteLines().add(new DrivingRouteLine(new RouteNode(option.from.getLocation()),
                new RouteNode(option.to.getLocation()), steps));
        return result;
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
