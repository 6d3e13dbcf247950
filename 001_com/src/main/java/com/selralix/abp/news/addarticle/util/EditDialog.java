package com.selralix.abp.news.addarticle.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog with a title and one text field (e.g. an article's summary). The Builder hands out the
 * field so callers can read and limit what is typed.
 */
public class EditDialog {

    public static class Builder {
        private final Context mContext;
        private final EditText mEditTextView;
        private int mTitle;
        private int mPositiveText;
        private int mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
            mEditTextView = new EditText(context);
        }

        public Builder setTitle(int title) {
            mTitle = title;
            return this;
        }

        public Builder setEditText(String text) {
            mEditTextView.setText(text);
            if (text != null) {
                mEditTextView.setSelection(text.length());
            }
            return this;
        }

        public EditText getmEditTextView() {
            return mEditTextView;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(mEditTextView);
            if (mTitle != 0) builder.setTitle(mTitle);
            if (mPositiveText != 0) builder.setPositiveButton(mPositiveText, mPositiveListener);
            if (mNegativeText != 0) builder.setNegativeButton(mNegativeText, mNegativeListener);
            return builder.create();
        }
    }
}
