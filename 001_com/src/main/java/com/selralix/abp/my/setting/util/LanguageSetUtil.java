/*
 * Supplies the fixed set of selectable app languages as SetLanguageBean entries, each pairing a
 * locale-style key with the language's own display name, and checks whether a key belongs to that
 * set. isLanguage builds its data through getLanguageList, so both always see the same 29 entries
 * in the same order.
 */
package com.selralix.abp.my.setting.util;

import com.selralix.abp.my.setting.model.SetLanguageBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetUtil {
    /**
     * Builds a new list on every call, so a caller can modify the result without affecting later
     * calls. The first five entries pass true as a third constructor argument, and the other 24
     * use the two-argument constructor.
     */
    public static List<SetLanguageBean> getLanguageList() {
        List<SetLanguageBean> languageList = new ArrayList<>();
//        zh_Hans
        languageList.add(new SetLanguageBean("zh_Hans", "简体中文", true));
//        zh_Hant_TW
        languageList.add(new SetLanguageBean("zh_Hant_TW", "繁體中文(中國台灣)", true));
//        zh_Hant_HK
        languageList.add(new SetLanguageBean("zh_Hant_HK", "繁體中文(中國香港)", true));
//        en
        languageList.add(new SetLanguageBean("en", "English", true));
//        ja
        languageList.add(new SetLanguageBean("ja", "日本語", true));
//        ko
        languageList.add(new SetLanguageBean("ko", "한국어"));
//        th
        languageList.add(new SetLanguageBean("th", "ภาษาไทย"));
//        in
        languageList.add(new SetLanguageBean("in", "Bahasa Indonesia"));
//        ms
        languageList.add(new SetLanguageBean("ms", "Bahasa Melayu"));
//        fil
        languageList.add(new SetLanguageBean("fil", "Pilipino"));
//        ar
        languageList.add(new SetLanguageBean("ar", "العربية"));
//        fr
        languageList.add(new SetLanguageBean("fr", "Français"));
//        de
        languageList.add(new SetLanguageBean("de", "Deutsch"));
//        it
        languageList.add(new SetLanguageBean("it", "Italiano"));
//        pl
        languageList.add(new SetLanguageBean("pl", "Polski"));
//        hu
        languageList.add(new SetLanguageBean("hu", "Magyar"));
//        vi
        languageList.add(new SetLanguageBean("vi", "Tiếng việt"));
//        hi
        languageList.add(new SetLanguageBean("hi", "हिन्दी"));
//        es
        languageList.add(new SetLanguageBean("es", "Español"));
//        pt
        languageList.add(new SetLanguageBean("pt", "Português"));
//        tr
        languageList.add(new SetLanguageBean("tr", "Türkçe"));
//        da
        languageList.add(new SetLanguageBean("da", "Dansk"));
//        fi
        languageList.add(new SetLanguageBean("fi", "Suomi"));
//        sk
        languageList.add(new SetLanguageBean("sk", "Slovenčina"));
//        sv
        languageList.add(new SetLanguageBean("sv", "Svenska"));
//        hr
        languageList.add(new SetLanguageBean("hr", "Hrvatski"));
//        uk
        languageList.add(new SetLanguageBean("uk", "Yкраїнська"));
//        ru
        languageList.add(new SetLanguageBean("ru", "Pусский"));
//        Urdu
        languageList.add(new SetLanguageBean("Urdu", "اردو"));
        return languageList;
    }
    /**
     * Scans the list in order using exact, case-sensitive String.equals against each entry's key,
     * and rebuilds all 29 entries on every call. For example, "zh_Hant_TW" or "Urdu" returns true,
     * while "zh_Hant", "EN" or "urdu" returns false.
     */
    public static boolean isLanguage(String key){
        List<SetLanguageBean> list = getLanguageList();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getKey().equals(key))
                return true;
        }
        return false;
    }
}
