// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map, not served by any
// registry). Callers use it in field initialisers, before any context exists, so it only keeps the id.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
