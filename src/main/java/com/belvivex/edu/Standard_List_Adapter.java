package com.belvivex.edu;

import android.app.Activity;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row a standard: its name and rate.
 */
public class Standard_List_Adapter extends SimpleAdapter {

    public Standard_List_Adapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        super(activity, data, R.layout.list_row, new String[]{Standerd_Select.Key_StandardName, Standerd_Select.Key_Rate},
                new int[]{R.id.txtName, R.id.txtDetail});
    }
}
