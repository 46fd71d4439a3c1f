/*
 * Holds the link between a customer and the customer it trades with, with its json and use count,
 * and converts it into ContentValues.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 互为用户的信息
 * 
 */
public class CustomerTradeDB {
	public long id; // 主键
	public String key; // 用户手机号
	public long customerId;// 用户id
	public long tradeCustomerId;// 互为用户id
	public String json; // 互为用户json
	public long count; // 被掉用次数

	public static ContentValues makeContentValues(CustomerTradeDB customerTradeDB) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("id", customerTradeDB.id);
		initialValues.put("key", customerTradeDB.key);
		initialValues.put("customerId", customerTradeDB.customerId);
		// tradeCustomerId is written under the key trade_ustomerId, so reads of this column must
		// use that key.
		initialValues.put("trade_ustomerId", customerTradeDB.tradeCustomerId);
		initialValues.put("json", customerTradeDB.json);
		initialValues.put("count", customerTradeDB.count);
		return initialValues;
	}
}
