package com.selralix.abp.news.addnotesV3_3.model;

import java.io.Serializable;

/**
 * One line of a note being edited: its text and where it starts and stops in the whole text.
 */
public class SubNewLinModel implements Serializable {
    private int startPos;
    private int stopPos;
    private String textStr;
    private int noteType;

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

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }
}
