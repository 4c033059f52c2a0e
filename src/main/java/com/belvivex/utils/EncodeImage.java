package com.belvivex.utils;

import android.content.Context;
import android.util.Base64;

import java.io.FileInputStream;

public class EncodeImage {

    /**
     * The image file at path as Base64 text for an upload.
     */
    public static String Encode(Context context, String path) throws Exception {
        return Base64.encodeToString(GetDataFromSVC.readAll(new FileInputStream(path)), Base64.NO_WRAP);
    }
}
