package com.belvivex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertDate {

    /**
     * Milliseconds as text to "yyyy-MM-dd"; text that is not a number gives "".
     */
    public static String LongToDateYMD(String Mili) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(Mili)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
