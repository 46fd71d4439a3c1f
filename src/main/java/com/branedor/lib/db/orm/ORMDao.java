/*
 * Loads the rows of one SQLite table as objects of T. Each row becomes a new T made with its
 * no-argument constructor, and each public, non-static String field takes the column with the same
 * name, so columns without a matching field are ignored.
 */
package com.branedor.lib.db.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of one table into objects of T: each public String field takes the column of the
 * same name.
 */
public class ORMDao<T> {

	private final SQLiteDatabase db;
	private final String table;
	private final Class<T> type;

	public ORMDao(SQLiteDatabase db, String table, Class<T> type) {
		this.db = db;
		this.table = table;
		this.type = type;
	}

	public List<T> query(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		List<T> result = new ArrayList<T>();
		// A null column list asks SQLite for every column, so any field name can find its column.
		Cursor cursor = db.query(table, null, selection, selectionArgs, groupBy, having, orderBy);
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor on T; if there is none, the
				// reflection exception is wrapped by the catch below and the whole query fails.
				T row = type.newInstance();
				// getFields returns public fields only, including inherited ones, which is why
				// only public fields are filled.
				for (Field field : type.getFields()) {
					// getColumnIndex returns -1 when no column has that name, and the index >= 0
					// test then skips the field.
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
						field.set(row, cursor.getString(index));
					}
				}
				result.add(row);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on success and on failure alike, so the cursor is released even when building a
			// row throws.
			cursor.close();
		}
		return result;
	}
}
