/*
 * Stores chat contacts (ImUser) for each chat group in tb_chat_constacts and reads them back. The
 * constructor gets the Database instance, wraps its helper in an SQLiteTemplate, and creates the
 * table if tabIsExist reports it missing, so later calls expect the table to exist. insertImUser
 * writes one user for a group as an update or insert; the list form does this for each user in
 * order. getImUser looks up one user in one group.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.xline.model.ImUser;

import java.util.List;

public class ChatConstactsDao {

	private SQLiteTemplate mSqLitetemplate = null;

	public ChatConstactsDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqLitetemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		
		if (!CityDistributionApplication.mDb.tabIsExist("tb_chat_constacts")) {
			mSqLitetemplate.getDb(true).execSQL(DBContent.ChatConstacts.getCreateSQL());
		}
	}

	/**
	 * The ImUser user name is stored as userId. When that userId is already stored, the row is
	 * updated, filtered by userId and groupId; when no row of that group was updated (a new user,
	 * or one stored only for other groups), a new row is inserted.
	 */
	public void insertImUser(ImUser imUser, String groupId) {
		boolean isExists = mSqLitetemplate.isExistsByField("tb_chat_constacts", "userId", imUser.getUserName());
		// The || stops early: when the userId is absent, no update is tried. Example: u1 is stored
		// for group g1 and then saved for g2, so the update matches 0 rows and a second u1 row is
		// inserted for g2.
		if (!isExists || mSqLitetemplate.getDb(true).update("tb_chat_constacts", getContentValues(imUser, groupId),
					"userId = ? and chatGroup = ?", new String[] { imUser.getUserName(), groupId }) == 0) {
			mSqLitetemplate.getDb(true).insert("tb_chat_constacts", null, getContentValues(imUser, groupId));
		}

	}

	/**
	 * An empty list writes nothing. Each user is handled separately, with no shared transaction.
	 */
	public void insertImUser(List<ImUser> list, String groupId) {
		for (ImUser user : list) {
			insertImUser(user, groupId);
		}
	}

	/**
	 * Returns null when no row matches the userId and group pair. Only the avatar URL, nick name
	 * and user name are filled in.
	 */
	public ImUser getImUser(String userId, String groupId) {
		Cursor cursor = mSqLitetemplate.getDb(false).query("tb_chat_constacts", null, "userId = ? and chatGroup = ?", new String[] { userId, groupId }, null, null,
				null);
		ImUser imUser = null;
		// If several rows match, each one replaces imUser, so the last row read is returned.
		while (cursor.moveToNext()) {
			imUser = new ImUser();
			String avatar_url = cursor.getString(cursor.getColumnIndex("userAvatarUrl"));
			String userNick = cursor.getString(cursor.getColumnIndex("userNick"));
			String userId2 = cursor.getString(cursor.getColumnIndex("userId"));
			imUser.setAvatarUrl(avatar_url);
			imUser.setNickName(userNick);
			imUser.setUserName(userId2);
		}
		// The cursor is closed only after the loop has finished reading.
		cursor.close();

		return imUser;
	}

	/**
	 * The user name is stored in the userId column, and the group in chatGroup.
	 */
	private ContentValues getContentValues(ImUser imUser, String groupId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("userAvatarUrl", imUser.getAvatarUrl());
		contentValues.put("userId", imUser.getUserName());
		contentValues.put("userNick", imUser.getNickName());
		contentValues.put("chatGroup", groupId);
		return contentValues;
	}

}
