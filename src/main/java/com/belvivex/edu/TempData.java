package com.belvivex.edu;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Values handed from one screen to the next: the open activities and the subject tapped on the
 * dashboard.
 */
public class TempData {
    public static ArrayList<Activity> Activity_Array = new ArrayList<Activity>();
    public static String SubjectId, SubjectName, ImagePath, RateId, RateName, Rate, IsLocked, LanType, PWKey;

    public static void setSubject(String subjectId, String subjectName, String imagePath, String rateId, String rateName,
                                  String rate, String isLocked, String lanType, String pwKey) {
        SubjectId = subjectId;
        SubjectName = subjectName;
        ImagePath = imagePath;
        RateId = rateId;
        RateName = rateName;
        Rate = rate;
        IsLocked = isLocked;
        LanType = lanType;
        PWKey = pwKey;
    }
}
