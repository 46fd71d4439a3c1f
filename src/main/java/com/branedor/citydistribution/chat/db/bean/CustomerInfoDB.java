/*
 * Holds one cached customer record and maps it into ContentValues for insert or update.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 用户信息缓存
 * 
 */
public class CustomerInfoDB {
	public long id; // 主键
	public String key;
	public String pinyin;
	public String name;
	public String phone; // 用户手机号
	public String json;
	public long lastTime;
	
	public static ContentValues makeContentValues(CustomerInfoDB customerCargoDB) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", customerCargoDB.id);
		initialValues.put("key", customerCargoDB.key);
		initialValues.put("pinyin", customerCargoDB.pinyin);
		initialValues.put("name", customerCargoDB.name);
		initialValues.put("phone", customerCargoDB.phone);
		initialValues.put("json", customerCargoDB.json);
		// lastTime is written under the key time, so a reader of this table must use the column
		// time.
		initialValues.put("time", customerCargoDB.lastTime);
		
		return initialValues;
	}
}
