package com.belvivex.edu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvivex.stubs.ServiceStub;
import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app in Robolectric against the service stand-in, doing the host's part: the user grants
 * the permissions that the screens ask for, the Picasso provider that the manifest declares is
 * started, and AsyncTasks run on the calling thread so that a test sees their results once the
 * main looper is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ServiceStub stub;
    Context context;

    @Before
    public void startHost() throws Exception {
        if (stub == null) {
            stub = new ServiceStub();
            System.setProperty("webURL", stub.url());
            System.setProperty("imageURL", stub.url());
        }
        serviceBack();
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        deleteTree(new File(URLString.RootPath));
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belvivex.edu.com.squareup.picasso");
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteTree(child);
        file.delete();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A signed-up user of the standard, with the service's database version stored. */
    void signIn(String uid, String standardId) {
        MySession.SetUser(context, uid, "Asha", "9876543210", "asha@mail.example", "Pune", "City School", "");
        MySession.SetStandardID(context, standardId);
        MySession.SetStandardName(context, "STD " + standardId);
        MySession.setDBVersion(context, "2");
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the latest screen of the class that the activity started, as the host would. */
    static <T extends Activity> T run(Activity from, Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(cls.getName()));
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return next;
    }

    /** A dashboard over a database that Download_DB has filled, after the exam download it offers. */
    static DashBoard dashboard() {
        run(Robolectric.buildActivity(DashBoard.class).setup().get(), Download_DB.class);
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        run(dashBoard, Download_Exam.class);
        return dashBoard;
    }

    /** Points the app at a port where no service answers, until serviceBack(). */
    static void serviceDown() {
        System.setProperty("webURL", "http://127.0.0.1:1");
    }

    static void serviceBack() {
        System.setProperty("webURL", stub.url());
    }
}
