package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.AdapterViewFlipper;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivex.utils.CircularProgressView;
import com.belvivex.utils.GetDataFromUrl;
import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DashBoardTest extends AppTest {

    static ListView subjects(DashBoard dashBoard) {
        return dashBoard.findViewById(R.id.subjectList);
    }

    @Test
    public void firstStartFillsTheDatabaseAndComesBackListingTheSubjects() throws Exception {
        signIn("1", "1");
        DashBoard first = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        assertEquals(Download.class.getName(), shadowOf(first).getNextStartedService().getComponent().getClassName());
        Download_DB download = run(first, Download_DB.class);
        assertTrue(download.isFinishing());
        assertEquals(DashBoard.class.getName(), next(download));

        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        assertEquals(2, subjects(dashBoard).getAdapter().getCount());
        assertEquals("STD 1", ((TextView) dashBoard.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(new File(MyDatabaseHelper_Result.DBPath).exists());
        assertTrue(stub.registrations().toString().contains("\"UID\":\"1\""));
    }

    @Test
    public void aLockedSubjectOpensTheDemoAndAPaidOneTheSubjectAfterTheSync() throws Exception {
        signIn("7", "1");
        DashBoard dashBoard = dashboard();
        shadowOf(subjects(dashBoard)).performItemClick(0);
        assertEquals(Demo.class.getName(), next(dashBoard));

        click(dashBoard, R.id.layBuyNow);
        Buynow_Standard buy = run(dashBoard, Buynow_Standard.class);
        assertEquals("STD 1", ((TextView) buy.findViewById(R.id.txtName)).getText().toString());
        click(buy, R.id.layBuy);
        assertEquals("Payment not completed: Unpaid", ((TextView) buy.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("1", syncedSubjects().get(0).get(DBClass.C_S_IsLocked));

        stub.markPaid("7");
        assertEquals("0", syncedSubjects().get(0).get(DBClass.C_S_IsLocked));
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        shadowOf(subjects(dashBoard)).performItemClick(0);
        assertEquals(Subject_Activity.class.getName(), next(dashBoard));
        assertEquals("Maths", TempData.SubjectName);
    }

    /** The subjects a dashboard lists after the next day's subscription sync. */
    ArrayList<HashMap<String, String>> syncedSubjects() {
        MySession.setSubscribe(context, "");
        Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        return DashBoard.Subject_Array;
    }

    @Test
    public void watchCountsAndTheRingFollowTheTopics() throws Exception {
        signIn("1", "1");
        dashboard();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(URLString.DBPath, null, 0);
        db.execSQL("UPDATE Topic SET Watch = ? WHERE TopicId = ?", new Object[]{"1", "1"});
        db.execSQL("DELETE FROM Topic WHERE TopicId = ?", new Object[]{"4"});
        db.close();
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        CircularProgressView ring = dashBoard.findViewById(R.id.progress_view1);
        for (int i = 0; i < 50 && ring.getProgress() < 33; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Watch (1)", ((TextView) dashBoard.findViewById(R.id.txtWatch)).getText().toString());
        assertEquals("Unwatch (2)", ((TextView) dashBoard.findViewById(R.id.txtUnWatch)).getText().toString());
        assertEquals(33f, ring.getProgress(), 0);
    }

    @Test
    public void bannersAndBackgroundAreDownloadedStoredAndShown() throws Exception {
        signIn("1", "1");
        DashBoard dashBoard = dashboard();
        assertEquals(2, ((AdapterViewFlipper) dashBoard.findViewById(R.id.bannerFlipper)).getAdapter().getCount());
        assertTrue(new File(URLString.RootImagePathHide + "/images/banner2.png").exists());
        assertTrue(new File(URLString.RootImagePathHide + "/images/back.png").exists());
        assertTrue(MySession.getDashBG(context).contains("back.png"));
    }

    @Test
    public void aNewerServiceVersionReopensDownloadDB() throws Exception {
        signIn("1", "1");
        dashboard();
        MySession.setDBVersion(context, "1");
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        assertEquals(Download_DB.class.getName(), next(dashBoard));
        assertTrue(dashBoard.isFinishing());
        assertEquals(2, MySession.getDBVersion(context));
    }

    @Test
    public void theOfferedExamDatabaseLandsAtItsPath() throws Exception {
        signIn("1", "1");
        dashboard();
        assertEquals("Exam database for STD 5\n", GetDataFromUrl.GetData(new File(URLString.getExamPath("1")).toURI().toString()));
    }

    @Test
    public void aStoredTimeAheadOfTheClockWarnsAndLocksEverySubject() throws Exception {
        signIn("8", "1");
        dashboard();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        context.getSharedPreferences(MySession.PREFERENCES_Local, 0).edit()
                .putString(MySession.Share_CurrentTime, "" + (System.currentTimeMillis() + 86400000L)).commit();
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Incorrect Date or Time", shadowOf(alert).getTitle().toString());
        assertEquals("1", DashBoard.Subject_Array.get(0).get(DBClass.C_S_IsLocked));
    }

    @Test
    public void titleOpensStandardsAndAnotherStandardReloadsItsSubjects() throws Exception {
        signIn("1", "1");
        run(Robolectric.buildActivity(DashBoard.class).setup().get(), Download_DB.class);
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        idle();
        shadowOf(controller.get()).clearNextStartedActivities();
        click(controller.get(), R.id.layTitle);
        assertEquals(Standerd_Select.class.getName(), next(controller.get()));
        MySession.SetStandardID(context, "2");
        controller.pause().stop().restart().resume();
        idle();
        run(controller.get(), Download_DB.class);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        assertEquals("English", DashBoard.Subject_Array.get(0).get(DBClass.C_S_SubjectName));
    }

    @Test
    public void aFailedDownloadStaysOnScreenAndATapTriesAgain() {
        signIn("1", "1");
        serviceDown();
        Download_DB download = Robolectric.buildActivity(Download_DB.class).setup().get();
        idle();
        TextView status = download.findViewById(R.id.txtStatus);
        assertEquals("Download failed. Tap to try again.", status.getText().toString());
        assertEquals(0, new MyDatabaseHelper(context).getSubject("1").getCount());
        serviceBack();
        click(download, R.id.txtStatus);
        assertTrue(download.isFinishing());
        assertEquals(DashBoard.class.getName(), next(download));
    }
}
