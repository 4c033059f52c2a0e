/*
 * Starts one DownloadAsync on creation and keeps a reference to it, so a tap on the status text
 * starts a fresh task only after the last one has finished. The task walks the session standard's
 * subjects, then each subject's chapters, then each chapter's topics. It makes one service call
 * per list and saves each row through MyDatabaseHelper.save as it goes. getRows is the shared
 * single-key service call that the list screens and Download_Exam also use.
 */
package com.belvivex.edu;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MySession;
import com.belvivex.utils.OB;
import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the content database with the chosen standard's subjects, chapters and topics, marks the
 * tables current and brings the dashboard back rebuilt. A failed download stays on screen, and a
 * tap tries again.
 */
public class Download_DB extends AppCompatActivity {
    TextView txtTitle, txtStatus;
    DownloadAsync downloadAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        txtTitle = findViewById(R.id.txtTitle);
        txtStatus = findViewById(R.id.txtStatus);
        txtTitle.setText("Downloading");
        txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask runs only once, so a retry needs a new instance. A tap while a task
                // is pending or running does nothing.
                if (downloadAsync.getStatus() == AsyncTask.Status.FINISHED) {
                    downloadAsync = new DownloadAsync();
                    MyAsync.callAsync(downloadAsync);
                }
            }
        });
        downloadAsync = new DownloadAsync();
        MyAsync.callAsync(downloadAsync);
    }

    /**
     * Empty, so the back key does nothing here. The screen leaves only after a finished download.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The rows of a service method called with one key, the user's UID when withUser is set, and
     * the school's CompanyName.
     */
    static JSONArray getRows(Context context, String Method, String Key, String Value, boolean withUser) throws Exception {
        List<OB> para = new ArrayList<OB>();
        para.add(OB.SetData(Key, Value));
        if (withUser)
            para.add(OB.SetData("UID", MySession.getUID(context)));
        // CompanyName is left out only when the school code is exactly "Concept".
        if (!"Concept".equals(URLString.sSchoolCode))
            para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
        String Result = GetDataFromSVC.GetData("ED", para.toString(), Method);
        Log.e(Method, "-" + Result);
        // Throws on a reply that is not a JSON object with an ECOUNT array. Callers treat that as
        // a failure.
        return new JSONObject(Result).getJSONArray("ECOUNT");
    }

    private class DownloadAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Set only after every subject, chapter and topic is saved. Any exception on the way
         * leaves it false.
         */
        boolean isDone = false;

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
            String StandardId = MySession.getStandardID(getApplicationContext());
            MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
            try {
                JSONArray subjects = getRows(getApplicationContext(), URLString.strGetSubject, "StandardId", StandardId, true);
                for (int i = 0; i < subjects.length(); i++) {
                    JSONObject subject = subjects.getJSONObject(i);
                    // The standard id is written into each subject row so getSubject can later
                    // find the row by StandardId.
                    subject.put(DBClass.C_S_StandardId, StandardId);
                    // Rows saved before a failure stay in the database. A retry updates them by id
                    // instead of inserting them again.
                    dbHelper.save(DBClass.T_Subject, DBClass.C_S_SubjectId, subject);
                    // The number of calls grows with the tree: 3 subjects with 4 chapters each
                    // take 1 + 3 + 12 = 16 service calls.
                    JSONArray chapters = getRows(getApplicationContext(), URLString.strGetChapter, "SubjectId", subject.getString(DBClass.C_S_SubjectId), false);
                    for (int j = 0; j < chapters.length(); j++) {
                        dbHelper.save(DBClass.T_Chapter, DBClass.C_C_ChapterId, chapters.getJSONObject(j));
                        JSONArray topics = getRows(getApplicationContext(), URLString.strGetTopic, "ChapterId", chapters.getJSONObject(j).getString(DBClass.C_C_ChapterId), false);
                        for (int k = 0; k < topics.length(); k++) {
                            dbHelper.save(DBClass.T_Topic, DBClass.C_T_TopicId, topics.getJSONObject(k));
                        }
                    }
                }
                isDone = true;
            } catch (Exception e) {
                Log.e("Download_DB", "" + e);
            }
            // Runs after success and after failure alike, because the catch above swallows the
            // exception.
            dbHelper.closeDB();
            dbHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (isDone) {
                // The tables are marked current only on success, so a failed run leaves the flag
                // as it was.
                MySession.setIsUpdateTable(getApplicationContext(), "1");
                Intent intent = new Intent(Download_DB.this, DashBoard.class);
                // CLEAR_TOP removes the activities stacked above an existing DashBoard in the
                // task, this screen among them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                txtStatus.setText("Download failed. Tap to try again.");
            }
        }
    }
}
