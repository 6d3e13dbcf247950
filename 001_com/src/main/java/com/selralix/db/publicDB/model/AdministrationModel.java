/*
 * Holds one administrative area record: an id, names in English, Chinese and a local form, a
 * pinyin string, a coordinate string and several integer and string attributes, all filled through
 * the full constructor or the setters. The only logic is getShowName, which picks the Chinese or
 * the English name from the process-wide language state held by LanguageUtil, so the same object
 * can show a different name after that state changes.
 */
package com.selralix.db.publicDB.model;

import com.selralix.util.LanguageUtil;

public class AdministrationModel {

    /**
     * Boxed Long, so a record that is not yet stored can carry null; the no-argument constructor
     * leaves it null and leaves every int field at 0.
     */
    private Long id;

    /**
     * 英文名称
     */
    private String enName;

    /**
     * 中文名称
     */
    private String cnName;

    /**
     * 本地名称
     */
    private String localName;

    /**
     * 最后一级
     */
    private int last;

    private int channel;

    private String hasc;

    private String lang;

    private int waters;

    private String latlng;

    private String pinyin;

    public AdministrationModel() {
    }

    /**
     * Arguments are positional and many of them share a type (six Strings, three ints), so a
     * swapped pair still compiles; keep call sites in exactly this order.
     */
    public AdministrationModel(Long id, String enName, String cnName, String localName, int last, int channel, String hasc, String lang, int waters, String latlng, String pinyin) {
        this.id = id;
        this.enName = enName;
        this.cnName = cnName;
        this.localName = localName;
        this.last = last;
        this.channel = channel;
        this.hasc = hasc;
        this.lang = lang;
        this.waters = waters;
        this.latlng = latlng;
        this.pinyin = pinyin;
    }

    /**
     * Asks the LanguageUtil singleton on every call instead of caching, so the result follows the
     * current language. For example, with isChina() true it returns cnName, otherwise enName. It
     * returns whatever that field holds, null included, with no fallback to the other name.
     */
    public String getShowName() {
        if (LanguageUtil.getInstance().isChina()) {
            return cnName;
        }
        return enName;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getWaters() {
        return waters;
    }

    public void setWaters(int waters) {
        this.waters = waters;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "AdministrationModel{" +
                "id=" + id +
                ", enName='" + enName + '\'' +
                ", cnName='" + cnName + '\'' +
                ", localName='" + localName + '\'' +
                ", last=" + last +
                ", channel=" + channel +
                ", hasc='" + hasc + '\'' +
                ", lang='" + lang + '\'' +
                ", waters=" + waters +
                ", latlng='" + latlng + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
