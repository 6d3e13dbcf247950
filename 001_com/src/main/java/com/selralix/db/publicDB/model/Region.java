/*
 * Serializable, mutable record of one region: a boxed Long id, lang, hasc, English and local
 * names, three ints named last, channel and waters, and a latlng string. It only stores and
 * returns what is set; no field is checked or derived from another.
 */
package com.selralix.db.publicDB.model;

import java.io.Serializable;

public class Region implements Serializable {

    /**
     * Boxed so it can be null. The no-argument constructor leaves it null, and unboxing a null id
     * into a long throws NullPointerException.
     */
    private Long id;
    private String lang;
    private String hasc;
    private String enName;
    private String localName;
    private int last;
    private int channel;
    private int waters;
    /**
     * Kept as one string; its format is not parsed here.
     */
    private String latlng;

    public Region() {
    }

    /**
     * Sets only id. The strings stay null, and last, channel and waters stay 0.
     */
    public Region(Long id) {
        this.id = id;
    }

    public Region(Long id, String lang, String hasc, String enName, String localName, int last, int channel, int waters, String latlng) {
        this.id = id;
        this.lang = lang;
        this.hasc = hasc;
        this.enName = enName;
        this.localName = localName;
        this.last = last;
        this.channel = channel;
        this.waters = waters;
        this.latlng = latlng;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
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

    /**
     * Prints id as "null" when unset and quotes each string field.
     */
    @Override
    public String toString() {
        return "Region{" +
                "id=" + id +
                ", lang='" + lang + '\'' +
                ", hasc='" + hasc + '\'' +
                ", enName='" + enName + '\'' +
                ", localName='" + localName + '\'' +
                ", last=" + last +
                ", channel=" + channel +
                ", waters=" + waters +
                ", latlng='" + latlng + '\'' +
                '}';
    }
}
