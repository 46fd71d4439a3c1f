/*
 * Holds one contact and turns it into ContentValues for storage. name, company, phone and address
 * are written to the senderName, senderCompany, senderPhone and senderAddress columns. A new
 * object takes the current milliseconds as contactId.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 联系人信息
 */
public class ContactInfoDB {
	public long contactId;
	public String name;
	public String company;
	public String phone;
	public String address;

	public ContactInfoDB() {
		contactId = System.currentTimeMillis();
	}

	public static ContentValues makeContactValues(ContactInfoDB contact) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("contactId", contact.contactId);
		initialValues.put("senderName", contact.name);
		initialValues.put("senderCompany", contact.company);
		initialValues.put("senderPhone", contact.phone);
		initialValues.put("senderAddress", contact.address);
		return initialValues;
	}

}
