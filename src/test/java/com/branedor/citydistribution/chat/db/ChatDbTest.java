/*
 * Tests DBModel and ChatConstactsDao on a database opened by the application's own creatDatabase.
 * Each test gets a newly named database and closes it afterwards, so tests never see each other's
 * rows. The tests cover insert-or-update rules keyed by name, by key and type, and by id or key.
 * They also cover history lists that drop empty values and repeats, and chat contacts kept per
 * group.
 */
package com.branedor.citydistribution.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branedor.citydistribution.CityDistributionApplication;
import com.branedor.citydistribution.chat.db.bean.CargoInfoDB;
import com.branedor.citydistribution.chat.db.bean.ContactInfoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerAddressDB;
import com.branedor.citydistribution.chat.db.bean.CustomerCargoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerInfoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerTradeDB;
import com.branedor.citydistribution.chat.db.bean.KeyValueDB;
import com.branedor.citydistribution.chat.db.bean.TicketInfoDB;
import com.branedor.citydistribution.chat.db.dao.ChatConstactsDao;
import com.branedor.xline.model.ImUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The local database as the app opens it (CityDistributionApplication.creatDatabase), through DBModel. */
@RunWith(RobolectricTestRunner.class)
public class ChatDbTest {

	/**
	 * Static, so the count keeps rising across the test instances that JUnit creates one per test
	 * method.
	 */
	private static int opened;

	@Before
	public void open() {
		// A new name each time: Database keeps one helper per name for the whole process.
		CityDistributionApplication.creatDatabase("chat_db_test_" + (++opened));
	}

	@After
	public void close() {
		// Closed after every test so the next test's creatDatabase call opens its own file.
		CityDistributionApplication.closeDatabase();
	}

	@Test
	public void ticketsContactsCargoAndKeyValues() {
		// Senders in insert order are 张三, 王五, 张三. Newest first and without repeats, that gives 张三
		// and then 王五.
		DBModel.insertTicket(ticket("张三", "13800000001", "李四"));
		DBModel.insertTicket(ticket("王五", "", "李四"));
		DBModel.insertTicket(ticket("张三", null, "赵六"));
		assertEquals(3, DBModel.fetchTickets().size());
		// history lists: newest first, no empty values, no repeats
		assertEquals(Arrays.asList("张三", "王五"), DBModel.fetchTicketTypeList(DBModel.TICKET_TYPE_SENDER_NAME));
		// Only the first ticket has a non-empty phone; the empty string and null are both left
		// out.
		assertEquals(Arrays.asList("13800000001"), DBModel.fetchTicketTypeList(DBModel.TICKET_TYPE_SENDER_PHONE));
		// Receivers in insert order are 李四, 李四, 赵六, which become 赵六, 李四 newest first.
		assertEquals(Arrays.asList("赵六", "李四"), DBModel.fetchTicketTypeList(DBModel.TICKET_TYPE_RECEIVER_NAME));

		ContactInfoDB contact = new ContactInfoDB();
		contact.name = "张三";
		contact.phone = "13800000001";
		DBModel.insertContact(contact);
		// The same name with a new phone replaces the stored contact, so one row remains and it
		// holds the later phone.
		contact.phone = "13900000002";
		DBModel.insertContact(contact);
		List<ContactInfoDB> contacts = DBModel.fetchContacts();
		assertEquals(1, contacts.size());
		assertEquals("13900000002", contacts.get(0).phone);

		CargoInfoDB cargo = new CargoInfoDB();
		cargo.name = "家具";
		cargo.weight = "20";
		assertTrue(DBModel.insertCargo(cargo) > 0); // new: a row id
		cargo.weight = "30";
		assertEquals(1, DBModel.insertCargo(cargo)); // same name: the stored row is updated

		// Key values are unique by key and type. The second city value for the ticket type
		// replaces the first, while the same key under another type is a separate row that the
		// delete leaves alone.
		DBModel.insertKeyValue(keyValue("city", "上海", KeyValueDB.TPYE_VAL_TICKET));
		DBModel.insertKeyValue(keyValue("city", "北京", KeyValueDB.TPYE_VAL_TICKET));
		DBModel.insertKeyValue(keyValue("city", "广州", "other"));
		assertEquals("北京", DBModel.fetchKeyValue("city", KeyValueDB.TPYE_VAL_TICKET).value);
		assertEquals(1, DBModel.fetchKeyValues(KeyValueDB.TPYE_VAL_TICKET).size());
		DBModel.deleteKeyValue("city", KeyValueDB.TPYE_VAL_TICKET);
		assertNull(DBModel.fetchKeyValue("city", KeyValueDB.TPYE_VAL_TICKET));
		assertEquals("广州", DBModel.fetchKeyValue("city", "other").value);
	}

	@Test
	public void customersAddressesCargoesAndTrades() {
		CustomerInfoDB info = new CustomerInfoDB();
		// Ids are set by the test, and fetchCustomerInfoDBById finds the row by that id.
		info.id = 7;
		info.key = "13800000001";
		info.name = "张三";
		DBModel.insertCustomerInfo(info);
		assertEquals("张三", DBModel.fetchCustomerInfoDBById(7).name);

		// The second address belongs to customer 8, so the fetch for customer 7 starts with a1.
		DBModel.insertCustomerAddresses(Arrays.asList(address(1, 7, "a1"), address(2, 8, "a2")));
		assertEquals("a1", DBModel.fetchCustomerAddressDBs(7).get(0).json);

		CustomerCargoDB cargo = new CustomerCargoDB();
		cargo.id = 3;
		cargo.key = "k";
		cargo.customerId = 7;
		cargo.json = "c";
		DBModel.insertCustomerCargo(cargo);
		assertEquals("c", DBModel.fetchCustomerCargoDBs(7).get(0).json);

		// Trade 1 has 7 as its customer and trade 2 has 7 as its trade customer, so each lookup
		// column finds a different row.
		DBModel.insertCustomerTrades(Arrays.asList(trade(1, 7, 8, "t1"), trade(2, 9, 7, "t2")));
		assertEquals("t1", DBModel.fetchCustomerTradeDBsByCustomerId(7).get(0).json);
		assertEquals("t2", DBModel.fetchCustomerTradeDBsByTradeCustomerId(7).get(0).json);
		// an update replaces the row with the same id and adds the new one
		DBModel.updateCustomerTrades(Arrays.asList(trade(1, 7, 8, "t1b"), trade(3, 7, 9, "t3")));
		// Trades 1, 2 and 3 remain: 1 now holds t1b and 3 is new.
		assertEquals(3, DBModel.fetchCustomerTradeDBs().size());
		// Customer 7 now owns trades 1 and 3.
		assertEquals(2, DBModel.fetchCustomerTradeDBsByCustomerId(7).size());
		DBModel.insertCustomerTrade(trade(4, 7, 8, "t1c")); // same key as trade 1: updated, not added
		assertEquals(3, DBModel.fetchCustomerTradeDBs().size());
		DBModel.deleteCustomerTradeAll();
		assertEquals(0, DBModel.fetchCustomerTradeDBs().size());
	}

	@Test
	public void chatContactsByGroup() {
		// The DAO is built on the application context and uses the database opened in open().
		ChatConstactsDao dao = new ChatConstactsDao(RuntimeEnvironment.getApplication());
		dao.insertImUser(Arrays.asList(imUser("13800000001", "张师傅"), imUser("13800000002", "李师傅")), "g1");
		// The same user name in the same group replaces the nickname instead of adding a second
		// row.
		dao.insertImUser(imUser("13800000001", "张师傅2"), "g1");
		assertEquals("张师傅2", dao.getImUser("13800000001", "g1").getNickName());
		assertEquals("http://img/13800000002", dao.getImUser("13800000002", "g1").getAvatarUrl());
		// Contacts are looked up per group, and g2 has none yet.
		assertNull(dao.getImUser("13800000002", "g2"));
		dao.insertImUser(imUser("13800000002", "李师傅"), "g2"); // already in g1: stored for g2 as well
		assertEquals("李师傅", dao.getImUser("13800000002", "g2").getNickName());
	}

	private static TicketInfoDB ticket(String sender, String senderPhone, String receiver) {
		TicketInfoDB t = new TicketInfoDB();
		t.senderName = sender;
		t.senderPhone = senderPhone;
		t.receiverName = receiver;
		return t;
	}

	private static KeyValueDB keyValue(String key, String value, String type) {
		KeyValueDB kv = new KeyValueDB();
		kv.key = key;
		kv.value = value;
		kv.type = type;
		return kv;
	}

	private static CustomerAddressDB address(long id, long customerId, String json) {
		CustomerAddressDB a = new CustomerAddressDB();
		a.id = id;
		// The key comes from the id, for example "k1", so the two addresses never share a key.
		a.key = "k" + id;
		a.customerId = customerId;
		a.json = json;
		return a;
	}

	private static CustomerTradeDB trade(long id, long customerId, long tradeCustomerId, String json) {
		CustomerTradeDB t = new CustomerTradeDB();
		t.id = id;
		// The key joins both customer ids, so 7 and 8 give "7-8". Trade 4 uses the same key as
		// trade 1, which is why inserting it updates trade 1 instead of adding a row.
		t.key = "" + customerId + "-" + tradeCustomerId;
		t.customerId = customerId;
		t.tradeCustomerId = tradeCustomerId;
		t.json = json;
		return t;
	}

	private static ImUser imUser(String name, String nick) {
		ImUser u = new ImUser();
		u.setUserName(name);
		u.setNickName(nick);
		// The avatar URL comes from the user name, so the test can predict it for 13800000002.
		u.setAvatarUrl("http://img/" + name);
		return u;
	}
}
