/*
 * Keeps customer address rows (id, key, customerId, JSON string, count) in tbl_customer_address
 * through a SQLiteTemplate on the shared Database helper. The constructor and each insert or
 * update method create the table from DBContent when CityDistributionApplication.mDb reports it
 * missing. The single insert upserts by key, the batch methods each run in one transaction, and
 * reads share one static row mapper, ordered by count descending.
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
import com.branedor.citydistribution.chat.db.bean.CustomerAddressDB;

import java.util.List;

public class CustomerAddressDao {

	
	private SQLiteTemplate mSqlTemplate;
	

	private final static String TAG="CustomerAddressDao";
	
	public CustomerAddressDao(Context context) {
		/** 初始化数据库 */
		mSqlTemplate = new SQLiteTemplate(Database.getInstance(context,CityDistributionApplication.getDbName())
				.getSQLiteOpenHelper());
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_address")) {
			// A creation failure is only printed; the write methods check again later.
			try {
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerAddressTable.getCreateSQL());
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
	public long insertCustomerAddress(CustomerAddressDB kv) {
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_address")) {
			try {
				/** 创建表 */
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerAddressTable.getCreateSQL());
			} catch (Exception e) {
				e.printStackTrace();
				/* 异常情况 */
				return -1;
			}
		}
		/** 先将数据取出，如果有相同的key就更新，否则插入新数据 */
		List<CustomerAddressDB> temp = fetchCustomerAddressDBs();
		// Upsert by key: the whole table is scanned in memory. On the first matching key, kv.id
		// takes the stored id and the method returns update's count of changed rows, not a row id.
		if (temp != null) {
			for (CustomerAddressDB info : temp) {
				if (info.key.equals(kv.key)) {
					kv.id = info.id;
					try {
						return mSqlTemplate.getDb(true).update("tbl_customer_address",
								CustomerAddressDB.makeContentValues(kv), "id=? ",
								new String[] { kv.id + "" });
					} catch (Exception e) {
						// A failed update is printed and the scan goes on, so the insert below can
						// still run.
						e.printStackTrace();
					}
				}
			}
		}
		// Reached when no key matches: returns the new row id, or -1 when the insert fails or
		// throws.
		long rowId;
		try {
			rowId = mSqlTemplate.getDb(true).insert("tbl_customer_address", null,
					CustomerAddressDB.makeContentValues(kv));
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
	public boolean insertCustomerAddresses(List<CustomerAddressDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_address")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerAddressTable.getCreateSQL());
		}
		/** 批量插入数据 */
		boolean flag = true;
		// Set only after beginTransaction succeeds and cleared just before the committing
		// endTransaction, so finally ends the transaction only on failure.
		boolean transactionOpen = false;
		SQLiteStatement stat = null;
		try {
			String sql = "INSERT INTO tbl_customer_address (id, key,customerId,json,count) VALUES (?,?,?,?,?)";
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			// One compiled statement serves all rows, bound in the SQL's column order and cleared
			// after each execute.
			stat = mSqlTemplate.getDb(true).compileStatement(sql);
			for (CustomerAddressDB ccdb : dbs) {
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
			// Any exception, such as a null list or a null key or json that bindString rejects,
			// skips setTransactionSuccessful, so the whole batch rolls back and false is returned.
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
	 * CONFLICT_REPLACE swaps out a row that clashes on a unique or primary key instead of failing,
	 * all in one transaction. An empty list returns true; a null list fails in the try and returns
	 * false. A table-creation error here, unlike in the single insert, reaches the caller.
	 */
	public boolean updateCustomerAddresses(List<CustomerAddressDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_address")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerAddressTable.getCreateSQL());
		}
		/** 插入数据，冲突时替换 */
		boolean flag = true;
		boolean transactionOpen = false;
		try {
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			for (int i = 0; i < dbs.size(); i++) {
				CustomerAddressDB ctdb = dbs.get(i);
				
				final ContentValues cv = new ContentValues();  
				cv.put("id", ctdb.id);  
				cv.put("key", ctdb.key);  
				cv.put("customerId", ctdb.customerId);  
				cv.put("count", ctdb.count);
				cv.put("json", ctdb.json);  
				mSqlTemplate.getDb(true).insertWithOnConflict("tbl_customer_address", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
	
	public List<CustomerAddressDB> fetchCustomerAddressDBs() {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_address");
		builder.append(" order by count desc");
		// No selection arguments: the SQL has no placeholders.
		List<CustomerAddressDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}
	
	
	public List<CustomerAddressDB> fetchCustomerAddressDBs(long customerId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_address");
		// The id goes into the SQL unquoted, e.g. 42 gives "... where customerId = 42 order by
		// count desc".
		builder.append(" where customerId = " + customerId);
		builder.append(" order by count desc");
		List<CustomerAddressDB> list = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		return list;
	}

	/**
	 * DBMapper
	 */
	private final static SQLiteTemplate.RowMapper<CustomerAddressDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<CustomerAddressDB>() {
		@Override
		public CustomerAddressDB mapRow(Cursor cursor, int rowNum) {
			// Columns are found by name, so the select * column order does not matter.
			CustomerAddressDB item = new CustomerAddressDB();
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
	public CustomerAddressDB fetchCustomerAddressDB(long id) {
		CustomerAddressDB item = null;
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_address");
		builder.append(" where id = " + id);
		List<CustomerAddressDB> temp = mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
		// Covers a null and an empty result; the first returned row is used.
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
		// Looked up first, so an unknown id deletes nothing and logs nothing.
		CustomerAddressDB kvDb = fetchCustomerAddressDB(key);
		if (kvDb != null) {
			int result = mSqlTemplate.deleteByField("tbl_customer_address", "id", "" + kvDb.id);
			Log.d(TAG, "delete tbl_customer_address id {" + kvDb.id + "} result=" + result);
		}
	}
	
	
	public boolean deleteAll() {
		boolean flag = true;
		try {
			// A null where clause removes every row; with the table missing the catch returns
			// false and prints nothing.
			mSqlTemplate.getDb(true).delete("tbl_customer_address", null, null);  
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	

}
