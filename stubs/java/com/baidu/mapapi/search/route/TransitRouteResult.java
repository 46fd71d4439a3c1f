// Stand-in for the Baidu map SDK's TransitRouteResult (com.baidu.mapapi.search.route, not served by
// any registry). The code starts no transit search, so only the listener names it.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
