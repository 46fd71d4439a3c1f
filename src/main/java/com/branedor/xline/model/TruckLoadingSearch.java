/*
 * Bundles optional filters for finding truck loadings: a start route id, a start and end time, a
 * status, and start and unload site ids. Every field starts null, and nothing here checks that
 * startTruckTime comes before endTruckTime.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.TruckLoadingStatus;

import java.util.Date;

public class TruckLoadingSearch extends BaseModel{
	
	/**
	 * Java serialization compares this value on read; changing it breaks reading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -4346767640215479290L;

	private Long startTruckRouteId;
	
	/**
	 * Both time bounds are independent Date references; the setters store the given objects as
	 * they are.
	 */
	private Date startTruckTime;
	
	private Date endTruckTime;
	
	private TruckLoadingStatus status;
	
	private Long startTruckSiteId;
	
	private Long unloadTruckSiteId;

	/**
	 * Null until set, since the field has no default.
	 */
	public TruckLoadingStatus getStatus() {
		return status;
	}

	public void setStatus(TruckLoadingStatus status) {
		this.status = status;
	}

	public Long getStartTruckRouteId() {
		return startTruckRouteId;
	}

	public void setStartTruckRouteId(Long startTruckRouteId) {
		this.startTruckRouteId = startTruckRouteId;
	}

	public Date getStartTruckTime() {
		return startTruckTime;
	}

	public void setStartTruckTime(Date startTruckTime) {
		this.startTruckTime = startTruckTime;
	}

	public Date getEndTruckTime() {
		return endTruckTime;
	}

	public void setEndTruckTime(Date endTruckTime) {
		this.endTruckTime = endTruckTime;
	}

	public Long getStartTruckSiteId() {
		return startTruckSiteId;
	}

	public void setStartTruckSiteId(Long startTruckSiteId) {
		this.startTruckSiteId = startTruckSiteId;
	}

	public Long getUnloadTruckSiteId() {
		return unloadTruckSiteId;
	}

	public void setUnloadTruckSiteId(Long unloadTruckSiteId) {
		this.unloadTruckSiteId = unloadTruckSiteId;
	}

}
