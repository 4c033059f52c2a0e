package com.belvivex.utils;

public class FloatToString {

    /**
     * A whole value without its ".0" (66.0 gives "66"), any other value as it is.
     */
    public static String GetData(float value) {
        if (value == (long) value) {
            return "" + (long) value;
        }
        return "" + value;
    }
}
