/*
 * Starts ExamAsync once on creation. The task asks the service for the standard's DBPath, fetches
 * that file from the URL built on URLString.getImageURL, and writes it in one piece. onPostExecute
 * closes the screen whether or not this worked, and shows a toast only on failure.
 */
package com.belvivex.edu;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MySession;
import com.belvivex.utils.ToastMsg;
import com.belvivex.utils.URLString;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Downloads the exam database that storeA_GetDbPath names for the chosen standard to
 * URLString.getExamPath(standard id), then closes.
 */
public class Download_Exam extends AppCompatActivity {
    TextView txtTitle, txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        txtTitle = findViewById(R.id.txtTitle);
        txtStatus = findViewById(R.id.txtStatus);
        txtTitle.setText("Downloading Exam");
        txtStatus.setText("Please Wait...");
        MyAsync.callAsync(new ExamAsync());
    }

    private class ExamAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless the lookup, download and write all succeed.
         */
        boolean isDone = false;

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String StandardId = MySession.getStandardID(getApplicationContext());
            try {
                // Uses the first row's DBPath. An empty array or a missing key throws, and that
                // ends in the failure toast.
                String DBPath = Download_DB.getRows(getApplicationContext(), URLString.strGetDBPathWeb, "StandardId", StandardId, false)
                        .getJSONObject(0).getString("DBPath");
                // Only spaces are escaped, so "exam db/7.db" becomes "exam%20db/7.db". The whole
                // file is read into memory before it is written.
                byte[] data = GetDataFromSVC.readAll(new URL(URLString.getImageURL() + DBPath.replaceAll(" ", "%20")).openStream());
                File file = new File(URLString.getExamPath(StandardId));
                // Creates the target folder first; mkdirs does nothing when the folder already
                // exists.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
                // Set only after the bytes are written and the stream closed.
                isDone = true;
            } catch (Exception e) {
                Log.e("Download_Exam", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isDone)
                ToastMsg.mToastMsg(getApplicationContext(), "Exam download failed", 1);
            // Runs in both cases, so the previous screen comes back whether or not the exam file
            // exists.
            finish();
        }
    }
}
