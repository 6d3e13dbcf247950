/*
 * Callback interface reporting a clicked view together with its integer position.
 */
package com.selralix.abp.message.others.util;

import android.view.View;

public interface ItemClickListener {

	public void onItemClick(View v, int pos);
}
