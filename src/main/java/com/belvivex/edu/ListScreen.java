/*
 * Gives subclasses a fixed flow. onCreate sets up the header with getTitleText and starts
 * ListAsync. ListAsync runs load off the main thread and then binds the rows to list_row, using
 * getKeys for the two text views. toList is the shared converter from a service JSON array to
 * string maps, which subclasses call inside load.
 */
package com.belvivex.edu;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.GetResources;
import com.belvivex.utils.MyAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A screen with a back arrow, a title and a list loaded in the background: each row shows the
 * values under the keys that the screen names.
 */
public abstract class ListScreen extends AppCompatActivity {
    TextView txtTitle, txtStatus;
    ListView listview;
    /**
     * Starts empty, so a load that throws leaves zero rows and the "Nothing to show" message.
     */
    ArrayList<HashMap<String, String>> Data_Array = new ArrayList<HashMap<String, String>>();

    abstract String getTitleText();

    /**
     * The keys shown as each row's name and detail.
     */
    abstract String[] getKeys();

    /**
     * Runs in the background and returns the rows.
     */
    abstract ArrayList<HashMap<String, String>> load() throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        ImageView imgLeft = findViewById(R.id.imgLeft);
        findViewById(R.id.imgRight).setVisibility(View.GONE);
        txtTitle = findViewById(R.id.txtTitle);
        txtStatus = findViewById(R.id.txtStatus);
        listview = findViewById(R.id.listview);
        txtTitle.setText(getTitleText());
        imgLeft.setImageDrawable(GetResources.getDrawable(getApplicationContext(), R.drawable.back_icon));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getTitleText has already run on the main thread; load runs later on the worker.
        MyAsync.callAsync(new ListAsync());
    }

    /**
     * Every value is read with getString, so numbers come back as text: {"Rate":250} gives "250".
     * An element that is not an object throws.
     */
    static ArrayList<HashMap<String, String>> toList(JSONArray jsonArray) throws Exception {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    private class ListAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            txtStatus.setText("Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Data_Array is replaced only when load returns. An exception keeps the earlier,
                // empty list.
                Data_Array = load();
            } catch (Exception e) {
                Log.e("ListScreen", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Zero rows, from an empty reply or a failure, show "Nothing to show". Otherwise the
            // status line is cleared.
            txtStatus.setText(Data_Array.size() == 0 ? "Nothing to show" : "");
            // The first two keys fill txtName and txtDetail. A row that lacks one of those keys
            // shows empty text there.
            listview.setAdapter(new SimpleAdapter(ListScreen.this, Data_Array, R.layout.list_row, getKeys(),
                    new int[]{R.id.txtName, R.id.txtDetail}));
        }
    }
}
