/*
 * onCreate collects image paths by walking two public folders and shows them as plain text in a
 * list. A tap closes the dialog and hands over the chosen path with REQUEST_PICK and RESULT_OK.
 * The path goes directly to the given fragment, or through reflection to the activity, without any
 * system picker.
 */
package com.belvivex.edu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Lists the photos in the device's camera and picture folders. The tapped one's path comes back
 * to the caller's onActivityResult (the fragment's when one is given) as the extra "IP".
 */
public class ImagePick_Dialog extends Dialog {
    /**
     * The request code passed to onActivityResult. Receivers compare against it to tell this
     * result apart from others.
     */
    public static final int REQUEST_PICK = 11;
    Activity activity;
    Fragment fragment;
    /**
     * Filled once in onCreate. The list adapter shows this same list, so a tapped position indexes
     * it directly.
     */
    ArrayList<String> Image_Array = new ArrayList<String>();

    public ImagePick_Dialog(Activity activity, Fragment fragment) {
        super(activity, R.style.MYDIALOG);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pick_dialog);
        // DCIM is walked before Pictures, so camera folder images come first in the list.
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Image_Array));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dismiss();
                // The path travels as the string extra "IP" inside an otherwise empty Intent.
                Intent data = new Intent().putExtra("IP", Image_Array.get(position));
                try {
                    if (fragment != null) {
                        fragment.onActivityResult(REQUEST_PICK, Activity.RESULT_OK, data);
                    } else {
                        // Activity.onActivityResult is protected, so it is reached the way the
                        // framework reaches it.
                        Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        method.setAccessible(true);
                        method.invoke(activity, REQUEST_PICK, Activity.RESULT_OK, data);
                    }
                } catch (Exception e) {
                    // A failed delivery is only logged, and the dialog has already closed by then.
                    Log.e("ImagePick", "" + e);
                }
            }
        });
    }

    void addImages(File folder) {
        // listFiles returns null for a folder that is missing or unreadable, so such a folder adds
        // nothing.
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // Lower-casing lets IMG_1.JPG match as well as img_1.jpg. Only jpg, jpeg and png files
            // are kept.
            String name = file.getName().toLowerCase();
            // Subfolders are walked depth first, and each image is added where it is met.
            if (file.isDirectory())
                addImages(file);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                Image_Array.add(file.getAbsolutePath());
        }
    }
}
