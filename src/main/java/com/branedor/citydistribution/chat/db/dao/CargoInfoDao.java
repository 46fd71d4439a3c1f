/*
 * Reads and writes cargo rows in tbl_cargo_info through an SQLiteTemplate built on the Database
 * helper. The constructor and insertCargo both create the table when tabIsExist reports it
 * missing. insertCargo loads every stored row through fetchCargos, updates the rows whose name
 * matches the new cargo, and inserts a new row otherwise. fetchCargos maps each row back into a
 * CargoInfoDB.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.CargoInfoDB;

import java.util.List;

/**
 * 货物数据库操作类
 */
public class CargoInfoDao {

	private SQLiteTemplate mSqlTemplate;

	public CargoInfoDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqlTemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_cargo_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.CargoInfoTable.getCreateSQL());
		}
	}

	/**
	 * Returns the number of rows updated when a name matches, otherwise the row id from insert,
	 * which is -1 if the insert fails. Example: rows named A and B exist and cargo B is saved, so
	 * every row named B is overwritten and the count is returned.
	 */
	public long insertCargo(CargoInfoDB Cargo) {
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_cargo_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.CargoInfoTable.getCreateSQL());
		}
		List<CargoInfoDB> list = fetchCargos();
		if (list != null) {
			for (CargoInfoDB sender : list) {
				// The first match ends the loop; the update then rewrites every row with that
				// name, including cargoId.
				if (sender.name.equals(Cargo.name)) {
					return mSqlTemplate.getDb(true).update("tbl_cargo_info", CargoInfoDB.makeCargoValues(Cargo), "name=?",
							new String[] { "" + Cargo.name });
				}
			}
		}
		// Reached when no stored name matches, or when the table is empty.
		return mSqlTemplate.getDb(true).insert("tbl_cargo_info", null, CargoInfoDB.makeCargoValues(Cargo));

	}

	/**
	 * Stateless and static, so it is shared by all instances; each column is looked up by name in
	 * the cursor.
	 */
	private static final SQLiteTemplate.RowMapper<CargoInfoDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<CargoInfoDB>() {
		public CargoInfoDB mapRow(Cursor cursor, int rowNum) {
			CargoInfoDB cargo = new CargoInfoDB();
			cargo.cargoId = cursor.getInt(cursor.getColumnIndex("cargoId"));
			cargo.name = cursor.getString(cursor.getColumnIndex("name"));
			cargo.count = cursor.getString(cursor.getColumnIndex("count"));
			cargo.cuabge = cursor.getString(cursor.getColumnIndex("cuabge"));
			cargo.packagetype = cursor.getString(cursor.getColumnIndex("packagetype"));
			cargo.unit = cursor.getString(cursor.getColumnIndex("unit"));
			cargo.weight = cursor.getString(cursor.getColumnIndex("weight"));
			return cargo;
		}
	};

	/**
	 * 获得所有货物
	 */
	public List<CargoInfoDB> fetchCargos() {
		// Selects every column and every row in table order, with no filter or sort.
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("tbl_cargo_info");

		return mSqlTemplate.queryForListBySql(sql.toString(), mRowMapperBasis, null);
	}

}
