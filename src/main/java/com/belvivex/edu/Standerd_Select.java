/*
 * Shows a searchable list of standards, and when the user taps one, stores its id, name, rate,
 * rate name and rate id in MySession and closes the screen. On create it runs StanderdAsync, which
 * parses the JSON cached in MySession first. Only if that yields no rows and a connection exists
 * does it fetch from the server, cache a non-empty reply and parse that into the static
 * Standard_Array. Each edit of the search box cancels any running filter and starts a new
 * SerachStanderdAsync, which copies matching rows into SearchStandard_Array; clearing the box
 * shows the full list again. The isSearch flag picks which static list a tapped position indexes,
 * so it must stay in step with the adapter shown.
 */
package com.belvivex.edu;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.ConnectionDetector;
import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.GetResources;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MySession;
import com.belvivex.utils.OB;
import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Standerd_Select extends AppCompatActivity {
    ConnectionDetector cn;
    ImageView imgLeft, imgRight;
    TextView txtTitle;
    ListView listview;
    /**
     * Full list of rows, rebuilt from scratch on each StanderdAsync run and read by the filter
     * task as its source.
     */
    public static ArrayList<HashMap<String, String>> Standard_Array;
    /**
     * Rows whose name matched the last search; it is the same list object the filter task fills.
     */
    public static ArrayList<HashMap<String, String>> SearchStandard_Array;
    StanderdAsync standerdAsync;
    SerachStanderdAsync serachStanderdAsync;
    /**
     * True while the list view shows search results; the item click handler uses it to choose the
     * list to index.
     */
    boolean isSearch = false;
    /**
     * Lowercased search text, read by the filter task on its background thread when it compares
     * names.
     */
    String strSearch = "";
    EditText edSearch;
    /**
     * Map keys for each row, equal to the JSON field names read from the reply.
     */
    public static final String Key_StandardId = "StandardId";
    public static final String Key_StandardName = "StandardName";
    public static final String Key_Rate = "Rate";
    public static final String Key_RateName = "RateName";
    public static final String Key_RateId = "RateId";
    public static final String Key_IsEnglish = "IsEnglish";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standerd_select);


        // On Android M and later the colour is read through Context.getColor; older versions use
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(this.getColor(R.color.clr_statusBar));
            } else {
                window.setStatusBarColor(this.getResources().getColor(R.color.clr_statusBar));
            }
        }


        TempData.Activity_Array.add(Standerd_Select.this);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        txtTitle = findViewById(R.id.txtTitle);
        listview = findViewById(R.id.listview);
        edSearch = findViewById(R.id.edSearch);


        txtTitle.setText("Select Standard");
        imgLeft.setImageDrawable(GetResources.getDrawable(getApplicationContext(), R.drawable.back_icon));
        imgRight.setVisibility(View.GONE);

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position refers to the list behind the current adapter, so with a search
                // active, position 0 is the first match, not the first standard.
                if (isSearch) {
                    MySession.SetStandardID(getApplicationContext(), SearchStandard_Array.get(position).get(Key_StandardId));
                    MySession.SetStandardName(getApplicationContext(), SearchStandard_Array.get(position).get(Key_StandardName));
                    MySession.SetStandardRate(getApplicationContext(), SearchStandard_Array.get(position).get(Key_Rate));
                    MySession.SetStandardRateName(getApplicationContext(), SearchStandard_Array.get(position).get(Key_RateName));
                    MySession.SetStandardRateId(getApplicationContext(), SearchStandard_Array.get(position).get(Key_RateId));

                } else {
                    MySession.SetStandardID(getApplicationContext(), Standard_Array.get(position).get(Key_StandardId));
                    MySession.SetStandardName(getApplicationContext(), Standard_Array.get(position).get(Key_StandardName));
                    MySession.SetStandardRate(getApplicationContext(), Standard_Array.get(position).get(Key_Rate));
                    MySession.SetStandardRateName(getApplicationContext(), Standard_Array.get(position).get(Key_RateName));
                    MySession.SetStandardRateId(getApplicationContext(), Standard_Array.get(position).get(Key_RateId));
                }

                finish();
                // Passing 0, 0 closes the screen with no exit animation.
                overridePendingTransition(0, 0);

            }
        });
        cn = new ConnectionDetector(getApplicationContext());
        standerdAsync = new StanderdAsync();
        // Created here but not started, so afterTextChanged and onDestroy can call cancel or
        // isCancelled on it before any search has run.
        serachStanderdAsync = new SerachStanderdAsync();

        MyAsync.callAsync(standerdAsync);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                strSearch = edSearch.getText().toString().toLowerCase();
                // An empty box restores the full list without running a filter.
                if (strSearch.equals("")) {
                    isSearch = false;
                    serachStanderdAsync.cancel(true);
                    Standard_List_Adapter adpt = new Standard_List_Adapter(Standerd_Select.this, Standard_Array);
                    adpt.notifyDataSetChanged();
                    listview.setAdapter(adpt);
                } else {
                    isSearch = true;
                    // cancel(true) only asks the running filter to stop. A new task object is
                    // built because an AsyncTask instance can execute only once.
                    if (!serachStanderdAsync.isCancelled()) {
                        serachStanderdAsync.cancel(true);
                    }
                    serachStanderdAsync = new SerachStanderdAsync();
                    MyAsync.callAsync(serachStanderdAsync);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isCancelled is still false after a normal finish, so this path also runs then;
        // cancelling a finished task does nothing, and the dialog is dismissed again.
        if (!standerdAsync.isCancelled()) {
            standerdAsync.cancel(true);
            standerdAsync.pd.dismiss();
        }
        if (!serachStanderdAsync.isCancelled()) {
            serachStanderdAsync.cancel(true);
        }
    }

    /**
     * Loads the standards into Standard_Array behind a modal progress dialog, then shows them in
     * the list.
     */
    private class StanderdAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        String Result = "";

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // permitAll lifts StrictMode thread checks for the thread calling onPreExecute,
                // which is the UI thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            // A fresh list on each run keeps rows from piling up across runs, and leaving search
            // mode keeps clicks pointed at this list.
            Standard_Array = new ArrayList<>();
            isSearch = false;


            pd = new ProgressDialog(Standerd_Select.this);
            pd.setMessage("Please Wait...");
            // The user cannot dismiss the dialog by back or by touch while loading.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Appending "" turns a null cache into the text "null". JSONObject cannot parse that,
            // the exception is swallowed, and the list stays empty, which sends control to the
            // server path.
            Result = MySession.getStandard(getApplicationContext()) + "";
            try {
                JSONObject jsonObject = new JSONObject(Result);
                // Rows are expected as objects in a JSON array under "ECOUNT"; a reply without
                // that key yields no rows.
                if (jsonObject.has("ECOUNT")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("ECOUNT");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put(Key_StandardId, c.getString("StandardId"));
                        map.put(Key_StandardName, c.getString("StandardName"));
                        map.put(Key_Rate, c.getString("Rate"));
                        map.put(Key_RateName, c.getString("RateName"));
                        map.put(Key_RateId, c.getString("RateId"));

                        // Normalises the flag: "true" in any case or "1" becomes "1", and any
                        // other value, such as "false" or "0", becomes "0".
                        String IsEnglish = c.getString("IsEnglish") + "";
                        if (IsEnglish.toLowerCase().equals("true") || IsEnglish.equals("1")) {
                            map.put(Key_IsEnglish, "1");
                        } else {
                            map.put(Key_IsEnglish, "0");
                        }
                        Standard_Array.add(map);
                    }
                }
            } catch (Exception ex) {
            }
            // nothing cached: load the standards from the server and cache them
            if (Standard_Array.size() == 0) {
                // When offline, nothing is fetched and an empty list is shown.
                if (cn.isConnectingToInternet()) {
                    // School code "Concept" calls strGetStandard with no parameters; any other
                    // code sends its CompanyName through strGetStandard2.
                    if ("Concept".equals(URLString.sSchoolCode)) {
                        Result = GetDataFromSVC.GetData("ED", "", URLString.strGetStandard) + "";
                    } else {
                        List l = new ArrayList();
                        l.add(OB.SetData("CompanyName", URLString.sSchoolCode));
                        Result = GetDataFromSVC.GetData("ED", l.toString(), URLString.strGetStandard2) + "";
                    }
                    Log.e("Standard New", "-" + Result + "");
                    // Only a non-empty reply other than "null" is cached. A cached reply that
                    // later fails to parse yields no rows, so the next load fetches again.
                    if (!Result.equals("") && !Result.equals("null")) {
                        MySession.SetStandard(getApplicationContext(), Result);
                    }


                    // Parses the server reply with the same rules as the cached path.
                    try {
                        JSONObject jsonObject = new JSONObject(Result);
                        if (jsonObject.has("ECOUNT")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("ECOUNT");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put(Key_StandardId, c.getString("StandardId"));
                                map.put(Key_StandardName, c.getString("StandardName"));
                                map.put(Key_Rate, c.getString("Rate"));
                                map.put(Key_RateName, c.getString("RateName"));
                                map.put(Key_RateId, c.getString("RateId"));

                                String IsEnglish = c.getString("IsEnglish") + "";
                                if (IsEnglish.toLowerCase().equals("true") || IsEnglish.equals("1")) {
                                    map.put(Key_IsEnglish, "1");
                                } else {
                                    map.put(Key_IsEnglish, "0");
                                }
                                Standard_Array.add(map);
                            }
                        }
                    } catch (Exception ex) {
                    }


                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed inside a try so a failure there does not stop the list from
            // being shown.
            try {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is set even when the list is empty, which leaves the list view blank.
            Standard_List_Adapter adpt = new Standard_List_Adapter(Standerd_Select.this, Standard_Array);
            adpt.notifyDataSetChanged();
            listview.setAdapter(adpt);


        }
    }

    /**
     * Filters Standard_Array by the current search text into a new list, then shows the matches.
     */
    private class SerachStanderdAsync extends AsyncTask<Void, Void, Void> {
        String Result = "";
        ArrayList<HashMap<String, String>> Search_Array;

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            // Both fields point to one new list, so SearchStandard_Array is filled while the
            // background loop runs.
            SearchStandard_Array = Search_Array = new ArrayList<>();
            isSearch = true;
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Matching is a case-insensitive substring test on the name; for example, a search for
            // "1" matches both "Std 1" and "Std 10". Copied rows do not carry the IsEnglish key.
            for (int i = 0; i < Standard_Array.size(); i++) {
                String text = "";
                text = text + Standard_Array.get(i).get(Key_StandardName);
                text = text.toLowerCase();
                // strSearch is read on each pass, so text typed during the loop can change the
                // test for the remaining rows.
                if (text.contains(strSearch)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(Key_StandardId, Standard_Array.get(i).get(Key_StandardId));
                    map.put(Key_StandardName, Standard_Array.get(i).get(Key_StandardName));
                    map.put(Key_Rate, Standard_Array.get(i).get(Key_Rate));
                    map.put(Key_RateId, Standard_Array.get(i).get(Key_RateId));
                    map.put(Key_RateName, Standard_Array.get(i).get(Key_RateName));
                    Search_Array.add(map);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Shows the matches, or an empty list when no name contains the search text.
            Standard_List_Adapter adpt = new Standard_List_Adapter(Standerd_Select.this, SearchStandard_Array);
            adpt.notifyDataSetChanged();
            listview.setAdapter(adpt);


        }
    }

}
