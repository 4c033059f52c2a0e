package com.belvivex.edu;

import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The demo topics of the locked subject tapped on the dashboard, from the service.
 */
public class Demo extends ListScreen {

    String getTitleText() {
        return TempData.SubjectName + " Demo";
    }

    String[] getKeys() {
        return new String[]{DBClass.C_T_TopicName, DBClass.C_C_ChapterName};
    }

    ArrayList<HashMap<String, String>> load() throws Exception {
        return toList(Download_DB.getRows(getApplicationContext(), URLString.strGetDemoTopic, "SubjectId", TempData.SubjectId, false));
    }
}
