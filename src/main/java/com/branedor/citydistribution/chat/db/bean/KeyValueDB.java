/*
 * Holds one cached key–value entry with its time and type, and maps it into ContentValues. The
 * constructor takes the current milliseconds as id.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 键值缓存
 * 
 */
public class KeyValueDB {
	public long id;
	public String key;
	public String value;
	public long time;
	public String type;

	/**
	 * A value that can be stored in the type field.
	 */
	public static final String TPYE_VAL_TICKET = "ticket_info";

	public KeyValueDB() {
		id = System.currentTimeMillis();
	}

	public static ContentValues makeContentValues(KeyValueDB keyValueDB) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", keyValueDB.id);
		initialValues.put("key", keyValueDB.key);
		initialValues.put("value", keyValueDB.value);
		initialValues.put("time", keyValueDB.time);
		initialValues.put("type", keyValueDB.type);
		return initialValues;
	}
}
