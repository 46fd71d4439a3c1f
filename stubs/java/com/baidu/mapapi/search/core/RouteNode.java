// Stand-in for the Baidu map SDK's RouteNode (com.baidu.mapapi.search.core, not served by any
// registry): a point a route starts, passes or ends at.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
