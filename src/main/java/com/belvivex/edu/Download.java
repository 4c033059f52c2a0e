package com.belvivex.edu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service that DashBoard starts once. Nothing in this program gives it work, so it
 * only keeps running.
 */
public class Download extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
