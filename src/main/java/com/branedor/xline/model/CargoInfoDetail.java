/*
 * Pairs a CargoInfo with its view count; viewCount, declared at the end, is a boxed Long that
 * stays null until set.
 */
package com.branedor.xline.model;

public class CargoInfoDetail extends BaseModel {
	private static final long serialVersionUID = -2428097062849285121L;
	private CargoInfo cargoInfo;

	public CargoInfo getCargoInfo() {
		return cargoInfo;
	}

	public void setCargoInfo(CargoInfo cargoInfo) {
		this.cargoInfo = cargoInfo;
	}

	public Long getViewCount() {
		return viewCount;
	}

	public void setViewCount(Long viewCount) {
		this.viewCount = viewCount;
	}

	private Long viewCount;
}
