/*
 * Static facade over the table DAOs: iniDbTable builds one DAO of each of nine kinds from a
 * Context and sets isInit, while clearDbTable clears the flag and nulls them. The remaining
 * methods check isInit and then forward to one DAO. When not initialised they fall back to -1 for
 * insert ids, false for boolean results, null for fetches, and do nothing for void calls. Because
 * the DAO references and the flag are shared static state, iniDbTable must run before any read or
 * write.
 */
package com.branedor.citydistribution.chat.db;

import android.content.Context;

import com.branedor.citydistribution.chat.db.bean.CargoInfoDB;
import com.branedor.citydistribution.chat.db.bean.ContactInfoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerAddressDB;
import com.branedor.citydistribution.chat.db.bean.CustomerCargoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerInfoDB;
import com.branedor.citydistribution.chat.db.bean.CustomerTradeDB;
import com.branedor.citydistribution.chat.db.bean.KeyValueDB;
import com.branedor.citydistribution.chat.db.bean.TicketInfoDB;
import com.branedor.citydistribution.chat.db.dao.CargoInfoDao;
import com.branedor.citydistribution.chat.db.dao.ContactInfoDao;
import com.branedor.citydistribution.chat.db.dao.CustomerAddressDao;
import com.branedor.citydistribution.chat.db.dao.CustomerCargoDao;
import com.branedor.citydistribution.chat.db.dao.CustomerInfoDao;
import com.branedor.citydistribution.chat.db.dao.CustomerTradeDao;
import com.branedor.citydistribution.chat.db.dao.KeyValueDao;
import com.branedor.citydistribution.chat.db.dao.TicketInfoDao;
import com.branedor.citydistribution.chat.db.dao.UserInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBModel {
    private static UserInfoDao userInfoDao;
    private static TicketInfoDao ticketInfoDao;
    private static ContactInfoDao contactInfoDao;
    private static CargoInfoDao cargoInfoDao;
    private static KeyValueDao keyValueDao;
    private static CustomerInfoDao customerInfoDao;
    private static CustomerAddressDao customerAddressDao;
    private static CustomerCargoDao customerCargoDao;
    private static CustomerTradeDao customerTradeDao;

    /**
     * Guards each forwarding method. It is set only after all nine DAOs are assigned and cleared
     * before any is nulled, so in single-threaded use a true value means the fields are non-null.
     */
    private static boolean isInit = false;
    /**
     * Creates fresh DAOs on every call, replacing earlier ones, so calling it twice just rebuilds
     * them. If a DAO constructor throws, isInit keeps its previous value while some fields have
     * already been replaced.
     */
    public static void iniDbTable(Context context){
        userInfoDao = new UserInfoDao(context);
        ticketInfoDao = new TicketInfoDao(context);
        contactInfoDao = new ContactInfoDao(context);
        cargoInfoDao = new CargoInfoDao(context);
        keyValueDao = new KeyValueDao(context);
        customerAddressDao = new CustomerAddressDao(context);
        customerCargoDao = new CustomerCargoDao(context);
        customerInfoDao = new CustomerInfoDao(context);
        customerTradeDao = new CustomerTradeDao(context);

        isInit = true;
    }

    /**
     * Clearing the flag first means any later call takes the fallback branch instead of reaching a
     * nulled DAO.
     */
    public static void clearDbTable(){
        isInit = false;
        userInfoDao = null;
        ticketInfoDao = null;
        contactInfoDao = null;
        cargoInfoDao = null;
        keyValueDao = null;
        customerAddressDao = null;
        customerCargoDao = null;
        customerInfoDao = null;
        customerTradeDao = null;
    }

    /**
     * Codes for fetchTicketTypeList, whose switch matches the literals 0 to 7, so these constants
     * must keep their numbers.
     */
    public static final int TICKET_TYPE_SENDER_NAME = 0;
    public static final int TICKET_TYPE_SENDER_ADDRESS = 1;
    public static final int TICKET_TYPE_SENDER_COMPANY = 2;
    public static final int TICKET_TYPE_SENDER_PHONE = 3;
    public static final int TICKET_TYPE_RECEIVER_NAME = 4;
    public static final int TICKET_TYPE_RECEIVER_ADDRESS = 5;
    public static final int TICKET_TYPE_RECEIVER_COMPANY = 6;
    public static final int TICKET_TYPE_RECEIVER_PHONE = 7;

    //////////////////////////////////Customer//Customer//Customer//Customer//////////////////////////////////////////////////////

    public static long insertCustomerTrade(CustomerTradeDB trade){
        // -1 means no insert ran because the facade is not initialised; otherwise the DAO's result
        // is returned unchanged.
        if(isInit)return customerTradeDao.insertCustomerTrade(trade);
        return -1;
    }

    public static boolean deleteCustomerTradeAll(){
        if(isInit)return customerTradeDao.deleteAll();
        return false;
    }

    public static boolean insertCustomerTrades(List<CustomerTradeDB> trades){
        if(isInit)return customerTradeDao.insertCustomerTrades(trades);
        return false;
    }

    public static boolean updateCustomerTrades(List<CustomerTradeDB> trades){
        if(isInit)return customerTradeDao.updateCustomerTrades(trades);
        return false;
    }

    public static long insertCustomerAddress(CustomerAddressDB customerAddress){
        if(isInit)return customerAddressDao.insertCustomerAddress(customerAddress);
        return -1;
    }

    public static boolean deleteCustomerAddressAll(){
        if(isInit)return customerAddressDao.deleteAll();
        return false;
    }

    /**
     * Uses a flag instead of an early return but behaves like the other list forwarders: false
     * unless initialised.
     */
    public static boolean insertCustomerAddresses(List<CustomerAddressDB> customerAddresses){
        boolean flag = false;
        if(isInit)flag = customerAddressDao.insertCustomerAddresses(customerAddresses);
        return flag;
    }

    public static boolean updateCustomerAddresses(List<CustomerAddressDB> customerAddresses){
        boolean flag = false;
        if(isInit)flag = customerAddressDao.updateCustomerAddresses(customerAddresses);
        return flag;
    }

    /**
     * Returns null rather than an empty list before initialisation, so callers that iterate the
     * result must check for null.
     */
    public static List<CustomerAddressDB> fetchCustomerAddressDBs(){
        if(isInit)return customerAddressDao.fetchCustomerAddressDBs();
        return null;
    }

    public static List<CustomerTradeDB> fetchCustomerTradeDBs(){
        if(isInit)return customerTradeDao.fetchCustomerTradeDBs();
        return null;
    }

    public static List<CustomerTradeDB> fetchCustomerTradeDBsByCustomerId(long customerId){
        if(isInit)return customerTradeDao.fetchCustomerTradeDBsByCustomerId(customerId);
        return null;
    }

    public static List<CustomerTradeDB> fetchCustomerTradeDBsByTradeCustomerId(long customerId){
        if(isInit)return customerTradeDao.fetchCustomerTradeDBsByTradeCustomerId(customerId);
        return null;
    }

    /**
     * Overload of the no-argument fetch that passes one customerId through to the DAO.
     */
    public static List<CustomerAddressDB> fetchCustomerAddressDBs(long customerId){
        if(isInit)return customerAddressDao.fetchCustomerAddressDBs(customerId);
        return null;
    }
    public static long insertCustomerInfo(CustomerInfoDB customerInfo){
        if(isInit)return customerInfoDao.insertCustomerInfo(customerInfo);
        return -1;
    }

    public static boolean deleteCustomerInfoAll(){
        if(isInit)return customerInfoDao.deleteAll();
        return false;
    }

    public static boolean insertCustomerInfoes(List<CustomerInfoDB> customerInfos){
        if(isInit)return customerInfoDao.insertCustomerInfoes(customerInfos);
        return false;
    }

    public static boolean updateCustomerInfoes(List<CustomerInfoDB> customerInfos){
        boolean flag = false;
        if(isInit)flag = customerInfoDao.updateCustomerInfoes(customerInfos);
        return flag;
    }

    /**
     * Void forwarder: when not initialised, the delete is skipped with no signal to the caller.
     */
    public static void deleteCustomerInfo(long id){
        if(isInit)customerInfoDao.deleteById(id);
    }

    public static List<CustomerInfoDB> fetchCustomerInfoDBs(){
        if(isInit)return customerInfoDao.fetchCustomerInfoDBs();
        return null;
    }

    public static CustomerInfoDB fetchCustomerInfoDBById(long id){
        if(isInit)return customerInfoDao.fetchCustomerInfoDB(id);
        return null;
    }

    public static long insertCustomerCargo(CustomerCargoDB customerCargo){
        if(isInit)return customerCargoDao.insertCustomerCargo(customerCargo);
        return -1;
    }

    public static boolean deleteCustomerCargoAll(){
        if(isInit)return customerCargoDao.deleteAll();
        return false;
    }

    public static boolean insertCustomerCargoes(List<CustomerCargoDB> cargoes){
        if(isInit)return customerCargoDao.insertCustomerCargoes(cargoes);
        return false;
    }

    public static boolean updateCustomerCargoes(List<CustomerCargoDB> cargoes){
        boolean flag = false;
        if(isInit)flag = customerCargoDao.updateCustomerCargoes(cargoes);
        return flag;
    }

    public static List<CustomerCargoDB> fetchCustomerCargoDBs(){
        if(isInit)return customerCargoDao.fetchCustomerCargoDBs();
        return null;
    }

    public static List<CustomerCargoDB> fetchCustomerCargoDBs(long customerId){
        if(isInit)return customerCargoDao.fetchCustomerCargoDBs(customerId);
        return null;
    }

    public static CustomerCargoDB fetchCustomerCargoDB(long id){
        if(isInit)return customerCargoDao.fetchCustomerCargoDB(id);
        return null;
    }

    /**
     * The third fetchCustomerCargoDBs overload; it passes both the customer id and the cargo id to
     * the DAO.
     */
    public static List<CustomerCargoDB> fetchCustomerCargoDBs(long customerId,long customerCargoId){
        if(isInit)return customerCargoDao.fetchCustomerCargoDBs(customerId,customerCargoId);
        return null;
    }

    //////////////////////////////////Customer//Customer//Customer//Customer//////////////////////////////////////////////////////

    public static long insertKeyValue(KeyValueDB kvdb)
    {
        // Same -1 fallback as the customer inserts.
        if(isInit) return keyValueDao.insertKeyValue(kvdb);
        return -1;
    }

    public static long insertCargo(CargoInfoDB cargoInfoDB)
    {
        if(isInit) return cargoInfoDao.insertCargo(cargoInfoDB);
        return -1;
    }

    public static long insertTicket(TicketInfoDB ticket) {
        if(isInit) return ticketInfoDao.insertTicket(ticket);
        return -1;
    }

    public static List<KeyValueDB> fetchKeyValues(String type)
    {
        if(isInit) return keyValueDao.fetchKeyValues(type);
        return null;
    }

    public static KeyValueDB fetchKeyValue(String key, String type)
    {
        if(isInit) return keyValueDao.fetchKeyValue(key,type);
        return null;
    }

    /**
     * When not initialised, nothing is deleted and the caller cannot tell.
     */
    public static void deleteKeyValue(String key, String type)
    {
        if(isInit) keyValueDao.deleteKeyValueByKey(key,type);
    }

    public static List<TicketInfoDB> fetchTickets() {
        if(isInit) return ticketInfoDao.fetchTickets();
        return null;
    }

    public static long insertContact(ContactInfoDB contactInfo) {
        if(isInit) return contactInfoDao.insertContact(contactInfo);
        return -1;
    }

    public static List<ContactInfoDB> fetchContacts() {
        if(isInit) return contactInfoDao.fetchContacts();
        return null;
    }

    // 取出指定类型的历史值，去掉空值和重复值
    public static List<String> fetchTicketTypeList(int type)
    {
        // Before iniDbTable or after clearDbTable this returns an empty list.
        if(!isInit) return new ArrayList<String>();
        // Stays empty if type is outside 0 to 7, because no case matches; the loop below then
        // produces an empty list.
        List<String> types = new ArrayList<String>();
        // Each case reads one ticket column through its own DAO method, and the case numbers equal
        // the TICKET_TYPE_ constants.
        switch (type) {
            case 0:
                types =ticketInfoDao.fetchSenderNames();
                break;
            case 1:
                types =ticketInfoDao.fetchSenderAddresses();
                break;
            case 2:
                types =ticketInfoDao.fetchSenderCompanys();
                break;
            case 3:
                types =ticketInfoDao.fetchSenderPhones();
                break;
            case 4:
                types =ticketInfoDao.fetchReceiverNames();
                break;
            case 5:
                types =ticketInfoDao.fetchReceiverAddresses();
                break;
            case 6:
                types =ticketInfoDao.fetchReceiverCompanys();
                break;
            case 7:
                types =ticketInfoDao.fetchReceiverPhones();
                break;
        }
        // The map serves only as a seen-set, so list keeps values in first-occurrence order. For
        // example, [A, "", null, B, A] becomes [A, B].
        HashMap<String, String> map = new HashMap<String, String>();
        List<String> list = new ArrayList<String>();
        // The DAO's list must not be null, since the loop iterates it directly.
        for (String v : types) {
            // Null and empty strings are skipped; a string of only spaces has length above zero
            // and is kept.
            if (v != null && v.length() > 0) {
                if (!map.containsKey(v)) {
                    map.put(v, v);
                    list.add(v);
                }
            }
        }
        return list;

    }
}
