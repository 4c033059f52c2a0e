package com.belvivex.utils;

import android.util.Log;

import java.net.URL;

public class GetDataFromUrl {

    /**
     * Returns the text at url, or "" when it cannot be read.
     */
    public static String GetData(String url) {
        try {
            return new String(GetDataFromSVC.readAll(new URL(url).openStream()), "UTF-8");
        } catch (Exception e) {
            Log.e("GetDataFromUrl", "" + e);
            return "";
        }
    }
}
