/*
 * An EditText that keeps a NotesModel for its content and reports cursor moves to a
 * SelectionChange listener as a pair of old and new selection-end positions. The setText overloads
 * take a flag that is stored in isSelect while the text and cursor are set, so moves caused by
 * those calls can be kept from the listener; afterwards the flag goes back to true. The
 * model-based overloads also reset lastIndex to the placed cursor, so the next reported move
 * starts from there. The adapter position is only stored and returned for callers.
 */
package com.selralix.abp.news.addnotesV3_3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.util.Loger;

public class NotesEditText extends AppCompatEditText {

    private NotesModel mNotesModel;
    /**
     * Last selection end reported to the listener; -1 until a position is known, so the first
     * cursor placement at 0 or above differs and gets reported.
     */
    private int lastIndex = -1;
    /**
     * Gate for onSelectionChanged; false only during a setText call that was given false.
     */
    private boolean isSelect = true;

    public int getAdpterPos() {
        return adpterPos;
    }

    public void setAdpterPos(int adpterPos) {
        this.adpterPos = adpterPos;
    }

    private int adpterPos;

    public NotesEditText(Context context) {
        super(context);
        mNotesModel = new NotesModel();
    }

    public NotesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNotesModel = new NotesModel();
    }


    public NotesModel getmNotesModel() {
        return mNotesModel;
    }

    public void setmNotesModel(NotesModel mNotesModel) {
        this.mNotesModel = mNotesModel;
    }

    public SelectionChange getmSelectionChange() {
        return mSelectionChange;
    }

    public void setmSelectionChange(SelectionChange mSelectionChange) {
        this.mSelectionChange = mSelectionChange;
    }

    private SelectionChange mSelectionChange;

    /**
     * Sets plain text and the cursor without updating lastIndex, so a later move is reported
     * against the older position.
     */
    public void setText(String source, boolean isSelect, int selectionIndex) {
        this.isSelect = isSelect;
        setText(source);
        if (mNotesModel == null) {
            mNotesModel = new NotesModel();
        }
        mNotesModel.setTextStr(source);
        setSelection(selectionIndex);
        this.isSelect = true;
    }

    public void setText(String source, boolean isSelect) {
        this.isSelect = isSelect;
        setText(source);
        if (mNotesModel == null) {
            mNotesModel = new NotesModel();
        }
        mNotesModel.setTextStr(source);
        this.isSelect = true;
    }

    public void setText(NotesModel model, boolean isLogMap) {
        // The returned model replaces the held one, but the cursor is placed from the passed
        // model's current index.
        mNotesModel = NotesTextUtils.getSpannableString(model, false);
        this.isSelect = isLogMap;
        if (mNotesModel.getSpannableString() == null) {
            setText("");
            setSelection(0);
            this.lastIndex = 0;
        } else {
            setText(mNotesModel.getSpannableString());
            setSelection(model.getCurIndex());
            this.lastIndex = model.getCurIndex();
        }
        this.isSelect = true;
    }

    public void setText(NotesModel model, boolean isLogMap, boolean isEvent) {
        mNotesModel = NotesTextUtils.getSpannableString(model, isEvent);
        this.isSelect = isLogMap;
        if (mNotesModel == null || mNotesModel.getSpannableString() == null) {
            setText("");
            setSelection(0);
            this.lastIndex = 0;
        } else {
            setText(mNotesModel.getSpannableString());
            setSelection(model.getCurIndex());
            this.lastIndex = model.getCurIndex();
        }
        this.isSelect = true;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Only the selection end is compared; start is ignored. Example: lastIndex 3, user taps at
        // 7, so callSelectIndex(3, 7, this) runs and lastIndex becomes 7.
        if (isFocusable() && isSelect) {
            if (lastIndex != getSelectionEnd()) {
                if (mSelectionChange != null) {
                    Loger.e("NotesEditText","========["+getSelectionEnd()+"]["+getText()+"]["+lastIndex+"]");
                    mSelectionChange.callSelectIndex(lastIndex, getSelectionEnd(), this);
                    // Updated only when a listener is set, so moves made with no listener are
                    // later reported from the older position.
                    lastIndex = getSelectionEnd();
                }
            }
        }
    }

    public interface SelectionChange {
        void callSelectIndex(int lastIndex, int curent, EditText mLastEditText);
    }
}
