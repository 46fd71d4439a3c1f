// Stand-in for the Baidu map SDK's DrivingRouteLine (com.baidu.mapapi.search.route, not served by
// any registry): a driving route, one DrivingStep from each point to the next.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
        super(starting, terminal, steps);
    }

    public static class DrivingStep extends RouteStep {

        private final RouteNode entrance;
        private final RouteNode exit;

        DrivingStep(RouteNode entrance, RouteNode exit, int distance, int duration, List<LatLng> wayPoints) {
            super(distance, duration, wayPoints);
            this.entrance = entrance;
            this.exit = exit;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }
    }
}
