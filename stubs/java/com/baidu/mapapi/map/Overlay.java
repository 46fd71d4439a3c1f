// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map, not served by any registry): one
// thing drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
