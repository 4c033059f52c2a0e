package com.belvivex.edu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivex.utils.MySession;

/**
 * Makes imgRight the notification icon with the count that MySession keeps; a tap clears it.
 */
public class NotificationAction {

    public static void Config(final Context context, View view, Activity activity) {
        ImageView imgRight = view.findViewById(R.id.imgRight);
        final TextView txtNoti = view.findViewById(R.id.txtNoti);
        imgRight.setImageResource(R.drawable.noti_icon);
        int count = MySession.getNoti(context);
        txtNoti.setText("" + count);
        txtNoti.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySession.setNoti(context, "");
                txtNoti.setVisibility(View.GONE);
            }
        });
    }
}
