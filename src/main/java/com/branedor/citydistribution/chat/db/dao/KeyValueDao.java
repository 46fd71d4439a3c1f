/*
 * Stores string values in tbl_keyvalue_info, where one row is found by its key and its type
 * together. Both the constructor and insertKeyValue create the table when it is missing, and they
 * check for it through the application-wide database rather than the helper built here.
 * insertKeyValue reads through fetchKeyValue first, then decides between an update and an insert.
 * Both fetch methods turn rows into beans with one shared static row mapper.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.KeyValueDB;

import java.util.List;

/**
 * 键值缓存数据库操作类。key 与 type 一起定位一条记录。
 */
public class KeyValueDao {

	/**
	 * Built from the named Database's open helper; every read goes through it, and getDb(true)
	 * serves every write and the table creation.
	 */
	private SQLiteTemplate mSqlTemplate;

	/**
	 * Creates tbl_keyvalue_info when missing: Database's createAllTables does not include it.
	 */
	public KeyValueDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqlTemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_keyvalue_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.KeyValueTable.getCreateSQL());
		}
	}

	/**
	 * Insert-or-update keyed on key and type. A match overwrites that row and returns the count of
	 * updated rows; otherwise the new row id is returned, or -1 if the insert fails.
	 */
	public long insertKeyValue(KeyValueDB kv) {
		// Repeats the constructor's check, so the insert below still finds a table if it is gone
		// after this DAO was built.
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_keyvalue_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.KeyValueTable.getCreateSQL());
		}
		// The lookup comes first so an existing key and type pair is overwritten rather than
		// stored twice; the same key under types "a" and "b" makes two separate rows.
		if (fetchKeyValue(kv.key, kv.type) != null) {
			return mSqlTemplate.getDb(true).update("tbl_keyvalue_info", KeyValueDB.makeContentValues(kv),
					"key=? and type=?", new String[] { kv.key, kv.type });
		}
		return mSqlTemplate.getDb(true).insert("tbl_keyvalue_info", null, KeyValueDB.makeContentValues(kv));
	}

	/**
	 * Reads id, key, value, time and type by name, so it relies on the select * queries returning
	 * those columns.
	 */
	private static final SQLiteTemplate.RowMapper<KeyValueDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<KeyValueDB>() {
		public KeyValueDB mapRow(Cursor cursor, int rowNum) {
			KeyValueDB kv = new KeyValueDB();
			kv.id = cursor.getLong(cursor.getColumnIndex("id"));
			kv.key = cursor.getString(cursor.getColumnIndex("key"));
			kv.value = cursor.getString(cursor.getColumnIndex("value"));
			kv.time = cursor.getLong(cursor.getColumnIndex("time"));
			kv.type = cursor.getString(cursor.getColumnIndex("type"));
			return kv;
		}
	};

	/**
	 * 获得某类型的所有键值，时间最近的在前
	 */
	public List<KeyValueDB> fetchKeyValues(String type) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("tbl_keyvalue_info");
		// Newest rows come first by the time column, and the list from queryForListBySql is
		// returned unchanged.
		sql.append(" where type = ? order by time desc");
		return mSqlTemplate.queryForListBySql(sql.toString(), mRowMapperBasis, new String[] { type });
	}

	public KeyValueDB fetchKeyValue(String key, String type) {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("tbl_keyvalue_info");
		sql.append(" where key = ? and type = ?");
		List<KeyValueDB> list = mSqlTemplate.queryForListBySql(sql.toString(), mRowMapperBasis,
				new String[] { key, type });
		// Only the first match is used; insertKeyValue updates instead of inserting when a match
		// exists, so rows written through it are unique per pair.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Both key and type must match; a pair that is not stored deletes nothing.
	 */
	public void deleteKeyValueByKey(String key, String type) {
		mSqlTemplate.getDb(true).delete("tbl_keyvalue_info", "key=? and type=?", new String[] { key, type });
	}

}
