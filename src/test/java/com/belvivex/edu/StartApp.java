package com.belvivex.edu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the manifest's launcher activity in Robolectric against the service
 * stand-in and prints what its screen holds. Run with mvn test -Dtest=StartApp (README).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        idle();
        System.out.println("== " + cls.getSimpleName() + " (service stand-in at " + stub.url() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                + (((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "") : "";
        if (!name.isEmpty() || !text.isEmpty())
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
