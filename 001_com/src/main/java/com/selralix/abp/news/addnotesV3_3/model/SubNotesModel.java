/*
 * Serializable record for one piece of a note: a user number, an integer note type, its text, and
 * a start and stop position, each kept in a private field with its own getter and setter.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import java.io.Serializable;

public class SubNotesModel implements Serializable{
    private long userno;
    private int noteType;
    private String textStr;
    /**
     * startPos and stopPos are stored as given; nothing here ties them to each other or to the
     * length of textStr.
     */
    private int startPos;
    private int stopPos;



    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStopPos() {
        return stopPos;
    }

    public void setStopPos(int stopPos) {
        this.stopPos = stopPos;
    }
}
