/*
 * Holds one name in four languages, Japanese, English, and traditional and simplified Chinese, for
 * Gson to fill from a JSON object keyed by language code.
 */
package com.selralix.model;

import com.google.gson.annotations.SerializedName;

public class Name {
    // "ja": "白羽町(東京都)",
    //      "en": "Shiraha-cho (Tokyo)",
    //      "zh-Hant": "白羽町（東京都）",
    //      "zh-Hans": "白羽町（东京都）"
    private String ja;
    private String en;
    /**
     * The JSON keys contain a hyphen, which a Java field name cannot, so SerializedName maps
     * "zh-Hant" and "zh-Hans" onto these fields; a key that is missing from the JSON leaves its
     * field null.
     */
    @SerializedName("zh-Hant")
    private String zhHant;
    @SerializedName("zh-Hans")
    private String zhHans;


    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZhHant() {
        return zhHant;
    }
    public void setZhHant(String zhHant) {
        this.zhHant = zhHant;
    }
    public String getZhHans() {
        return zhHans;
    }
    public void setZhHans(String zhHans) {
        this.zhHans = zhHans;
    }

    @Override
    public String toString() {
        return "Name [ja=" + ja + ", en=" + en + ", zhHant=" + zhHant
                + ", zhHans=" + zhHans + "]";
    }
    
    
}
