package com.belvivex.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDetails {

    /**
     * The first account name that is an email address, "" when there is none or access is denied.
     */
    public static String getAccount(Context context) {
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        } catch (Exception e) {
            Log.e("getAccount", "" + e);
        }
        return "";
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return "" + tm.getDeviceId();
        } catch (Exception e) {
            Log.e("getIMEI", "" + e);
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return "" + wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            Log.e("getMacAddress", "" + e);
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getDEVICE() {
        return Build.DEVICE;
    }

    public static String getAPILEVEL() {
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getDateYMD() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
