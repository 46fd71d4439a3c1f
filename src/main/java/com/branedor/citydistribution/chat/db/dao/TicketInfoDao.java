/*
 * Keeps ticket records in tbl_ticket_info, and each insertTicket call appends one row; nothing
 * here updates or deletes rows. The table is created on demand, both in the constructor and before
 * each insert. fetchTickets returns whole rows, newest first by rowid. Each of the eight sender
 * and receiver fetch methods pulls a single column through fetchColumn in that same order, one
 * entry per ticket, so a caller can offer earlier entries back to the user.
 */
package com.branedor.citydistribution.chat.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.DBContent;
import com.branedor.citydistribution.chat.db.Database;
import com.branedor.citydistribution.chat.db.SQLiteTemplate;
import com.branedor.citydistribution.chat.db.bean.TicketInfoDB;

import java.util.List;

/**
 * 运单数据库操作类。每张运单存一行，发货人和收货人的各项可按列取出作为历史记录。
 */
public class TicketInfoDao {

	/**
	 * Built from the named Database's open helper; getDb(true) serves the table creation and the
	 * insert.
	 */
	private SQLiteTemplate mSqlTemplate;

	/**
	 * Creates tbl_ticket_info when missing. The existence check goes through
	 * CityDistributionApplication.mDb, not the db obtained here.
	 */
	public TicketInfoDao(Context context) {
		Database db = Database.getInstance(context, CityDistributionApplication.getDbName());
		mSqlTemplate = new SQLiteTemplate(db.getSQLiteOpenHelper());
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_ticket_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.TicketInfoTable.getCreateSQL());
		}
	}

	/**
	 * Stores the ticket as a new row and returns its row id, or -1 if the insert fails.
	 */
	public long insertTicket(TicketInfoDB ticket) {
		// Repeats the constructor's check, so the insert below still has a table if it is gone
		// after construction.
		if (!CityDistributionApplication.mDb.tabIsExist("tbl_ticket_info")) {
			mSqlTemplate.getDb(true).execSQL(DBContent.TicketInfoTable.getCreateSQL());
		}
		// Nothing is compared with stored rows, so saving the same ticket twice gives two rows.
		return mSqlTemplate.getDb(true).insert("tbl_ticket_info", null, TicketInfoDB.makeContactValues(ticket));
	}

	/**
	 * Maps ticketId and the eight sender and receiver columns by name; it needs a select * query
	 * that returns them.
	 */
	private static final SQLiteTemplate.RowMapper<TicketInfoDB> mRowMapperBasis = new SQLiteTemplate.RowMapper<TicketInfoDB>() {
		public TicketInfoDB mapRow(Cursor cursor, int rowNum) {
			TicketInfoDB ticket = new TicketInfoDB();
			ticket.ticketId = cursor.getLong(cursor.getColumnIndex("ticketId"));
			ticket.senderName = cursor.getString(cursor.getColumnIndex("senderName"));
			ticket.senderAddress = cursor.getString(cursor.getColumnIndex("senderAddress"));
			ticket.senderCompany = cursor.getString(cursor.getColumnIndex("senderCompany"));
			ticket.senderPhone = cursor.getString(cursor.getColumnIndex("senderPhone"));
			ticket.receiverName = cursor.getString(cursor.getColumnIndex("receiverName"));
			ticket.receiverAddress = cursor.getString(cursor.getColumnIndex("receiverAddress"));
			ticket.receiverCompany = cursor.getString(cursor.getColumnIndex("receiverCompany"));
			ticket.receiverPhone = cursor.getString(cursor.getColumnIndex("receiverPhone"));
			return ticket;
		}
	};

	/**
	 * 获得所有运单，最近存入的在前
	 */
	public List<TicketInfoDB> fetchTickets() {
		StringBuilder sql = new StringBuilder();
		// rowid grows with each insert here, so descending rowid puts the latest saved ticket
		// first.
		sql.append("select * from ").append("tbl_ticket_info").append(" order by rowid desc");

		// The query has no placeholders, so no selection arguments are passed.
		return mSqlTemplate.queryForListBySql(sql.toString(), mRowMapperBasis, null);
	}

	/**
	 * One column of every ticket, newest first; nulls and repeats are left for the caller.
	 */
	private List<String> fetchColumn(final String column) {
		StringBuilder sql = new StringBuilder();
		// The column name is joined into the SQL text instead of being bound; the callers below
		// pass only DBContent column constants.
		sql.append("select ").append(column).append(" from ").append("tbl_ticket_info").append(" order by rowid desc");
		return mSqlTemplate.queryForListBySql(sql.toString(), new SQLiteTemplate.RowMapper<String>() {
			public String mapRow(Cursor cursor, int rowNum) {
				// Index 0 is the only selected column, and an empty cell comes back as null in the
				// list.
				return cursor.getString(0);
			}
		}, null);
	}

	/**
	 * This method and the seven below differ only in the column constant they pass; each list
	 * lines up entry for entry with fetchTickets.
	 */
	public List<String> fetchSenderNames() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.SENDER_NAME);
	}

	public List<String> fetchSenderAddresses() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.SENDER_ADDRESS);
	}

	public List<String> fetchSenderCompanys() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.SENDER_COMPANY);
	}

	public List<String> fetchSenderPhones() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.SENDER_PHONE);
	}

	public List<String> fetchReceiverNames() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.RECEIVER_NAME);
	}

	public List<String> fetchReceiverAddresses() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.RECEIVER_ADDRESS);
	}

	public List<String> fetchReceiverCompanys() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.RECEIVER_COMPANY);
	}

	public List<String> fetchReceiverPhones() {
		return fetchColumn(DBContent.TicketInfoTable.Columns.RECEIVER_PHONE);
	}

}
