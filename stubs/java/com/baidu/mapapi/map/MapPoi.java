// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map, not served by any registry): a place
// of interest tapped on the map. The stand-in map has none, so nothing creates one.
package com.baidu.mapapi.map;

public final class MapPoi {
}
