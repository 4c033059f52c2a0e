package com.belvivex.utils;

import org.json.JSONObject;

/**
 * One parameter of a service call. A List<OB>'s toString() is "[{"Key":"Value"}, ...]", the
 * parameter text that GetDataFromSVC sends.
 */
public class OB {
    String Key, Value;

    public static OB SetData(String Key, String Value) {
        OB ob = new OB();
        ob.Key = Key;
        ob.Value = Value;
        return ob;
    }

    @Override
    public String toString() {
        return "{" + JSONObject.quote(Key) + ":" + JSONObject.quote(Value) + "}";
    }
}
