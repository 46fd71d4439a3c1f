/*
 * Reads and writes tbl_customer_trade through an SQLiteTemplate over the database named by
 * CityDistributionApplication.getDbName. insertCustomerTrade upserts one row, matched by key.
 * insertCustomerTrades and updateCustomerTrades write whole lists inside one transaction. The
 * fetch methods return rows with the highest count first, each built by the shared row mapper.
 * Table existence is checked through CityDistributionApplication.mDb.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.CustomerTradeDB;

import java.util.List;

/**
 * Data access for tbl_customer_trade (互为用户). Each write path checks the table again, so writes
 * still work if the create step here failed.
 */
public class CustomerTradeDao {

	/**
	 * Each getDb call asks the open helper for the database; SQLiteOpenHelper keeps the opened
	 * instance and hands it back.
	 */
	private SQLiteTemplate mSqlTemplate;

	public CustomerTradeDao(Context context) {
		/** 初始化数据库 */
		mSqlTemplate = new SQLiteTemplate(Database.getInstance(context,CityDistributionApplication.getDbName())
				.getSQLiteOpenHelper());
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_trade")) {
			// A failure here is only logged; each write method checks the table again before
			// writing.
			try {
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerTradeTable.getCreateSQL());
			} catch (Exception e) {
				/* 异常情况 */
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入：有相同 key 的记录就更新（返回更新的行数），否则插入（返回新行号，失败为 -1）
	 */
	public long insertCustomerTrade(CustomerTradeDB kv) {
		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_trade")) {
			// Here a failed create returns -1; in the list methods the same execSQL is outside any
			// try, so it throws to the caller.
			try {
				/** 创建表 */
				mSqlTemplate.getDb(true).execSQL(DBContent.CustomerTradeTable.getCreateSQL());
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		/** 先将数据取出，如果有相同的key就更新，否则插入新数据 */
		List<CustomerTradeDB> temp = fetchCustomerTradeDBs();
		// Loads every row and compares keys in Java, so the cost grows with the table.
		if (temp != null) {
			for (CustomerTradeDB info : temp) {
				// On a key match, the stored row's id is copied into kv and that row is
				// overwritten. E.g. stored id 7 with key "a" and kv key "a" update row 7 and
				// return 1. If the update throws, the loop goes on and the method ends up
				// inserting.
				if (info.key.equals(kv.key)) {
					kv.id = info.id;
					try {
						return mSqlTemplate.getDb(true).update("tbl_customer_trade",
								CustomerTradeDB.makeContentValues(kv), "id=? ",
								new String[] { kv.id + "" });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// An exception from insert is logged and returned as -1, the same value insert gives for a
		// failed row.
		long rowId;
		try {
			rowId = mSqlTemplate.getDb(true).insert("tbl_customer_trade", null,
					CustomerTradeDB.makeContentValues(kv));
		} catch (Exception e) {
			e.printStackTrace();
			rowId = -1;
		}
		return rowId;
	}

	/**
	 * 插入多项数据，在一个事务里：出错时一条也不写入
	 */
	public boolean insertCustomerTrades(List<CustomerTradeDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_trade")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerTradeTable.getCreateSQL());
		}
		/** 批量插入数据 */
		boolean flag = true;
		// Tracks whether endTransaction still has to run. It is cleared just before the committing
		// endTransaction so the finally block does not end the transaction twice.
		boolean transactionOpen = false;
		SQLiteStatement stat = null;
		try {
			String sql = "INSERT INTO tbl_customer_trade (id, key,customerId,trade_ustomerId,json,count) VALUES (?,?,?,?,?,?)";
			// All rows go into one transaction; if setTransactionSuccessful is not reached, the
			// endTransaction in finally rolls them all back.
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			// One compiled statement is reused for every row; clearBindings after each execute
			// empties the slots for the next row.
			stat = mSqlTemplate.getDb(true).compileStatement(sql);
			for (CustomerTradeDB ccdb : dbs) {
				stat.bindLong(1, ccdb.id);
				stat.bindString(2, ccdb.key);
				stat.bindLong(3, ccdb.customerId);
				stat.bindLong(4, ccdb.tradeCustomerId);
				// bindString throws on null, so one row with a null key or json aborts the loop
				// and rolls back the whole list.
				stat.bindString(5, ccdb.json);
				stat.bindLong(6, ccdb.count);

				stat.execute();
				stat.clearBindings();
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
			if (stat != null) {
				stat.close();
			}
		}
		// Any exception gives false; an empty list commits an empty transaction and gives true.
		return flag;
	}

	/**
	 * 更新多项数据：按 id 更新，没有这条记录时插入（表没有主键，不能靠冲突替换）
	 */
	public boolean updateCustomerTrades(List<CustomerTradeDB> dbs) {

		/** 判断表是否存在 */
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_customer_trade")) {
			/** 创建表 */
			mSqlTemplate.getDb(true).execSQL(DBContent.CustomerTradeTable.getCreateSQL());
		}
		boolean flag = true;
		boolean transactionOpen = false;
		try {
			mSqlTemplate.getDb(true).beginTransaction();
			transactionOpen = true;
			// Each row is updated by id first, and 0 changed rows means the id is absent, so the
			// values are inserted. E.g. ids 3 and 9 with only 3 stored: 3 is updated and 9 is
			// inserted.
			for (int i = 0; i < dbs.size(); i++) {
				CustomerTradeDB ctdb = dbs.get(i);
				ContentValues cv = CustomerTradeDB.makeContentValues(ctdb);
				int rows = mSqlTemplate.getDb(true).update("tbl_customer_trade", cv, "id=?",
						new String[] { ctdb.id + "" });
				if (rows == 0) {
					mSqlTemplate.getDb(true).insert("tbl_customer_trade", null, cv);
				}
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

	/**
	 * Every row, ordered by count with the highest first; no filter.
	 */
	public List<CustomerTradeDB> fetchCustomerTradeDBs() {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_trade");
		builder.append(" order by count desc");
		return mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis, null);
	}

	public List<CustomerTradeDB> fetchCustomerTradeDBsByCustomerId(long customerId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_trade");
		builder.append(" where customerId = ?");
		builder.append(" order by count desc");
		return mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis,
				new String[] { String.valueOf(customerId) });
	}

	public List<CustomerTradeDB> fetchCustomerTradeDBsByTradeCustomerId(long tradeCustomerId) {
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append("tbl_customer_trade");
		// The column is spelled trade_ustomerId, the same name the insert and the mapper use.
		builder.append(" where trade_ustomerId = ?");
		builder.append(" order by count desc");
		return mSqlTemplate.queryForListBySql(builder.toString(), mRowMapperBasis,
				new String[] { String.valueOf(tradeCustomerId) });
	}

	/**
	 * DBMapper
	 */
	private final static SQLiteTemplate.RowMapper<CustomerTradeDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<CustomerTradeDB>() {
		@Override
		public CustomerTradeDB mapRow(Cursor cursor, int rowNum) {
			CustomerTradeDB item = new CustomerTradeDB();
			item.id = cursor.getLong(cursor.getColumnIndex("id"));
			item.key = cursor.getString(cursor.getColumnIndex("key"));
			item.json = cursor.getString(cursor.getColumnIndex("json"));
			item.customerId = cursor.getLong(cursor.getColumnIndex("customerId"));
			item.tradeCustomerId = cursor.getLong(cursor.getColumnIndex("trade_ustomerId"));
			item.count = cursor.getLong(cursor.getColumnIndex("count"));
			return item;
		}
	};

	/**
	 * Deletes every row but keeps the table; an error is swallowed and reported only as false.
	 */
	public boolean deleteAll() {
		boolean flag = true;
		try {
			mSqlTemplate.getDb(true).delete("tbl_customer_trade", null, null);
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

}
