/*
 * Wraps Gson parsing so that malformed JSON is printed and turned into a fallback value instead of
 * an exception. It also reads fields from org.json replies, with defaults for missing data.
 */
package com.selralix.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.db.publicDB.model.Name;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonParserHelper {
    private static String tag = "JsonParserHelper";
    private static JsonParserHelper instance;

    public static JsonParserHelper getInstance() {
        if (instance == null) {
            instance = new JsonParserHelper();
        }
        return instance;
    }


    /**
     * On a parse error this returns the empty list created beforehand rather than null.
     */
    public static <T> List<T> gsonList(String json, Type type) {
        Gson gson = new Gson();
        List<T> tList = new ArrayList<>();
        try {
            tList = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tList;
    }

    /**
     * On a parse error this returns null.
     */
    public static <T> T gsonObj(String json, Type type) {
        Gson gson = new Gson();
        T tObj = null;
        try {
            tObj = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tObj;
    }

    /**
     * On a parse error this returns a new empty Name, so callers get an object rather than null.
     */
    public Name gsonName(String json) {
        Name obj = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Name>() {
            }.getType();
            obj = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            obj = new Name();
        }
        return obj;
    }

    /** The reply's "code" (0 is success); -1 when the reply has none. */
    public static int getRetCode(JSONObject response) {
        return getRetCode(response, "code");
    }

    /** The reply's integer field; -1 when the reply has none. */
    public static int getRetCode(JSONObject response, String key) {
        // optInt also yields -1 when the value exists but cannot be read as a number.
        return response == null ? -1 : response.optInt(key, -1);
    }

    /** The reply's text field; "" when the reply has none. */
    public static String getRetStr(JSONObject response, String key) {
        return response == null ? "" : response.optString(key, "");
    }
}
