package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.documentfile.provider.DocumentFile;

import com.belvivex.utils.DownloadImage;
import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.MySession;
import com.belvivex.utils.SetImage;
import com.belvivex.utils.StoreImageFromBitmap1;
import com.belvivex.utils.StoregePath2;
import com.belvivex.utils.URLString;
import com.belvivex.utils.WriteLogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UtilsTest extends AppTest {

    @Test
    public void clearWipesTheUserButKeepsLocalValuesAndCountsRestart() {
        MySession.SetUser(context, "5", "Ravi", "1", "r@mail.example", "Goa", "S", "/p.jpg");
        MySession.SetStandard(context, "{}");
        MySession.setNoti(context, "x");
        MySession.setNoti(context, "x");
        assertEquals(2, MySession.getNoti(context));
        MySession.setNoti(context, "");
        MySession.clear(context);
        assertEquals("", MySession.getUID(context));
        assertEquals("{}", MySession.getStandard(context));
        assertEquals(0, MySession.getNoti(context));
        MySession.setDBVersion(context, "3.1");
        assertEquals(0, MySession.getDBVersion(context));
        assertTrue(Long.parseLong(MySession.getCurrentTime(context)) < System.currentTimeMillis() - 100000);
    }

    @Test
    public void storagePathsListTheStorageWithFreeSpaceAndMakeTheVideoFolders() {
        ArrayList<HashMap<String, String>> paths = StoregePath.getPath(context);
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        boolean listed = false;
        for (HashMap<String, String> path : paths)
            listed |= path.get(StoregePath.Key_Path).equals(external) && Long.parseLong(path.get(StoregePath.Key_Size)) > 0;
        assertTrue(listed);
        assertTrue(new File(external, "ConceptEdu/.Videos/TutorialVideo").isDirectory());
        assertFalse(StoregePath.getFreePath1(context).equals(""));

        assertEquals(StoregePath2.strInternalPath, StoregePath2.getPath(context).get(0).get(StoregePath2.Key_Path));
        assertTrue(new File(StoregePath2.strInternalPath + URLString.VideoPath).isDirectory());
        StoregePath2.setDefaultPath(context, "content://com.android.externalstorage.documents/tree/primary%3Agone");
        assertFalse(StoregePath2.isSDCardSelected(context));
        assertEquals(StoregePath2.strInternalPath, StoregePath2.getDefaultPath(context));
        assertEquals("", StoregePath2.getSDCardAll());
    }

    @Test
    public void copyFormFileMovesTheFileIntoNewFolders() throws Exception {
        File source = new File(URLString.RootPath, "a.bin");
        source.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(source);
        out.write("video".getBytes());
        out.close();
        String target = URLString.RootPath + "/new/dir/b.bin";
        StoregePath2.CopyFile(context, source.getPath(), DocumentFile.fromFile(new File(URLString.RootPath, "gone")));
        assertTrue(source.exists());
        StoregePath2.copyFormFile(context, source, target);
        assertEquals("video", new String(GetDataFromSVC.readAll(new FileInputStream(target))));
        assertFalse(source.exists());
    }

    @Test
    public void storedImagesTakeThePngOrJpegFormatOfTheirName() throws Exception {
        Bitmap bitmap = DownloadImage.DownloagImg("/images/maths.png");
        assertNotNull(bitmap);
        assertTrue(StoreImageFromBitmap1.storeImage(bitmap, "/a/b.png"));
        assertTrue(StoreImageFromBitmap1.storeImage(bitmap, "/a/b.jpg"));
        byte[] png = GetDataFromSVC.readAll(new FileInputStream(URLString.RootImagePathHide + "/a/b.png"));
        byte[] jpg = GetDataFromSVC.readAll(new FileInputStream(URLString.RootImagePathHide + "/a/b.jpg"));
        assertEquals("PNG", new String(png, 1, 3));
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals(null, DownloadImage.DownloagImg("/images/none.png"));
    }

    @Test
    public void setImageShowsTheStoredCopyFirstElseTheHostsImageElseTheResource() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoreImageFromBitmap1.storeImage(DownloadImage.DownloagImg("/images/maths.png"), "/only/here.png");
        ImageView stored = new ImageView(activity), remote = new ImageView(activity), none = new ImageView(activity);
        LinearLayout layout = new LinearLayout(activity);
        for (ImageView view : new ImageView[]{stored, remote, none})
            layout.addView(view, 40, 40);
        activity.setContentView(layout);
        SetImage.setImage(context, "/only/here.png", stored, R.drawable.tmpimg);
        SetImage.setRoundImage(context, "/images/english.png", remote, R.drawable.temp1);
        SetImage.setImage(context, "", none, R.drawable.tmpimg);
        for (int i = 0; i < 50 && (stored.getDrawable() == null || remote.getDrawable() == null || none.getDrawable() == null); i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(stored.getDrawable());
        assertNotNull(remote.getDrawable());
        assertNotNull(none.getDrawable());
    }

    @Test
    public void writeLogsAppendsEachLine() throws Exception {
        WriteLogs.writeLogs(context, "one");
        WriteLogs.writeLogs(context, "two");
        assertEquals("\r\none\r\ntwo", new String(GetDataFromSVC.readAll(new FileInputStream(URLString.RootPath + "/Logs_File6.txt"))));
    }
}
