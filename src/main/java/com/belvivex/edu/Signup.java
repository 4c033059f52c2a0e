/*
 * Collects a user's profile for sign-up or, when started with extra "T" equal to "1", for a
 * profile update; it checks the fields and posts them with device identifiers to a remote service.
 * On success it stores the returned user in the session and opens the dashboard. The standard list
 * is fetched in the background at creation and picked on another screen that writes to the
 * session, which onStart reads back. A picked photo is uploaded as soon as it returns from the
 * picker, and the server's reply is sent later as the image path. Depending on the configured
 * school code, a submit either goes straight to the service or first passes an SMS code check in a
 * dialog. The background tasks read and write the activity's shared fields, and onDestroy cancels
 * them.
 */
package com.belvivex.edu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.belvivex.utils.ConnectionDetector;
import com.belvivex.utils.DownloadImage;
import com.belvivex.utils.EncodeImage;
import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.GetDataFromUrl;
import com.belvivex.utils.GetDetails;
import com.belvivex.utils.GetResources;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MyIntent;
import com.belvivex.utils.MySession;
import com.belvivex.utils.OB;
import com.belvivex.utils.SetImage;
import com.belvivex.utils.StoreImageFromBitmap1;
import com.belvivex.utils.ToastMsg;
import com.belvivex.utils.URLString;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    ImageView imgLeft, imgRight, img;
    TextView txtTitle, txtSubmit, txtStandard;
    AppCompatEditText edName, edEmail, edPhone, edSchool, edCity;
    LinearLayout laySubmit, layTerms, layTermsMain;
    ConnectionDetector cn;
    UploadAsync uploadAsync;
    SubmitAsync submitAsync;
    StanderdAsync standerdAsync;
    /**
     * Form values are copied here from the views when submit is tapped, because SubmitAsync reads
     * them from its background thread. ImagePath is filled by UploadAsync with the server's reply.
     * strBundle holds the "T" extra, where "1" means update mode.
     */
    String LocalPath = "", ImagePath = "", FullName = "", EmailId = "", MobileNo = "", StandardId = "", CityName = "", SchoolName = "",
            IMEI = "", MACId = "", AndroidId = "", BluetoothId = "", Device = "", strBundle = "";
    FloatingActionButton add;
    RelativeLayout layStandard;
    CheckBox chkCheck;
    TermDialog termDialog;

    /**
     * sCode is the verification code, made once in onCreate, and sSMS is the message that carries
     * it, so a resend sends the same code again.
     */
    String sSMS = "", sCode = "";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        // The status bar colour is set only on Lollipop and up; M and later use Context.getColor,
        // and older levels use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                window.setStatusBarColor(getColor(R.color.clr_statusBar));
            else
                window.setStatusBarColor(getResources().getColor(R.color.clr_statusBar));
        }
        // Adds this activity to a list held by TempData; nothing in this class removes it.
        TempData.Activity_Array.add(this);

        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        txtTitle = findViewById(R.id.txtTitle);
        txtSubmit = findViewById(R.id.txtSubmit);

        txtTitle.setText("SignUp");

        imgLeft.setImageDrawable(GetResources.getDrawable(getApplicationContext(), R.mipmap.ic_launcher));

        imgRight.setVisibility(View.GONE);

        cn = new ConnectionDetector(getApplicationContext());

        edName = findViewById(R.id.edName);
        edEmail = findViewById(R.id.edEmail);
        edPhone = findViewById(R.id.edPhone);
        edSchool = findViewById(R.id.edSchool);
        edCity = findViewById(R.id.edCity);
        laySubmit = findViewById(R.id.laySubmit);
        img = findViewById(R.id.img);
        add = findViewById(R.id.add);
        txtStandard = findViewById(R.id.txtStandard);
        layStandard = findViewById(R.id.layStandard);
        chkCheck = findViewById(R.id.chkCheck);
        layTerms = findViewById(R.id.layTerms);
        layTermsMain = findViewById(R.id.layTermsMain);

        // All three task fields are created before any is run, so callSubmit, onActivityResult and
        // onDestroy can call isCancelled and cancel on them without null checks.
        uploadAsync = new UploadAsync();
        submitAsync = new SubmitAsync();
        standerdAsync = new StanderdAsync();
        // Only the standard list is fetched at once, so the standard picker screen can find it in
        // the session.
        MyAsync.callAsync(standerdAsync);

        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The chosen image is handled in onActivityResult, which reads the file path from
                // the "IP" extra.
                ImagePick_Dialog imagePickDialog = new ImagePick_Dialog(Signup.this, null);

                imagePickDialog.setCanceledOnTouchOutside(true);
                imagePickDialog.setCancelable(true);
                if (!imagePickDialog.isShowing()) {
                    imagePickDialog.show();
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" prefix turns a missing extra into the text "null", so strBundle is never null
            // and the equals check below cannot throw.
            strBundle = "" + bundle.getString("T");
        }

        // Update mode fills the form from the session and hides the terms row. Sign-up mode only
        // fills the email, from GetDetails.getAccount.
        if (strBundle.equals("1")) {
            txtSubmit.setText("Update Profile");
            txtTitle.setText("Update Profile");
            edName.setText(MySession.getName(getApplicationContext()));
            edSchool.setText(MySession.getSchoolName(getApplicationContext()));
            edPhone.setText(MySession.getMobile(getApplicationContext()));
            edEmail.setText(MySession.getEmail(getApplicationContext()));
            edCity.setText(MySession.getCity(getApplicationContext()));

            SetImage.setImage(getApplicationContext(), MySession.getDP(getApplicationContext()), img, R.drawable.temp1);

            layTermsMain.setVisibility(View.GONE);
        } else {
            edEmail.setText(GetDetails.getAccount(getApplicationContext()));
            layTermsMain.setVisibility(View.VISIBLE);
        }

        laySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FullName = edName.getText().toString();
                EmailId = edEmail.getText().toString();
                MobileNo = edPhone.getText().toString();
                // The standard comes from the session, not from a view; it is written by the
                // picker screen. A null value becomes "null" here, which the check below rejects.
                StandardId = "" + MySession.getStandardID(getApplicationContext());
                CityName = edCity.getText().toString();
                SchoolName = edSchool.getText().toString();
                IMEI = "" + GetDetails.getIMEI(getApplicationContext());
                MACId = "" + GetDetails.getMacAddress(getApplicationContext());
                AndroidId = "" + GetDetails.getAndroidId(getApplicationContext());
                BluetoothId = "";
                Device = "" + GetDetails.getMANUFACTURER() + "   " + GetDetails.getDEVICE() + "   " + GetDetails.getAPILEVEL();
                // When no IMEI is available, the MAC address takes its place in the IMEI
                // parameter.
                if (IMEI.equals("") || IMEI.equals("null")) {
                    IMEI = "" + GetDetails.getMacAddress(getApplicationContext());
                }

                Log.e("IMEI", "-" + IMEI);


                // In update mode the terms row is hidden, so the checkbox is treated as accepted.
                boolean ischeck=chkCheck.isChecked();

                if(strBundle.equals("1"))
                {
                    ischeck=true;
                }

                if (!FullName.equals("")) {
                    if (!EmailId.equals("")) {
                        // isEmailValid only runs on non-empty text, so an empty field gets the
                        // "Enter" message rather than the "Valid" one.
                        if (isEmailValid(EmailId)) {
                            if (!MobileNo.equals("")) {
                                // Only the length is checked, and spaces count, so "98765 4321"
                                // passes with 10 characters.
                                if(MobileNo.length()==10)
                                {
                                    if (!StandardId.equals("") && !StandardId.equals("null")) {
                                        if (!SchoolName.equals("")) {
                                            if (!CityName.equals("")) {
                                                if (ischeck) {
                                                    // Passing true lets callSubmit decide whether the
                                                    // SMS verification step comes first.
                                                    callSubmit(true);
                                                } else {
                                                    ToastMsg.mToastMsg(getApplicationContext(), "Please Accept Terms And Condition.", 1);
                                                }

                                            } else {
                                                ToastMsg.mToastMsg(getApplicationContext(), "Please Your City Name", 1);
                                            }

                                        } else {
                                            ToastMsg.mToastMsg(getApplicationContext(), "Please Your School Name", 1);
                                        }

                                    } else {
                                        ToastMsg.mToastMsg(getApplicationContext(), "Please Select a Standard", 1);
                                    }
                                }
                                else
                                {
                                    ToastMsg.mToastMsg(getApplicationContext(), "Please Enter Valid Mobile Number", 1);
                                }
                            } else {
                                ToastMsg.mToastMsg(getApplicationContext(), "Please Enter Your Mobile Number", 1);
                            }

                        } else {
                            ToastMsg.mToastMsg(getApplicationContext(), "Please Enter Valid Email Address", 1);
                        }

                    } else {
                        ToastMsg.mToastMsg(getApplicationContext(), "Please Enter Your Email Address", 1);
                    }

                } else {
                    ToastMsg.mToastMsg(getApplicationContext(),  "Please Enter Your Name", 1);
                }
            }
        });

        layTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Its transparent window background lets the
                // dialog layout draw its own shape.
                termDialog = new TermDialog(Signup.this);
                termDialog.getWindow().setBackgroundDrawable
                        (new ColorDrawable(android.graphics.Color.TRANSPARENT));
                termDialog.setCanceledOnTouchOutside(true);
                termDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                termDialog.show();
            }
        });

        layStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the picker returns, onStart runs again and refreshes the standard label
                // from the session.
                MyIntent.Goto(Signup.this, Standerd_Select.class);
                overridePendingTransition(0, 0);
            }
        });

        // The code and its message are made once per activity, so every SMS sent from this screen,
        // resends included, carries the same code.
        sCode = getCode();
        sSMS = getApplicationContext().getString(R.string.app_name) + " App Verification Code Is: " + sCode;
    }

    /**
     * Shuffles the digits 0 to 9 with SecureRandom and joins the first four, so the code always
     * has four different digits and may start with 0. Example: a shuffle of [7,0,3,9,...] gives
     * "7039". There are 10×9×8×7 = 5040 possible codes.
     */
    public String getCode() {
        String sCode = "";
        // The raw List returns Object, so each element is cast back to int when read.
        List intList = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            intList.add(i);
        }

        Collections.shuffle(intList, new SecureRandom());
        for (int i = 0; i < 4; i++) {
            int x = (int) intList.get(i);
            sCode = sCode + x;
        }
        return sCode;
    }

    /**
     * true means a first submit, which may need verification. false means the code has already
     * been confirmed by VerifyDialog, so the request is sent at once.
     */
    public void callSubmit(boolean b)
    {
        if (b)
        {
            // The comparison uses ==, so it matches only when sSchoolCode refers to the same
            // "Hello" string instance. Any other value skips the SMS step.
            if(URLString.sSchoolCode=="Hello")
            {
                VerifyDialog verifyDialog = new VerifyDialog(Signup.this);
                verifyDialog.getWindow().setBackgroundDrawable
                        (new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // The dialog cannot be closed by the back key or by touching outside it, only by
                // its own cancel row or by a correct code.
                verifyDialog.setCanceledOnTouchOutside(false);
                verifyDialog.setCancelable(false);
                verifyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                verifyDialog.show();
            }
            else
            {
                // An AsyncTask instance can run only once, so any earlier submit is cancelled and
                // a new instance is started.
                if (!submitAsync.isCancelled()) {
                    submitAsync.cancel(true);
                }
                submitAsync = new SubmitAsync();
                MyAsync.callAsync(submitAsync);
            }
        }
        else
        {
            if (!submitAsync.isCancelled()) {
                submitAsync.cancel(true);
            }
            submitAsync = new SubmitAsync();
            MyAsync.callAsync(submitAsync);
        }
    }

    /**
     * Runs each time the screen returns, including after the standard picker, so the label always
     * shows the session's standard. It shows gray placeholder text when none is set. The
     * permission check is repeated each time, and its result is ignored here.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkPermission();

        String Standard = "" + MySession.getStandardName(getApplicationContext());
        if (!Standard.equals("") && !Standard.equals("null")) {
            txtStandard.setText(Standard);
            txtStandard.setTextColor(GetResources.getColor(getApplicationContext(), R.color.clr_Black));
        } else {
            txtStandard.setText("Select Standard");
            txtStandard.setTextColor(GetResources.getColor(getApplicationContext(), R.color.clr_Gray));
        }

    }

    /**
     * cancel(true) interrupts the background thread, and a cancelled task does not get
     * onPostExecute, so no dashboard launch or toast follows once the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!submitAsync.isCancelled()) {
            submitAsync.cancel(true);
        }
        if (!uploadAsync.isCancelled()) {
            uploadAsync.cancel(true);
        }
        if (!standerdAsync.isCancelled()) {
            standerdAsync.cancel(true);
        }
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Any request code with RESULT_OK is handled, and the file path is read from the "IP" extra.
     * If the file exists it is shown at once and uploaded; an upload still running is cancelled
     * first.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            LocalPath = data.getStringExtra("IP");

            File mFile = new File(LocalPath);

            if (mFile.exists()) {

                SetImage.setImage(getApplicationContext(), mFile, img);

                if (!uploadAsync.isCancelled()) {
                    uploadAsync.cancel(true);
                }
                uploadAsync = new UploadAsync();
                MyAsync.callAsync(uploadAsync);
            }
        }
    }


    /**
     * Returns true only when write-storage and phone-state access are both granted, or below M. An
     * exception while checking counts as granted. If either is missing it asks for four
     * permissions with request code 7 and returns false, and the folders are made later from
     * onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = 0;
            try {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    hasWriteStoragePermission = 0;
                } else {
                    hasWriteStoragePermission = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                hasWriteStoragePermission = 1;
            }
            int hasPhoneStatePermission = 0;
            try {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    hasPhoneStatePermission = 0;
                } else {
                    hasPhoneStatePermission = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                hasPhoneStatePermission = 1;
            }
            // The request also lists read storage and MANAGE_DOCUMENTS, but only the two checks
            // above decide the result.
            if (hasWriteStoragePermission == 0 || hasPhoneStatePermission == 0) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_DOCUMENTS,
                        Manifest.permission.READ_PHONE_STATE}, 7);
            }

            if (hasWriteStoragePermission == 0 || hasPhoneStatePermission == 0) {
                return false;
            } else {


                // Each folder is made in its own try block, so one failure does not stop the rest.
                // The return value of mkdirs is not checked.
                try {
                    File l_SiteRoot = new File(URLString.RootPath);
                    if (!l_SiteRoot.exists()) {
                        l_SiteRoot.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    File l_SiteRoot = new File(URLString.RootImagePathHide);
                    if (!l_SiteRoot.exists()) {
                        l_SiteRoot.mkdirs();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    File l_SiteRoot = new File(URLString.DBPathOnly);
                    if (!l_SiteRoot.exists()) {
                        l_SiteRoot.mkdirs();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    String ExPath = Environment.getExternalStorageDirectory() + "/LearnApp/.Videos";
                    File l_SiteRoot = new File(ExPath);
                    if (!l_SiteRoot.exists()) {
                        l_SiteRoot.mkdirs();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String ExPath = Environment.getExternalStorageDirectory() + "/LearnApp/Videos";
                    File l_SiteRoot = new File(ExPath);
                    if (!l_SiteRoot.exists()) {
                        l_SiteRoot.mkdirs();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The request code and result arrays are ignored. The current grant state is read again, and
     * when both are granted checkPermission runs once more to make the folders.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            checkPermission();

        try {
            // The next submit tap sets IMEI again from GetDetails, which replaces this value.
            IMEI = "" + GetDetails.getAndroidId(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the file at LocalPath and uploads it, behind a progress dialog that cannot be
     * closed. The reply becomes ImagePath, which SubmitAsync sends later. If the call throws,
     * ImagePath keeps its earlier value.
     */
    private class UploadAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        String Result = "";

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so this permit-all policy applies to the UI
            // thread and stays after the task ends. The other tasks in this class do the same.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            pd = new ProgressDialog(Signup.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                Result = GetDataFromSVC.UploadImage(EncodeImage.Encode(getApplicationContext(), LocalPath));
                ImagePath = Result;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (pd.isShowing()) {
                pd.dismiss();
            }

            // An empty reply, or an exception before the reply was stored, counts as a failed
            // upload.
            if (Result.equals("")) {
                ToastMsg.mToastMsg(getApplicationContext(), "Image Upload Failed, Please Try Again", 1);
            }
        }
    }

    /**
     * Fetches the standard list only while a connection is present and saves the raw reply in the
     * session, where the picker screen reads it. No UI is shown.
     */
    private class StanderdAsync extends AsyncTask<Void, Void, Void> {
        String ResultStanderd = "";

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (cn.isConnectingToInternet()) {
                // When sSchoolCode is the "Concept" string instance, no parameters are sent and
                // strGetStandard is used. Otherwise the company name goes to strGetStandard2.
                if(URLString.sSchoolCode=="Concept")
                {
                    ResultStanderd = "" + GetDataFromSVC.GetData("ED", "", URLString.strGetStandard);
                }
                else
                {
                    List<OB> para = new ArrayList<OB>();
                    para.add(OB.SetData("CompanyName", URLString.sSchoolCode));

                    Log.e("Standard Para", "-" + para.toString());

                    ResultStanderd = "" + GetDataFromSVC.GetData("ED", para.toString(), URLString.strGetStandard2);
                }

                Log.e("Standard New", "-" + ResultStanderd);

                // The "" prefix above turns a null reply into "null", which is filtered out here
                // along with an empty reply.
                if (!ResultStanderd.equals("") && !ResultStanderd.equals("null")) {
                    MySession.SetStandard(getApplicationContext(), ResultStanderd);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Makes four requests one after another: sign-up, dashboard background images, banner images
     * and DB version. Only the sign-up reply decides success in onPostExecute; the later requests
     * run whatever it returned.
     */
    private class SubmitAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        String Result = "";
        String mUID = "";
        String mUserName = "";
        String mMobileNo = "";
        String mEmailId = "";
        String mStandardId = "";
        String mCityName = "";
        String mSchoolName = "";
        /**
         * mImagePath starts as null, not "", so a reply without an ECOUNT entry passes null to
         * MySession.SetUser only if the UID check passes, which it then cannot.
         */
        String mImagePath;

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            pd = new ProgressDialog(Signup.this);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The form fields are read here on the background thread, so their values are the ones
            // copied at the last submit tap, with MobileNo possibly already stripped of spaces by
            // the SMS task.
            List<OB> para = new ArrayList<OB>();
            para.add(OB.SetData("FullName", FullName));
            para.add(OB.SetData("EmailId", EmailId));
            para.add(OB.SetData("MobileNo", MobileNo));
            para.add(OB.SetData("StandardId", StandardId));
            para.add(OB.SetData("CityName", CityName));
            para.add(OB.SetData("SchoolName", SchoolName));
            para.add(OB.SetData("IMEI", IMEI));
            para.add(OB.SetData("MACId", MACId));
            para.add(OB.SetData("AndroidId", AndroidId));
            para.add(OB.SetData("BluetoothId", BluetoothId));
            para.add(OB.SetData("Device", Device));
            para.add(OB.SetData("ImagePath", ImagePath));

            // CompanyName is added unless sSchoolCode is the "Concept" string instance; the check
            // uses !=, not equals.
            if(URLString.sSchoolCode!="Concept")
            {
                para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
            }

            Log.e("SignUp Para", "-" + para.toString());

            Result = "" + GetDataFromSVC.GetData("ED", para.toString(), URLString.strSingUp);

            Log.e("SignUp", "-" + Result);

            try {
                // A reply that is not JSON, or that lacks a key, is silently ignored and leaves
                // mUID empty, which onPostExecute reports as an error. If ECOUNT has several
                // entries, the last one wins.
                JSONObject jsonRootObject = new JSONObject(Result);

                if (jsonRootObject.has("ECOUNT")) {
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ECOUNT");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mUID = jsonObject.getString("UID");
                        mUserName = jsonObject.getString("UserName");
                        mMobileNo = jsonObject.getString("MobileNo");
                        mEmailId = jsonObject.getString("EmailId");
                        mStandardId = jsonObject.getString("StandardId");
                        mCityName = jsonObject.getString("CityName");
                        mSchoolName = jsonObject.getString("SchoolName");
                        mImagePath = jsonObject.getString("ImagePath");
                    }

                }

            } catch (Exception ex) {
            }

            // This local Result hides the field Result, which keeps the sign-up reply.
            String Result = "" + GetDataFromSVC.GetData("ED", "", URLString.strDashBoardBG);

            try {
                JSONObject jsonRootObject = new JSONObject(Result);

                if (jsonRootObject.has("ECOUNT")) {
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ECOUNT");

                    // Each image is downloaded and stored under its own path, and null bitmaps are
                    // skipped. An exception stops the rest of this list only, because each list
                    // has its own try block.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String mImgPath = jsonObject.getString("ImagePath");

                        Bitmap bitmap = DownloadImage.DownloagImg(mImgPath);
                        if (bitmap != null) {
                            StoreImageFromBitmap1.storeImage(bitmap, mImgPath);
                        }
                    }

                }

            } catch (Exception ex) {

            }


            // Banner images are saved the same way as the background images above.
            String Result2 = "" + GetDataFromSVC.GetData("ED", "", URLString.strDashBoardBanner);

            try {
                JSONObject jsonRootObject = new JSONObject(Result2);

                if (jsonRootObject.has("ECOUNT")) {
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ECOUNT");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        Bitmap bitmap = DownloadImage.DownloagImg(jsonObject.getString("ImagePath"));
                        if (bitmap != null) {
                            StoreImageFromBitmap1.storeImage(bitmap, jsonObject.getString("ImagePath"));
                        }
                    }

                }

            } catch (Exception ex) {

            }


            try {
                String Result2a="";
                List<OB> para2 = new ArrayList<OB>();

                // The version request follows the same "Concept" rule as the standard request. If
                // several versions come back, the last one is stored.
                if(URLString.sSchoolCode=="Concept")
                {
                    Result2a = GetDataFromSVC.GetData("ED", "", URLString.sGetVersion);
                }
                else
                {
                    para2.add(OB.SetData("CompanyName", URLString.sSchoolCode));
                    Result2a = GetDataFromSVC.GetData("ED", para2.toString(), URLString.sGetVersion);
                }

                Log.e("Result Ver", "==" + Result2a);

                try {
                    JSONObject jsonRootObject = new JSONObject(Result2a);

                    if (jsonRootObject.has("ECOUNT")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("ECOUNT");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String DBVersion = jsonObject.getString("Ver");

                            Log.e("DB Ver", "==" + DBVersion);
                            MySession.setDBVersion(getApplicationContext(), DBVersion);
                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "" + ex.toString());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Success means a UID that is not "", "0" or "null". The user is stored in the session
         * without the returned standard. The dashboard then opens as a fresh task that clears the
         * back stack, and this screen finishes.
         */
        @Override
        protected void onPostExecute(Void result) {

            if (pd.isShowing()) {
                pd.dismiss();
            }

            if (!mUID.equals("") && !mUID.equals("0") && !mUID.equals("null")) {
                MySession.SetUser(getApplicationContext(), mUID, mUserName, mMobileNo, mEmailId, mCityName, mSchoolName, mImagePath);

                Intent myIntent = new Intent(Signup.this, DashBoard.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                finish();
            } else {
                ToastMsg.mToastMsg(getApplicationContext(), "!Oops Something went wrong", 1);
            }
        }
    }

    /**
     * Sends the SMS with sCode as soon as it is created, then waits for the user to type the code.
     * A match submits the form through callSubmit(false).
     */
    public class VerifyDialog extends Dialog {
        public Context c;
        AppCompatEditText edOTP;
        LinearLayout layResend, layCancel;
        TextView txtDTitle;

        public VerifyDialog(Activity a) {
            super(a, R.style.MYDIALOG);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.verify_dialog);

            txtDTitle = findViewById(R.id.txtDTitle);
            edOTP = findViewById(R.id.edOTP);
            layResend = findViewById(R.id.layResend);
            layCancel = findViewById(R.id.layCancel);


            layCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            edOTP.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The whole text is compared after each edit. With code "7039", typing "703"
                    // does nothing, "7039" submits, and "70391" does not match.
                    if (sCode.equals(edOTP.getText().toString())) {
                        dismiss();
                        callSubmit(false);
                    }
                }
            });

            // Shows MobileNo as it stands now; the SMS task then removes spaces from that same
            // field.
            txtDTitle.setText("Verification code send to\n" + MobileNo);

            layResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resend hides itself after one tap and sends the same code again, since sSMS
                    // does not change.
                    layResend.setVisibility(View.GONE);
                    new SendSMSAsync().execute();
                }
            });
            new SendSMSAsync().execute();
        }

        /**
         * URL-encodes the message and number as UTF-8 and sends them in a GET request. A reply
         * containing "senderid", in any case, is taken as sent.
         */
        private class SendSMSAsync extends AsyncTask<Void, Void, Void> {
            String Result = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String sMessage = "";
                try {
                    sMessage = URLEncoder.encode(sSMS, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sMessage = sMessage.replaceAll(" ", "%20");

                // This writes the shared field, so the number shown in the toast and later sent by
                // SubmitAsync has no spaces. Example: "98765 4321" becomes "987654321".
                MobileNo = MobileNo.replaceAll(" ", "");

                // If encoding fails, the unencoded number with spaces removed is used.
                String sNumber = MobileNo;
                try {
                    sNumber = URLEncoder.encode(MobileNo, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String smsURL = "https://apps.example/sms.ashx?number=" + sNumber + "&sms=" + sMessage;
                Log.e("smsURL", "-" + smsURL);
                Result = GetDataFromUrl.GetData(smsURL);
                Log.e("sms Result", "-" + Result);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Any other reply shows no message, and the user can still resend.
                if (Result.toLowerCase().contains("senderid")) {
                    ToastMsg.mToastMsg(getApplicationContext(), "Verification code send to " + MobileNo, 1);
                }
            }
        }
    }

    /**
     * Shows the terms page in a WebView with JavaScript and automatic image loading on; tapping
     * the bottom row closes it.
     */
    public class TermDialog extends Dialog {
        public Context c;
        WebView webview;
        LinearLayout layBottum;

        public TermDialog(Activity a) {
            super(a, R.style.MYDIALOG);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.terms_dialog);

            webview = findViewById(R.id.webview);
            layBottum = findViewById(R.id.layBottum);


            layBottum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            webview.getSettings().setLoadsImagesAutomatically(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webview.loadUrl("http://apps.example/tc.html");
        }
    }

}
