/*
 * Inflates the info-window title layout once as a TextView from the global context; setData
 * replaces its text, and getView returns that same view.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;

public class CatchesMapInfoWindowHolder {
    public static final String tag = "CatchesMapInfoWindowHolder";

    private TextView mView;

    public CatchesMapInfoWindowHolder() {
        mView = (TextView) View.inflate(Global.CONTEXT, R.layout.info_window_title, null);
    }

    public void setData(String title) {
        mView.setText(title);
    }

    public View getView() {
        return mView;
    }
}
