// Stand-in for the Baidu map SDK's WalkingRouteResult (com.baidu.mapapi.search.route, not served by
// any registry). The code starts no walking search, so only the listener names it.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
