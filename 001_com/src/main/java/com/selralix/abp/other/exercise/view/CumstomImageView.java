package com.selralix.abp.other.exercise.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Cover picture of an event card.
 */
public class CumstomImageView extends AppCompatImageView {

    public CumstomImageView(Context context) {
        super(context);
    }

    public CumstomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
