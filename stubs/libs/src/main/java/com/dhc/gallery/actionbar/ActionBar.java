// Stands in for GalleryPicker (com.dhc.gallery) actionbar.ActionBar: the bar above a fragment (empty here).
package com.dhc.gallery.actionbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionBar extends FrameLayout {

    public ActionBar(Context context) {
        super(context);
    }
}
