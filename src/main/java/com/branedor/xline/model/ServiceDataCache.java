/*
 * Pairs a service path with a list of method names marked as blacklisted, and exposes both through
 * plain getters and setters with no checks.
 */
package com.branedor.xline.model;

import java.util.List;

public class ServiceDataCache extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String servicePath;
	private List<String> methodBlackList;
	public String getServicePath() {
		return servicePath;
	}
	public void setServicePath(String servicePath) {
		this.servicePath = servicePath;
	}
	public List<String> getMethodBlackList() {
		return methodBlackList;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show here.
	 */
	public void setMethodBlackList(List<String> methodBlackList) {
		this.methodBlackList = methodBlackList;
	}
}
