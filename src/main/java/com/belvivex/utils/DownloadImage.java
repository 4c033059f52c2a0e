package com.belvivex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.net.URL;

public class DownloadImage {

    /**
     * The image at the image host + path, or null when it cannot be loaded.
     */
    public static Bitmap DownloagImg(String path) {
        try {
            String url = URLString.getImageURL() + path.replaceAll(" ", "%20");
            return BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (Exception e) {
            Log.e("DownloagImg", "" + e);
            return null;
        }
    }
}
