/*
 * Attaches four prices to a Route: break bulk, heavy, light and heavy-light, each a Long that is
 * null until set and must be checked before unboxing to long. The Route is held by reference, so
 * edits made through getRoute change this object's route as well.
 */
package com.branedor.xline.model;

public class RoutePrice extends BaseModel{
	private static final long serialVersionUID = 1L;
	private Route route;
	private Long breakBulkPrice;
	private Long heavyPrice;
	private Long lightPrice;
	private Long heavyLightPrice;
	public Route getRoute() {
		return route;
	}
	public void setRoute(Route route) {
		this.route = route;
	}
	public Long getBreakBulkPrice() {
		return breakBulkPrice;
	}
	public void setBreakBulkPrice(Long breakBulkPrice) {
		this.breakBulkPrice = breakBulkPrice;
	}
	public Long getHeavyPrice() {
		return heavyPrice;
	}
	public void setHeavyPrice(Long heavyPrice) {
		this.heavyPrice = heavyPrice;
	}
	public Long getLightPrice() {
		return lightPrice;
	}
	public void setLightPrice(Long lightPrice) {
		this.lightPrice = lightPrice;
	}
	public Long getHeavyLightPrice() {
		return heavyLightPrice;
	}
	public void setHeavyLightPrice(Long heavyLightPrice) {
		this.heavyLightPrice = heavyLightPrice;
	}
}
