/*
 * An EditText for one editable block of an article that reports caret moves and touches to a
 * SelectionChange listener. The two setText overloads fill the widget and its ContentStr holder
 * together, and isSelect lets a caller stop the caret moves they cause from being reported.
 * onSelectionChanged reports only when the selection end differs from lastIndex. onTouch marks the
 * view as touched and reports the adapter position it was bound to, so setAdapterIndex must be
 * called before touches for that position to mean anything.
 */
package com.selralix.abp.news.addarticle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.util.Loger;

public class ArticleEditText extends EditText implements View.OnTouchListener {
    public enum TAG_TYPE{
        TYPE_TOUCH,TYPE_NOR
    }

    private int adapterIndex;
    private int adapterTouchIndex;
    /**
     * Starts at -1 so the first caret position of 0 or more counts as a change and gets reported.
     */
    private int lastIndex = -1;
    /**
     * Gate for onSelectionChanged; each setText overload sets it to the caller's flag while it
     * works and always sets it back to true at the end.
     */
    private boolean isSelect=true;
    private TAG_TYPE tagType= TAG_TYPE.TYPE_NOR;
    /**
     * Keeps the NotesModel and its plain text alongside what the widget shows, so a caller can
     * read both without parsing the widget's text.
     */
    public ArticleModel.ContentStr mContentStr = new ArticleModel.ContentStr();
    private SelectionChange mSelectionChange;
    public interface SelectionChange{
        void callSelectIndex(int index, ArticleEditText mEditText);
        void callRequstView(EditText mEditText, int adapterTouchIndex);
    }
    public TAG_TYPE getTagType() {
        return tagType;
    }

    public void setTagType(TAG_TYPE tagType) {
        this.tagType = tagType;
    }

    public int getAdapterIndex() {
        return adapterIndex;
    }

    public void setAdapterIndex(int adapterIndex) {
        this.adapterIndex = adapterIndex;
    }

    public int getAdapterTouchIndex() {
        return adapterTouchIndex;
    }

    public void setAdapterTouchIndex(int adapterTouchIndex) {
        this.adapterTouchIndex = adapterTouchIndex;
    }

    public SelectionChange getmSelectionChange() {
        return mSelectionChange;
    }

    public void setmSelectionChange(SelectionChange selectionChange) {
        this.mSelectionChange = selectionChange;
    }

    public ArticleEditText(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ArticleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }




    /**
     * Runs the model through NotesTextUtils.getSpannableString before storing it, then shows its
     * spannable text with the caret at getCurIndex. A null model or a null spannable clears the
     * field and puts the caret at 0. In both cases lastIndex is set to the new caret, so the same
     * position is not reported again later.
     */
    public void setText(NotesModel curModel, boolean isselect) {
        curModel= NotesTextUtils.getSpannableString(curModel,true);
        mContentStr.setmNotesModel(curModel);
        this.isSelect=isselect;
        if(curModel!=null&&curModel.getSpannableString()!=null) {
            this.setText(curModel.getSpannableString());
            // getCurIndex must lie within 0 and the length of the spannable text, since
            // EditText.setSelection throws for an index outside the text.
            this.setSelection(curModel.getCurIndex());
            lastIndex = curModel.getCurIndex();
            mContentStr.setText(curModel.getTextStr());

        }else{
            this.setText("");
            this.setSelection(0);
            lastIndex =0;
            mContentStr.setText("");
        }
        this.isSelect=true;
    }


    /**
     * Unlike the NotesModel overload, this one leaves lastIndex as it was, so a later caret event
     * at the new position is still reported if it differs from the old one.
     */
    public void setText(String content, boolean isselect, int setSelection) {
        if(mContentStr.getmNotesModel()==null)
            mContentStr.setmNotesModel(new NotesModel());
        this.isSelect=isselect;
        this.setText(content);
        mContentStr.setText(content);
        this.setSelection(setSelection);
        this.isSelect=true;
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {

        if (isFocusable()&&isSelect){
            // Example: with lastIndex 5 and the caret moved to 8, 8 is reported and stored; a
            // second event at 8 is then ignored.
            if(lastIndex!=getSelectionEnd()){
                if(mSelectionChange!=null){
                    Loger.e("NotesEditText","========["+getSelectionEnd()+"]["+this.getText()+"]["+lastIndex+"]");
                    mSelectionChange.callSelectIndex(getSelectionEnd(),ArticleEditText.this);
                    // lastIndex advances only when a listener is set, so without one each later
                    // move still counts as a change.
                    lastIndex =getSelectionEnd();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Nothing in this class sets it back to TYPE_NOR; only setTagType can.
        tagType= TAG_TYPE.TYPE_TOUCH;
        if(mSelectionChange!=null){
            adapterTouchIndex=adapterIndex;
            mSelectionChange.callRequstView(ArticleEditText.this,adapterTouchIndex);
        }
        // Returning false leaves the touch to EditText, so caret placement and the keyboard still
        // work.
        return false;
    }
}
