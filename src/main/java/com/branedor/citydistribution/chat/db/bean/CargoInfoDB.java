/*
 * Holds one cargo record and copies each field into ContentValues under a key with the same name,
 * for insert or update. A new object takes the current time in milliseconds as cargoId.
 */
package com.branedor.citydistribution.chat.db.bean;

import android.content.ContentValues;

/**
 * 货物信息
 */
public class CargoInfoDB {
	public long cargoId;
	public String name;
	public String count;
	public String cuabge;
	public String packagetype;
	public String unit;
	public String weight;

	public CargoInfoDB() {
		cargoId = System.currentTimeMillis();
	}

	public static ContentValues makeCargoValues(CargoInfoDB Cargo) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("cargoId", Cargo.cargoId);
		initialValues.put("name", Cargo.name);
		initialValues.put("count", Cargo.count);
		initialValues.put("cuabge", Cargo.cuabge);
		initialValues.put("packagetype", Cargo.packagetype);
		initialValues.put("unit", Cargo.unit);
		initialValues.put("weight", Cargo.weight);
		return initialValues;
	}

}
