package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivex.utils.MySession;
import com.belvivex.utils.StoregePath2;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

    static String row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listview);
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(position);
        return row.values().toString();
    }

    @Test
    public void subjectDemoOffersAndAddonsShowTheirData() throws Exception {
        signIn("1", "1");
        DashBoard dashBoard = dashboard();
        shadowOf((ListView) dashBoard.findViewById(R.id.subjectList)).performItemClick(0);
        assertTrue(row(run(dashBoard, Demo.class), 0).contains("Counting (demo)"));
        Subject_Activity subject = Robolectric.buildActivity(Subject_Activity.class).setup().get();
        idle();
        assertEquals("Maths", ((TextView) subject.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(row(subject, 0).contains("Numbers") && row(subject, 0).contains("2 topics"));
        click(dashBoard, R.id.imgOffer);
        assertTrue(row(run(dashBoard, Offers.class), 0).contains("Festival offer"));
        click(dashBoard, R.id.layAddons);
        assertTrue(row(run(dashBoard, Addons_Activity.class), 0).contains("Practice papers"));
    }

    @Test
    public void drawerShowsTheUserAndUpdateProfileSavesChangedDetails() throws Exception {
        signIn("1", "1");
        MySession.setDBVersion(context, "2");
        DashBoard dashBoard = dashboard();
        assertEquals("Asha", ((TextView) dashBoard.findViewById(R.id.txtUserName)).getText().toString());
        click(dashBoard, R.id.imgLeft);
        for (int i = 0; i < 3; i++) {
            View decor = dashBoard.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
        assertTrue(DrawerAction.isOpen());
        click(dashBoard, R.id.txtUpdateProfile);
        Signup signup = run(dashBoard, Signup.class);
        assertEquals(View.GONE, signup.findViewById(R.id.layTermsMain).getVisibility());
        assertEquals("Pune", ((EditText) signup.findViewById(R.id.edCity)).getText().toString());
        ((EditText) signup.findViewById(R.id.edCity)).setText("Mumbai");
        click(signup, R.id.laySubmit);
        assertEquals("Mumbai", MySession.getCity(context));
        assertEquals(DashBoard.class.getName(), next(signup));
    }

    @Test
    public void badgeShowsTheCountAndATapClearsIt() throws Exception {
        signIn("1", "1");
        MySession.setNoti(context, "new");
        MySession.setNoti(context, "new");
        DashBoard dashBoard = dashboard();
        TextView badge = dashBoard.findViewById(R.id.txtNoti);
        assertEquals("2", badge.getText().toString());
        click(dashBoard, R.id.imgRight);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, MySession.getNoti(context));
    }

    @Test
    public void downloadLocationSetsTheDefaultAndAnSdCardTreeGetsItsFolders() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = SdCardProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        ContentProviderController.of(new SdCardProvider()).create(info);
        signIn("1", "1");
        DashBoard dashBoard = dashboard();
        click(dashBoard, R.id.txtDownloadLocation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((ListView) dialog.findViewById(R.id.listview)).performItemClick(0);
        assertEquals(StoregePath2.strInternalPath, StoregePath2.getDefaultPath(context));

        click(dashBoard, R.id.txtDownloadLocation);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSDCard).performClick();
        Intent request = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        new File(Environment.getExternalStorageDirectory(), "SDCard").mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri(SdCardProvider.AUTHORITY, "primary:SDCard");
        shadowOf(dashBoard).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals(tree.toString(), StoregePath2.getDefaultTreeUrl(context));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SDCard/ConceptEdu/.Videos").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SDCard/ConceptEdu/Videos").isDirectory());
    }
}
