/*
 * Loads an image into an ImageView with Picasso, preferring a copy on local storage under
 * URLString.RootImagePathHide, then the remote image URL, then a drawable resource when no path is
 * given. The round variants apply RoundedTransformation with a center crop sized to the view; the
 * plain variants load the image unchanged. StoreImageFromBitmap1 writes under the same root, so a
 * name it saved is found here locally.
 */
package com.belvivex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class SetImage {

    public static void setRoundImage(Context context, String path, ImageView imageView, int res) {
        // Both an empty string and the literal text "null" count as no path, and res is shown
        // instead.
        if (!path.equals("") && !path.equals("null")) {

            File file = new File(URLString.RootImagePathHide + path);
            if (file.exists()) {
                setRoundImage(context, file, imageView);
            } else {
                path = URLString.getImageURL() + path;
                // Spaces are encoded as %20 for the URL; other characters pass through unchanged.
                path = path.replaceAll(" ", "%20");
                Picasso.get().load(path).transform(new RoundedTransformation(100, 0)).centerCrop().fit().into(imageView);
            }
        } else {
            Picasso.get().load(res).transform(new RoundedTransformation(100, 0)).centerCrop().fit().into(imageView);
        }
    }

    public static void setImage(Context context, String path, ImageView imageView, int res) {
        if (!path.equals("") && !path.equals("null")) {

            File file = new File(URLString.RootImagePathHide + path);
            if (file.exists()) {
                setImage(context, file, imageView);
            } else {
                path = URLString.getImageURL() + path;
                path = path.replaceAll(" ", "%20");
                Picasso.get().load(path).into(imageView);
            }
        } else {
            Picasso.get().load(res).into(imageView);
        }
    }

    public static void setRoundImage(Context context, File file, ImageView imageView) {
        Picasso.get().load(file).transform(new RoundedTransformation(100, 0)).centerCrop().fit().into(imageView);
    }

    public static void setImage(Context context, File file, ImageView imageView) {
        Picasso.get().load(file).into(imageView);
    }
}
