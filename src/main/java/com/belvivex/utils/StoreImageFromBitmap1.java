/*
 * Saves a Bitmap to a file under URLString.RootImagePathHide, creating any missing folders, and
 * returns true on success or false after logging a file error.
 */
package com.belvivex.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreImageFromBitmap1 {

    public static boolean storeImage(Bitmap bitmap, String imageName) {
        String fileName = URLString.RootImagePathHide + imageName;
        // Splits the path at the last "/": for "a/b.png", the folder is the root plus "a" and the
        // file is "b.png". The extension is then taken from the last "." of that file name.
        int idx = fileName.lastIndexOf("/");
        String path = fileName.substring(0, idx);
        String image = fileName.substring(idx + 1, fileName.length());
        int idx1 = image.lastIndexOf(".");
        String Exten = image.substring(idx1, image.length());
        File fileRoot = new File(path);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        try {
            String filename = fileRoot.toString() + "/" + image;
            FileOutputStream out = new FileOutputStream(filename);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            // Only an exact ".png" is saved as PNG. Any other extension, including ".PNG", is
            // saved as JPEG, with quality 100 in both cases.
            if (Exten.equals(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            bos.flush();
            bos.close();
            return true;
        } catch (FileNotFoundException e) {
            Log.e("Error", e.toString());
        } catch (IOException e) {
            Log.e("Error", e.toString());
        }
        return false;
    }
}
