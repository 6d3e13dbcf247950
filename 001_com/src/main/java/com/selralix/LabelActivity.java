/*
 * Shows the static label layout with no behavior of its own.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;

public class LabelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.label);
	}
}
