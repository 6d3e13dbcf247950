/*
 * Wraps a title-less Dialog built from the loading_dialog layout, showing the given message or the
 * load_data string when the message is null or empty.
 */
package com.selralix.service;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selralix.R;

public class LoadingDialog {

	private Dialog loadingDialog;
	
	public LoadingDialog(Context context, String msg) {

		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		
		if(TextUtils.isEmpty(msg))
			msg = context.getString(R.string.load_data);
		
		((TextView)view.findViewById(R.id.loading_dialog_text)).setText(msg);
		loadingDialog.setContentView(view);
	}
	
	public void show(){
		if(loadingDialog!=null)
			loadingDialog.show();
	}
	
	public void hide() { 
		if(loadingDialog!=null) {
			loadingDialog.dismiss(); 
			// Nulling the dialog makes later show() and hide() calls do nothing, so showing it
			// again needs a new LoadingDialog.
			loadingDialog = null;
		}
   } 
}
