/*
 * Describes the SQL schema of the local tables, with one static nested class per table. Each table
 * class pairs a TABLE_NAME with a Columns class of column-name constants. Its getCreateSQL joins
 * the table name and each column with its declared type into one CREATE TABLE statement. Because
 * the Columns constants are the single source of the names, the create statement and any query
 * that uses the same constants stay in step. Nothing here runs SQL or keeps state; the strings are
 * built only when getCreateSQL is called.
 */
package com.branedor.citydistribution.chat.db;

public class DBContent {
    /**
     * User table: nineteen columns, all nullable, with no primary key or unique constraint, so the
     * same userId can be stored in several rows.
     */
    public static class UserInfoTable{
        public static final String TABLE_NAME = "tbl_User";

        /**
         * Builds the statement anew on each call; the result begins "CREATE TABLE tbl_User( userId
         * INTEGER, classId INTEGER," and ends "signDate TEXT );". It has no IF NOT EXISTS clause,
         * so SQLite raises an error if it runs against a database where tbl_User already exists.
         */
        public static String getCreateSQL(){
            // SMALLINT and INT are not separate SQLite storage classes; both give INTEGER
            // affinity, so the declared sizes put no limit on the range of stored values.
            String createString = TABLE_NAME+"( "+
                    Columns.USER_ID+" INTEGER, "+
                    Columns.CLASSID+" INTEGER, "+
                    Columns.USERTOKEN+" TEXT, "+
                    Columns.USER_NAME+" TEXT, "+
                    Columns.USER_PASSWORD+" TEXT, "+
                    Columns.USER_TYPE+" SMALLINT, "+
                    Columns.TELEPHONE+" TEXT, "+
                    Columns.MOBILE+" TEXT, "+
                    Columns.ICON+" TEXT, "+
                    Columns.REALNAME+" TEXT, "+
                    Columns.AGE+" SMALLINT, "+
                    Columns.EMAIL+" TEXT, "+
                    Columns.LOGIN_STATUS+" SMALLINT, "+
                    Columns.ADD_TIME+" TEXT,  "+
                    Columns.UPDATE_TIME+" TEXT,  "+
                    Columns.ISACCETP+" SMALLINT, "+
                    Columns.ROLEID+" INT, "+
                    Columns.SIGNSTATUS+" INT, "+
                    Columns.SIGNDATE+" TEXT );";


            String sql = "CREATE TABLE " + createString;

            return sql;
        }

        /**
         * Column names exactly as written into the create statement; renaming one here changes
         * only tables created afterwards, not a table already on disk.
         */
        public static class Columns{
            public static final String USER_ID = "userId";
            public static final String CLASSID = "classId";
            public static final String USERTOKEN = "userToken";
            public static final String USER_NAME = "userName";
            public static final String USER_PASSWORD = "userPass";
            public static final String USER_TYPE = "userType";
            public static final String TELEPHONE = "telephone";
            public static final String MOBILE = "mobile";
            public static final String ICON = "icon";
            public static final String REALNAME = "realName";
            public static final String AGE = "age";
            public static final String EMAIL = "email";
            public static final String LOGIN_STATUS = "loginStatus";
            /**
             * addTime and updateTime are declared TEXT, so sorting by them compares strings rather
             * than numbers.
             */
            public static final String ADD_TIME = "addTime";
            public static final String UPDATE_TIME = "updateTime";
            public static final String ISACCETP = "isAccept";
            public static final String ROLEID = "roleId";
            public static final String SIGNSTATUS = "signStatus";
            public static final String SIGNDATE = "signDate";
        }
    }

    /**
     * City table: every column is TEXT, including longitude and latitude, so coordinates come back
     * as strings and comparisons on them are textual.
     */
    public static class CityInfoTable{
        public static final String TABLE_NAME = "tbl_cityinfo";

        /**
         * Returns "CREATE TABLE tbl_cityinfo( code TEXT, name TEXT, levelId TEXT, upCode TEXT,
         * areaCode TEXT, fullCode TEXT, fullName TEXT, longitude TEXT, latitude TEXT, CodeLevel1
         * TEXT, CodeLevel2 TEXT);".
         */
        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                            Columns.CODE+" TEXT, "+
                                            Columns.NAME+" TEXT, "+
                                            Columns.LEVELID+" TEXT, "+
                                            Columns.UPCODE+" TEXT, "+
                                            Columns.AREACODE+" TEXT, "+
                                            Columns.FULLCODE+" TEXT, "+
                                            Columns.FULLNAME+" TEXT, "+
                                            Columns.LONGITUDE+" TEXT, "+
                                            Columns.LATITUDE+" TEXT, "+
                                            Columns.CODELEVEL1+" TEXT, "+
                                            Columns.CODELEVEL2+" TEXT);";

            String sql ="CREATE TABLE "+createString;

            return sql;
        }

        public static class Columns{
            public static final String CODE = "code";
            public static final String NAME = "name";
            public static final String LEVELID = "levelId";
            public static final String UPCODE = "upCode";
            public static final String AREACODE = "areaCode";
            public static final String FULLCODE = "fullCode";
            public static final String FULLNAME = "fullName";
            public static final String LONGITUDE = "longitude";
            public static final String LATITUDE = "latitude";
            /**
             * These are the only capitalised names in this table; SQLite matches column names
             * without regard to ASCII case, so codelevel1 in a query also finds this column.
             */
            public static final String CODELEVEL1 = "CodeLevel1";
            public static final String CODELEVEL2 = "CodeLevel2";
        }
    }

    /**
     * Ticket table: an INTEGER ticketId followed by eight TEXT columns, four for the sender and
     * four for the receiver.
     */
    public static class TicketInfoTable{
        public static final String TABLE_NAME = "tbl_ticket_info";

        /**
         * No key constraint is declared, so inserting the same ticketId twice keeps both rows.
         */
        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                            Columns.TICKET_ID+" INTEGER, "+
                                            Columns.SENDER_NAME+" TEXT, "+
                                            Columns.SENDER_ADDRESS+" TEXT, "+
                                            Columns.SENDER_COMPANY+" TEXT, "+
                                            Columns.SENDER_PHONE+" TEXT, "+
                                            Columns.RECEIVER_NAME+" TEXT, "+
                                            Columns.RECEIVER_ADDRESS+" TEXT, "+
                                            Columns.RECEIVER_COMPANY+" TEXT, "+
                                            Columns.RECEIVER_PHONE+" TEXT );";
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns{
            public static final String TICKET_ID = "ticketId";
            public static final String SENDER_NAME = "senderName";
            public static final String SENDER_ADDRESS = "senderAddress";
            public static final String SENDER_COMPANY = "senderCompany";
            public static final String SENDER_PHONE = "senderPhone";
            public static final String RECEIVER_NAME = "receiverName";
            public static final String RECEIVER_ADDRESS = "receiverAddress";
            public static final String RECEIVER_COMPANY = "receiverCompany";
            public static final String RECEIVER_PHONE = "receiverPhone";
        }
    }

    public static class ContactInfoTable{
        public static final String TABLE_NAME = "tbl_contact_info";

        /**
         * Example result: "CREATE TABLE tbl_contact_info( contactId INTEGER, senderName TEXT,
         * senderAddress TEXT, senderCompany TEXT, senderPhone TEXT );".
         */
        public static String getCreateSQL() {
            String createString = TABLE_NAME+"( "+ 
                                            Columns.CONTACT_ID+" INTEGER, "+
                                            Columns.NAME+" TEXT, "+
                                            Columns.ADDRESS+" TEXT, "+
                                            Columns.COMPANY+" TEXT, "+
                                            Columns.PHONE+" TEXT );";
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        /**
         * NAME through PHONE hold the same strings as the ticket table's sender columns. They
         * belong to a different table, so SQL sees no clash, but a query on tbl_contact_info must
         * use senderName, not name.
         */
        public static class Columns {
            public static final String CONTACT_ID = "contactId";
            public static final String NAME = "senderName";
            public static final String ADDRESS = "senderAddress";
            public static final String COMPANY = "senderCompany";
            public static final String PHONE = "senderPhone";
        }
    }

    /**
     * Cargo table: count and weight are TEXT columns, so quantities are stored and compared as
     * strings.
     */
    public static class CargoInfoTable{
        public static final String TABLE_NAME = "tbl_cargo_info";

        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                            Columns.CARGO_ID+" INTEGER, "+
                                            Columns.NAME+" TEXT, "+
                                            Columns.COUNT+" TEXT, "+
                                            Columns.CUABGE+" TEXT, "+
                                            Columns.UNIT+" TEXT, "+
                                            Columns.WEIGHT+" TEXT, "+
                                            Columns.PACKAGETYPE+" TEXT );";
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns {
            public static final String CARGO_ID = "cargoId";
            public static final String NAME = "name";
            public static final String COUNT = "count";
            public static final String CUABGE = "cuabge";
            public static final String UNIT = "unit";
            public static final String WEIGHT = "weight";
            public static final String PACKAGETYPE = "packagetype";
        }
    }

    /**
     * Key-value table: an INTEGER id plus key, value, time and type, all TEXT. Nothing makes a key
     * unique within a type, so uniqueness rests with whatever writes the rows.
     */
    public static class KeyValueTable{
        public static final String TABLE_NAME = "tbl_keyvalue_info";

        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                            Columns.ID+" INTEGER, "+
                                            Columns.KEY+" TEXT, "+
                                            Columns.VALUE+" TEXT, "+
                                            Columns.TIME+" TEXT, "+
                                            Columns.TYPE+" TEXT );";
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns{
            public static final String ID = "id";
            public static final String KEY = "key";
            public static final String VALUE = "value";
            public static final String TIME = "time";
            public static final String TYPE = "type";
        }
    }

    /**
     * Customer table: its time column is INTEGER, unlike the TEXT time of the key-value table, so
     * values written here compare numerically.
     */
    public static class CustomerInfoTable{
        public static final String TABLE_NAME = "tbl_customer_info_3";

        /**
         * Because no primary key is declared, SQLite still gives each row its hidden rowid, which
         * is separate from the id column.
         */
        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                            Columns.ID+" INTEGER , "+
                                            Columns.KEY+" TEXT, "+  // 修改检测关键字
                                            Columns.PINYIN+" TEXT, "+  //pinyin
                                            Columns.NAME+" TEXT, "+  //name
                                            Columns.PHONE+" TEXT, "+  //phone
                                            Columns.JSON+" TEXT, " + // json
                                            Columns.LASTTIME+" INTEGER);";   //time
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns{
            public static final String ID = "id";
            public static final String KEY = "key";
            public static final String PINYIN = "pinyin";
            public static final String NAME= "name";
            public static final String PHONE = "phone";
            public static final String JSON = "json";
            public static final String LASTTIME = "time";
        }
    }

    /**
     * Customer address table: each row refers to a customer through customerId and keeps its
     * content in json, alongside a TEXT key and an INTEGER count.
     */
    public static class CustomerAddressTable{
        public static final String TABLE_NAME = "tbl_customer_address";

        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                        Columns.ID+" INTEGER , "+
                                        Columns.KEY+" TEXT,"+
                                        Columns.CUSTOMER_ID+" INTEGER, "+ // 客户id
                                        Columns.JSON+" TEXT, "+ // json
                                        Columns.COUNT+" INTEGER);";

            String sql = "CREATE TABLE " + createString;
            return sql;
        }

        public static class Columns{
            public static final String ID = "id";
            public static final String KEY = "key";
            public static final String CUSTOMER_ID = "customerId";
            public static final String JSON = "json";
            public static final String COUNT = "count";
        }
    }

    /**
     * Same five columns and types as the customer address table; only the table name differs.
     */
    public static class CustomerCargoTable{
        public static final String TABLE_NAME = "tbl_customer_cargo";

        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                        Columns.ID+" INTEGER , "+
                                        Columns.KEY+" TEXT,"+
                                        Columns.CUSTOMER_ID+" INTEGER, "+
                                        Columns.JSON+" TEXT, "+
                                        Columns.COUNT+" INTEGER);";
            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns{
            public static final String ID = "id";
            public static final String KEY = "key";
            public static final String CUSTOMER_ID = "customerId";
            public static final String JSON = "json";
            public static final String COUNT = "count";
        }
    }

    /**
     * Customer trade table: like the address and cargo tables, with a second INTEGER column,
     * trade_ustomerId, after customerId.
     */
    public static class CustomerTradeTable{
        public static final String TABLE_NAME = "tbl_customer_trade";

        public static String getCreateSQL(){
            String createString = TABLE_NAME+"( "+
                                    Columns.ID+" INTEGER , "+
                                    Columns.KEY+" TEXT,"+
                                    Columns.CUSTOMER_ID+" INTEGER, "+
                                    Columns.Trade_CUSTOMER_ID+" INTEGER, "+
                                    Columns.JSON+" TEXT, "+
                                    Columns.COUNT+" INTEGER);";

            String sql = "CREATE TABLE "+createString;
            return sql;
        }

        public static class Columns{
            public static final String ID = "id";
            public static final String KEY = "key";
            public static final String CUSTOMER_ID = "customerId";
            public static final String Trade_CUSTOMER_ID = "trade_ustomerId";
            public static final String JSON = "json";
            public static final String COUNT = "count";
        }
    }

    /**
     * 环信聊天的表
     */
    public static class ChatConstacts{
        /**
         * Uses the tb_ prefix, while every other table in this class uses tbl_.
         */
        public static final String TABLE_NAME = "tb_chat_constacts";

        /**
         * Columns have no spaces after the commas and use lowercase types; SQLite keywords ignore
         * case, so "CREATE TABLE tb_chat_constacts(_id INTEGER,userId text,userAvatarUrl
         * text,userNick text,chatGroup text);" is valid.
         */
        public static String getCreateSQL(){
            String createString = TABLE_NAME+"("+
                                        Columns.ID+" INTEGER,"+
                                        Columns.USER_ID+" text,"+
                                        Columns.USER_AVATAR_URL+" text,"+
                                        Columns.USER_NICK+" text,"+
                                        Columns.CHAT_GROUP+" text);";
            String sql = "CREATE TABLE "+createString;

            return sql;
        }

        public static class Columns{
            /**
             * _id is the column name Android's CursorAdapter requires. Here it is a plain INTEGER
             * rather than INTEGER PRIMARY KEY, so it is not an alias for rowid and SQLite does not
             * fill it in.
             */
            public static final String ID = "_id";
            public static final String USER_ID = "userId";
            public static final String USER_AVATAR_URL = "userAvatarUrl";
            public static final String USER_NICK = "userNick";
            public static final String CHAT_GROUP = "chatGroup";
        }
    }
}
