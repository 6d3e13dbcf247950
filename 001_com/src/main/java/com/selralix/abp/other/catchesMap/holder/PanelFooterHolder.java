/*
 * Inflates the map panel footer layout once, using the global application context, and hands the
 * same view to every getView call.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.view.View;

import com.selralix.R;
import com.selralix.util.Global;

public class PanelFooterHolder {

    private final View view;

    public PanelFooterHolder() {
       view = View.inflate(Global.CONTEXT, R.layout.map_panel_footer_view, null);


    }


    public View getView() {
        return view;
    }
}
