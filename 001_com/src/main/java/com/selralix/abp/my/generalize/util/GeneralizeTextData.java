/*
 * Translates button labels between display strings and fixed keys in both directions. TEXTS and
 * KEYS are parallel arrays paired by index. getInstance fills two HashMaps from them on its first
 * call, so the lookups work only on the instance it returns.
 */
package com.selralix.abp.my.generalize.util;

import com.selralix.R;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GeneralizeTextData {

    /**
     * Resolved once, at class initialization. Index i pairs with KEYS[i], so the two arrays must
     * keep the same order and length; a shorter KEYS makes the loop in getInstance throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] TEXTS = {
            StringUtils.getString(R.string.Promote_Homepage_RecognizeDetails),
            StringUtils.getString(R.string.Promote_Homepage_ReserveNow),
            StringUtils.getString(R.string.Promote_Homepage_ToSee),
            StringUtils.getString(R.string.Promote_Homepage_Donate),
            StringUtils.getString(R.string.Promote_Homepage_Download),
            StringUtils.getString(R.string.Promote_Homepage_ContactUs),
            StringUtils.getString(R.string.Promote_Homepage_OrderTime),
            StringUtils.getString(R.string.Promote_Homepage_Register),
            StringUtils.getString(R.string.text_svip_compare_weather_buy_now)
    };

    private static final String[] KEYS = {
            "Promote_Homepage_RecognizeDetails",
            "Promote_Homepage_ReserveNow",
            "Promote_Homepage_ToSee",
            "Promote_Homepage_Donate",
            "Promote_Homepage_Download",
            "Promote_Homepage_ContactUs",
            "Promote_Homepage_OrderTime",
            "Promote_Homepage_Register",
            "Promote_Homepage_Buy"
    };

    private static Map<String, String> mTextKeyMap;
    private static Map<String, String> mKeyTextMap;
    private static GeneralizeTextData instance;

    private GeneralizeTextData() {
    }


    public static GeneralizeTextData getInstance() {
        if (instance == null) {
            instance = new GeneralizeTextData();
            mTextKeyMap = new HashMap<>();
            mKeyTextMap = new HashMap<>();
            // If two TEXTS entries resolve to the same string, the later put wins, and
            // getKeyByText returns the later key for both.
            for (int i = 0; i < TEXTS.length; i++) {
                mTextKeyMap.put(TEXTS[i], KEYS[i]);
                mKeyTextMap.put(KEYS[i], TEXTS[i]);
            }
        }
        return instance;
    }

    /**
     * Returns null for a key not listed in KEYS.
     */
    public String getTextByKey(String key) {
        return mKeyTextMap.get(key);
    }

    /**
     * Returns null for any text outside TEXTS, such as an empty or edited label.
     */
    public String getKeyByText(String text) {
        return mTextKeyMap.get(text);
    }

    /**
     * Index 0 is the default pair for both the text and the key.
     */
    public String getDefaultText() {
        return TEXTS[0];
    }

    public String getDefaultKey() {
        return KEYS[0];
    }


}
