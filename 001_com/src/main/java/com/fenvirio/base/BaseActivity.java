/*
 * Base activity that wraps each new base context in one whose locale follows the language stored
 * by LanguageUtil, so resources resolve in the app's chosen language.
 */
package com.fenvirio.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.selralix.util.LanguageUtil;

import java.util.Locale;

/**
 * description: Base activity for init lan
 */
public class BaseActivity extends SDBaseActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is the one the activity attaches, so every later resource lookup in
        // the activity uses the chosen locale.
        super.attachBaseContext(getLanContext(newBase));
    }

    private static Context getLanContext(@NonNull Context context) {
        String configLang = LanguageUtil.getInstance().getConfigLanguage();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Four stored codes map to fixed locales, and any other code is used as a bare language
        // tag; for example, "fr" becomes new Locale("fr").
        switch (configLang) {
            case "en":
                config.setLocale(Locale.ENGLISH);
                break;
            case "zh_Hans":
                config.setLocale(Locale.CHINA);
                break;
            case "zh_Hant":
                config.setLocale(Locale.TAIWAN);
                break;
            case "ja":
                config.setLocale(Locale.JAPANESE);
                break;
            default:
                config.setLocale(new Locale(configLang));
                break;
        }
        return context.createConfigurationContext(context.getResources().getConfiguration());
    }
}
