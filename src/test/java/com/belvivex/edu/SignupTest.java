package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivex.utils.GetDataFromUrl;
import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignupTest extends AppTest {

    @Test
    public void signUpChecksEachFieldInOrderThenOpensTheDashboard() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        idle();
        String[][] steps = {{"", "Please Enter Your Name"}, {"Asha", "Please Enter Your Email Address"},
                {"asha@", "Please Enter Valid Email Address"}, {"asha@mail.example", "Please Enter Your Mobile Number"},
                {"12345", "Please Enter Valid Mobile Number"}, {"9876543210", "Please Select a Standard"}};
        int[] fields = {0, R.id.edName, R.id.edEmail, R.id.edEmail, R.id.edPhone, R.id.edPhone};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0)
                ((EditText) signup.findViewById(fields[i])).setText(steps[i][0]);
            click(signup, R.id.laySubmit);
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        MySession.SetStandardID(context, "1");
        click(signup, R.id.laySubmit);
        assertEquals("Please Your School Name", ShadowToast.getTextOfLatestToast());
        ((EditText) signup.findViewById(R.id.edSchool)).setText("City School");
        click(signup, R.id.laySubmit);
        assertEquals("Please Your City Name", ShadowToast.getTextOfLatestToast());
        ((EditText) signup.findViewById(R.id.edCity)).setText("Pune");
        click(signup, R.id.laySubmit);
        assertEquals("Please Accept Terms And Condition.", ShadowToast.getTextOfLatestToast());
        click(signup, R.id.chkCheck);
        click(signup, R.id.laySubmit);

        assertEquals(DashBoard.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Asha", MySession.getName(context));
        assertEquals(2, MySession.getDBVersion(context));
        assertEquals(true, new File(URLString.RootImagePathHide + "/images/banner1.png").exists());
    }

    @Test
    public void pickedPhotoIsUploadedAndItsServerPathSentWithTheSignUp() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/me.jpg");
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        out.write("photo bytes".getBytes());
        out.close();
        Signup signup = fill(Robolectric.buildActivity(Signup.class).setup().get());
        click(signup, R.id.add);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);
        idle();
        click(signup, R.id.laySubmit);

        String path = MySession.getDP(context);
        assertTrue(path.startsWith("/upload/"));
        assertEquals("photo bytes", GetDataFromUrl.GetData(stub.url() + path));
    }

    @Test
    public void termsOpenOnTapAndCloseFromTheBottomBar() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        click(signup, R.id.layTerms);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertEquals("http://apps.example/tc.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        terms.findViewById(R.id.layBottum).performClick();
        assertFalse(terms.isShowing());
    }

    @Test
    public void standardRowOpensTheListAndShowsTheChoiceOnReturn() {
        ActivityController<Signup> controller = Robolectric.buildActivity(Signup.class).setup();
        click(controller.get(), R.id.layStandard);
        assertEquals(Standerd_Select.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        MySession.SetStandardName(context, "STD 5");
        controller.pause().stop().restart().resume();
        assertEquals("STD 5", ((TextView) controller.get().findViewById(R.id.txtStandard)).getText().toString());
    }

    static Signup fill(Signup signup) {
        ((EditText) signup.findViewById(R.id.edName)).setText("Asha");
        ((EditText) signup.findViewById(R.id.edEmail)).setText("asha@mail.example");
        ((EditText) signup.findViewById(R.id.edPhone)).setText("9876543210");
        ((EditText) signup.findViewById(R.id.edSchool)).setText("City School");
        ((EditText) signup.findViewById(R.id.edCity)).setText("Pune");
        ((CheckBox) signup.findViewById(R.id.chkCheck)).setChecked(true);
        MySession.SetStandardID(signup, "1");
        return signup;
    }

    @Test
    public void aSignUpTheServiceDoesNotAnswerStaysOnTheScreen() {
        Signup signup = fill(Robolectric.buildActivity(Signup.class).setup().get());
        serviceDown();
        click(signup, R.id.laySubmit);
        assertEquals("!Oops Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("", MySession.getUID(context));
        assertFalse(signup.isFinishing());
    }

    @Test
    public void deniedPermissionsAreNotAskedForAgainAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(signup).getLastRequestedPermission();
        signup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, 0});
        assertSame(asked, shadowOf(signup).getLastRequestedPermission());
    }
}
