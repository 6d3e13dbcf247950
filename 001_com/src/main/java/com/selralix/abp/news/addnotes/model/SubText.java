/*
 * Describes one typed span of a note's text: its value, a type constant, and start and stop
 * indices. Helpers fill new or existing spans.
 */
package com.selralix.abp.news.addnotes.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubText implements Serializable{
    private String textValue;
    private int textType;
    private int startIndex;
    private int stopIndex;
    /**
     * Named values for textType; the setter still accepts any int.
     */
    public static final int TEXT_TYPE = 0;
    public static final int TAG_TYPE = 1;
    public static final int AITE_TYPE = 2;
    /**
     * Builds a new span and appends it to the given list; a null list throws NullPointerException
     * after the object is built.
     */
    public static void addSubText(String s,int type,int start,int end,ArrayList<SubText> sub){
        SubText mSubText = new SubText();
        mSubText.setTextValue(s);
        mSubText.setTextType(type);
        mSubText.setStartIndex(start);
        mSubText.setStopIndex(end);
        sub.add(mSubText);
    }

    /**
     * Overwrites all four fields of an existing span in place instead of creating one, so every
     * holder of that instance sees the change.
     */
    public static void addSubText(String s,int type,int start,int end,SubText mSubText){
        mSubText.setTextValue(s);
        mSubText.setTextType(type);
        mSubText.setStartIndex(start);
        mSubText.setStopIndex(end);
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    public void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

}
