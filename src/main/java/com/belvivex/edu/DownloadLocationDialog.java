/*
 * onCreate builds the rows from StoregePath2: each path map gets a Detail text with its free space
 * and a default marker, and a SimpleAdapter shows the path and Detail. Tapping a row stores that
 * path as the default and closes the dialog. The SD Card action closes the dialog and opens the
 * system folder picker, so the chosen tree reaches the owning activity's onActivityResult.
 */
package com.belvivex.edu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belvivex.utils.StoregePath2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the storage locations with their free space and marks the default one; a tap makes a
 * location the default. "SD Card" asks for an SD-card folder, whose result comes back to the
 * activity under the request code.
 */
public class DownloadLocationDialog extends Dialog {
    Activity activity;
    int requestCode;
    /**
     * The adapter shows this same list in the same order, so a tapped position indexes it
     * directly.
     */
    ArrayList<HashMap<String, String>> Path_Array;

    public DownloadLocationDialog(Activity activity, int requestCode) {
        super(activity, R.style.MYDIALOG);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_location_dialog);
        ListView listview = findViewById(R.id.listview);
        Path_Array = StoregePath2.getPath(activity.getApplicationContext());
        String DefaultPath = StoregePath2.getDefaultPath(activity.getApplicationContext());
        for (HashMap<String, String> map : Path_Array) {
            // Key_Size is treated as a byte count and integer-divided by 1,048,576, so 5,000,000
            // shows as 4 MB. A missing or non-numeric size throws here.
            long free = Long.parseLong(map.get(StoregePath2.Key_Size)) / (1024 * 1024);
            // The default marker comes from an exact string match against the stored default path.
            // The Detail key is added to each map only for display.
            map.put("Detail", free + " MB free" + (map.get(StoregePath2.Key_Path).equals(DefaultPath) ? "  (Default)" : ""));
        }
        listview.setAdapter(new SimpleAdapter(activity, Path_Array, R.layout.list_row,
                new String[]{StoregePath2.Key_Path, "Detail"}, new int[]{R.id.txtName, R.id.txtDetail}));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The new default is stored before the dialog closes, so it is already saved when
                // the list is next built.
                StoregePath2.setDefaultPath(activity.getApplicationContext(), Path_Array.get(position).get(StoregePath2.Key_Path));
                dismiss();
            }
        });
        findViewById(R.id.txtSDCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first so it does not stay over the activity while the
                // picker runs.
                dismiss();
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
            }
        });
    }
}
