/*
 * Stores and reads the app's user profile, selected standard, dashboard and sync values in two
 * private SharedPreferences files, "Session" and "Local". It does this through static setter and
 * getter pairs that share the key constants below. Every method first records the given Context
 * and reloads the matching SharedPreferences into a static field, so callers only need to pass a
 * Context, with no setup call first. Every value is written as a String with apply(). Most getters
 * turn a missing key into "" or 0. clear empties only the Session file, so everything kept in
 * Local outlives it.
 */
package com.belvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySession {

    /**
     * Preference keys. Each is used with putString and getString, so counts, versions, flags and
     * times are all stored as text and parsed by the getter where a number or boolean is needed.
     */
    public static final String Share_CityName = "CityName", Share_CurrentTime = "CurrentTime", Share_AccessToken = "AccessToken", Share_DBVersion = "DBVersion", Share_UID = "UID", Share_UserName = "UserName", Share_MobileNo = "MobileNo", Share_EmailId = "EmailId", Share_SchoolName = "SchoolName"
            , Share_ImagePath = "ImagePath", Share_StandardRate = "StandardRate", Share_StandardRateName = "StandardRateName", Share_StandardName = "StandardName",
            Share_Standard = "Standard", Share_StandardId = "StandardId", Share_StandardRateId = "StandardRateId",
            Share_DashBanner = "DashBanner", Share_IsEnglish = "IsEnglish", Share_ContactUS = "ContactUS", Share_SubscribeCheckTime = "SubscribeCheckTime",
            Share_IsUpdateTable = "IsUpdateTable", Share_IsContact = "IsContact", Share_DashBG = "DashBG", Share_OfflineTime = "OfflineTime",
            Share_NotiCount = "NotiCount", Share_IsDownloadAgain = "IsDownloadAgain", Share_IsAddColumn = "IsAddColumn";


    /**
     * Name of the file holding login and profile values; this is the only file that clear wipes.
     */
    public static final String PREFERENCES_Session = "Session";
    /**
     * Name of the file holding dashboard, contact, sync flags, times and the notification count;
     * clear leaves it untouched.
     */
    public static final String PREFERENCES_Local = "Local";

    /**
     * Reassigned by each method that uses them, from the Context that call receives, so no
     * separate initialisation step is needed.
     */
    public static SharedPreferences sharedpreferences_Session, sharedpreferences_Local;

    /**
     * Static, so it holds on to the Context passed to the most recent call of any method here.
     */
    public static Context mContext;

    /**
     * Clears every key in the Session file in one editor; values set through the Local-file
     * methods, such as SetStandard or setNoti, stay in place.
     */
    public static void clear(Context mContext) {

        mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Like every setter here, it opens its own editor and calls apply(). apply() updates the
     * in-memory map at once, so a getter called next sees the value, while the disk write happens
     * in the background.
     */
    public static void setAccessToken(Context mContext, String AccessToken) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_AccessToken, AccessToken);
        editor.apply();
    }

    /**
     * Saved as text; getDBVersion parses it back to an int.
     */
    public static void setDBVersion(Context mContext, String DBVersion) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_DBVersion, DBVersion);
        editor.apply();
    }

    /**
     * Parses the stored text to an int. A missing key keeps "0" and gives 0, and "3" gives 3. A
     * non-numeric value such as "abc" prints the NumberFormatException and also gives 0, so a
     * result of 0 cannot be told apart from a version that was never set.
     */
    public static int getDBVersion(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "0";
        if (sharedpreferences_Session.contains(Share_DBVersion)) {
            V = sharedpreferences_Session.getString(Share_DBVersion, "0");
        }
        int Version = 0;
        try {
            Version = Integer.parseInt(V);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Version;
    }

    /**
     * Both the contains check and the "" default lead to "" for a missing key, so callers test for
     * an empty string rather than null; the other String getters follow the same rule.
     */
    public static String getAccessToken(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_AccessToken)) {
            V = sharedpreferences_Session.getString(Share_AccessToken, "");
        }
        return V;
    }

    /**
     * Writes all seven profile values through a single editor and one apply(), so they are stored
     * together. These keys live in Session and are removed by clear.
     */
    public static void SetUser(Context mContext, String id, String Name, String Mobile, String Email, String CityName, String School,
                               String DP) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_UID, id);
        editor.putString(Share_UserName, Name);
        editor.putString(Share_MobileNo, Mobile);
        editor.putString(Share_EmailId, Email);
        editor.putString(Share_CityName, CityName);
        editor.putString(Share_SchoolName, School);
        editor.putString(Share_ImagePath, DP);
        editor.apply();
    }

    /**
     * This setter and the rate, rate id, rate name and name setters below write to Session, unlike
     * SetStandard, which writes to Local.
     */
    public static void SetStandardID(Context mContext, String id) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_StandardId, id);
        editor.apply();
    }

    public static void SetStandardRate(Context mContext, String StandardRate) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_StandardRate, StandardRate);
        editor.apply();
    }

    public static void SetStandardRateId(Context mContext, String StandardRateId) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_StandardRateId, StandardRateId);
        editor.apply();
    }

    public static void SetStandardRateName(Context mContext, String StandardRateName) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_StandardRateName, StandardRateName);
        editor.apply();
    }

    public static void SetStandardName(Context mContext, String StandardName) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_StandardName, StandardName);
        editor.apply();
    }

    /**
     * Normalises the flag before saving: "true" in any letter case, or "1", becomes "1", and every
     * other string becomes "0". s must not be null, since toLowerCase is called on it.
     */
    public static void SetEnglish1(Context mContext, String s) {
        MySession.mContext = mContext;
        String send;
        if (s.toLowerCase().equals("true") || s.toLowerCase().equals("1")) {
            send = "1";
        } else {
            send = "0";
        }
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Session.edit();
        editor.putString(Share_IsEnglish, send);
        editor.apply();
    }

    /**
     * The banner and the background below go to the Local file, so they survive clear.
     */
    public static void SetDashBanner(Context mContext, String Banner) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_DashBanner, Banner);
        editor.apply();
    }

    public static void SetDashBG(Context mContext, String BG) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_DashBG, BG);
        editor.apply();
    }

    /**
     * Writes to Local rather than Session. After clear, this value remains while the standard id,
     * rate and name set above are gone.
     */
    public static void SetStandard(Context mContext, String St) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_Standard, St);
        editor.apply();
    }

    /**
     * Returns the id saved by SetUser, or "" before SetUser has run or after clear.
     */
    public static String getUID(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_UID)) {
            V = sharedpreferences_Session.getString(Share_UID, "");
        }
        return V;
    }

    public static String getName(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_UserName)) {
            V = sharedpreferences_Session.getString(Share_UserName, "");
        }
        return V;
    }

    public static String getMobile(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_MobileNo)) {
            V = sharedpreferences_Session.getString(Share_MobileNo, "");
        }
        return V;
    }

    public static String getDP(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_ImagePath)) {
            V = sharedpreferences_Session.getString(Share_ImagePath, "");
        }
        return V;
    }

    public static String getEmail(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_EmailId)) {
            V = sharedpreferences_Session.getString(Share_EmailId, "");
        }
        return V;
    }

    public static String getSchoolName(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_SchoolName)) {
            V = sharedpreferences_Session.getString(Share_SchoolName, "");
        }
        return V;
    }

    public static String getCity(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_CityName)) {
            V = sharedpreferences_Session.getString(Share_CityName, "");
        }
        return V;
    }

    /**
     * Returns "" until SetStandardID has been called, or after clear. The rate, rate name, rate id
     * and name getters below behave the same for their own keys.
     */
    public static String getStandardID(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_StandardId)) {
            V = sharedpreferences_Session.getString(Share_StandardId, "");
        }
        return V;
    }

    public static String getStandardRate(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_StandardRate)) {
            V = sharedpreferences_Session.getString(Share_StandardRate, "");
        }
        return V;
    }

    public static String getStandardRateName(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_StandardRateName)) {
            V = sharedpreferences_Session.getString(Share_StandardRateName, "");
        }
        return V;
    }

    public static String getStandardRateId(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_StandardRateId)) {
            V = sharedpreferences_Session.getString(Share_StandardRateId, "");
        }
        return V;
    }

    public static String getStandardName(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_StandardName)) {
            V = sharedpreferences_Session.getString(Share_StandardName, "");
        }
        return V;
    }

    /**
     * Reads from Local, matching SetDashBanner; the two getters after it do the same for the
     * background and SetStandard.
     */
    public static String getDashBanner(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_DashBanner)) {
            V = sharedpreferences_Local.getString(Share_DashBanner, "");
        }
        return V;
    }

    public static String getDashBG(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_DashBG)) {
            V = sharedpreferences_Local.getString(Share_DashBG, "");
        }
        return V;
    }

    public static String getStandard(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_Standard)) {
            V = sharedpreferences_Local.getString(Share_Standard, "");
        }
        return V;
    }

    /**
     * Returns the "1" or "0" written by SetEnglish1, or "" if the flag was never set. A caller
     * comparing against "0" therefore sees an unset flag as different from false.
     */
    public static String getEnglish1(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Session = mContext.getSharedPreferences(PREFERENCES_Session, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Session.contains(Share_IsEnglish)) {
            V = sharedpreferences_Session.getString(Share_IsEnglish, "");
        }
        return V;
    }

    /**
     * Stored exactly as passed; getIsContact hands back the same text, or "" if unset.
     */
    public static void setIsContact(Context mContext, String s) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_IsContact, s);
        editor.apply();
    }

    public static String getIsContact(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_IsContact)) {
            V = sharedpreferences_Local.getString(Share_IsContact, "");
        }
        return V;
    }

    /**
     * Stored as given in Local; getContactUs returns it, or "" if unset.
     */
    public static void setContactUs(Context mContext, String Contact) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_ContactUS, Contact);
        editor.apply();
    }

    /**
     * Stored as given; nothing in this class parses it as a time, and getSubscribe returns the
     * same text.
     */
    public static void setSubscribe(Context mContext, String Subscribe) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_SubscribeCheckTime, Subscribe);
        editor.apply();
    }

    /**
     * Read back by getIsUpdateTable, which treats only "1" as meaning no update is needed.
     */
    public static void setIsUpdateTable(Context mContext, String IsUpdateTable) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_IsUpdateTable, IsUpdateTable);
        editor.apply();
    }

    /**
     * getIsUpdateTable passes this value to Integer.parseInt, so it must be an integer string;
     * getIsUpdateTable itself writes "1" here on its first pass.
     */
    public static void setIsDownloadAgain(Context mContext, String IsDownloadAgain) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_IsDownloadAgain, IsDownloadAgain);
        editor.apply();
    }

    /**
     * Storing "1" makes getIsAddColumn return false; any other value, or none, keeps it true.
     */
    public static void setIsAddColumn(Context mContext, String s) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_IsAddColumn, s);
        editor.apply();
    }

    public static String getContactUs(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_ContactUS)) {
            V = sharedpreferences_Local.getString(Share_ContactUS, "");
        }
        return V;
    }

    /**
     * Decides whether a table update is still wanted, and on first use seeds both flags.
     */
    public static boolean getIsUpdateTable(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        String W = "0";
        // IsDownloadAgain is read only when IsUpdateTable exists; otherwise W stays "0" and the
        // first-use branch below runs.
        if (sharedpreferences_Local.contains(Share_IsUpdateTable)) {
            V = sharedpreferences_Local.getString(Share_IsUpdateTable, "");
            W = sharedpreferences_Local.getString(Share_IsDownloadAgain, "0");
        }
        boolean IsUpdateTable = true;
        // When Times is below 1, IsDownloadAgain has not yet been set to 1 or more. In that case
        // the method writes IsUpdateTable "0" and IsDownloadAgain "1" and returns true. Example:
        // with nothing stored, V is "", W is "0" and Times is 0, so this branch runs.
        int Times = Integer.parseInt(W);
        if (Times < 1) {
            setIsUpdateTable(mContext, "0");
            setIsDownloadAgain(mContext, "1");
            return IsUpdateTable;
        }
        // After seeding, the result is true unless IsUpdateTable is exactly "1". With
        // IsDownloadAgain "1", a stored "1" gives false and a stored "0" gives true. So the second
        // call still returns true until someone calls setIsUpdateTable with "1".
        IsUpdateTable = !V.equals("1");
        return IsUpdateTable;
    }

    /**
     * Returns true while the column still needs adding: only a stored "1" gives false, and a
     * missing key gives true.
     */
    public static boolean getIsAddColumn(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_IsAddColumn)) {
            V = sharedpreferences_Local.getString(Share_IsAddColumn, "");
        }
        boolean IsUpdateTable = !V.equals("1");
        return IsUpdateTable;
    }

    public static String getSubscribe(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_SubscribeCheckTime)) {
            V = sharedpreferences_Local.getString(Share_SubscribeCheckTime, "");
        }
        return V;
    }

    /**
     * Stored as the caller's text; getOfflineTime returns it unchanged, or "" if unset.
     */
    public static void setOfflineTime(Context mContext, String Time) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_OfflineTime, Time);
        editor.apply();
    }

    public static String getOfflineTime(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "";
        if (sharedpreferences_Local.contains(Share_OfflineTime)) {
            V = sharedpreferences_Local.getString(Share_OfflineTime, "");
        }
        return V;
    }

    /**
     * Saves the decimal string of System.currentTimeMillis(); getCurrentTime returns that string
     * as is.
     */
    public static void setCurrentTime(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String Time = System.currentTimeMillis() + "";
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_CurrentTime, Time);
        editor.apply();
    }

    /**
     * Returns the saved time. With no saved time, or an empty one, it falls back to two minutes
     * (120000 ms) before now.
     */
    public static String getCurrentTime(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String Time = "";
        if (sharedpreferences_Local.contains(Share_CurrentTime)) {
            Time = sharedpreferences_Local.getString(Share_CurrentTime, "");
        }
        // Example: if now is 500000 ms, the result is "380000". The fallback is not saved, so each
        // call without a stored value computes a fresh one.
        if (Time.equals("")) {
            Time = (System.currentTimeMillis() - 120000) + "";
        }
        return Time;
    }

    /**
     * Counts calls. Any non-empty Time adds one to the stored count, and an empty Time resets it
     * to 0; Time itself is never stored. Example: a stored count of 3 with Time "x" becomes "4",
     * and with "" becomes "0". Time must not be null, since equals is called on it.
     */
    public static void setNoti(Context mContext, String Time) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        // getNoti reads a missing or unparsable count as 0, so the first increment stores "1".
        int C = getNoti(mContext) + 1;
        if (Time.equals("")) {
            C = 0;
        }
        SharedPreferences.Editor editor = sharedpreferences_Local.edit();
        editor.putString(Share_NotiCount, C + "");
        editor.apply();
    }

    /**
     * Parses the stored count the same way getDBVersion parses the version. A missing key gives 0,
     * and a non-numeric value prints the exception and gives 0.
     */
    public static int getNoti(Context mContext) {
        MySession.mContext = mContext;
        sharedpreferences_Local = mContext.getSharedPreferences(PREFERENCES_Local, Context.MODE_PRIVATE);
        String V = "0";
        if (sharedpreferences_Local.contains(Share_NotiCount)) {
            V = sharedpreferences_Local.getString(Share_NotiCount, "0");
        }
        int Version = 0;
        try {
            Version = Integer.parseInt(V);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return Version;
    }

}
