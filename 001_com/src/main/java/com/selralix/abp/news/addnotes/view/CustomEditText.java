/*
 * An EditText that reports cursor moves to a SelectionChange callback and can have its text
 * replaced from code without triggering that callback. setText(value, isSelect, lastIndex) turns
 * reporting off while it writes the text and places the cursor, then turns it back on. It
 * remembers the last value it set in listStr so that setting the same value again changes nothing.
 * onSelectionChanged reports only when the selection end differs from the last reported one.
 */
package com.selralix.abp.news.addnotes.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {


    public SelectionChange getmSelectionChange() {
        return mSelectionChange;
    }

    public void setmSelectionChange(SelectionChange mSelectionChange) {
        this.mSelectionChange = mSelectionChange;
    }

    private SelectionChange mSelectionChange;
    /**
     * The last selection end passed to the listener. It is reset to -1 so that the next cursor
     * position is always reported.
     */
    private int lastIndex = -1;

    public interface SelectionChange {
        public void callSelectIndex(int start, EditText vi);
    }

    private boolean isSelect = true;

    /**
     * The last string set through the three-argument setText, used to skip rewriting identical
     * content.
     */
    private String listStr = "";

    /**
     * When the field is empty, the text is always set. When it is not empty, a blank str is
     * ignored, and the text is replaced only if listStr is non-empty and different. In every
     * non-blank case str is recorded as listStr. The lastIndex parameter shadows the field, so
     * setSelection uses the caller's index, which must lie within the new text.
     */
    public void setText(String str, boolean isSelect, int lastIndex) {
        if (TextUtils.isEmpty(getText())) {
            listStr = "";
            this.lastIndex = -1;
            this.isSelect = isSelect;
            setText(str);
            this.setSelection(lastIndex);
            this.isSelect = true;
            listStr = str;
        } else {
            if (!TextUtils.isEmpty(str)) {

                if (!TextUtils.isEmpty(listStr)) {
                    if (!listStr.equals(str)) {
                        this.isSelect = isSelect;
                        setText(str);
                        this.setSelection(lastIndex);
                        this.isSelect = true;
                    }
                }
                listStr = str;

            }
        }

    }

    /**
     * Follows the same rules as the String overload, comparing plain-text content through
     * toString(), so a change in spans alone does not trigger a rewrite.
     */
    public void setText(SpannableString str, boolean isSelect, int lastIndex) {
        if (TextUtils.isEmpty(getText())) {
            listStr = "";
            this.lastIndex = -1;
            this.isSelect = isSelect;
            setText(str);
            this.setSelection(lastIndex);
            this.isSelect = true;
            listStr = str.toString();
        } else {
            if (!TextUtils.isEmpty(str)) {

                if (!TextUtils.isEmpty(listStr)) {
                    if (!listStr.equals(str.toString())) {
                        this.isSelect = isSelect;
                        setText(str);
                        this.setSelection(lastIndex);
                        this.isSelect = true;
                    }
                }
                listStr = str.toString();

            }
        }

    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // isSelect is false only inside the three-argument setText, which keeps its own text and
        // cursor changes from reaching the listener.
        if (!isSelect)
            return;
        if (lastIndex != getSelectionEnd()) {
            // lastIndex advances only when a listener is attached, so a listener added later still
            // receives the current position on the next selection change.
            if (mSelectionChange != null) {
                mSelectionChange.callSelectIndex(getSelectionEnd(), this);
                lastIndex = getSelectionEnd();
            }
        }
    }

}
