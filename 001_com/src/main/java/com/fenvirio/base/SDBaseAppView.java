/*
 * FrameLayout base that passes all four standard constructors straight through, so subclasses such
 * as WeatherDetailTmpAppView can be built from code or inflated from XML with a style.
 */
package com.fenvirio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SDBaseAppView extends FrameLayout {
    public SDBaseAppView(@NonNull Context context) {
        super(context);
    }

    public SDBaseAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SDBaseAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDBaseAppView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
