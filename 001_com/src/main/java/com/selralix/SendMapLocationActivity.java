/*
 * An activity that only calls the base onCreate and sets no layout.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;

public class SendMapLocationActivity  extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
