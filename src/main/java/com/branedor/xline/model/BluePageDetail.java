/*
 * Assembles everything shown for one blue page: the BluePage itself, an introduction, route
 * prices, sites, a counter, a collected flag, company images and manager sites. The four lists
 * start empty, so getters return a non-null list unless a setter was given null. Setters keep the
 * caller's list and getters hand out that same instance, so changes made through either side are
 * shared.
 */
package com.branedor.xline.model;

import java.util.ArrayList;
import java.util.List;

public class BluePageDetail extends BaseModel {
	private static final long serialVersionUID = 9065023643721266129L;
	private BluePage bluePage;
	private String introduction;
	private List<RoutePrice> routeList = new ArrayList<RoutePrice>();
	private List<Site> siteList = new ArrayList<Site>();
	/**
	 * Exposed through getViewCounter and setViewCounter, so bean tooling sees the property as
	 * viewCounter, not counter.
	 */
	private BluePageCounter counter;
	/**
	 * Primitive, so it defaults to false and cannot be unset; the getIsCollect name makes the bean
	 * property isCollect.
	 */
	private boolean isCollect;
	private List<String> companyImgList = new ArrayList<String>();
	private List<String> managerSiteList=new ArrayList<String>();

	public List<String> getCompanyImgList() {
		return companyImgList;
	}

	public void setCompanyImgList(List<String> companyImgList) {
		this.companyImgList = companyImgList;
	}

	public BluePage getBluePage() {
		return bluePage;
	}

	public void setBluePage(BluePage bluePage) {
		this.bluePage = bluePage;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public List<RoutePrice> getRouteList() {
		return routeList;
	}

	public void setRouteList(List<RoutePrice> routeList) {
		this.routeList = routeList;
	}

	public List<Site> getSiteList() {
		return siteList;
	}

	public void setSiteList(List<Site> siteList) {
		this.siteList = siteList;
	}

	public BluePageCounter getViewCounter() {
		return counter;
	}

	public void setViewCounter(BluePageCounter viewCounter) {
		this.counter = viewCounter;
	}

	public boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public List<String> getManagerSiteList() {
		return managerSiteList;
	}

	public void setManagerSiteList(List<String> managerSiteList) {
		this.managerSiteList = managerSiteList;
	}

}
