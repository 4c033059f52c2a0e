package com.belvivex.edu;

import com.belvivex.utils.MySession;
import com.belvivex.utils.URLString;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The offers for the chosen standard, from the service.
 */
public class Offers extends ListScreen {

    String getTitleText() {
        return "Offers";
    }

    String[] getKeys() {
        return new String[]{"OfferName", "Detail"};
    }

    ArrayList<HashMap<String, String>> load() throws Exception {
        return toList(Download_DB.getRows(getApplicationContext(), URLString.strGetOffers2, "StandardId", MySession.getStandardID(getApplicationContext()), false));
    }
}
