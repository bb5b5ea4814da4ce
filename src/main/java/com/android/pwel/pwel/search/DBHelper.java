/*
 * Stores two local SQLite tables in one database: search history records and cached messages. The
 * inner SQLiteOpenHelper creates both tables. open() must be called before any insert, query or
 * clear, because they all use the database handle it sets. Each history query removes duplicate
 * names by keeping only the row with the highest _id per name, and lists the newest first. Every
 * query returns null instead of an empty cursor. A non-null cursor is already on its first row.
 */
package com.android.pwel.pwel.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.pwel.pwel.model.MessageModel;

public class DBHelper {


    //========= start 本地记录的表结构=============
    public static final String TABLE_LOCAL_RECORDS = "localRecords";
    /**
     * _id comes from AUTOINCREMENT, so newer searches always have larger ids; the history queries
     * order by it and take its max.
     */
    private static final String LOCAL_RECORD_ID = "_id";
    private static final String LOCAL_RECORD_NAME = "name";
    private static final String LOCAL_RECORD_CREATE_TIME = "createTime";
    private static final String LOCAL_RECORD_TYPE = "recordType";

    private static final String CREATE_TABLE_LOCAL_RECORDS = "create table "
            + TABLE_LOCAL_RECORDS + "(" + LOCAL_RECORD_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + LOCAL_RECORD_NAME + " TEXT ,"
            + LOCAL_RECORD_CREATE_TIME + " TEXT,"
            + LOCAL_RECORD_TYPE + " INTEGER" + ");";


    //========== end===================

    //========= start 本地取得消息表结构=============
    public static final String TABLE_LOCAL_MSG = "localMsgs";
    /**
     * This _id is not autoincrement; insertDataToTable(MessageModel) stores the message's own id
     * in it.
     */
    private static final String LOCAL_msg_RECORD_ID = "_id";
    private static final String LOCAL_msg_RECORD_IMG = "Image";
    private static final String LOCAL_msg_RECORD_TIME = "Time";
    private static final String LOCAL_msg_RECORD_TITLE = "title";
    private static final String LOCAL_msg_RECORD_CONTENT = "content";
    private static final String LOCAL_msg_RECORD_URL = "Url";

    private static final String CREATE_TABLE_LOCAL_MSG = "create table "
            + TABLE_LOCAL_MSG + "(" + LOCAL_msg_RECORD_ID
            + " INTEGER PRIMARY KEY ,"
            + LOCAL_msg_RECORD_TITLE + " TEXT ,"
            + LOCAL_msg_RECORD_TIME + " TEXT,"
            + LOCAL_msg_RECORD_CONTENT + " TEXT,"
            + LOCAL_msg_RECORD_IMG + " TEXT,"
            + LOCAL_msg_RECORD_URL + " TEXT" + ");";


    //========== end===================

    //========= start 本地缓存表基本属性=============
    private static final String DATABASE_NAME = "local_record.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, so all stored history and messages are
     * lost.
     */
    private static final int DATABASE_VERSION = 2;
    //========= end ===================

    //数据库是否打开
    public static boolean isDBOpen = false;

    //数据库信息
    private DatabaseHelper dbHelper;
    /**
     * Stays null until open() runs; every data method dereferences it.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    Context context;


    /**
     * Only stores the context; the database is opened later by open().
     */
    public DBHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates a new helper and writable handle on each call; the static isDBOpen flag is shared by
     * all instances.
     */
    public void open() {
        dbHelper = new DatabaseHelper(context);
        mSQLiteDatabase = dbHelper.getWritableDatabase();
        isDBOpen = true;

    }

    /**
     * Closes through the helper from the last open(); calling it before open() finds dbHelper
     * null.
     */
    public void close() {
        dbHelper.close();
        isDBOpen = false;
    }


    /**
     * The row id is taken from msg.getId(). Inserting an id that already exists breaks the primary
     * key, and insert then returns -1 instead of a new row id.
     */
    public long insertDataToTable(MessageModel msg) {
        long row = -1;

        ContentValues content = new ContentValues();
        content.put(LOCAL_msg_RECORD_ID, msg.getId());
        content.put(LOCAL_msg_RECORD_TITLE, msg.getTitle());
        content.put(LOCAL_msg_RECORD_CONTENT, msg.getContent());
        content.put(LOCAL_msg_RECORD_TIME, msg.getTime());
        content.put(LOCAL_msg_RECORD_IMG, msg.getImg());
        content.put(LOCAL_msg_RECORD_URL, msg.getUrl());
        row = mSQLiteDatabase.insert(TABLE_LOCAL_MSG, null, content);
        return row;
    }

    /**
     * _id is left out so AUTOINCREMENT assigns it. The return value is the new row id, or -1 if
     * the insert fails.
     */
    public long insertDataToTable(LocalSearchCacheInfo localRecordsInfo) {
        ContentValues content = new ContentValues();
        content.put(LOCAL_RECORD_NAME, localRecordsInfo.getName());
        content.put(LOCAL_RECORD_CREATE_TIME, localRecordsInfo.getCreateTime());
        content.put(LOCAL_RECORD_TYPE, localRecordsInfo.getType());

        return mSQLiteDatabase.insert(TABLE_LOCAL_RECORDS, null, content);
    }

    /**
     * Rows (1,"a"), (2,"b"), (3,"a") give 3 "a" then 2 "b": each name keeps its newest row, and at
     * most five rows come back.
     */
    public Cursor getTopFive() {
        String strQuery = "select _id,name,recordType from " + TABLE_LOCAL_RECORDS + "  l1  where _id in (select max(_id) from localRecords l2 where l1.name = l2.name) order by _id desc limit 5 ";
        Cursor c = mSQLiteDatabase.rawQuery(strQuery, null);

        if (c != null) {
            // An empty result is returned as null, so callers test for null, not getCount() == 0.
            if (!c.moveToFirst()) {
                c = null;
            }
        }
        return c;
    }


    /**
     * Returns all cached messages, highest _id first, with columns in the order selected here.
     */
    public Cursor getLoaclMesg() {
        String strQuery = "select _id,title,content,Time,Image,Url  from " + TABLE_LOCAL_MSG + " order by _id desc";
        Cursor c = mSQLiteDatabase.rawQuery(strQuery, null);

        if (c != null) {
            if (!c.moveToFirst()) {
                c = null;
            }
        }
        return c;
    }
    /**
     * Same de-duplicated history as getTopFive, with the caller choosing the limit. In SQLite a
     * negative limit means no limit.
     */
    public Cursor getLocalVaule(int limit){
        String strQuery = "select _id,name,recordType from "+ TABLE_LOCAL_RECORDS+"  l1  where _id in (select max(_id) from localRecords l2 where l1.name = l2.name) order by _id desc limit "+limit;
            Cursor c = mSQLiteDatabase.rawQuery(strQuery,null);

            if(c != null){
                if(!c.moveToFirst()){
                    c = null;
                }
            }
            return c;
    }
    /**
     * Returns the full de-duplicated history with no limit.
     */
    public Cursor getLocalVaule(){
        String strQuery = "select _id,name,recordType from "+ TABLE_LOCAL_RECORDS+"  l1  where _id in (select max(_id) from localRecords l2 where l1.name = l2.name) order by _id desc";
        Cursor c = mSQLiteDatabase.rawQuery(strQuery,null);

        if(c != null){
            if(!c.moveToFirst()){
                c = null;
            }
        }
        return c;
    }
    public void clearTable() {
        // Removes every search history row and starts its ids again at 1.
        String sql = "delete from " + TABLE_LOCAL_RECORDS;
        mSQLiteDatabase.execSQL(sql);
        // The AUTOINCREMENT counter lives in sqlite_sequence; without this reset, new ids would
        // keep counting from the old maximum.
        sql = "update sqlite_sequence set seq=0 where name='" + TABLE_LOCAL_RECORDS + "'";
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * Uses the enclosing DBHelper's constants. getWritableDatabase in open() triggers onCreate or
     * onUpgrade as needed.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet, and creates both tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_LOCAL_RECORDS);
            db.execSQL(CREATE_TABLE_LOCAL_MSG);
        }

        /**
         * Does not migrate data: both tables are dropped whatever the old version, then rebuilt
         * empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_RECORDS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_MSG);
            onCreate(db);
        }

    }
}
