/*
 * Reads and writes contacts in tbl_contact_info through an SQLiteTemplate built on the Database
 * helper. The constructor and insertContact both create the table when tabIsExist reports it
 * missing. insertContact loads all contacts through fetchContacts and updates the row whose
 * senderName equals the new contact's name, or else inserts a new row. The mapper turns the sender
 * columns back into ContactInfoDB fields.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.ContactInfoDB;

import java.util.List;

/**
 * 联系人数据库操作类
 */
public class ContactInfoDao {

	private SQLiteTemplate mSqlTemplate;

	public ContactInfoDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqlTemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_contact_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.ContactInfoTable.getCreateSQL());
		}
	}

	/**
	 * Returns the number of rows updated when the name is found, otherwise the row id from insert,
	 * which is -1 if the insert fails. Example: a stored contact named "Li" and a new "Li" with
	 * another phone, so the old row is overwritten and 1 is returned.
	 */
	public long insertContact(ContactInfoDB contact) {
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_contact_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.ContactInfoTable.getCreateSQL());
		}
		List<ContactInfoDB> list = fetchContacts();
		if (list != null) {
			for (ContactInfoDB sender : list) {
				// The comparison uses the mapped name, which comes from senderName, so it matches
				// the column used in the update's where clause.
				if (sender.name.equals(contact.name)) {
					return mSqlTemplate.getDb(true).update("tbl_contact_info", ContactInfoDB.makeContactValues(contact), "senderName=?",
							new String[] { "" + contact.name });
				}
			}
		}
		// Reached when the table is empty or no stored name matches.
		return mSqlTemplate.getDb(true).insert("tbl_contact_info", null, ContactInfoDB.makeContactValues(contact));

	}

	/**
	 * Static and stateless, so it is shared; the sender columns fill name, address, company and
	 * phone.
	 */
	private static final SQLiteTemplate.RowMapper<ContactInfoDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<ContactInfoDB>() {
		public ContactInfoDB mapRow(Cursor cursor, int rowNum) {
			ContactInfoDB contact = new ContactInfoDB();
			contact.contactId = cursor.getInt(cursor.getColumnIndex("contactId"));
			contact.name = cursor.getString(cursor.getColumnIndex("senderName"));
			contact.address = cursor.getString(cursor.getColumnIndex("senderAddress"));
			contact.company = cursor.getString(cursor.getColumnIndex("senderCompany"));
			contact.phone = cursor.getString(cursor.getColumnIndex("senderPhone"));

			return contact;
		}
	};

	/**
	 * 获得所有联系人
	 */
	public List<ContactInfoDB> fetchContacts() {
		// Selects every stored contact with no filter or ordering.
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append("tbl_contact_info");

		return mSqlTemplate.queryForListBySql(sql.toString(), mRowMapperBasis, null);
	}

}
