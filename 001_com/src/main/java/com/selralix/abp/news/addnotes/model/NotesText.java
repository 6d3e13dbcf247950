/*
 * Serializable state of one note's text while it is being edited. It holds the raw string, its
 * typed spans, sub-content entries and cursor bookkeeping. It also keeps a styled form that is not
 * serialized.
 */
package com.selralix.abp.news.addnotes.model;

import android.text.SpannableString;

import com.selralix.abp.news.addarticle.model.SubContent;

import java.io.Serializable;
import java.util.ArrayList;

public class NotesText implements Serializable{
    private String text;
    private ArrayList<SubText> mSubTexts;
    private ArrayList<SubContent> mSubContent;

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    /**
     * Transient, so Java serialization drops it and it reads as null after deserialization until
     * set again.
     */
    private transient SpannableString spannableString;

    public int getLastTextLength() {
        return lastTextLength;
    }

    public void setLastTextLength(int lastTextLength) {
        this.lastTextLength = lastTextLength;
    }

    private int lastTextLength;//上次输入text的长度
    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Defaults to 0 until setLastIndex runs.
     */
    private int lastIndex;
    private int curTextIndex;//每次编辑后的光标位置

    public int getCurTextIndex() {
        return curTextIndex;
    }

    public void setCurTextIndex(int curTextIndex) {
        this.curTextIndex = curTextIndex;
    }

    /**
     * Sets only text and spans; mSubContent stays null and the int fields start at 0 until their
     * setters run.
     */
    public NotesText(String text, ArrayList<SubText> mSubTexts) {
        this.text = text;
        this.mSubTexts = mSubTexts;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, so adding or removing spans through it changes this note.
     */
    public ArrayList<SubText> getmSubTexts() {
        return mSubTexts;
    }

    public void setmSubTexts(ArrayList<SubText> mSubTexts) {
        this.mSubTexts = mSubTexts;
    }

    public ArrayList<SubContent> getmSubContent() {
        return mSubContent;
    }

    public void setmSubContent(ArrayList<SubContent> mSubContent) {
        this.mSubContent = mSubContent;
    }
}
