package com.branedor.citydistribution.chat.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helper over one SQLiteOpenHelper: list queries mapped row by row, and existence checks
 * and deletes by a single field. Values always go in as bound arguments.
 */
public class SQLiteTemplate {

	private SQLiteOpenHelper mOpenHelper;

	public SQLiteTemplate(SQLiteOpenHelper openHelper) {
		mOpenHelper = openHelper;
	}

	public SQLiteDatabase getDb(boolean writeMode) {
		return writeMode ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
	}

	/**
	 * Runs the query and maps every row; the cursor is always closed.
	 */
	public <T> List<T> queryForListBySql(String sql, RowMapper<T> rowMapper, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = getDb(false).rawQuery(sql, args);
			int rowNum = 0;
			while (cursor.moveToNext()) {
				list.add(rowMapper.mapRow(cursor, rowNum++));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public boolean isExistsByField(String table, String field, String value) {
		Cursor cursor = null;
		try {
			cursor = getDb(false).rawQuery("select count(*) from " + table + " where " + field + " = ?",
					new String[] { value });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public int deleteByField(String table, String field, String value) {
		return getDb(true).delete(table, field + " = ?", new String[] { value });
	}

	public interface RowMapper<T> {
		T mapRow(Cursor cursor, int rowNum);
	}
}
