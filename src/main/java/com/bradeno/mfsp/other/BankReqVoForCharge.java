/*
 * Serializable value object that carries one charge request's data from the screen that builds it
 * to ChargeConformActivity, which reads it from the Intent extra "bankReqVoForCharge". That screen
 * shows the amount, card number and holder name from it, and also turns them into request
 * parameters. Every field is a plain String with a getter and setter, and nothing is checked on
 * set.
 */
package com.bradeno.mfsp.other;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes a default one from the class shape, and adding
 * or removing fields changes it.
 */
public class BankReqVoForCharge implements Serializable {
	private String version;
	private String imsi;
	private String backURL;
	private String signature;
	private String signMethod;
	private String gateWayForCharge;
	/**
	 * The card holder name. ChargeConformActivity shows it and sends it Base64-encoded from the
	 * platform-default-charset bytes as "card_cusname".
	 */
	private String accountName2;
	private String acctno;
	private String acctno2;
	/**
	 * Sent as "card_no" in both the SMS request and the charge request, and shown in a read-only
	 * field.
	 */
	private String accountNo2;// 充值卡
	/**
	 * Text in yuan. cardParams multiplies it by 100 and rounds it into a 12-digit zero-padded cent
	 * count, so "12.5" becomes 1250 and then "000000001250". A null or non-numeric value throws
	 * there.
	 */
	private String amount;// 充值金额
	private String voucherName;
	private String voucherNo;
	private String signaturePack;
	private String errorInfo;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getBackURL() {
		return backURL;
	}
	public void setBackURL(String backURL) {
		this.backURL = backURL;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignMethod() {
		return signMethod;
	}
	public void setSignMethod(String signMethod) {
		this.signMethod = signMethod;
	}
	public String getGateWayForCharge() {
		return gateWayForCharge;
	}
	public void setGateWayForCharge(String gateWayForCharge) {
		this.gateWayForCharge = gateWayForCharge;
	}

	public String getAccountName2() {
		return accountName2;
	}
	public void setAccountName2(String accountName2) {
		this.accountName2 = accountName2;
	}
	public String getAcctno() {
		return acctno;
	}
	public void setAcctno(String acctno) {
		this.acctno = acctno;
	}
	public String getAccountNo2() {
		return accountNo2;
	}
	public void setAccountNo2(String accountNo2) {
		this.accountNo2 = accountNo2;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getVoucherName() {
		return voucherName;
	}
	public void setVoucherName(String voucherName) {
		this.voucherName = voucherName;
	}
	public String getVoucherNo() {
		return voucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}
	public String getSignaturePack() {
		return signaturePack;
	}
	public void setSignaturePack(String signaturePack) {
		this.signaturePack = signaturePack;
	}
	public String getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	/**
	 * @return an acctno2
	 */
	public String getAcctno2() {
		return acctno2;
	}
	/**
	 * @param对acctno2进行初始化
	 */
	public void setAcctno2(String acctno2) {
		this.acctno2 = acctno2;
	}
	/**
	 * Prints every field as it stands, signature and signaturePack included, and a null field
	 * appears as the text null.
	 */
	@Override
	public String toString() {
		return "BankReqVoForCharge{" +
				"version='" + version + '\'' +
				", imsi='" + imsi + '\'' +
				", backURL='" + backURL + '\'' +
				", signature='" + signature + '\'' +
				", signMethod='" + signMethod + '\'' +
				", gateWayForCharge='" + gateWayForCharge + '\'' +
				", accountName2='" + accountName2 + '\'' +
				", acctno='" + acctno + '\'' +
				", acctno2='" + acctno2 + '\'' +
				", accountNo2='" + accountNo2 + '\'' +
				", amount='" + amount + '\'' +
				", voucherName='" + voucherName + '\'' +
				", voucherNo='" + voucherNo + '\'' +
				", signaturePack='" + signaturePack + '\'' +
				", errorInfo='" + errorInfo + '\'' +
				'}';
	}
}
