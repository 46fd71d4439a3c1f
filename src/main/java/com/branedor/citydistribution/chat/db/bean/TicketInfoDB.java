/*
 * Holds a waybill's ticketId together with the sender's and the receiver's name, company, phone
 * and address. makeContactValues copies each field into ContentValues under a key equal to the
 * field name. No constructor sets ticketId, so it stays 0 unless the caller assigns it.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 运单信息实体
 */
public class TicketInfoDB {
	public long ticketId;
	public String senderName;
	public String senderCompany;
	public String senderPhone;
	public String senderAddress;
	public String receiverName;
	public String receiverCompany;
	public String receiverPhone;
	public String receiverAddress;

	public static ContentValues makeContactValues(TicketInfoDB ticket) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("ticketId", ticket.ticketId);
		initialValues.put("senderName", ticket.senderName);
		initialValues.put("senderAddress", ticket.senderAddress);
		initialValues.put("senderCompany", ticket.senderCompany);
		initialValues.put("senderPhone", ticket.senderPhone);
		initialValues.put("receiverName", ticket.receiverName);
		initialValues.put("receiverAddress", ticket.receiverAddress);
		initialValues.put("receiverCompany", ticket.receiverCompany);
		initialValues.put("receiverPhone", ticket.receiverPhone);
		return initialValues;
	}

}
