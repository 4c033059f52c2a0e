/*
 * Config wires up the drawer found in a given view: imgLeft becomes the menu button that opens it,
 * and the header shows the session's name, email and photo. Both entries close the drawer before
 * they act. The static drawerLayout keeps the most recently configured drawer, and isOpen reads
 * it.
 */
package com.belvivex.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belvivex.utils.MySession;
import com.belvivex.utils.SetImage;

/**
 * The dashboard's drawer, opened from imgLeft: the user's name, email and photo, Update Profile
 * and Download Location.
 */
public class DrawerAction {
    /**
     * Static, so it refers to the drawer in whichever view Config saw last. isOpen answers for
     * that drawer only.
     */
    static DrawerLayout drawerLayout;

    public static void Config(final Context context, View view, final Activity activity) {
        drawerLayout = view.findViewById(R.id.drawerLayout);
        ImageView imgLeft = view.findViewById(R.id.imgLeft);
        imgLeft.setImageResource(R.drawable.menu_icon);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        ((TextView) view.findViewById(R.id.txtUserName)).setText(MySession.getName(context));
        ((TextView) view.findViewById(R.id.txtUserEmail)).setText(MySession.getEmail(context));
        // The session photo is shown round, with temp1 as the placeholder.
        SetImage.setRoundImage(context, MySession.getDP(context), (ImageView) view.findViewById(R.id.imgUser), R.drawable.temp1);
        view.findViewById(R.id.txtUpdateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(activity, Signup.class);
                intent.putExtra("T", "1");
                activity.startActivity(intent);
            }
        });
        // The activity passed to Config must be a DashBoard, or the cast in this handler throws
        // ClassCastException.
        view.findViewById(R.id.txtDownloadLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                ((DashBoard) activity).callLocationDialog();
            }
        });
    }

    /**
     * Returns false before Config has run, because drawerLayout is still null.
     */
    public static boolean isOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }
}
