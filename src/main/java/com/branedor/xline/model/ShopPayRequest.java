/*
 * Carries one shop payment request: a third-party trade number, a callback URL, the pay type's id
 * and an amount. Each is set and read with no validation.
 */
package com.branedor.xline.model;

public class ShopPayRequest extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String thirdTradeNumber;
	private String callBackUrl;
	private Long shopPayTypeId;
	/**
	 * A nullable Long, so an amount that was never set reads back as null, not zero.
	 */
	private Long amount;
	public String getThirdTradeNumber() {
		return thirdTradeNumber;
	}
	public void setThirdTradeNumber(String thirdTradeNumber) {
		this.thirdTradeNumber = thirdTradeNumber;
	}
	public String getCallBackUrl() {
		return callBackUrl;
	}
	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}
	public Long getShopPayTypeId() {
		return shopPayTypeId;
	}
	public void setShopPayTypeId(Long shopPayTypeId) {
		this.shopPayTypeId = shopPayTypeId;
	}
	public Long getAmount() {
		return amount;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
}
