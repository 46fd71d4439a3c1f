/*
 * Makes sure the user table named by DBContent.UserInfoTable exists when the DAO is constructed,
 * creating it through the shared open helper. The class has no query or write methods, so building
 * an instance only has that effect.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.Context;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;

/**
 * 用户数据库操作类
 */
public class UserInfoDao {

	private SQLiteTemplate mSqlTemplate;

	/**
	 * Creates tbl_User when missing. The existence check goes through
	 * CityDistributionApplication.mDb, like the other DAOs.
	 */
	public UserInfoDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqlTemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		// The check uses the application-wide database, the same as the other DAOs.
		if (!CityDistributionApplication.mDb.tabIsExist(DBContent.UserInfoTable.TABLE_NAME)) {
			mSqlTemplate.getDb(true).execSQL(DBContent.UserInfoTable.getCreateSQL());
		}
	}

}
