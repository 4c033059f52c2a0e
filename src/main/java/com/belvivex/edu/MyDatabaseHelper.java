/*
 * Wraps one lazily opened writable database. open reuses the held connection or opens it again,
 * every query and write goes through it, and closeDB closes it. The query methods return open
 * cursors that the caller then holds. Version 1 creates the four tables from SCHEMA, whose column
 * names match DBClass, so save can map service JSON keys straight to columns.
 */
package com.belvivex.edu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvivex.utils.URLString;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The content database at URLString.DBPath: subjects, chapters, topics and subscriptions, filled by
 * Download_DB from the service.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    /**
     * A Topic column that save never touches unless a row carries it, so a stored Watch value
     * survives a refresh.
     */
    public static final String C_T_Watch = "Watch";
    static final String[] SCHEMA = {
            "CREATE TABLE Subject (SubjectId TEXT PRIMARY KEY, StandardId TEXT, SubjectName TEXT, ImagePath TEXT, RateId TEXT,"
                    + " RateName TEXT, Rate TEXT, Detail TEXT, PWKey TEXT, LanType TEXT, IsLocked TEXT, BuyDate TEXT, ExpiryDate TEXT)",
            "CREATE TABLE Chapter (ChapterId TEXT PRIMARY KEY, SubjectId TEXT, ChapterName TEXT)",
            "CREATE TABLE Topic (TopicId TEXT PRIMARY KEY, ChapterId TEXT, TopicName TEXT, Watch TEXT)",
            "CREATE TABLE Subscribed (OrderId TEXT PRIMARY KEY, BuyDate TEXT, VideoExpDate TEXT, Type TEXT, Rate TEXT,"
                    + " CoupanCode TEXT, SubjectName TEXT, IsEnglish TEXT)"};
    /**
     * The single held connection. It is null or closed until open runs, and again after closeDB.
     */
    SQLiteDatabase db;

    public MyDatabaseHelper(Context context) {
        // Passing the full DBPath as the name makes SQLite use the file at that path instead of
        // the app's database folder.
        super(context, URLString.DBPath, null, 1);
        // The parent folder is made up front, because SQLite cannot create a file in a folder that
        // does not exist.
        new File(URLString.DBPathOnly).mkdirs();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    /**
     * The version is fixed at 1, so this is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Checks only that the file exists, without opening it, so it returns true even for an empty
     * or partly filled database.
     */
    public boolean isAvailableDB() {
        return new File(URLString.DBPath).exists();
    }

    /**
     * After closeDB, the next call opens a fresh connection and stores it in db.
     */
    SQLiteDatabase open() {
        if (db == null || !db.isOpen())
            db = getWritableDatabase();
        return db;
    }

    public void closeDB() {
        if (db != null && db.isOpen())
            db.close();
    }

    public Cursor getSubject(String StandardId) {
        return open().rawQuery("SELECT * FROM Subject WHERE StandardId = ?", new String[]{StandardId});
    }

    public Cursor getChapter(String SubjectId) {
        return open().rawQuery("SELECT * FROM Chapter WHERE SubjectId = ?", new String[]{SubjectId});
    }

    public Cursor getTopic(String ChapterId) {
        return open().rawQuery("SELECT * FROM Topic WHERE ChapterId = ?", new String[]{ChapterId});
    }

    /**
     * The subjects stored as bought: unlocked ones.
     */
    public Cursor getBuySubject() {
        // Matches "0" and "false" in any case. "1" and NULL are left out.
        return open().rawQuery("SELECT * FROM Subject WHERE LOWER(IsLocked) IN (?, ?)", new String[]{"0", "false"});
    }

    public void updateSubject(String SubjectId, String IsLocked, String BuyDate, String ExpiryDate) {
        ContentValues values = new ContentValues();
        values.put(DBClass.C_S_IsLocked, IsLocked);
        values.put(DBClass.C_S_BuyDate, BuyDate);
        values.put(DBClass.C_S_ExpiryDate, ExpiryDate);
        // Changes nothing when no row has that id.
        open().update(DBClass.T_Subject, values, DBClass.C_S_SubjectId + " = ?", new String[]{SubjectId});
    }

    public void addSubscribed(String OrderId, String BuyDate, String VideoExpDate, String Type, String Rate, String CoupanCode,
                              String SubjectName, String IsEnglish) {
        ContentValues values = new ContentValues();
        values.put(DBClass.C_SB_OrderId, OrderId);
        values.put(DBClass.C_SB_BuyDate, BuyDate);
        values.put(DBClass.C_SB_VideoExpDate, VideoExpDate);
        values.put(DBClass.C_SB_Type, Type);
        values.put(DBClass.C_SB_Rate, Rate);
        values.put(DBClass.C_SB_CoupanCode, CoupanCode);
        values.put(DBClass.C_SB_SubjectName, SubjectName);
        values.put(DBClass.C_SB_IsEnglish, IsEnglish);
        // A repeated OrderId replaces the earlier row instead of failing.
        open().insertWithOnConflict(DBClass.T_Subscribed, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores a service row under its keys: updates the row with the same id, else inserts it, so
     * local columns such as Watch are kept.
     */
    public void save(String table, String idColumn, JSONObject row) throws Exception {
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, row.getString(key));
        }
        // row.getString(idColumn) is evaluated before the update, so a row without its id column
        // throws without touching the table. A JSON key with no matching column makes the SQL
        // throw. When the update matches 0 rows, the row is inserted; otherwise only the columns
        // it carries change.
        if (open().update(table, values, idColumn + " = ?", new String[]{row.getString(idColumn)}) == 0)
            db.insertOrThrow(table, null, values);
    }

    /**
     * Adds LanType to a database made before that column existed.
     */
    public void addColumn() {
        try {
            // On a database that already has LanType, such as one created from SCHEMA, the ALTER
            // fails.
            open().execSQL("ALTER TABLE Subject ADD COLUMN LanType TEXT");
        } catch (SQLException e) {
            // The failure is only logged, so calling addColumn again changes nothing.
            Log.e("addColumn", "" + e);
        }
    }
}
