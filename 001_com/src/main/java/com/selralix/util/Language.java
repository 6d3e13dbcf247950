/*
 * Converts app language codes into Android Locales and applies them to the app's Resources. It
 * also picks the best language code for the device locale from a supported list. getlg reads that
 * supported list from the database, and getLanguage uses the list to decide between an exact
 * locale, a bare language, or the "en" fallback.
 */
package com.selralix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.DisplayMetrics;

import com.selralix.database.TableHandleQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Language {
    /**
     * Only "zh-Hans", "zh-Hant", "ja" and "en" change anything; other codes leave the
     * configuration as it was. A null lang throws NullPointerException.
     */
    public static void setLang(Context context, String lang) {
        if (lang.equals("zh-Hans")) {
            setLang(Locale.CHINA, context);
        } else if (lang.equals("zh-Hant")) {
            setLang(Locale.TAIWAN, context);
        } else if (lang.equals("ja")) {
            setLang(Locale.JAPAN, context);
        } else if (lang.equals("en")) {
            setLang(Locale.ENGLISH, context);
        }
    }
    private static void setLang(Locale l, Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Mutates the Configuration returned by the Resources, then pushes it back so later
        // resource lookups through this Resources use the new locale.
        config.locale = l;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Chinese is never checked against lg: zh_HK and zh_TW map to "zh_TW", and any other zh locale
     * maps to "zh_CN". en_GB is returned only if "en_GB" is listed, otherwise "en". fr_CA returns
     * "fr_CA" if listed, else "fr" if listed, else "en".
     */
    public String getLanguage(List<String> lg) {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String Country = Locale.getDefault().getCountry();
        String lgc = language + "_" + Country;
        if (language.equals("zh")) {
            if (lgc.equals("zh_TW") || lgc.equals("zh_HK")) {
                lgc = "zh_TW";
            } else {
                lgc = "zh_CN";
            }
        } else if (language.equals("en")) {
            boolean flag = islanguage(lg, lgc);
            if (flag)
                return lgc;
            lgc = "en";
        } else {
            boolean flag = islanguage(lg, lgc);
            if (flag) {
                return lgc;
            } else {
                flag = islanguage(lg, language);
                if (flag) {
                    return language;
                } else {
                    lgc = "en";
                }
            }
        }
        return lgc;
    }

    /**
     * Linear search with equals, called on each element. A null entry in the list throws
     * NullPointerException.
     */
    private boolean islanguage(List<String> lglist,String lg){
        boolean flag=false;
        for(int i=0;i<lglist.size();i++){
            if(lglist.get(i).equals(lg)){
                flag=true;
                break;
            }
        }
        return flag;
    }

    /**
     * Collects the "tlanguage" column of every row and returns an empty list when the cursor is
     * null or empty.
     */
    public List<String>getlg(){
        Cursor cursor = TableHandleQuery.getInstance().queryLanguage();
        List<String>lg=new ArrayList<String>();
        if(cursor!=null){
            try{
                if(cursor.getCount()>0){
                    while (cursor.moveToNext()) {
                        lg.add(cursor.getString(cursor.getColumnIndex("tlanguage")));
                    }
                }
            }catch (Throwable th){
                // Closes before rethrowing, because the close after the block is skipped on an
                // exception.
                cursor.close();
                throw th;
            }
        }
        if(cursor!=null)
            cursor.close();
        return lg;

    }
}
