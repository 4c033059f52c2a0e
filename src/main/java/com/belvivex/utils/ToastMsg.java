package com.belvivex.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {

    /**
     * Length 1 shows a long toast, any other value a short one.
     */
    public static void mToastMsg(Context context, String Msg, int Length) {
        Toast.makeText(context, Msg, Length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
