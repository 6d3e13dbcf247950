// Stands in for FlycoDialog 1.3.x (com.flyco.dialog) OnOperItemClickL: an action sheet row was chosen.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
