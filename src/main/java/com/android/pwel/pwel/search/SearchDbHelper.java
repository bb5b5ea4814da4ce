/*
 * Wraps one SQLite database holding three tables: the search history, a second history of the same
 * shape for food lookups, and saved messages. open must run before any insert, query or clear,
 * because it creates the SQLiteOpenHelper and the writable database that every other method uses;
 * close releases it. History inserts do not check for repeats, and the history queries collapse
 * repeats by returning only the newest row per name, newest first. Queries return a cursor already
 * moved to its first row, or null when the result is empty.
 */
package com.android.pwel.pwel.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.pwel.pwel.model.MessageModel;

public class SearchDbHelper {

    /**
     * 当前打开的数据库对象。
     */
    private SQLiteDatabase database = null;
    private static final String DB_NAME ="local_record.db";
    /**
     * Raising this version makes onUpgrade drop and recreate every table, so stored history and
     * messages are lost.
     */
    private static final int DB_VERSION =3;

    public static final String LOCAL_RECORDS_TABLE = "localRecords";
    public static final String FIND_FOOD_RECORDS_TABLE = "find_food_local_Records";
    private static final String COL_ID = "_id";
    private static final String COL_NAME = "name";
    private static final String COL_CREATE_TIME = "createTime";
    private static final String COL_RECORD_TYPE = "recordType";
    /**
     * Kept for open, which builds the SQLiteOpenHelper from it.
     */
    Context context;
    /**
     * AUTOINCREMENT ids only grow until a clear resets them, so a higher _id means a later insert;
     * the history queries sort on that.
     */
    private static final String CREATE_LOCAL_RECORDS_SQL = "create table "
            + LOCAL_RECORDS_TABLE + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_NAME + " TEXT ,"
            + COL_CREATE_TIME + " TEXT,"
            + COL_RECORD_TYPE + " INTEGER"
            + ");";

    private static final String CREATE_FIND_FOOD_RECORDS_SQL = "create table "
            + FIND_FOOD_RECORDS_TABLE + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_NAME + " TEXT ,"
            + COL_CREATE_TIME + " TEXT,"
            + COL_RECORD_TYPE + " INTEGER"
            + ");";
    public static final String LOCAL_MSGS_TABLE = "localMsgs";
    private static final String COL_MSG_ID = "_id";
    private static final String COL_TITLE = "title";
    private static final String COL_MSG_TIME = "Time";
    private static final String COL_CONTENT = "content";
    private static final String COL_IMAGE = "Image";
    private static final String COL_URL = "Url";
    /**
     * Message ids have no AUTOINCREMENT and come from the message itself in insertMessage.
     */
    private static final String CREATE_LOCAL_MSGS_SQL = "create table "
            + LOCAL_MSGS_TABLE + "("
            + COL_MSG_ID + " INTEGER PRIMARY KEY ,"
            + COL_TITLE + " TEXT ,"
            + COL_MSG_TIME + " TEXT,"
            + COL_CONTENT + " TEXT,"
            + COL_IMAGE + " TEXT,"
            + COL_URL + " TEXT"
            + ");";
    /**
     * 标记该Helper类已经被调用了open()方法，且尚未调用close()方法。
     */
    public static boolean initialized = false;

    public SearchDbHelper(Context context) {
        this.context = context;
    }

    /**
     * 打开资源。
     */
    public void open() {
        // Each call builds a new helper; getWritableDatabase creates the tables through onCreate
        // on first use and runs onUpgrade when the stored version is older.
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        initialized = true;
    }

    /**
     * 关闭资源。
     */
    public void close() {
        // Closing the helper also closes database, so any later call throws until open runs again.
        dbHelper.close();
        initialized = false;
    }

    public long insertMessage(MessageModel msg) {
        ContentValues cv = new ContentValues();
        // The message's own id is the primary key, so inserting an id that is already stored makes
        // insert return -1 instead of adding a row.
        cv.put(COL_MSG_ID, msg.getId());
        cv.put(COL_TITLE, msg.getTitle());
        cv.put(COL_CONTENT, msg.getContent());
        cv.put(COL_MSG_TIME, msg.getTime());
        cv.put(COL_IMAGE, msg.getImg());
        cv.put(COL_URL, msg.getUrl());

        return database.insert(LOCAL_MSGS_TABLE, null, cv);
    }

    public long insertRecord(SearchRecord record){
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME, record.getName());
        cv.put(COL_CREATE_TIME, record.getCreateTime());
        cv.put(COL_RECORD_TYPE, record.getRecordType());

        // Returns the new row id, or -1 if the insert failed.
        return database.insert(LOCAL_RECORDS_TABLE, null, cv);
    }

    public long insertFindFoodRecord(SearchRecord record){
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME, record.getName());
        cv.put(COL_CREATE_TIME, record.getCreateTime());
        cv.put(COL_RECORD_TYPE, record.getRecordType());

        return database.insert(FIND_FOOD_RECORDS_TABLE, null, cv);
    }

    /**
     * Set by open; close needs open to have run first.
     */
    private SearchDbHelper.DatabaseHelper dbHelper;

    class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_LOCAL_RECORDS_SQL);
            db.execSQL(CREATE_LOCAL_MSGS_SQL);
            db.execSQL(CREATE_FIND_FOOD_RECORDS_SQL);
        }

        /* (non-Javadoc)
         * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades keep no data: all three tables are dropped and onCreate builds them empty.
            db.execSQL("DROP TABLE IF EXISTS " + LOCAL_RECORDS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LOCAL_MSGS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + FIND_FOOD_RECORDS_TABLE);

            onCreate(db);
        }
    }


    /**
     * 查询最近的5条记录
     * @return 记录的游标，无数据时为null
     */
    public Cursor queryTopRecords(){
        // For each name the subquery finds its largest _id, so only the newest row per name
        // survives; rows 1 egg, 2 rice, 3 egg give 3 egg then 2 rice, at most five rows.
        String sql = "select _id,name,recordType from "
                +LOCAL_RECORDS_TABLE+"  l1  where _id in "
                +"(select max(_id) from "+LOCAL_RECORDS_TABLE+" l2 where l1.name = l2.name) order by _id desc limit 5 ";
        Cursor cursor = database.rawQuery(sql,null);
        // moveToFirst returns false only on an empty result, which becomes null; otherwise the
        // cursor comes back already on its first row.
        if(cursor!=null&&!cursor.moveToFirst()){
            cursor = null;
        }
        return cursor;
    }

    public Cursor queryMessages(){
        String sql = "select _id,title,content,Time,Image,Url  from "
                +LOCAL_MSGS_TABLE+" order by _id desc";
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor!=null&&!cursor.moveToFirst()){
            cursor = null;
        }
        return cursor;
    }

    /**
     * 查询最近使用过的count条数据
     */
    public Cursor queryRecentRecords(int count){
        // count is spliced into the SQL as a number; a count of 0 returns no rows and so null.
        String sql = "select _id,name,recordType from "
                +LOCAL_RECORDS_TABLE+"  l1  where _id in "
                +"(select max(_id) from "
                +LOCAL_RECORDS_TABLE+" l2 where l1.name = l2.name) order by _id desc limit "+count;
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor!=null&&!cursor.moveToFirst()){
            cursor = null;
        }
        return cursor;
    }
    /**
     * 查询所有本地缓存的记录
     */
    public Cursor queryRecords(){
        // Same newest-row-per-name query with no limit; LocalSearchFragment reads the name from
        // column 1.
        String sql = "select _id,name,recordType from "
                +LOCAL_RECORDS_TABLE+"  l1  where _id in "
                +"(select max(_id) from "+LOCAL_RECORDS_TABLE+" l2 where l1.name = l2.name) order by _id desc";
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor!=null&&!cursor.moveToFirst()){
            cursor = null;
        }
        return cursor;
    }

    /**
     * 查询所有本地缓存的找菜记录
     */
    public Cursor queryFindFoodRecords(){
        String sql = "select _id,name,recordType from "
                +FIND_FOOD_RECORDS_TABLE+"  l1  where _id in "
                +"(select max(_id) from "+FIND_FOOD_RECORDS_TABLE+" l2 where l1.name = l2.name) order by _id desc";
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor!=null&&!cursor.moveToFirst()){
            cursor = null;
        }
        return cursor;
    }

    /**
     * 清除所有记录。
     */
    public void clearRecords() {
        database.execSQL("delete from " + LOCAL_RECORDS_TABLE);
        // Resetting the table's sqlite_sequence counter makes the next AUTOINCREMENT _id start at
        // 1 again.
        database.execSQL("update sqlite_sequence set seq=0 where name='" + LOCAL_RECORDS_TABLE + "'");
    }

    public void clearFindFoodRecords() {
        database.execSQL("delete from " + FIND_FOOD_RECORDS_TABLE);
        // Same reset for the food-lookup table's id counter.
        database.execSQL("update sqlite_sequence set seq=0 where name='" + FIND_FOOD_RECORDS_TABLE + "'");
    }

}
