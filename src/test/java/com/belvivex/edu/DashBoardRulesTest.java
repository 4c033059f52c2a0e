package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DashBoardRulesTest extends AppTest {

    static long at(String dateTime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
    }

    static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + days * 86400000L);
    }

    @Test
    public void compareDateRejectsAStoredTimeAheadAndTimesOutsideBuyOneAMToExpiry2359() throws Exception {
        DashBoard d = Robolectric.buildActivity(DashBoard.class).get();
        long noon = at("2026-03-10 12:00:00");
        assertTrue(d.compareDate(0, noon, "2026-03-10", "2026-03-20"));
        assertFalse(d.compareDate(noon + 1, noon, "2026-03-01", "2026-03-20"));
        assertFalse(d.compareDate(0, at("2026-03-10 00:30:00"), "2026-03-10", "2026-03-20"));
        assertTrue(d.compareDate(0, at("2026-03-20 23:58:59"), "2026-03-10", "2026-03-20"));
        assertFalse(d.compareDate(0, at("2026-03-20 23:59:30"), "2026-03-10", "2026-03-20"));
        assertFalse(d.compareDate(0, noon, "soon", "2026-03-20"));
    }

    @Test
    public void getIsUpdateTableSeedsOnFirstUseAndIsFalseOnlyOnceMarkedCurrent() {
        assertTrue(MySession.getIsUpdateTable(context));
        assertTrue(MySession.getIsUpdateTable(context));
        MySession.setIsUpdateTable(context, "1");
        assertFalse(MySession.getIsUpdateTable(context));
    }

    @Test
    public void unlockedSubjectsShowDaysLeftUntilTheyExpireAndThenLock() throws Exception {
        signIn("1", "1");
        dashboard();
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        db.updateSubject("101", "0", day(-1) + " 10:00:00", day(10) + " 10:00:00");
        db.updateSubject("102", "0", day(-20) + " 10:00:00", day(-1) + " 10:00:00");
        db.closeDB();
        Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        HashMap<String, String> maths = DashBoard.Subject_Array.get(0), science = DashBoard.Subject_Array.get(1);
        assertEquals("0", maths.get(DBClass.C_S_IsLocked));
        assertEquals("9", maths.get(DashBoard.Key_ExpireDay));
        assertEquals("1", science.get(DBClass.C_S_IsLocked));
        assertEquals(0, DashBoard.getDifferenceDays("not a date"));
    }

    @Test
    public void theSyncUnlocksServerSubscriptionsAndLocksBoughtSubjectsTheServerDropped() throws Exception {
        signIn("9", "1");
        dashboard();
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        db.save(DBClass.T_Subject, DBClass.C_S_SubjectId, new JSONObject().put("SubjectId", "201").put("StandardId", "2")
                .put("IsLocked", "0").put("BuyDate", day(-3) + " 10:00:00").put("ExpiryDate", day(30) + " 10:00:00"));
        db.closeDB();
        GetDataFromSVC.GetData("ED", "[{\"UID\":\"9\"},{\"StandardId\":\"1\"}]", URLString.strBuyStandard2);
        stub.markPaid("9");
        MySession.setSubscribe(context, "");
        Robolectric.buildActivity(DashBoard.class).setup();
        idle();

        Cursor bought = new MyDatabaseHelper(context).getBuySubject();
        assertEquals(2, bought.getCount());
        bought.moveToFirst();
        assertEquals("101", bought.getString(bought.getColumnIndex(DBClass.C_S_SubjectId)));
        Cursor dropped = new MyDatabaseHelper(context).getSubject("2");
        dropped.moveToFirst();
        assertEquals("1", dropped.getString(dropped.getColumnIndex(DBClass.C_S_IsLocked)));
        assertEquals("", dropped.getString(dropped.getColumnIndex(DBClass.C_S_BuyDate)));
    }

    @Test
    public void anOlderDatabaseGetsTheLanTypeColumnOnce() throws Exception {
        signIn("1", "1");
        MySession.getIsUpdateTable(context);
        MySession.setIsUpdateTable(context, "1");
        new MyDatabaseHelper(context);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(URLString.DBPath, null);
        old.execSQL("CREATE TABLE Subject (SubjectId TEXT, StandardId TEXT, SubjectName TEXT, ImagePath TEXT, RateId TEXT,"
                + " RateName TEXT, Rate TEXT, Detail TEXT, PWKey TEXT, IsLocked TEXT, BuyDate TEXT, ExpiryDate TEXT)");
        old.execSQL("INSERT INTO Subject (SubjectId, StandardId, SubjectName, IsLocked) VALUES (?, ?, ?, ?)", new Object[]{"101", "1", "Maths", "1"});
        old.setVersion(1);
        old.close();
        Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        Cursor cursor = new MyDatabaseHelper(context).getSubject("1");
        assertTrue(cursor.getColumnIndex(DBClass.C_S_LanType) >= 0);
        assertFalse(MySession.getIsAddColumn(context));
        assertEquals("Maths", DashBoard.Subject_Array.get(0).get(DBClass.C_S_SubjectName));
    }
}
