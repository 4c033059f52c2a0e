/*
 * Lists the add-ons for the session's standard by loading rows from strClientAddons, keyed by
 * StandardId and sent without the UID, and shows each row's AddonName with its Rate beneath.
 */
package com.belvivex.edu;

import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The add-ons offered for the chosen standard, from the service.
 */
public class Addons_Activity extends ListScreen {

    String getTitleText() {
        return "Addons";
    }

    String[] getKeys() {
        return new String[]{"AddonName", "Rate"};
    }

    ArrayList<HashMap<String, String>> load() throws Exception {
        return toList(Download_DB.getRows(getApplicationContext(), URLString.strClientAddons, "StandardId", MySession.getStandardID(getApplicationContext()), false));
    }
}
