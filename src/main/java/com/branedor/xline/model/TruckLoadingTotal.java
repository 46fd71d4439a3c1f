/*
 * Gathers one truck loading together with its ticket list, ticket totals, company detail, start
 * route and a Long-to-String map, so they can be passed as one object. Plain accessors store and
 * return the given references with no checks.
 */
package com.branedor.xline.model;

import java.util.List;
import java.util.Map;

public class TruckLoadingTotal extends BaseModel{
	
	/**
	 * Java serialization compares this value on read; changing it breaks reading of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -5353689400130981315L;

	private TicketTotal ticketTotal;
	
	private List<Ticket> ticketList;
	
	private TruckLoading truckLoading;
	
	private LogisticsCompanyDetail companyDetail;
	
	/**
	 * Held apart from truckLoading's own start route; setting one does not change the other.
	 */
	private StartTruckRoute startTruckRoute;
	
	/**
	 * This has no access modifier, so any class in com.branedor.xline.model can read or replace it
	 * without the accessors.
	 */
	Map<Long, String> siteMap;

	/**
	 * Returns the stored map reference itself, so changes made through it show up in this object.
	 */
	public Map<Long, String> getSiteMap() {
		return siteMap;
	}

	public void setSiteMap(Map<Long, String> siteMap) {
		this.siteMap = siteMap;
	}

	/**
	 * Returns the stored list reference, so adding or removing tickets through it changes this
	 * object's list.
	 */
	public List<Ticket> getTicketList() {
		return ticketList;
	}

	public void setTicketList(List<Ticket> ticketList) {
		this.ticketList = ticketList;
	}

	public TicketTotal getTicketTotal() {
		return ticketTotal;
	}

	public void setTicketTotal(TicketTotal ticketTotal) {
		this.ticketTotal = ticketTotal;
	}

	public TruckLoading getTruckLoading() {
		return truckLoading;
	}

	public void setTruckLoading(TruckLoading truckLoading) {
		this.truckLoading = truckLoading;
	}

	public LogisticsCompanyDetail getCompanyDetail() {
		return companyDetail;
	}

	public void setCompanyDetail(LogisticsCompanyDetail companyDetail) {
		this.companyDetail = companyDetail;
	}

	
	public StartTruckRoute getStartTruckRoute() {
		return startTruckRoute;
	}

	
	public void setStartTruckRoute(StartTruckRoute startTruckRoute) {
		this.startTruckRoute = startTruckRoute;
	}
	
}
