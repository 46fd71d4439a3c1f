/*
 * Looks up the reference price for a route and lets a user submit a corrected price.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.Route;
import com.branedor.xline.model.RoutePrice;

/**
 * 线路参考价
 */
public interface RoutePriceService {

    RoutePrice queryByRoute(long userId, Route route);

    /**
     * 报价纠正
     */
    void commitPrice(long userId, RoutePrice routePrice);
}
