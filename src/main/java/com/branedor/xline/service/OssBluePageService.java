/*
 * Declares admin operations on blue pages: paged listing and statistics as HashMaps, insert,
 * update and delete with or without detail, reading routes and sites by bluePageId, and setting
 * rank bounds.
 */
package com.branedor.xline.service;

import com.branedor.xline.model.OssBluePage;
import com.branedor.xline.model.OssRoute;
import com.branedor.xline.model.Site;

import java.util.HashMap;
import java.util.List;

public interface OssBluePageService {
	public List<OssRoute> queryRouteListByBluePageId(long bluePageId);
	public List<Site> querySiteListByBluePageId(long bluePageId);
	/**
	 * Filters by name, show name and address strings and returns the page as a HashMap.
	 */
	public HashMap<String, Object> queryBluePageForPage(String cName, String cShowName,String cAddress,int pageNo,int pageSize);
	public long insertBluePage(OssBluePage bluePage);
	public void updateBluePage(OssBluePage bluePage);
	public OssBluePage queryBluePageById(long bluePageId);
	public void deleteBluePage(long bluePageId);
	public void insertBluePageWithDetail(OssBluePage bluePage);
	public void updateBluePageWithDetail(OssBluePage bluePage);
	/**
	 * Sets both rankLeft and rankRight for one bluePageId in a single call.
	 */
	public void updateRankForBluePage(long rankLeft,long rankRight,long bluePageId);
	public HashMap<String, Object> queryBluePageStatForPage(String cName, int pageNo,int pageSize);

}
