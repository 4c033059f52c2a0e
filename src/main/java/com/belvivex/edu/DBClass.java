package com.belvivex.edu;

/**
 * Column names of the content database. Each is also the key under which the service sends that
 * value, so a service row is stored as it comes.
 */
public class DBClass {
    public static final String T_Subject = "Subject", T_Chapter = "Chapter", T_Topic = "Topic", T_Subscribed = "Subscribed";

    public static final String C_S_SubjectId = "SubjectId", C_S_StandardId = "StandardId", C_S_SubjectName = "SubjectName",
            C_S_ImagePath = "ImagePath", C_S_RateId = "RateId", C_S_RateName = "RateName", C_S_Rate = "Rate",
            C_S_Detail = "Detail", C_S_PWKey = "PWKey", C_S_LanType = "LanType", C_S_IsLocked = "IsLocked",
            C_S_BuyDate = "BuyDate", C_S_ExpiryDate = "ExpiryDate";

    public static final String C_C_ChapterId = "ChapterId", C_C_SubjectId = "SubjectId", C_C_ChapterName = "ChapterName";

    public static final String C_T_TopicId = "TopicId", C_T_ChapterId = "ChapterId", C_T_TopicName = "TopicName";

    public static final String C_SB_OrderId = "OrderId", C_SB_BuyDate = "BuyDate", C_SB_VideoExpDate = "VideoExpDate",
            C_SB_Type = "Type", C_SB_Rate = "Rate", C_SB_CoupanCode = "CoupanCode", C_SB_SubjectName = "SubjectName",
            C_SB_SubjectId = "SubjectId", C_SB_IsEnglish = "IsEnglish";
}
