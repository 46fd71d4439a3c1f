/*
 * Keeps customer info rows (id, key, pinyin, name, phone, JSON string, time) in
 * tbl_customer_info_3 through a SQLiteTemplate on the shared Database helper. The constructor and
 * each insert or update method create the table from DBContent when
 * CityDistributionApplication.mDb says it is missing. A single record is upserted by key, batches
 * go through one transaction each, and reads map rows with one static mapper, highest time first;
 * the batch methods write the bean's lastTime to the time column and the mapper reads it back.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.CustomerInfoDB;

import java.util.List;

public class CustomerInfoDao {

	
	private SQLiteTemplate mSqlTemplate;
	

	private final static String TAG="CustomerInfoDao";
	
	public CustomerInfoDao(Context context) {
		/** 初始化数据库 */
		mSqlTemplate = new SQLiteTemplate(Database.getInstance(context,CityDistributionApplication.getDbName())
				.getSQLiteOpenHelper());
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_info_3")) {
			// A failed creation is printed only; the write methods check again.
			try {
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerInfoTable.getCreateSQL());
			} catch (Exception e) {
				/* 异常情况 */
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入
	 * @param kv
	 * @return
	 */
	public long insertCustomerInfo(CustomerInfoDB kv) {
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_info_3")) {
			try {
				/** 创建表 */
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerInfoTable.getCreateSQL());
			} catch (Exception e) {
				e.printStackTrace();
				/* 异常情况 */
				return -1;
			}
		}
		/** 先将数据取出，如果有相同的key就更新，否则插入新数据 */
		List<CustomerInfoDB> temp = fetchCustomerInfoDBs();
		// Upsert by key over the full table read into memory: the first row with an equal key
		// lends its id to kv and the method returns update's changed-row count, not a row id.
		if (temp != null) {
			for (CustomerInfoDB info : temp) {
				if (info.key.equals(kv.key)) {
					kv.id = info.id;
					try {
						return mSqlTemplate.getDb(true).update("tbl_customer_info_3",
								CustomerInfoDB.makeContentValues(kv), "id=? ",
								new String[] { kv.id + "" });
					} catch (Exception e) {
						// Printed, then the scan continues, which can lead to the insert below.
						e.printStackTrace();
					}
				}
			}
		}
		// No matching key: returns the new row id, or -1 on a failed or throwing insert.
		long rowId;
		try {
			rowId = mSqlTemplate.getDb(true).insert("tbl_customer_info_3", null,
					CustomerInfoDB.makeContentValues(kv));
		} catch (Exception e) {
			e.printStackTrace();
			rowId = -1;
		}
		return rowId;
	}

	
	/**
	 * 插入多项数据
	 * @param dbs
	 * @return
	 */
	public boolean insertCustomerInfoes(List<CustomerInfoDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_info_3")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerInfoTable.getCreateSQL());
		}
		/** 批量插入数据 */
		boolean flag = true;
		// Only true between a successful beginTransaction and the commit, so finally ends the
		// transaction only after a failure.
		boolean transactionOpen = false;
		SQLiteStatement stat = null;
		try {
			String sql = "INSERT INTO tbl_customer_info_3 (id, key,pinyin,name,phone,json,time) VALUES (?,?,?,?,?,?,?)";
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			// One compiled statement for every row, bound in the SQL's order id, key, pinyin,
			// name, phone, json, time and cleared after each execute.
			stat = mSqlTemplate.getDb(true).compileStatement(sql);
			for (CustomerInfoDB ccdb : dbs) {
				stat.bindLong(1, ccdb.id);
				stat.bindString(2, ccdb.key);
				stat.bindString(3, ccdb.pinyin);
				stat.bindString(4, ccdb.name);
				stat.bindString(5, ccdb.phone);
				stat.bindString(6, ccdb.json);
				stat.bindLong(7, ccdb.lastTime);

				stat.execute();
				stat.clearBindings();
			}
			mSqlTemplate.getDb(true).setTransactionSuccessful();// 设置是否成功提交事务
			transactionOpen = false;
			mSqlTemplate.getDb(true).endTransaction();// 提交数据库操作 数据
		} catch (Exception e) {
			// Any exception, e.g. a null list or a null string field refused by bindString, skips
			// setTransactionSuccessful, so the finally block rolls back the whole batch.
			flag = false;
			e.printStackTrace();
		} finally {
			if (stat != null) {
				stat.close();
			}
			// 出错时结束事务（回滚）
			if (transactionOpen) {
				mSqlTemplate.getDb(true).endTransaction();
			}
		}
		return flag;
	}
	
	/**
	 * One transaction of CONFLICT_REPLACE inserts: a row clashing on a unique or primary key is
	 * replaced. An empty list returns true; a null list rolls back and returns false; a
	 * table-creation error propagates to the caller.
	 */
	public boolean updateCustomerInfoes(List<CustomerInfoDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_info_3")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerInfoTable.getCreateSQL());
		}
		/** 插入数据，冲突时替换 */
		boolean flag = true;
		boolean transactionOpen = false;
		try {
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			for (int i = 0; i < dbs.size(); i++) {
				CustomerInfoDB ctdb = dbs.get(i);
				
				final ContentValues cv = new ContentValues();  
				cv.put("id", ctdb.id);  
				cv.put("key", ctdb.key);  
				cv.put("name", ctdb.name);
				cv.put("pinyin", ctdb.pinyin);
				cv.put("phone", ctdb.phone);
				cv.put("json", ctdb.json);  
				// The value goes to the time column, the one reads sort by.
				cv.put("time", ctdb.lastTime);  
				mSqlTemplate.getDb(true).insertWithOnConflict("tbl_customer_info_3", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}
			mSqlTemplate.getDb(true).setTransactionSuccessful();// 设置是否成功提交事务
			transactionOpen = false;
			mSqlTemplate.getDb(true).endTransaction();// 提交数据库操作 数据
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		} finally {
			// 出错时结束事务（回滚）
			if (transactionOpen) {
				mSqlTemplate.getDb(true).endTransaction();
			}
		}
		return flag;
	}
	
	public List<CustomerInfoDB> fetchCustomerInfoDBs() {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_info_3");
		builder.append(" order by time desc");
		// No placeholders, so no selection arguments; the largest time value comes first.
		List<CustomerInfoDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}
	

	/**
	 * DBMapper
	 */
	private final static SQLiteTemplate.RowMapper<CustomerInfoDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<CustomerInfoDB>() {
		@Override
		public CustomerInfoDB mapRow(Cursor cursor, int rowNum) {
			CustomerInfoDB item = new CustomerInfoDB();
			// Columns are read by name, so the select * column order does not matter.
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.key = cursor.getString(cursor.getColumnIndex("key"));
			item.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
			item.name = cursor.getString(cursor.getColumnIndex("name"));
			item.phone = cursor.getString(cursor.getColumnIndex("phone"));
			item.json = cursor.getString(cursor.getColumnIndex("json"));
			item.lastTime = cursor.getLong(cursor.getColumnIndex("time"));
			return item;
		}
	};

	/**
	 * 根据主键获取
	 * @param id
	 * @return
	 */
	public CustomerInfoDB fetchCustomerInfoDB(long id) {
		CustomerInfoDB item = null;
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_info_3");
		builder.append(" where id = " + id);
		builder.append(" order by time desc");
		List<CustomerInfoDB> temp = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		// Null for a null or empty result, otherwise the first row.
		if (temp != null && temp.size() != 0) {
			item = temp.get(0);
		}
		return item;
	}

	/**
	 * 根据主键删除
	 * @param key
	 */
	public void deleteById(long key) {
		// Looked up first, so an unknown id deletes and logs nothing.
		CustomerInfoDB kvDb = fetchCustomerInfoDB(key);
		if (kvDb != null) {
			int result = mSqlTemplate.deleteByField("tbl_customer_info_3", "id", "" + kvDb.id);
			Log.d(TAG, "delete tbl_customer_info_3 id {" + kvDb.id + "} result=" + result);
		}
	}
	
	
	public boolean deleteAll() {
		boolean flag = true;
		try {
			// Removes every row; an exception, such as a missing table, is swallowed and returns
			// false.
			mSqlTemplate.getDb(true).delete("tbl_customer_info_3", null, null);  
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	

}
