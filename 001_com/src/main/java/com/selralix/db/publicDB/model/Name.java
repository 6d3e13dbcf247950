/*
 * Holds one text in four language variants, read from JSON whose keys zh_Hans, en, zh_Hant and ja
 * map to the fields through Gson's SerializedName, and picks the variant for the app's configured
 * language. StrToName parses a JSON string through the shared JsonParserHelper instance. The
 * String form of getLangKey parses and then defers to the Name form. That form reads
 * LanguageUtil's configured language and falls back across the other variants when the chosen one
 * is empty.
 */
package com.selralix.db.publicDB.model;

import com.google.gson.annotations.SerializedName;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;

import java.io.Serializable;

public class Name implements Serializable {

    @SerializedName("zh_Hans")
    private String zh_Hans;
    @SerializedName("en")
    private String en;
    @SerializedName("zh_Hant")
    private String zh_Hant;
    @SerializedName("ja")
    private String ja;

    public Name() {
    }

    public Name(String zh_Hans, String en, String zh_Hant, String ja) {
        this.zh_Hans = zh_Hans;
        this.en = en;
        this.zh_Hant = zh_Hant;
        this.ja = ja;
    }

    public String getZh_Hans() {
        return zh_Hans;
    }

    public void setZh_Hans(String zh_Hans) {
        this.zh_Hans = zh_Hans;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh_Hant() {
        return zh_Hant;
    }

    public void setZh_Hant(String zh_Hant) {
        this.zh_Hant = zh_Hant;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public static Name StrToName(String content){
        return JsonParserHelper.getInstance().gsonObj(content,Name.class);
    }
    /**
     * When parsing yields null, the input string is returned as is. A parsed Name whose four
     * variants are all empty gives "" rather than the input.
     */
    public static String getLangKey(String content){
        Name name=StrToName(content);
        if(name!=null){
            return getLangKey(name);
        }
        return content;
    }
    public static String getLangKey(Name name){
        if(name==null){
            return "";
        }
        // Any configured key other than the four listed, null included, selects en, the same as
        // "en" itself.
        String key=LanguageUtil.getInstance().getConfigLanguage();
        String str="";
        if("zh_Hans".equals(key)){
            str=name.getZh_Hans();
        }else if("zh_Hant".equals(key)){
            str=name.getZh_Hant();
        }else if("ja".equals(key)){
            str=name.getJa();
        }else if("en".equals(key)){
            str=name.getEn();
        }else{
            str=name.getEn();
        }
        // The fallback order is en, zh_Hant, zh_Hans, ja. For example, with key ja, an empty ja,
        // an empty en and a set zh_Hant, zh_Hant is returned. If isStringNull holds for all four,
        // the result is "".
        if(StringUtils.isStringNull(str)){
            if(!StringUtils.isStringNull(name.getEn())){
                return name.getEn();
            }else if(!StringUtils.isStringNull(name.getZh_Hant())){
                return name.getZh_Hant();
            }else if(!StringUtils.isStringNull(name.getZh_Hans())){
                return name.getZh_Hans();
            }else if(!StringUtils.isStringNull(name.getJa())){
                return name.getJa();
            }else {
                return "";
            }
        }else{
            return str;
        }
    }


    @Override
    public String toString() {
        return "Name{" +
                "zh_Hans='" + zh_Hans + '\'' +
                ", en='" + en + '\'' +
                ", zh_Hant='" + zh_Hant + '\'' +
                ", ja='" + ja + '\'' +
                '}';
    }
}
