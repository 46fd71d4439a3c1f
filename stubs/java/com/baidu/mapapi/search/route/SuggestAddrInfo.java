// Stand-in for the Baidu map SDK's SuggestAddrInfo (com.baidu.mapapi.search.route, not served by any
// registry): address suggestions for an ambiguous search, which the stand-in search never makes.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
