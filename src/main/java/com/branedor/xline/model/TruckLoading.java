/*
 * Describes one truck load: its contract, truck, cargo totals, route, from and to sites, a total,
 * a status, insurance, a remark and two pending-check counters. The start route is held twice, as
 * startTruckRouteId and as a StartTruckRoute object. No accessor keeps the two in step, so callers
 * that set one must also set the other.
 */
package com.branedor.xline.model;

import com.branedor.xline.enums.TruckLoadingStatus;

public class TruckLoading extends BaseModel {

    /**
     * Java serialization compares this value on read; changing it breaks reading of instances
     * serialized earlier.
     */
    private static final long     serialVersionUID = 6297465680770221217L;

    private Long                  id;

    private Contract              contract;

    private MyTruck               myTruck;

    private CargoTotal            cargoTotal;

    private Route                 route;

    private Site                  fromSite;

    private Site                  toSite;

    /**
     * Has no default, so it is null until setTotal is called; unboxing it before then throws
     * NullPointerException.
     */
    private Long                  total;

    private TruckLoadingStatus    status;
    
    /**
     * Kept separately from startTruckRoute; setting this id does not load or replace the object,
     * and the reverse also holds.
     */
    private Long 				  startTruckRouteId;
    
    private StartTruckRoute       startTruckRoute;
    
    /**
     * Starts at 0L while allWaitCheckCount starts null. A new instance therefore returns 0 from
     * getCurrentSitewaitCheckCount but null from getAllWaitCheckCount.
     */
    private Long                  currentSitewaitCheckCount=0L;
    
    private TruckLoadingInsure    truckLoadingInsure;
    
    /**
     * No default, so arithmetic on the unboxed value needs a null check first.
     */
    private Long                  allWaitCheckCount;
    
    private String                remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MyTruck getMyTruck() {
        return myTruck;
    }

    public void setMyTruck(MyTruck myTruck) {
        this.myTruck = myTruck;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public CargoTotal getCargoTotal() {
        return cargoTotal;
    }

    public void setCargoTotal(CargoTotal cargoTotal) {
        this.cargoTotal = cargoTotal;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Site getFromSite() {
        return fromSite;
    }

    public void setFromSite(Site fromSite) {
        this.fromSite = fromSite;
    }

    public Site getToSite() {
        return toSite;
    }

    public void setToSite(Site toSite) {
        this.toSite = toSite;
    }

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

	public StartTruckRoute getStartTruckRoute() {
		return startTruckRoute;
	}

	public void setStartTruckRoute(StartTruckRoute startTruckRoute) {
		this.startTruckRoute = startTruckRoute;
	}

	public Long getCurrentSitewaitCheckCount() {
		return currentSitewaitCheckCount;
	}

	/**
	 * Accepts null, which replaces the 0L default.
	 */
	public void setCurrentSitewaitCheckCount(Long currentSitewaitCheckCount) {
		this.currentSitewaitCheckCount = currentSitewaitCheckCount;
	}

	public TruckLoadingInsure getTruckLoadingInsure() {
		return truckLoadingInsure;
	}

	public void setTruckLoadingInsure(TruckLoadingInsure truckLoadingInsure) {
		this.truckLoadingInsure = truckLoadingInsure;
	}

	public Long getAllWaitCheckCount() {
		return allWaitCheckCount;
	}

	public void setAllWaitCheckCount(Long allWaitCheckCount) {
		this.allWaitCheckCount = allWaitCheckCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
