/*
 * Decides the app's language code and answers language questions from it. getConfigLanguage is the
 * source for most checks. It returns the saved preference, or derives one of four codes from the
 * device locale when nothing is saved. setConfigLanguage stores a new code, applies its Locale to
 * the resources and can relaunch the app.
 */
package com.selralix.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.preferences.MyPreferences;

import java.util.Locale;

public class LanguageUtil {
    static LanguageUtil instance;
    /**
     * Set only by getInstance from Global.CONTEXT. getCounty and getConfigLanguage read it, so
     * instance methods rely on getInstance having run first.
     */
    static Context context;

    public static LanguageUtil getInstance() {
        if (instance == null) {
            context = Global.CONTEXT;
            instance = new LanguageUtil();
        }
        return instance;
    }

    public boolean isJaSetting() {
        String language = getConfigLanguage();
        return language != null && language.equals(Language.JA);
    }

    public boolean isEnSetting() {
        String language = getConfigLanguage();
        return language != null && language.equals(Language.EN);
    }

    public boolean isChina() {
        String language = getConfigLanguage();
        return language != null && (language.equals(Language.ZH_HANT) || language.equals(Language.ZH_HANS));
    }

    public boolean isZhHans() {
        String language = getConfigLanguage();
        return language != null && language.equals(Language.ZH_HANS);
    }

    public boolean isZhHanT() {
        String language = getConfigLanguage();
        return language != null && language.equals(Language.ZH_HANT);
    }

    /**
     * Returns the country of the current resource configuration's locale, such as "CN" or "TW";
     * the saved preference plays no part.
     */
    public String getCounty() {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        return locale.getCountry();
    }

    /**
     * Japanese falls through to English here, so the database is only asked for zh_Hans, zh_Hant
     * or en.
     */
    public String getDBLanguage() {
        String str = LanguageUtil.getInstance().getConfigLanguage();
        if (str.equals(LanguageUtil.Language.ZH_HANS)) {
            return Language.ZH_HANS;
        } else if (str.equals(LanguageUtil.Language.ZH_HANT)) {
            return Language.ZH_HANT;
        } else {
            return Language.EN;
        }
    }

    public String getConfigLanguage() {
        String lan = MyPreferences.getLanguageApp();
        if (StringUtils.isStringNull(lan)) {
            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            Log.i("getConfigLanguage", "config.locale:");
            // Device fallback: zh with country "CN" gives zh_Hans, and zh with any other country,
            // such as TW, gives zh_Hant. ja gives ja, and everything else gives en.
            if (locale.getLanguage().equals(Language.ZH)) {
                if (locale.getCountry().equals("CN")) {
                    lan = Language.ZH_HANS;
                } else {
                    lan = Language.ZH_HANT;
                }
            } else if (locale.getLanguage().equals(Language.JA)) {
                lan = Language.JA;
            } else {
                lan = Language.EN;
            }
        }
        return lan;
    }

    public void setCountryName(TextView mTvCountry, CountryCode mCountry) {
        String configLanguage = getInstance().getConfigLanguage();
        // A code outside the four checked here leaves the TextView unchanged.
        if (configLanguage.equals(Language.EN)) {
            mTvCountry.setText(mCountry.getEn());
        } else if (configLanguage.equals(Language.ZH_HANS)) {
            mTvCountry.setText(mCountry.getZh_CN());
        } else if (configLanguage.equals(Language.ZH_HANT)) {
            mTvCountry.setText(mCountry.getZh_TW());
        } else if (configLanguage.equals(Language.JA)) {
            mTvCountry.setText(mCountry.getJa());
        }
    }

    public Locale getLocaleConfigLanguage() {
        // Reads the stored preference directly, without the device fallback of getConfigLanguage.
        // Codes outside the four map to English.
        String lan = MyPreferences.getLanguageApp();
        switch (lan) {
            case Language.ZH_HANS:
                return Locale.CHINA;
            case Language.ZH_HANT:
                return Locale.TAIWAN;
            case Language.EN:
                return Locale.ENGLISH;
            case Language.JA:
                return Locale.JAPANESE;
            default:
                return Locale.ENGLISH;
        }
    }

    public void setConfigLanguage(Context context, String lan, boolean isRestartApp) {
        Configuration config = context.getResources().getConfiguration();
        switch (lan) {
            case Language.ZH_HANS:
                config.locale = Locale.CHINA;
                break;
            case Language.ZH_HANT:
                config.locale = Locale.TAIWAN;
                break;
            case Language.EN:
                config.locale = Locale.ENGLISH;
                break;
            case Language.JA:
                config.locale = Locale.JAPANESE;
                break;
            default:
                // Unknown codes are passed to Locale unchanged as the language.
                config.locale = new Locale(lan);
        }
        // The code is saved before it is applied, so getConfigLanguage returns the new code even
        // when the restart below is skipped.
        MyPreferences.setLanguageApp(lan);
        context.getResources().updateConfiguration(config, null);

        if (isRestartApp) {
            //restartApp
            Intent intent = new Intent("exit_app");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);

        }
    }


    public String getWebLanguage() {
        // Unlike getDBLanguage, Japanese is kept here, and any other code becomes en. For example,
        // zh_Hant gives "?lang=zh_Hant".
        String lan = LanguageUtil.Language.EN;
        String str = LanguageUtil.getInstance().getConfigLanguage();
        switch (str) {
            case LanguageUtil.Language.ZH_HANS:
                lan = LanguageUtil.Language.ZH_HANS;
                break;
            case LanguageUtil.Language.ZH_HANT:
                lan = LanguageUtil.Language.ZH_HANT;
                break;
            case LanguageUtil.Language.JA:
                lan = LanguageUtil.Language.JA;
                break;
        }
        return "?lang=".concat(lan);
    }

    /** The language code web pages take, e.g. "zh_Hans" (getWebLanguage without "?lang="). */
    public String getWebViewLanguage() {
        return getWebLanguage().substring("?lang=".length());
    }

    /** Whether the device language shows the Chinese (lunar) calendar: Chinese or Japanese. */
    public boolean isChineseCalendar() {
        return com.selralix.util.tool.Utility.isChineseCalendar();
    }


    /**
     * ZH is only compared with Locale.getLanguage. The other four are the codes stored in
     * preferences and returned by getConfigLanguage.
     */
    public interface Language {
        String ZH = "zh";
        String EN = "en";
        String JA = "ja";
        String ZH_HANT = "zh_Hant";
        String ZH_HANS = "zh_Hans";

    }

}
