/*
 * Static wrappers that pass a tag and message straight to android.util.Log at the matching level.
 * The Map overloads write one info line per entry.
 */
package com.selralix.util;

import android.util.Log;

import java.util.Map;

public class Loger {
    public static final boolean IS_PRINT_LOG = true;

    public static void v(String TAG ,String str){
        Log.v(TAG,str);
    }
    public static void d(String TAG , String str){
        Log.d(TAG,str);
    }
    public static void i(String TAG , String str){
        Log.i(TAG,str);
    }
    public static void w(String TAG ,String str){
        Log.w(TAG,str);
    }
    public static void e(String TAG ,String str){
        Log.e(TAG,str);
    }

    public static void i(String TAG , Map<String,String> map){
        for (String key : map.keySet()) {
            i(TAG,"key:"+key+" values:"+map.get(key));
        }
    }

    /**
     * Writes a dashed title line first so that this map's entries can be picked out in the log.
     */
    public static void i(String TAG , String title,Map<String,String> map){
        i(TAG,"------"+title);
        for (String key : map.keySet()) {
            i(TAG,"key:"+key+" values:"+map.get(key));
        }
    }

}
