package com.belvivex.edu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvivex.utils.URLString;

import java.io.File;
import java.io.IOException;

/**
 * The database that keeps the exam results, created on first use.
 */
public class MyDatabaseHelper_Result extends SQLiteOpenHelper {
    public static final String DBPath = URLString.DBPathOnly + "/Result.db";
    SQLiteDatabase db;

    public MyDatabaseHelper_Result(Context context) {
        super(context, DBPath, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Result (ResultId INTEGER PRIMARY KEY AUTOINCREMENT, StandardId TEXT, SubjectId TEXT,"
                + " Mark TEXT, ExamDate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isAvailableDB() {
        return new File(DBPath).exists();
    }

    public void createDataBase() throws IOException {
        if (!new File(URLString.DBPathOnly).isDirectory() && !new File(URLString.DBPathOnly).mkdirs())
            throw new IOException("Cannot create " + URLString.DBPathOnly);
        db = getWritableDatabase();
    }

    public void closeDB() {
        if (db != null && db.isOpen())
            db.close();
    }
}
