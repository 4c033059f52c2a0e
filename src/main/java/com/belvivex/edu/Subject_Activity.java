package com.belvivex.edu;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subject tapped on the dashboard (TempData) and its chapters from the content database.
 */
public class Subject_Activity extends ListScreen {

    String getTitleText() {
        return TempData.SubjectName;
    }

    String[] getKeys() {
        return new String[]{DBClass.C_C_ChapterName, "Topics"};
    }

    ArrayList<HashMap<String, String>> load() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
        Cursor cursor = dbHelper.getChapter(TempData.SubjectId);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            String ChapterId = cursor.getString(cursor.getColumnIndex(DBClass.C_C_ChapterId));
            map.put(DBClass.C_C_ChapterName, cursor.getString(cursor.getColumnIndex(DBClass.C_C_ChapterName)));
            Cursor topicCursor = dbHelper.getTopic(ChapterId);
            map.put("Topics", topicCursor.getCount() + " topics");
            topicCursor.close();
            list.add(map);
        }
        cursor.close();
        dbHelper.closeDB();
        dbHelper.close();
        return list;
    }
}
