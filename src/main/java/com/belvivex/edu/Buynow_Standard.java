/*
 * Shows the session's standard name, rate name and rate, and a tap on layBuy posts a purchase to
 * the service in a background task. BuyAsync reads every value from MySession when it runs and
 * keeps the Status string the service returns. onPostExecute turns that string into one of three
 * messages in txtStatus. Only a Paid status sets the session's subscribe value to empty. The back
 * arrow just closes the screen.
 */
package com.belvivex.edu;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.GetResources;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MySession;
import com.belvivex.utils.OB;
import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The chosen standard and its rate, and a buy action through the service. The purchase counts only
 * once the service reports it paid; the daily subscription sync then unlocks its subjects.
 */
public class Buynow_Standard extends AppCompatActivity {
    /**
     * Shared by every BuyAsync: it shows the wait text first and then the outcome of the latest
     * attempt.
     */
    TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buynow);
        ImageView imgLeft = findViewById(R.id.imgLeft);
        findViewById(R.id.imgRight).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("Buy Now");
        ((TextView) findViewById(R.id.txtName)).setText(MySession.getStandardName(getApplicationContext()));
        ((TextView) findViewById(R.id.txtDetail)).setText(MySession.getStandardRateName(getApplicationContext())
                + "  " + MySession.getStandardRate(getApplicationContext()));
        txtStatus = findViewById(R.id.txtStatus);
        imgLeft.setImageDrawable(GetResources.getDrawable(getApplicationContext(), R.drawable.back_icon));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts its own BuyAsync, and each task holds its own Status.
                MyAsync.callAsync(new BuyAsync());
            }
        });
    }

    private class BuyAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when the call or the parse fails, and onPostExecute reports that as the
         * generic error.
         */
        String Status = "";

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            txtStatus.setText("Please Wait...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The five parameters are sent to the service in the list's toString form, with the
            // rate id and rate exactly as stored in the session.
            List<OB> para = new ArrayList<OB>();
            para.add(OB.SetData("UID", MySession.getUID(getApplicationContext())));
            para.add(OB.SetData("StandardId", MySession.getStandardID(getApplicationContext())));
            para.add(OB.SetData("RateId", MySession.getStandardRateId(getApplicationContext())));
            para.add(OB.SetData("Rate", MySession.getStandardRate(getApplicationContext())));
            para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
            String Result = GetDataFromSVC.GetData("ED", para.toString(), URLString.strBuyStandard2);
            Log.e("Buy", "-" + Result);
            try {
                // Expects a JSON object whose ECOUNT array holds the status in its first element.
                // A non-JSON reply, an empty array or a missing key throws and leaves Status
                // empty.
                Status = new JSONObject(Result).getJSONArray("ECOUNT").getJSONObject(0).getString("Status");
            } catch (Exception e) {
                Log.e("Buy", "" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The comparison ignores case, so PAID also counts as complete. Any other non-empty
            // text goes to the last branch.
            if (Status.equalsIgnoreCase("Paid")) {
                // The next dashboard start syncs the subscriptions again.
                MySession.setSubscribe(getApplicationContext(), "");
                txtStatus.setText("Purchase complete");
            } else if (Status.equals("")) {
                txtStatus.setText("!Oops Something went wrong");
            } else {
                // For example, a reply with Status Pending shows "Payment not completed: Pending".
                txtStatus.setText("Payment not completed: " + Status);
            }
        }
    }
}
