package com.selralix.view;

import android.content.Context;
import android.view.View;

import com.selralix.R;

/**
 * Menu of an equipment item: edit it or delete it.
 */
public class EditEquipWindow extends BottomMenuWindow {

	public EditEquipWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.util_pop_edit_equip, itemsOnClick, R.id.pop_editequip, R.id.pop_delequip);
	}
}
