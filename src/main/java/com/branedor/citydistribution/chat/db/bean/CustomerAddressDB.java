/*
 * Holds one cached customer address record and copies each field into ContentValues under a key
 * with the same name, ready for insert or update.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

public class CustomerAddressDB {
	public long id; // 主键
	public String key; // 用户手机号
	public long customerId;// 用户Id
	public String json; // 用户json
	public long count; // 被掉用次数

	/**
	 * id is written as set; nothing here assigns it, so a new object writes 0.
	 */
	public static ContentValues makeContentValues(CustomerAddressDB customerCargoDB) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", customerCargoDB.id);
		initialValues.put("key", customerCargoDB.key);
		initialValues.put("customerId", customerCargoDB.customerId);
		initialValues.put("json", customerCargoDB.json);
		initialValues.put("count", customerCargoDB.count);
		return initialValues;
	}
}
