/*
 * Keeps one shared SQLiteOpenHelper behind a synchronized singleton keyed by database name.
 * getInstance reuses the current instance while the same name is asked for, and closes and
 * replaces the helper when a different name arrives. Callers take the helper, or a readable or
 * writable SQLiteDatabase, from the instance. When the file is first created, the helper's
 * onCreate builds the tables from the DBContent create statements. tabIsExist asks sqlite_master
 * whether a table exists, so callers can create a missing table before using it.
 */
package com.branedor.citydistribution.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Database {
	public static final String TAG = "Database";
	/**
	 * Passed to SQLiteOpenHelper; when this number is higher than the one stored in an existing
	 * file, the framework calls onUpgrade with both numbers.
	 */
	public static final int DATABASE_VERSION = 2;
	/**
	 * Name the current helper was opened with; getInstance compares each requested name against it
	 * to decide whether to reuse the instance.
	 */
	private static String DATABASE_NAME;

	private static Database sInstance = null;
	/**
	 * Static, so getDb and close always act on the helper of whichever instance was built last.
	 */
	private static DatabaseHelper mOpenHelper = null;
	/**
	 * The fixed US locale keeps digits and separators the same whatever the device locale is.
	 */
	public static final DateFormat DB_DATE_FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);

	private Database(Context context, String name) {
		DATABASE_NAME = name;
		mOpenHelper = new DatabaseHelper(context, name);
	}

	public static synchronized Database getInstance(Context context, String name) {
		if (sInstance == null) {
			sInstance = new Database(context, name);
			DATABASE_NAME = name;
		} else {
			// A different name closes the current helper first; the constructor then records the
			// new name and opens a new helper. Example: the instance is open on "a.db" and "b.db"
			// is requested, so "a.db" is closed and the returned instance uses "b.db".
			if (!DATABASE_NAME.equals(name) && sInstance != null) {
				mOpenHelper.close();
				sInstance = new Database(context, name);
			}
		}
		return sInstance;
	}

	public SQLiteOpenHelper getSQLiteOpenHelper() {
		return mOpenHelper;
	}

	public SQLiteDatabase getDb(boolean writeMode) {
		// The helper opens the file on first access, running onCreate if the file is new.
		return writeMode ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
	}

	public void close() {
		if (sInstance != null) {
			mOpenHelper.close();
			// Clearing sInstance makes the next getInstance build a fresh helper, even for the
			// same name.
			sInstance = null;
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name) {

			super(context, name, null, Database.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d(TAG, "Create Database.");
			createAllTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs the versions; no table is changed here.
			Log.d(TAG, "Upgrade Database version from : " + oldVersion + " to " + newVersion);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			Log.d(TAG, "Open Database.");
			super.onOpen(db);
		}

		/**
		 * Returns false for a null name or when the query throws, and true when sqlite_master has
		 * a table row with that exact name.
		 */
		public boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
			boolean result = false;
			if (tableName == null) {
				return false;
			} else {
				Cursor cursor = null;
				try {
					cursor = db.query("sqlite_master", new String[] { "name" }, "type='table' and name=?",
							new String[] { tableName }, null, null, null);
					if (cursor.moveToNext()) {
						result = true;
					}
				} catch (Exception e) {
					Log.e(TAG, "check table is exist error.", e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			return result;
		}
	}

	private static void createAllTables(SQLiteDatabase db) {
		// Runs the create statements one after another in the order listed.
		db.execSQL(DBContent.TicketInfoTable.getCreateSQL());
		db.execSQL(DBContent.ContactInfoTable.getCreateSQL());
		db.execSQL(DBContent.CustomerAddressTable.getCreateSQL());
		db.execSQL(DBContent.CustomerCargoTable.getCreateSQL());
		db.execSQL(DBContent.CustomerInfoTable.getCreateSQL());
		db.execSQL(DBContent.CustomerTradeTable.getCreateSQL());
		db.execSQL(DBContent.ChatConstacts.getCreateSQL());
	}

	/**
	 * 检测表是否存在
	 */
	public boolean tabIsExist(String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// count(*) always returns one row, so the result depends only on whether the count is
			// above 0.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
			// The name is trimmed first, so " tbl_x " matches the table tbl_x.
			cursor = getDb(false).rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			// Any query error is logged and reported as false, the same as a missing table.
			Log.e(TAG, "check table is exist error.", e);
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return result;
	}

}
