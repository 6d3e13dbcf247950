/*
 * Serializable state of a note: its text, label and related-user lists, two linked lists of
 * sub-models, a current index and a SpannableString. Every getter returns the stored reference and
 * every setter keeps the one it is given, so the model and its callers share the same list objects
 * and a change made through either is seen by both.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import android.text.SpannableString;

import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class NotesModel implements Serializable {

    private String textStr;
    private List<LabelModel.DataBean> mLabelModels;
    private List<RelationUserModel> mRelationUserModels;
    private LinkedList<SubNewLinModel> mSubNewLinModels;
    private LinkedList<SubNotesModel> mSubNotesModels;
    /**
     * Only stored and returned here; nothing in this class checks it against the size of any list.
     */
    private int curIndex;
    public int getCurIndex() {
        return curIndex;
    }

    public LinkedList<SubNewLinModel> getmSubNewLinModels() {
        return mSubNewLinModels;
    }

    public void setmSubNewLinModels(LinkedList<SubNewLinModel> mSubNewLinModels) {
        this.mSubNewLinModels = mSubNewLinModels;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public List<LabelModel.DataBean> getmLabelModels() {
        return mLabelModels;
    }

    public void setmLabelModels(List<LabelModel.DataBean> mLabelModels) {
        this.mLabelModels = mLabelModels;
    }

    public List<RelationUserModel> getmRelationUserModels() {
        return mRelationUserModels;
    }

    public void setmRelationUserModels(List<RelationUserModel> mRelationUserModels) {
        this.mRelationUserModels = mRelationUserModels;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public LinkedList<SubNotesModel> getmSubNotesModels() {
        return mSubNotesModels;
    }

    public void setmSubNotesModels(LinkedList<SubNotesModel> mSubNotesModels) {
        this.mSubNotesModels = mSubNotesModels;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    /**
     * transient, so Java serialization skips it and a deserialized model has it null until
     * setSpannableString is called again.
     */
    private transient SpannableString spannableString;
}
