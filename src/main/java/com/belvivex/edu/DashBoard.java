/*
 * Main dashboard screen of the learning app. It shows the selected standard's subjects with their
 * lock state, a banner flipper, a background image and a ring with the share of watched topics.
 * onCreate wires the views and starts date checking, device registration and TempAsync. TempAsync
 * draws the cached banners at once, then starts DashBoardBGAsync to refresh them from the network,
 * and decides whether the exam or content download screen must open. onStart checks the local
 * database, reloads subjects through SubjectAsync only when the stored standard differs from the
 * static StandardID, and then runs WatchAsync for the progress figures.
 */
package com.belvivex.edu;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvivex.utils.CircularProgressView;
import com.belvivex.utils.ConnectionDetector;
import com.belvivex.utils.ConvertDate;
import com.belvivex.utils.DownloadImage;
import com.belvivex.utils.FloatToString;
import com.belvivex.utils.GetDataFromSVC;
import com.belvivex.utils.GetDetails;
import com.belvivex.utils.MyAsync;
import com.belvivex.utils.MyIntent;
import com.belvivex.utils.MySession;
import com.belvivex.utils.OB;
import com.belvivex.utils.SetImage;
import com.belvivex.utils.StoreImageFromBitmap1;
import com.belvivex.utils.StoregePath2;
import com.belvivex.utils.URLString;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends AppCompatActivity {

	/**
	 * Background thread that steps the percentage ring; the reference is kept so a new run can
	 * interrupt the previous one before starting its own.
	 */
	Thread updateThread1;
	RelativeLayout layTitle;
	/**
	 * Subject rows of the current standard, keyed by DBClass column names. SubjectAsync rebuilds
	 * it, and the list click handler reads it by position, so its order must match the bound
	 * adapter.
	 */
	public static ArrayList<HashMap<String, String>> Subject_Array;
	RegAsync regAsync;
	TextView txtPer, txtWatch, txtUnWatch,txtTitle;
	CircularProgressView progress_view1;
	DashBoardBGAsync dashBoardBGAsync;
	SubjectAsync subjectAsync;
	String strImgBG = "";
	SubscribedAsync subscribedAsync;
	/**
	 * Keys of each banner map. The same strings are used as the JSON field names read from the
	 * banner and background responses.
	 */
	public static final String Key_BannerId = "BannerId";
	public static final String Key_BannerImagePath = "ImagePath";
	/**
	 * Key under which SubjectAsync stores the days left until expiry, as computed by
	 * getDifferenceDays.
	 */
	public static final String Key_ExpireDay = "ExpireDay";
	/**
	 * Banner entries shown by the flipper. TempAsync fills it from the cached JSON, and
	 * DashBoardBGAsync replaces it only with a non-empty list that differs from it.
	 */
	public static ArrayList<HashMap<String, String>> Banner_Array;
	ListView subjectList;
	TempAsync tempAsync;
	ConnectionDetector cn;
	ImageView imgBG, imgLeft, imgRight;
	ImageView imgOffer;
	/**
	 * Standard whose subjects are currently loaded. onCreate resets it to empty so the first
	 * onStart reloads subjects, unless the stored ID is itself empty.
	 */
	public static String StandardID = "";

	boolean isFirst = true;

	DateCheckAsync dateCheckAsync;
	/**
	 * Counter read from the session in onCreate; SubjectAsync writes back this value plus one
	 * after each load.
	 */
	int offlineTime=0;

	WatchAsync watchAsync;
	/**
	 * One map per topic of every subject of StandardID, holding only its watch value; WatchAsync
	 * fills it and counts watched topics from it.
	 */
	public static ArrayList<HashMap<String, String>> Watch_Array;
	LinearLayout layBuyNow,layAddons;
	/**
	 * Value currently shown by the ring animation, advanced on the main thread towards the target
	 * percentage.
	 */
	Float myProgress1 = 0f;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dash_board);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				window.setStatusBarColor(getColor(R.color.clr_statusBar));
			else
				window.setStatusBarColor(getResources().getColor(R.color.clr_statusBar));
		}

		// Registers this screen in the shared activity list held by TempData.
		TempData.Activity_Array.add(DashBoard.this);
		imgLeft = findViewById(R.id.imgLeft);
		imgRight = findViewById(R.id.imgRight);
		txtTitle=findViewById(R.id.txtTitle);
		layTitle = findViewById(R.id.layTitle);
		layBuyNow = findViewById(R.id.layBuyNow);
		layAddons = findViewById(R.id.layAddons);
		// Add-ons stays hidden until SubjectAsync decides from the purchase state.
		layAddons.setVisibility(View.GONE);
		layBuyNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyIntent.Goto(DashBoard.this, Buynow_Standard.class);
			}
		});

		cn = new ConnectionDetector(getApplicationContext());
		imgOffer = findViewById(R.id.imgOffer);

		imgBG = findViewById(R.id.imgBG);
		subjectList = findViewById(R.id.subjectList);
		txtPer = findViewById(R.id.txtPer);
		txtWatch = findViewById(R.id.txtWatch);
		txtUnWatch = findViewById(R.id.txtUnWatch);
		progress_view1 = findViewById(R.id.progress_view1);

		// Clearing the static ID makes onStart treat the standard as changed and start
		// SubjectAsync.
		StandardID = "";
		// Every task field gets an instance here because checkDate, callReg, callSubscribed,
		// callWatch and onDestroy call isCancelled on them without a null check.
		dashBoardBGAsync = new DashBoardBGAsync();
		dateCheckAsync = new DateCheckAsync();
		tempAsync = new TempAsync();
		subjectAsync = new SubjectAsync();
		subscribedAsync = new SubscribedAsync();
		watchAsync = new WatchAsync();
		checkDate();
		String path = URLString.getExamPath(MySession.getStandardID(getApplicationContext()));


		// lastPath and fileName are only logged.
		String lastPath = path.substring(0, path.lastIndexOf("/"));
		String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

		Log.e("DBPath", "-" + lastPath);
		Log.e("DBName", "-" + fileName);
		Log.e("treeUri", "-" + Uri.parse(StoregePath2.getDefaultPath(getApplicationContext())).toString());
		subjectList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View vi, int position, long id) {

				// Hands the tapped subject's fields to TempData before navigating, so the next
				// screen reads the selection from there.
				TempData.setSubject(Subject_Array.get(position).get(DBClass.C_S_SubjectId), Subject_Array.get(position).get(DBClass.C_S_SubjectName),
						Subject_Array.get(position).get(DBClass.C_S_ImagePath), Subject_Array.get(position).get(DBClass.C_S_RateId),
						Subject_Array.get(position).get(DBClass.C_S_RateName), Subject_Array.get(position).get(DBClass.C_S_Rate),
						Subject_Array.get(position).get(DBClass.C_S_IsLocked), Subject_Array.get(position).get(DBClass.C_S_LanType),
						Subject_Array.get(position).get(DBClass.C_S_PWKey));
				String isLock=""+Subject_Array.get(position).get(DBClass.C_S_IsLocked);
				Log.e("isLock","-"+isLock);
				// SubjectAsync has normalized IsLocked to 0 or 1, so 1 opens the Demo screen and
				// any other value opens the full subject screen.
				if (isLock.equals("1"))
					MyIntent.Goto(DashBoard.this, Demo.class);
				else
					MyIntent.Goto(DashBoard.this, Subject_Activity.class);
			}
		});



		layTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MyIntent.Goto(DashBoard.this, Standerd_Select.class);
				overridePendingTransition(0, 0);
			}
		});
		// Starts the Download service only when no running service has its class name.
		if (!isMyServiceRunning(this))
			startService(new Intent(this, Download.class));

		regAsync = new RegAsync();
		callReg();

		if (!tempAsync.isCancelled())
			tempAsync.cancel(true);
		// A fresh TempAsync is created and started; its result draws the banners and may open a
		// download screen.
		tempAsync = new TempAsync();
		MyAsync.callAsync(tempAsync);



		// "" + null gives the text null, which fails parsing, so a missing value becomes 0 like
		// any non-numeric one.
		String offTime =""+MySession.getOfflineTime(getApplicationContext());
		try
		{
			offlineTime =Integer.parseInt(offTime);
		}
		catch (NumberFormatException e)
		{
			offlineTime=0;
			e.printStackTrace();
		}



		imgOffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DashBoard.this, Offers.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		layAddons.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DashBoard.this, Addons_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// The offer image blinks for as long as the screen is shown.
		startAnim(imgOffer);

	}

	/**
	 * Cancels any previous registration task and starts a new one; an AsyncTask instance can run
	 * only once, so a fresh object is needed for each call.
	 */
	public void callReg() {
		if (!regAsync.isCancelled())
			regAsync.cancel(true);
		regAsync = new RegAsync();
		MyAsync.callAsync(regAsync);
	}

	/**
	 * Sends the user ID, access token, a device identifier and a device description to the
	 * registration service; the reply is not read and exceptions are only printed.
	 */
	private class RegAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... mVoid) {
			try {
				String UiD = "" + GetDetails.getAndroidId(getApplicationContext());

				// Falls back to the MAC address when the Android ID is empty or null, since "" +
				// null yields the text null.
				if (UiD.equals("") || UiD.equals("null"))
					UiD = "" + GetDetails.getMacAddress(getApplicationContext());

				// Manufacturer, device name and API level are concatenated without separators.
				String strDevice = GetDetails.getMANUFACTURER() + GetDetails.getDEVICE() + GetDetails.getAPILEVEL();


				List<OB> para = new ArrayList<OB>();
				para.add(OB.SetData("UID", MySession.getUID(getApplicationContext())));
				para.add(OB.SetData("Registration", MySession.getAccessToken(getApplicationContext())));
				para.add(OB.SetData("IMEI", "" + UiD));
				para.add(OB.SetData("DeviceInfo", "" + strDevice));
				// For the Concept school code no company name is sent and the first registration
				// endpoint is used; any other code adds CompanyName and uses the second endpoint.
				if (URLString.sSchoolCode == "Concept") {
					GetDataFromSVC.GetData("ED", para.toString(), URLString.strRegistration);
				} else {
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					GetDataFromSVC.GetData("ED", para.toString(), URLString.strRegistration2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}


	/**
	 * Animates the ring and percentage text from 0 to pro. A background thread posts a step to the
	 * main thread every 250 ms, and each step adds 1 up to five times. A target of 35 is reached
	 * after seven steps, about 1.75 seconds, after which the final text is posted and the loop
	 * stops.
	 */
	public void startAnimationThreadStuff1(final float pro) {
		myProgress1 = 0f;
		progress_view1.setVisibility(View.VISIBLE);
		// Interrupting the previous thread keeps two loops from stepping the same counter.
		if (updateThread1 != null && updateThread1.isAlive()) { updateThread1.interrupt(); }
		// The Handler binds to the calling thread's looper, which is the main thread when this is
		// called from WatchAsync.onPostExecute, so posted steps may touch views.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				progress_view1.setProgress(0f);
				progress_view1.startAnimation();

				updateThread1 = new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs until the ring is full, the thread is interrupted or the counter
						// matches pro.
						while (progress_view1.getProgress() < progress_view1.getMaxProgress() && !Thread.interrupted()) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (myProgress1 == 0)
										txtPer.setText("0");
									// When the counter has already passed pro, nothing advances
									// and only the text is set.
									if (pro >= myProgress1) {
										for (int i = 0; i < 5; i++) {
											if (pro > myProgress1) {
												myProgress1 = myProgress1 + 1;
												txtPer.setText(FloatToString.GetData(myProgress1) + "%");
											} else {
												txtPer.setText(FloatToString.GetData(pro) + "%");
											}
										}
										progress_view1.setProgress(myProgress1);
									} else {
										txtPer.setText(FloatToString.GetData(pro) + "%");
									}
								}
							});
							// Paces the steps; without it the loop would flood the main thread
							// with posted steps.
							SystemClock.sleep(250);

							// Exact equality works because WatchAsync passes a whole percentage
							// and the counter moves in steps of 1.
							if (myProgress1 == pro) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										txtPer.setText(FloatToString.GetData(pro) + "%");
									}
								});
								break;
							}
						}
					}
				});
				updateThread1.start();
			}
		}, 0);
	}
	/**
	 * Fades the given view's alpha from 1 to 0 and back, repeating without end, so the view
	 * blinks.
	 */
	public void startAnim(View dis){
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(1000); //You can manage the blinking time with this parameter
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		dis.startAnimation(anim);
	}


	/**
	 * Restarts the server date check with a fresh task object.
	 */
	public void checkDate() {
		if (!dateCheckAsync.isCancelled())
			dateCheckAsync.cancel(true);
		dateCheckAsync = new DateCheckAsync();
		MyAsync.callAsync(dateCheckAsync);
	}

	/**
	 * Restarts the subscription sync; SubjectAsync calls this at most once per day while online.
	 */
	public void callSubscribed() {
		if (!subscribedAsync.isCancelled())
			subscribedAsync.cancel(true);
		subscribedAsync = new SubscribedAsync();
		MyAsync.callAsync(subscribedAsync);
	}

	/**
	 * While the ring is still indeterminate, as on the first load, the count starts after 2
	 * seconds; once WatchAsync has cleared that state, later calls start at once.
	 */
	public void callWatch() {
		if (!watchAsync.isCancelled())
			watchAsync.cancel(true);

		if (progress_view1.isIndeterminate()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					watchAsync = new WatchAsync();
					MyAsync.callAsync(watchAsync);
				}
			}, 2000);
		} else {
			watchAsync = new WatchAsync();
			MyAsync.callAsync(watchAsync);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On Android 6 and later the storage, document and phone state permissions are requested
		// with request code 7, only while write storage is not granted; the result is not handled
		// in this class.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.MANAGE_DOCUMENTS,
						Manifest.permission.READ_PHONE_STATE};
				requestPermissions(permissions, 7);
			}
		}

		// checkDB itself opens the download screen when the database is missing or flagged for
		// update; the dashboard body is set up only when the database exists.
		if (checkDB()) {
			DrawerAction.Config(getApplicationContext(), getWindow().getDecorView(), this);
			NotificationAction.Config(getApplicationContext(), getWindow().getDecorView(), this);
			String StdId = "" + MySession.getStandardID(getApplicationContext());
			// Subjects reload only when the session's standard differs from the one shown, so
			// returning from other screens with the same standard keeps the list.
			if (!StandardID.equals(StdId)) {
				// The old list and adapter are cleared first so the previous standard's subjects
				// are not shown while the new ones load.
				Subject_Array = new ArrayList<>();
				subjectList.setAdapter(null);
				StandardID = StdId;

				txtTitle.setText(MySession.getStandardName(getApplicationContext()));
				if (!subjectAsync.isCancelled())
					subjectAsync.cancel(true);
				subjectAsync = new SubjectAsync();
				MyAsync.callAsync(subjectAsync);
			}
			String strGB = Environment.getExternalStorageDirectory().toString();


			File stat = new File(strGB);

			if (stat.exists()) {
				// Free space in whole megabytes; integer division turns 99.9 MB into 99, which is
				// below 100 and shows a non-cancelable dialog whose Ok button closes the screen.
				long mbAvailable = stat.getFreeSpace() / (1024 * 1024);
				if (100 > mbAvailable) {
					new AlertDialog.Builder(DashBoard.this).setTitle("Internal Memory Too Low").setCancelable(false)
							.setMessage("This application requires at least 100MB of internal memory.")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									finish();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();

				}
			}

		}
		try {
			// Creates the result database when the helper reports it missing, then closes the
			// helper; any failure is only printed.
			MyDatabaseHelper_Result databaseHelper_result = new MyDatabaseHelper_Result(getApplicationContext());
			if (!databaseHelper_result.isAvailableDB()) {

				try {
					databaseHelper_result.createDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			databaseHelper_result.closeDB();
			databaseHelper_result.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every start, so the watch counts are recomputed each time the screen comes
		// forward.
		callWatch();
	}



	/**
	 * Returns whether the main database is available; an exception from the helper counts as
	 * unavailable. When the update flag is set it starts Download_DB but still returns true, so
	 * onStart keeps configuring this screen.
	 */
	public boolean checkDB() {
		boolean isDB = false;
		try {
			MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
			isDB = dbHelper.isAvailableDB();
			dbHelper.closeDB();
			dbHelper.close();
		} catch (Exception e) {
		}

		if (isDB == true)
			Log.e("Check DB", "True");
		else
			Log.e("Check DB", "False");
		if (isDB == false) {
			MyIntent.Goto(this, Download_DB.class);
			overridePendingTransition(0, 0);
		} else if (MySession.getIsUpdateTable(getApplicationContext())) {
			Log.e("getIsUpdateTable", "True");
			MyIntent.Goto(this, Download_DB.class);
			overridePendingTransition(0, 0);
		}
		return isDB;
	}

	@Override
	public void onBackPressed() {
		// Back is passed on only while DrawerAction reports the drawer open; otherwise the press
		// is ignored and the dashboard stays.
		boolean isOpen = DrawerAction.isOpen();
		if (isOpen)
			super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();


		// cancel(true) also interrupts each task's worker thread, so running network or database
		// work is asked to stop when the screen goes away.
		if (!dashBoardBGAsync.isCancelled())
			dashBoardBGAsync.cancel(true);
		if (!tempAsync.isCancelled())
			tempAsync.cancel(true);

		if (!subjectAsync.isCancelled())
			subjectAsync.cancel(true);
		if (!regAsync.isCancelled())
			regAsync.cancel(true);
		if (!subscribedAsync.isCancelled())
			subscribedAsync.cancel(true);
		if (!watchAsync.isCancelled())
			watchAsync.cancel(true);

	}

	/**
	 * Runs on SubjectAsync's worker thread. When the session flag is set, it adds the column
	 * through the helper and then stores 1 in the flag. A failure leaves the flag unchanged, so
	 * the attempt repeats on the next load.
	 */
	public void addColumn() {
		if (MySession.getIsAddColumn(getApplicationContext())) {
			try {
				MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
				dbHelper.addColumn();
				dbHelper.closeDB();
				dbHelper.close();
				MySession.setIsAddColumn(getApplicationContext(), "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Days from now until the given date, parsed as yyyy-MM-dd, with any trailing time text
	 * ignored by parse. An expiry ten days ahead parses to midnight, so at noon today the gap is
	 * 9.5 days and TimeUnit truncates it to 9. Past dates give negative counts, and an unparsable
	 * string leaves d1 null, so the swallowed exception keeps diff at 0 and 0 is returned.
	 */
	public static long getDifferenceDays(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1 = null;

		try {
			d1 = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date d2 = new Date();
		long diff = 0;
		try {
			diff = d1.getTime() - d2.getTime();
		} catch (Exception e) {
		}
		long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		return diffDays;
	}

	// True when the stored time is not ahead of the current time and the current time lies between start and end date
	public boolean compareDate(long current, long valoue, String sDate, String eDate) {
		boolean isValid;
		// A stored time of 0 means none was recorded and skips this test.
		if (current != 0 && current > valoue)
			isValid = false;
		else
			isValid = true;
		if (isValid) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Date-only values get fixed times, so a bare-day range runs from 01:00:00 on the
				// buy day to 23:59:00 on the expiry day; a current time of 23:59:30 on the expiry
				// day is already outside.
				if (!sDate.contains(" "))
					sDate = sDate + " 01:00:00";
				if (!eDate.contains(" "))
					eDate = eDate + " 23:59:00";
				Date convertSTDT = formatter.parse(sDate);
				Date convertENDT = formatter.parse(eDate);
				if (valoue >= convertSTDT.getTime() && valoue <= convertENDT.getTime())
					isValid = true;
				else
					isValid = false;
			} catch (ParseException e) {
				// An unparsable start or end date makes the subject invalid, so the caller locks
				// it.
				e.printStackTrace();
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Turns a millisecond string into yyyy-MM-dd in the device time zone; non-numeric text throws
	 * NumberFormatException to the caller.
	 */
	public static String MiliToDT(String Mili) {

		long mValue = Long.parseLong(Mili);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mValue);

		return formatter.format(calendar.getTime());
	}

	/**
	 * Rebinds the banner flipper with a new adapter over Banner_Array and loads the background
	 * from strImgBG, with tmpimg as the placeholder; both banner tasks call it from onPostExecute
	 * on the main thread.
	 */
	public void set() {
		Dash_Banner_Adapter adapter = new Dash_Banner_Adapter(DashBoard.this, Banner_Array);
		adapter.notifyDataSetChanged();
		((android.widget.AdapterViewFlipper) findViewById(R.id.bannerFlipper)).setAdapter(adapter);

		SetImage.setImage(getApplicationContext(), strImgBG, imgBG, R.drawable.tmpimg);
	}

	/**
	 * Builds Subject_Array for StandardID from the local database and decides each subject's lock
	 * state from its stored flag, its buy and expiry dates and the stored clock time. It sets
	 * isBuy when any subject stays unlocked.
	 */
	private class SubjectAsync extends AsyncTask<Void, Void, Void> {
		String Result;
		boolean isBuy = false;

		@Override
		protected void onPreExecute() {
			Result = "";
			// onPreExecute runs on the main thread, so this relaxes StrictMode there.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// Starts an empty list that doInBackground fills row by row.
			Subject_Array = new ArrayList<HashMap<String, String>>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			addColumn();
			// Stored time in milliseconds kept by DateCheckAsync; it stays 0 when missing or
			// unreadable, which compareDate treats as no stored time.
			String strCT = "" + MySession.getCurrentTime(getApplicationContext());
			long millisTime = 0;

			if (!strCT.equals("0") && !strCT.equals("") && !strCT.equals("null")) {
				try {
					millisTime = Long.parseLong(strCT);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			long mCurrentTime = System.currentTimeMillis();
			try {
				MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
				Cursor cursor = dbHelper.getSubject(StandardID);
				if (cursor.moveToFirst()) {
					do {
						try {
							HashMap<String, String> Array = new HashMap<String, String>();
							Array.put(DBClass.C_S_SubjectId, cursor.getString(cursor.getColumnIndex(DBClass.C_S_SubjectId)));
							Array.put(DBClass.C_S_SubjectName, cursor.getString(cursor.getColumnIndex(DBClass.C_S_SubjectName)));
							Array.put(DBClass.C_S_ImagePath, cursor.getString(cursor.getColumnIndex(DBClass.C_S_ImagePath)));
							Array.put(DBClass.C_S_RateId, cursor.getString(cursor.getColumnIndex(DBClass.C_S_RateId)));
							Array.put(DBClass.C_S_RateName, cursor.getString(cursor.getColumnIndex(DBClass.C_S_RateName)));
							Array.put(DBClass.C_S_Rate, cursor.getString(cursor.getColumnIndex(DBClass.C_S_Rate)));
							Array.put(DBClass.C_S_Detail, cursor.getString(cursor.getColumnIndex(DBClass.C_S_Detail)));
							Array.put(DBClass.C_S_PWKey, cursor.getString(cursor.getColumnIndex(DBClass.C_S_PWKey)));
							try {
								// A missing LanType column makes getColumnIndex return -1, and the
								// exception is replaced by an empty value.
								Array.put(DBClass.C_S_LanType, cursor.getString(cursor.getColumnIndex(DBClass.C_S_LanType)));
							} catch (Exception e) {
								Array.put(DBClass.C_S_LanType, "");
							}

							String mExpiryDate, mBuyDate, isLock, ExpDay;
							// An empty column becomes the text null through the string
							// concatenation.
							mExpiryDate = "" + cursor.getString(cursor.getColumnIndex(DBClass.C_S_ExpiryDate));
							Log.e("mExpiryDate","_"+mExpiryDate);
							mBuyDate = "" + cursor.getString(cursor.getColumnIndex(DBClass.C_S_BuyDate));

							Array.put(DBClass.C_S_ExpiryDate, mExpiryDate);
							Array.put(DBClass.C_S_BuyDate, mBuyDate);
							ExpDay = "" + getDifferenceDays(mExpiryDate);
							Array.put(Key_ExpireDay, ExpDay);

							isLock = "" + cursor.getString(cursor.getColumnIndex(DBClass.C_S_IsLocked));
							Log.e("Subject","_"+Array.get(DBClass.C_S_SubjectName));
							Log.e("isLock","="+isLock);
							// Only rows stored as unlocked, 0 or false, are checked against their
							// dates; any other value locks the subject.
							if(isLock.toLowerCase().equals("0")||isLock.toLowerCase().equals("false"))
							{
								try
								{
									// Drops the time after the last space. A value without a space
									// throws, and the empty catch keeps it unchanged; a failure on
									// the expiry date leaves the buy date unstripped as well.
									// compareDate then adds its own time only to values without a
									// space.
									mExpiryDate=mExpiryDate.substring(0,mExpiryDate.lastIndexOf(" "));
									mBuyDate=mBuyDate.substring(0,mBuyDate.lastIndexOf(" "));

								}
								catch (Exception ex)
								{

								}
								Log.e("mExpiryDate",""+mExpiryDate);
								Log.e("mBuyDate",""+mBuyDate);

								// Unlocked rows inside their buy-to-expiry window stay 0 and set
								// isBuy; expired rows, or rows rejected because the clock moved
								// back, become 1.
								if (compareDate(millisTime, mCurrentTime, mBuyDate, mExpiryDate)) {
									Array.put(DBClass.C_S_IsLocked, "0");
									isBuy = true;
									Log.e("isLock", "_0");
								} else {
									Array.put(DBClass.C_S_IsLocked, "1");
									Log.e("isLock", "_1");
								}
							}


							else {
								Array.put(DBClass.C_S_IsLocked, "1");
								Log.e("isLock", "_11");
							}
							// A row that throws while being read is skipped entirely and does not
							// appear in the list.
							Subject_Array.add(Array);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} while (cursor.moveToNext());
				}

				// Records one more subject load in the offline counter.
				MySession.setOfflineTime(getApplicationContext(),""+(offlineTime + 1));
				cursor.close();
				dbHelper.closeDB();
				dbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			Dash_Subject_list_Adapter adapter = new Dash_Subject_list_Adapter(DashBoard.this, Subject_Array);
			adapter.notifyDataSetChanged();
			// The new adapter is bound on the main thread after the worker has filled the list.
			subjectList.setAdapter(adapter);
			String sdate = GetDetails.getDateYMD();
			String getSub = MySession.getSubscribe(getApplicationContext());

			// SubscribedAsync stores today's date when it finishes, so a mismatch with today plus
			// a connection starts it, and it runs at most once a day.
			if (!getSub.equals(sdate)) {
				if (cn.isConnectingToInternet()) {
					callSubscribed();
				}
			}
			// Any unlocked subject hides Buy Now, and Add-ons then shows except for the Concept
			// school code; with nothing bought, both are shown.
			if (isBuy) {
				layBuyNow.setVisibility(View.GONE);
				if (URLString.sSchoolCode != "Concept") {
					layAddons.setVisibility(View.VISIBLE);
				}else
					layAddons.setVisibility(View.GONE);

			}else {
				layBuyNow.setVisibility(View.VISIBLE);
				layAddons.setVisibility(View.VISIBLE);
			}

			// An empty subject list, including one from a failed load, sends the user to
			// Download_DB.
			if(Subject_Array.size()==0)
			{
				Intent intent = new Intent(DashBoard.this, Download_DB.class);
				startActivity(intent);
			}

		}
	}

	/**
	 * Network refresh of the background, banners and contact details. Each response is cached in
	 * the session when non-empty, and the cached copy is used offline or on an empty reply. Every
	 * referenced image is downloaded and stored, and the banner list is built in TempBanner_Array,
	 * so the shown list changes only in onPostExecute.
	 */
	private class DashBoardBGAsync extends AsyncTask<Void, Void, Void> {
		String ResultBanner;
		String ResultBG;
		ArrayList<HashMap<String, String>> TempBanner_Array;

		@Override
		protected void onPreExecute() {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			ResultBanner = "";
			ResultBG = "";
			TempBanner_Array = new ArrayList<HashMap<String, String>>();

			super.onPreExecute();
		}

		@Override

		protected Void doInBackground(Void... arg0) {
			{

				if (cn.isConnectingToInternet()) {
					ResultBG = "" + GetDataFromSVC.GetData("ED", "", URLString.strDashBoardBG);
					if (!ResultBG.equals("") && !ResultBG.equals("null"))
						MySession.SetDashBG(getApplicationContext(), ResultBG);
					else
						ResultBG = MySession.getDashBG(getApplicationContext());
				} else
					ResultBG = MySession.getDashBG(getApplicationContext());

				// Malformed or empty JSON skips the image download silently.
				try {
					JSONObject jsonObj2 = new JSONObject(ResultBG);
					if (jsonObj2.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj2.getJSONArray("ECOUNT");

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							// Every entry's image is fetched, but only the last entry's path
							// remains in strImgBG for set().
							strImgBG = object.getString(Key_BannerImagePath);
							Bitmap bmap = DownloadImage.DownloagImg(strImgBG);
							if (bmap != null) {
								StoreImageFromBitmap1.storeImage(bmap, strImgBG);
							}
						}
					}
				} catch (Exception e) {
				}



				if (cn.isConnectingToInternet()) {
					ResultBanner = "" + GetDataFromSVC.GetData("ED", "", URLString.strDashBoardBanner);
					if (!ResultBanner.equals("") && !ResultBanner.equals("null"))
						MySession.SetDashBanner(getApplicationContext(), ResultBanner);
					else
						ResultBanner = MySession.getDashBanner(getApplicationContext());
				} else
					ResultBanner = MySession.getDashBanner(getApplicationContext());

				try {
					JSONObject jsonObj = new JSONObject(ResultBanner);
					if (jsonObj.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							HashMap<String, String> Common = new HashMap<String, String>();
							Common.put(Key_BannerId, object.getString(Key_BannerId));
							Common.put(Key_BannerImagePath, object.getString(Key_BannerImagePath));
							TempBanner_Array.add(Common);
							Bitmap bmap = DownloadImage.DownloagImg(object.getString(Key_BannerImagePath));
							if (bmap != null) {
								StoreImageFromBitmap1.storeImage(bmap, object.getString(Key_BannerImagePath));
							}
						}
					}
				} catch (Exception e) {
				}

				// Contact details are fetched on every run, with CompanyName for codes other than
				// Concept, and stored even when the reply is empty.
				if (URLString.sSchoolCode == "Concept") {
					String ResultContactUs = "" + GetDataFromSVC.GetData("ED", "", URLString.strContactUs);
					MySession.setContactUs(getApplicationContext(), ResultContactUs);
					Log.e("contactUs", "-" + ResultContactUs);
				} else {
					List<OB> para = new ArrayList<>();
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					Log.e("Para", "-" + para.toString());
					String ResultContactUs = "" + GetDataFromSVC.GetData("ED", para.toString(), URLString.strContactUs);
					MySession.setContactUs(getApplicationContext(), ResultContactUs);
					Log.e("contactUs", "-" + ResultContactUs);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// List equality compares the maps' contents, so an unchanged banner set skips
			// rebinding; an empty fetch keeps the old list but still calls set() to refresh the
			// background.
			if (!TempBanner_Array.equals(Banner_Array)) {
				if (TempBanner_Array.size() != 0)
					Banner_Array = TempBanner_Array;
				set();
			}
		}
	}

	/**
	 * Compares the server's current date with the device date to keep the stored time that
	 * SubjectAsync uses for its expiry checks.
	 */
	private class DateCheckAsync extends AsyncTask<Void, Void, Void> {
		String Result;
		String WebCurrentDate;

		protected void onPreExecute() {
			super.onPreExecute();
			Result = "";
			WebCurrentDate = "";
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		@Override
		protected Void doInBackground(Void... params) {
			{
				if (cn.isConnectingToInternet()) {

					List<OB> para = new ArrayList<>();
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					// Without a connection Result stays empty, the JSON parse fails and
					// WebCurrentDate ends empty.
					Result = "" + GetDataFromSVC.GetData("ED", para.toString(), "storeA_GetCurrentDate");
					Log.e("CurrentDate", "CurrentDate-" + Result);
				}
				try {
					JSONObject jsonObj = new JSONObject(Result);
					if (jsonObj.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");
						for (int i = 0; i < jsonarray.length(); i++) {

							JSONObject object = jsonarray.getJSONObject(i);
							// When several entries come back, the last one's date is used.
							WebCurrentDate = object.getString("CurrentDate");

						}
					}
				} catch (Exception e) {
					WebCurrentDate = "";
				}

				if (WebCurrentDate.toLowerCase().equals("null")) {
					WebCurrentDate = "";
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			String LTCurrentDate, MCurrentTime;
			long LTCurrentTime;
			LTCurrentTime = System.currentTimeMillis();

			LTCurrentDate = ConvertDate.LongToDateYMD("" + LTCurrentTime);
			MCurrentTime = "" + MySession.getCurrentTime(getApplicationContext());

			ConvertDate.LongToDateYMD(MCurrentTime);

			// A matching server date confirms the device clock, so the current time is stored.
			if(WebCurrentDate.equals(LTCurrentDate))
			{
				MySession.setCurrentTime(getApplicationContext());
			}
			else {
				long dbCT = 0L;
				if (!MCurrentTime.equals("0") && !MCurrentTime.equals("") && !MCurrentTime.equals("null")) {
					try {
						dbCT = Long.parseLong(MCurrentTime);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				long currentTitme = System.currentTimeMillis();
				// Without that match, the time is stored only when none was stored or the stored
				// time is not later than now. If the stored time is noon and the clock now reads
				// 11:00, the dialog shows instead, the stored value stays, and compareDate keeps
				// locking subjects until the clock passes it.
				if (dbCT == 0 || !(dbCT > currentTitme))
					MySession.setCurrentTime(getApplicationContext());
				else {
					new AlertDialog.Builder(DashBoard.this).setTitle("Incorrect Date or Time").setCancelable(true)
							.setMessage("We Found Incorrect Date, Please Start Internet And Set Correct Date or Time")
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			}
		}
	}

	/**
	 * Runs first on start. It reads the cached background and banners from the session so set()
	 * can show them without waiting. It then checks the network for the standard list, the exam
	 * database path and the content version. Its onPostExecute starts DashBoardBGAsync, so the
	 * banner refresh always follows it.
	 */
	private class TempAsync extends AsyncTask<Void, Void, Void> {
		String ResultBanner = "";
		String ResultBG = "";
		boolean isExamDB = false,isUpdateDB=false;

		@Override
		protected void onPreExecute() {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// The shared banner list is reset here and filled only from the cached JSON.
			Banner_Array = new ArrayList<HashMap<String, String>>();
			isFirst = true;
			super.onPreExecute();
		}

		@Override

		protected Void doInBackground(Void... arg0) {
			ResultBG = MySession.getDashBG(getApplicationContext());
			try {
				JSONObject jsonObj2 = new JSONObject(ResultBG);
				if (jsonObj2.has("ECOUNT")) {
					JSONArray jsonarray = jsonObj2.getJSONArray("ECOUNT");

					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject object = jsonarray.getJSONObject(i);
						// The last entry's path is the one kept in strImgBG.
						strImgBG = object.getString(Key_BannerImagePath);
					}
				}
			} catch (Exception e) {
			}

			ResultBanner = MySession.getDashBanner(getApplicationContext());

			try {
				JSONObject jsonObj = new JSONObject(ResultBanner);
				if (jsonObj.has("ECOUNT")) {
					JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");

					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject object = jsonarray.getJSONObject(i);
						HashMap<String, String> Common = new HashMap<String, String>();
						Common.put(Key_BannerId, object.getString(Key_BannerId));
						Common.put(Key_BannerImagePath, object.getString(Key_BannerImagePath));
						Banner_Array.add(Common);
					}
				}
			} catch (Exception e) {
			}
			if (cn.isConnectingToInternet()) {
				String ResultNew ="";
				if (URLString.sSchoolCode == "Concept") {
					ResultNew = "" + GetDataFromSVC.GetData("ED", "", URLString.strGetStandard);

				}else{

					List<OB> para = new ArrayList<>();
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					ResultNew = "" + GetDataFromSVC.GetData("ED", para.toString(), URLString.strGetStandard2);
				}
				Log.e("Standerd New", "-" + ResultNew);
				// The standard list is cached only when the reply is non-empty and not the text
				// null.
				if (!ResultNew.equals("") && !ResultNew.equals("null")) {
					MySession.SetStandard(getApplicationContext(), ResultNew);
				}
			}
			try {
				List<OB> para = new ArrayList<>();
				para.add(OB.SetData("StandardId", MySession.getStandardID(getApplicationContext())));
				Log.e("Path Para", "-" + para.toString());
				// A missing or unparsable reply leaves strDBPath empty, so no exam download is
				// offered.
				String Result = "" + GetDataFromSVC.GetData("ED", para.toString(), URLString.strGetDBPathWeb);
				Log.e("Path Result", "-" + Result);
				String strDBPath = "";
				try {

					JSONObject jsonObj = new JSONObject(Result);
					if (jsonObj.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");
						for (int i = 0; i < jsonarray.length(); i++) {

							JSONObject object = jsonarray.getJSONObject(i);
							strDBPath = "" + object.getString("DBPath");
						}
					}
				} catch (Exception e) {
					Log.e("Error", e.toString());
				}
				// The exam download is only offered when the server gives a real path, not empty
				// and not a "path not set" message, and the local exam database for the selected
				// standard does not exist yet.
				if (!strDBPath.equals("") && !strDBPath.toLowerCase().contains("path not set")) {
					String strStandard_Sel_StdId = MySession.getStandardID(getApplicationContext());
					File ExamDBFile = new File(URLString.getExamPath(strStandard_Sel_StdId));
					if (!ExamDBFile.exists()) {
						isExamDB = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				String ResultVer = "";
				if (URLString.sSchoolCode == "Concept") {
					ResultVer = GetDataFromSVC.GetData("ED", "", URLString.sGetVersion);
				} else {

					List<OB> para = new ArrayList<>();
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					ResultVer = GetDataFromSVC.GetData("ED", para.toString(), URLString.sGetVersion);
				}
				Log.e("Result Ver", "==" + ResultVer);
				try {
					JSONObject jsonObj = new JSONObject(ResultVer);
					if (jsonObj.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							// A server version above the stored one, such as 5 against 4, flags
							// the content database for re-download and stores 5 at once, so the
							// next start does not flag it again. A non-numeric Ver parses as 0 and
							// never triggers.
							String strVersion = object.getString("Ver");
							int dbVersion =MySession.getDBVersion(getApplicationContext());
							Log.e("DB Ver", "==" + strVersion);
							int  Ver=0;
							try {
								Ver = Integer.parseInt(strVersion);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

							if(dbVersion<Ver) {
								isUpdateDB=true;
								MySession.setDBVersion(getApplicationContext(),""+Ver);
							}
						}
					}

				} catch (Exception e) {
					Log.e("Error", e.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			set();

			if (dashBoardBGAsync.isCancelled())
				dashBoardBGAsync.cancel(true);
			// DashBoardBGAsync starts only after the cached banners are shown, so its network
			// result replaces them afterwards.
			dashBoardBGAsync = new DashBoardBGAsync();
			MyAsync.callAsync(dashBoardBGAsync);
			// The exam download opens without closing this screen. A content update also starts
			// Download_DB and finishes the dashboard, and both can happen on the same run.
			if (isExamDB)
				MyIntent.Goto(DashBoard.this, Download_Exam.class);

			if (isUpdateDB) {
				MyIntent.Goto(DashBoard.this, Download_DB.class);
				finish();
				overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * Fetches the user's subscriptions, stores each one locally, and then rewrites the lock state
	 * and dates of subject rows so they match the server list.
	 */
	private class SubscribedAsync extends AsyncTask<Void, Void, Void> {

		String Result;
		ArrayList<HashMap<String, String>> Subscribed_Array;
		ArrayList<HashMap<String, String>> Key_Array;

		@Override
		protected void onPreExecute() {
			Result = "";
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			Subscribed_Array = new ArrayList<HashMap<String, String>>();
			Key_Array = new ArrayList<HashMap<String, String>>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// An empty or failed reply leaves Subscribed_Array empty, and the reconciliation below
			// then locks every bought subject.
			if (cn.isConnectingToInternet()) {


				List<OB> para = new ArrayList<>();
				para.add(OB.SetData("UID", MySession.getUID(getApplicationContext())));


				if (URLString.sSchoolCode == "Concept") {
					Result = "" + GetDataFromSVC.GetData("ED", para.toString(), "storeA_GetUserSubscription");
				} else {
					para.add(OB.SetData("CompanyName", URLString.sSchoolCode));
					Result = "" + GetDataFromSVC.GetData("ED", para.toString(), "storeA_ClientGetUserSubscription");
				}
				try {
					MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());

					JSONObject jsonObj = new JSONObject(Result);
					if (jsonObj.has("ECOUNT")) {
						JSONArray jsonarray = jsonObj.getJSONArray("ECOUNT");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							HashMap<String, String> Array = new HashMap<String, String>();
							Array.put(DBClass.C_SB_OrderId, object.getString(DBClass.C_SB_OrderId));
							Array.put(DBClass.C_SB_BuyDate, object.getString(DBClass.C_SB_BuyDate));
							Array.put(DBClass.C_SB_VideoExpDate, object.getString(DBClass.C_SB_VideoExpDate));
							Array.put(DBClass.C_SB_Type, object.getString(DBClass.C_SB_Type));
							Array.put(DBClass.C_SB_Rate, object.getString(DBClass.C_SB_Rate));
							Array.put(DBClass.C_SB_CoupanCode, object.getString(DBClass.C_SB_CoupanCode));
							Array.put(DBClass.C_SB_SubjectName, object.getString(DBClass.C_SB_SubjectName));
							Array.put(DBClass.C_SB_SubjectId, object.getString(DBClass.C_SB_SubjectId));
							// IsEnglish defaults to true when the field is absent.
							String isEnglish = "true";
							try {
								isEnglish = object.getString(DBClass.C_SB_IsEnglish);
							} catch (JSONException e) {
								isEnglish = "true";
								e.printStackTrace();
							}

							Array.put(DBClass.C_SB_IsEnglish, isEnglish);

							Subscribed_Array.add(Array);

							dbHelper.addSubscribed(object.getString(DBClass.C_SB_OrderId), object.getString(DBClass.C_SB_BuyDate),
									object.getString(DBClass.C_SB_VideoExpDate), object.getString(DBClass.C_SB_Type), object.getString(
											DBClass.C_SB_Rate), object.getString(DBClass.C_SB_CoupanCode),
									object.getString(DBClass.C_SB_SubjectName), isEnglish);
						}
					}
					dbHelper.closeDB();
					dbHelper.close();
				} catch (Exception e) {
				}
			}


			try {
				MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
				// For each locally bought subject, the first server entry with the same subject ID
				// unlocks it with that entry's dates and is removed from the list; a subject with
				// no match is locked with blank dates.
				Cursor cursor = dbHelper.getBuySubject();
				if (cursor.moveToFirst()) {
					do {
						try {
							String strSubjectId = cursor.getString(cursor.getColumnIndex(DBClass.C_S_SubjectId));
							boolean isFind = false;


							int removePos = 0;
							for (int i = 0; i < Subscribed_Array.size(); i++) {
								String server_subjectId = "" + Subscribed_Array.get(i).get(DBClass.C_SB_SubjectId);
								if (strSubjectId.equals(server_subjectId)) {
									removePos = i;
									isFind = true;
									break;
								}
							}
							if (isFind) {
								dbHelper.updateSubject("" + Subscribed_Array.get(removePos).get(DBClass.C_SB_SubjectId), "0",
										"" + Subscribed_Array.get(removePos).get(DBClass.C_SB_BuyDate),
										"" + Subscribed_Array.get(removePos).get(DBClass.C_SB_VideoExpDate));
								// Removing the applied entry keeps the final loop from applying it
								// again; later entries with the same ID fall through to that loop.
								Subscribed_Array.remove(removePos);
							} else {
								dbHelper.updateSubject(strSubjectId, "1", "", "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} while (cursor.moveToNext());
				}
				cursor.close();

				// Server subscriptions left without a matching bought row are applied as unlocked.
				for (int i = 0; i < Subscribed_Array.size(); i++) {
					dbHelper.updateSubject("" + Subscribed_Array.get(i).get(DBClass.C_SB_SubjectId), "0",
							"" + Subscribed_Array.get(i).get(DBClass.C_SB_BuyDate), "" + Subscribed_Array.get(i).get(DBClass.C_SB_VideoExpDate));
				}
				dbHelper.closeDB();
				dbHelper.close();

			} catch (Exception e){
				e.printStackTrace();
			}



			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Today's date stored here is what SubjectAsync compares to decide whether to sync
			// again.
			String sdate = GetDetails.getDateYMD();
			MySession.setSubscribe(getApplicationContext(), sdate);
		}
	}

	/**
	 * Walks every subject of StandardID, each of its chapters and each of their topics with nested
	 * cursors, collecting the topics' watch values; onPostExecute turns them into counts and a
	 * percentage.
	 */
	private class WatchAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			// Cleared before each run so the counts cover only the current walk.
			Watch_Array = new ArrayList<HashMap<String, String>>();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				MyDatabaseHelper dbHelper = new MyDatabaseHelper(getApplicationContext());
				Cursor cursor = dbHelper.getSubject(StandardID);
				if (cursor.moveToFirst()) {
					do {
						try {
							String strSubjectID = "" + cursor.getString(cursor.getColumnIndex(DBClass.C_S_SubjectId));
							Cursor chapterCursor = dbHelper.getChapter(strSubjectID);
							if (chapterCursor.moveToFirst()) {
								do {
									try {

										String strChapID = "" + chapterCursor.getString(chapterCursor.getColumnIndex(DBClass.C_C_ChapterId));
										Cursor topicCursor = dbHelper.getTopic(strChapID);
										if (topicCursor.moveToFirst()) {
											do {
												try {
													HashMap<String, String> object = new HashMap<String, String>();
													// Only the watch column is kept; a topic that throws
													// is skipped and counted nowhere.
													object.put(MyDatabaseHelper.C_T_Watch, topicCursor.getString(topicCursor.getColumnIndex(MyDatabaseHelper.C_T_Watch)));
													Watch_Array.add(object);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} while (topicCursor.moveToNext());
										}
										topicCursor.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								} while (chapterCursor.moveToNext());
							}
							chapterCursor.close();
						} catch (Exception e) {
							e.printStackTrace();
						}


					} while (cursor.moveToNext());
				}
				cursor.close();
				dbHelper.closeDB();
				dbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			float per = 0;
			int countUnWatch = 0, countWatch = 0;
			for (int i = 0; i < Watch_Array.size(); i++) {
				String strR = "" + Watch_Array.get(i).get(MyDatabaseHelper.C_T_Watch);

				// Empty, null or 0 count as unwatched; any other value counts as watched.
				if (strR.equals("") || strR.toLowerCase().equals("null") || strR.equals("0"))
					countUnWatch++;
				else
					countWatch++;
			}

			if (Watch_Array.size() != 0) {
				// The product is divided as integers before the float store: 7 of 20 gives 35, and
				// 1 of 300 gives 0, which the next line lifts to 1 so any watching shows. With no
				// topics the percentage stays 0.
				per = countWatch * 100 / Watch_Array.size();
				if (countWatch > 0 && per < 1)
					per = 1;
			}

			// Leaving the indeterminate state makes later callWatch runs skip the 2-second delay.
			progress_view1.setIndeterminate(false);
			startAnimationThreadStuff1(per);

			txtWatch.setText("Watch (" + countWatch + ")");
			txtUnWatch.setText("Unwatch (" + countUnWatch + ")");
		}
	}

	/**
	 * Request code passed to DownloadLocationDialog and checked in onActivityResult to recognize
	 * the folder pick.
	 */
	int REQUEST_CODE_STORAGE_ACCESS = 1;
	/**
	 * Shows the storage location dialog with a transparent window background, closable by a touch
	 * outside it.
	 */
	public void callLocationDialog() {
		DownloadLocationDialog newDialog = new DownloadLocationDialog(DashBoard.this, REQUEST_CODE_STORAGE_ACCESS);
		newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		newDialog.setCanceledOnTouchOutside(true);
		// no keyboard
		newDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		newDialog.show();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Handles only a successful folder pick under this screen's storage request code.
		if (requestCode == REQUEST_CODE_STORAGE_ACCESS && resultCode == Activity.RESULT_OK) {
			Uri treeUri = resultData.getData();
			Log.e("treeUri", "-" + treeUri.toString());
			try {
				// Keeps only the read and write grant bits from the returned intent, the flags
				// takePersistableUriPermission accepts, so access to the tree lasts beyond this
				// session.
				int takeFlags = (resultData.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

				getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
				Log.e("treeUri", "-" + treeUri.toString());
				// The same tree URI is saved as the default tree, default path and SD card path,
				// and the two video folders are then created in it.
				StoregePath2.setDefaultTreeUrl(getApplicationContext(),""+treeUri);
				StoregePath2.setDefaultPath(getApplicationContext(), "" + treeUri);
				StoregePath2.setSDCardPath(getApplicationContext(), "" + treeUri);
				StoregePath2.createFolder(getApplicationContext(), URLString.VideoPathHide);
				StoregePath2.createFolder(getApplicationContext(), URLString.VideoPath);
				Log.e("Data", "-" +  StoregePath2.getSDCardPath(getApplicationContext()));
				// The location dialog is shown again after the folders are made; any failure is
				// only printed.
				callLocationDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports whether a running service has the Download class's name; Integer.MAX_VALUE asks for
	 * every entry the platform returns.
	 */
	private boolean isMyServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Download.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
