// Stands in for GalleryPicker (com.dhc.gallery) components.BaseDialog.
package com.dhc.gallery.components;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
