// Stand-in for the Baidu map SDK's DrivingRouteResult (com.baidu.mapapi.search.route, not served by
// any registry).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    DrivingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions come with AMBIGUOUS_ROURE_ADDR, which the stand-in never answers: always null. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
