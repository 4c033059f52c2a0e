/*
 * Central constants for the app: web-service base addresses and the method names sent to them,
 * plus storage locations under the external storage directory. Path values are fixed when the
 * class loads, except strTemp, RootCatch and sSchoolCode, which are non-final static fields that
 * other code can reassign. VideoPath and VideoPathHide are relative suffixes that
 * StoregePath2.getPath appends to an internal or SD root.
 */
package com.belvivex.utils;

import android.os.Environment;

public class URLString {

    public static final String WebURL = "https://apps.studyhub.example";
    public static final String WebURLbright = "https://alt.studyhub.example";
    public static final String strContactUs = "storeA_GetContactUs";
    public static final String strGetStandard = "storeA_GetStandard";
    public static final String strGetSubject = "storeA_GetSubject";
    public static final String strGetChapter = "storeA_GetChapter";
    public static final String strGetTopic = "storeA_GetTopic";
    public static final String strGetDBPathWeb = "storeA_GetDbPath";
    public static final String strGetDemoTopic = "storeA_GetDemoTopic";
    public static final String strDashBoardBG = "storeA_GetDashboardBack";
    public static final String strDashBoardBanner = "storeA_GetDashboardBanner";
    public static final String strGetOffers = "storeA_GetOffer";
    public static final String strCurrentDate = "storeA_GetCurrentDate";
    public static final String strBuy = "storeA_BuySubject";
    public static final String strBuyStandard = "storeA_BuyStandard";
    public static final String strSingUp = "storeA_SignUp";
    public static final String strSaveContact = "storeA_SaveContact";
    /**
     * Root of the app's data folder; the DB paths and WriteLogs build on this same ConceptEdu
     * directory.
     */
    public static final String RootPath = Environment.getExternalStorageDirectory() + "/ConceptEdu";
    public static final String RootImagePathHide = Environment.getExternalStorageDirectory() + "/ConceptEdu" + "/.image";
    public static final String strGetCurrentDate = "storeA_GetCurrentDate";
    public static final String strSubscription = "storeA_GetUserSubscription";
    public static final String strRegistration = "storeA_SaveUserRegistration";
    public static final String strGetStandard2 = "storeA_ClientGetStandard";
    public static final String strClientAddons = "storeA_ClientAddons";
    public static final String strRegistration2 = "storeA_ClientSaveUserRegistration";
    public static final String strSuccessPage = "http://apps.studyhub.example/success.aspx";
    public static final String strFailPage = "http://apps.studyhub.example/fail.aspx";
    public static final String strBuy2 = "storeA_ClientBuySubject";
    public static final String strBuyStandard2 = "storeA_ClientBuyStandard";
    public static final String strSubscription2 = "storeA_ClientGetUserSubscription";
    public static final String strClientGetSubRate = "storeA_ClientGetSubRate";
    public static final String strGetOffers2 = "storeA_ClientGetOffer";
    public static final String sGetVersion = "storeApp_GetVersion";
    public static final String strGetVideoKey = "storeA_GetVideoKey";
    /**
     * strTemp and RootCatch start with the same value but are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String strTemp = Environment.getExternalStorageDirectory() + "/.Temp" + "/.temp";
    public static String RootCatch = Environment.getExternalStorageDirectory() + "/.Temp" + "/.temp";
    public static final String DBPath = Environment.getExternalStorageDirectory() + "/ConceptEdu" + "/.DB/Concept.db";
    public static final String DBPathOnly = Environment.getExternalStorageDirectory() + "/ConceptEdu" + "/.DB";
    public static String sSchoolCode = "";

    /**
     * These begin with "/" and are meant to be appended directly to a root path, for example
     * strInternalPath + VideoPath.
     */
    public static final String VideoPath = "/ConceptEdu"+"/Videos";
    public static final String VideoPathHide = "/ConceptEdu"+"/.Videos";
    /**
     * The service and the image host, from the system properties webURL and imageURL when set,
     * so that a run can point the app at a service on this machine.
     */
    public static String getWebURL() {
        return System.getProperty("webURL", WebURL);
    }

    public static String getImageURL() {
        return System.getProperty("imageURL", "http://apps.example");
    }

    /**
     * Builds one database path per exam, so Exam "5" gives
     * <external>/ConceptEdu/.DB/Concept_Exam_5.db. Exam is inserted unchanged, so any "/" in it
     * adds path levels.
     */
    public static String getExamPath (String Exam) {
        return (Environment.getExternalStorageDirectory() + "/ConceptEdu" + "/.DB/Concept_Exam_"+Exam+".db");
    }
}
