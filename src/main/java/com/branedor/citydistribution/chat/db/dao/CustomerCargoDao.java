/*
 * Keeps customer cargo rows (id, key, customerId, JSON string, count) in tbl_customer_cargo
 * through a SQLiteTemplate on the shared Database helper. Before writing, the constructor and each
 * insert or update method create the table from DBContent when CityDistributionApplication.mDb
 * reports it absent. One record is upserted by its key, batches are written in a single
 * transaction, and every read maps rows through one static mapper with the highest count first;
 * reads can be narrowed to one customerId or to either of two.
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
import com.branedor.citydistribution.chat.db.bean.CustomerCargoDB;

import java.util.List;

public class CustomerCargoDao {

	
	private SQLiteTemplate mSqlTemplate;
	

	private final static String TAG="CustomerCargoDao";
	
	public CustomerCargoDao(Context context) {
		/** 初始化数据库 */
		mSqlTemplate = new SQLiteTemplate(Database.getInstance(context,CityDistributionApplication.getDbName())
				.getSQLiteOpenHelper());
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_cargo")) {
			// Only printed on failure; the insert and update methods repeat the check.
			try {
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerCargoTable.getCreateSQL());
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
	public long insertCustomerCargo(CustomerCargoDB kv) {
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_cargo")) {
			try {
				/** 创建表 */
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerCargoTable.getCreateSQL());
			} catch (Exception e) {
				e.printStackTrace();
				/* 异常情况 */
				return -1;
			}
		}
		/** 先将数据取出，如果有相同的key就更新，否则插入新数据 */
		List<CustomerCargoDB> temp = fetchCustomerCargoDBs();
		// Key upsert: all rows are loaded and compared with kv.key. The first match copies its id
		// into kv and returns the number of rows update changed, while a new row returns its row
		// id instead.
		if (temp != null) {
			for (CustomerCargoDB info : temp) {
				if (info.key.equals(kv.key)) {
					kv.id = info.id;
					try {
						return mSqlTemplate.getDb(true).update("tbl_customer_cargo",
								CustomerCargoDB.makeContentValues(kv), "id=? ",
								new String[] { kv.id + "" });
					} catch (Exception e) {
						// The exception is printed and scanning resumes, which can lead on to the
						// insert below.
						e.printStackTrace();
					}
				}
			}
		}
		// No key matched: the result is insert's new row id, or -1 when it fails or throws.
		long rowId;
		try {
			rowId = mSqlTemplate.getDb(true).insert("tbl_customer_cargo", null,
					CustomerCargoDB.makeContentValues(kv));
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
	public boolean insertCustomerCargoes(List<CustomerCargoDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_cargo")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerCargoTable.getCreateSQL());
		}
		/** 批量插入数据 */
		boolean flag = true;
		// True only between a successful beginTransaction and the commit, so the finally block
		// ends the transaction just when something failed.
		boolean transactionOpen = false;
		SQLiteStatement stat = null;
		try {
			String sql = "INSERT INTO tbl_customer_cargo (id, key,customerId,json,count) VALUES (?,?,?,?,?)";
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			// Compiled once and reused; bindings follow the SQL's column order and are cleared
			// after each row.
			stat = mSqlTemplate.getDb(true).compileStatement(sql);
			for (CustomerCargoDB ccdb : dbs) {
				stat.bindLong(1, ccdb.id);
				stat.bindString(2, ccdb.key);
				stat.bindLong(3, ccdb.customerId);
				stat.bindString(4, ccdb.json);
				stat.bindLong(5, ccdb.count);

				stat.execute();
				stat.clearBindings();
			}
			mSqlTemplate.getDb(true).setTransactionSuccessful();// 设置是否成功提交事务
			transactionOpen = false;
			mSqlTemplate.getDb(true).endTransaction();// 提交数据库操作 数据
		} catch (Exception e) {
			// Reached on any exception, e.g. a null list or a null key or json refused by
			// bindString; without setTransactionSuccessful the finally block rolls back every row.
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
	 * Each row is inserted with CONFLICT_REPLACE inside one transaction, so a row clashing on a
	 * unique or primary key replaces the stored one. An empty list yields true, a null list false
	 * after rollback, and a table-creation error is thrown to the caller.
	 */
	public boolean updateCustomerCargoes(List<CustomerCargoDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_cargo")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerCargoTable.getCreateSQL());
		}
		/** 插入数据，冲突时替换 */
		boolean flag = true;
		boolean transactionOpen = false;
		try {
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			for (int i = 0; i < dbs.size(); i++) {
				CustomerCargoDB ctdb = dbs.get(i);
				
				final ContentValues cv = new ContentValues();  
				cv.put("id", ctdb.id);  
				cv.put("key", ctdb.key);  
				cv.put("customerId", ctdb.customerId);  
				cv.put("count", ctdb.count);
				cv.put("json", ctdb.json);  
				// The returned row id is ignored; only an exception marks failure.
				mSqlTemplate.getDb(true).insertWithOnConflict("tbl_customer_cargo", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
	
	public List<CustomerCargoDB> fetchCustomerCargoDBs() {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_cargo");
		builder.append(" order by count desc");
		// Passes null arguments because the SQL holds no placeholders.
		List<CustomerCargoDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}
	
	
	public List<CustomerCargoDB> fetchCustomerCargoDBs(long customerId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_cargo");
		// The id is embedded in quotes, e.g. 42 gives "... where customerId = '42' order by count
		// desc".
		builder.append(" where customerId = '"+ customerId+ "'");
		builder.append(" order by count desc");
		List<CustomerCargoDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}
	
	/**
	 * 获取属于两个客户中任一客户的记录
	 * @param customerId
	 * @param tradeId
	 * @return
	 */
	public List<CustomerCargoDB> fetchCustomerCargoDBs(long customerId, long tradeId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_cargo");
		// Matches rows of either id, e.g. 42 and 7 give "where customerId = '42' or customerId =
		// '7'", with both ids' rows merged into one list sorted by count.
		builder.append(" where customerId = '"+ customerId+ "'");
		builder.append(" or customerId = '"+ tradeId+ "'");
		builder.append(" order by count desc");
		List<CustomerCargoDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}

	/**
	 * DBMapper
	 */
	private final static SQLiteTemplate.RowMapper<CustomerCargoDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<CustomerCargoDB>() {
		@Override
		public CustomerCargoDB mapRow(Cursor cursor, int rowNum) {
			// Reads each column by name, independent of the select * column order.
			CustomerCargoDB item = new CustomerCargoDB();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.key = cursor.getString(cursor.getColumnIndex("key"));
			item.json = cursor.getString(cursor.getColumnIndex("json"));
			item.customerId = cursor.getLong(cursor.getColumnIndex("customerId"));
			item.count = cursor.getLong(cursor.getColumnIndex("count"));
			return item;
		}
	};

	/**
	 * 根据主键获取
	 * @param id
	 * @return
	 */
	public CustomerCargoDB fetchCustomerCargoDB(long id) {
		CustomerCargoDB item = null;
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_cargo");
		builder.append(" where id = " + id);
		List<CustomerCargoDB> temp = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		// Returns null for a null or empty result, else the first row.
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
		// Fetches first, so an unknown id neither deletes nor logs.
		CustomerCargoDB kvDb = fetchCustomerCargoDB(key);
		if (kvDb != null) {
			int result = mSqlTemplate.deleteByField("tbl_customer_cargo", "id", "" + kvDb.id);
			Log.d(TAG, "delete tbl_customer_cargo id {" + kvDb.id + "} result=" + result);
		}
	}
	
	
	public boolean deleteAll() {
		boolean flag = true;
		try {
			// All rows go; any exception, such as a missing table, is swallowed and turns into
			// false.
			mSqlTemplate.getDb(true).delete("tbl_customer_cargo", null, null);  
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	

}
