package com.selralix.library.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item tap of an ActionSheetDialog. It is an AdapterView.OnItemClickListener too, so the dialog
 * takes either kind.
 */
public interface OnOperItemClickL extends AdapterView.OnItemClickListener {

    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onOperItemClick(parent, view, position, id);
    }
}
