/*
 * Chooses display strings for a port. getName prefers a custom name stored in the database and
 * adds the port's own name in brackets. getCountry looks up a localized country name. Both methods
 * close their cursor in finally and fall back to the port's own fields when the query returns no
 * rows.
 */
package com.selralix.util;

import android.database.Cursor;
import android.util.Log;

import com.selralix.database.TableHandleQuery;
import com.selralix.model.PortInfo;
import com.selralix.util.tool.Utility;

import java.util.Locale;

public class UtilityPort {
    public static String getName(PortInfo portInfo){
        Log.i("UtilityPort","portInfo:"+portInfo.toString());
        String returnName;
        Cursor cursor =TableHandleQuery.getInstance().queryCustom(portInfo.getTid(), "");
        String language = Locale.getDefault().getLanguage();
        try {
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToNext();
                // Only the first row is read. With custom "Dock" and ename "Harbor Point" the
                // result is "Dock(Harbor Point)"; the bracketed part uses tname only for a Chinese
                // locale and a port whose ecountry contains "China".
                String custom=cursor.getString(cursor.getColumnIndex("custom"));
                String name=null;
                if (Utility.isZh() && portInfo.getEcountry().contains("China")) {
                    name = portInfo.getTname();
                }else {
                    name = portInfo.getEname();
                }
                returnName = custom + "(" + name + ")";
            } else {

                // With no custom row, tname is used when the device language matches the port:
                // Chinese for ports in China, or ja and ar through clanguage; any other case uses
                // ename.
                if (Utility.isZh() && portInfo.getEcountry().contains("China")) {
                    returnName=portInfo.getTname();
                }else if (language.endsWith("ja")&&portInfo.getClanguage().equals("ja")){
                    returnName=portInfo.getTname();
                }else if (language.endsWith("ar")&&portInfo.getClanguage().equals("ar")){
                    returnName=portInfo.getTname();
                }else {
                    returnName=portInfo.getEname();
                }
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnName;
    }


    public static String getCountry(PortInfo portInfo){
        String ret;
        Language lg = new Language();
        String myLg = lg.getLanguage(lg.getlg());
        Cursor cursor= TableHandleQuery.getInstance().queryCountryName(portInfo.getCid(),myLg);
        try{
            if (cursor!=null&&cursor.getCount()>0){
                cursor.moveToNext();
                // The country comes from the tvalue column of the first row for the port's cid in
                // the app language; with no row, ecountry is returned.
                String country=cursor.getString(cursor.getColumnIndex("tvalue"));
                ret=country;
            }else {
                ret=portInfo.getEcountry();
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }
}
