/*
 * Builds a confirm dialog from the public_confirm_dialog layout, filling its title and content
 * from a DialogModel and sizing it to 90% of the screen width. Two constructors differ only in how
 * cancel is handled. With one listener, cancel just closes the dialog, and model type 2 hides the
 * cancel button. With two listeners, the caller supplies the cancel action. The dialog is built in
 * the constructor but appears only when show is called.
 */
package com.selralix.view.window;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.DialogModel;
import com.selralix.view.MyDialog;

public class UpdateDialog {
	private MyDialog dialog;
	private Context context;
	
	
	public UpdateDialog(Context context, DialogModel dialogModel,
			OnClickListener okOnclick) {
		this.context=context;
		initDialog(dialogModel, okOnclick);
	}
	public UpdateDialog(Context context,  DialogModel dialogModel,
			OnClickListener okOnclick,OnClickListener cancelOnclick) {
		this.context=context;
		initDialog(dialogModel, okOnclick,cancelOnclick);
	}
	
	/**
	 * For type 1 the divider view is hidden and both button labels come from the model. For any
	 * other type the divider is shown and the layout's own labels are kept.
	 */
	private void initDialog(DialogModel dialogModel,
			OnClickListener okOnclick,OnClickListener cancelOnclick) {
		 dialog = new MyDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.public_confirm_dialog);
		View dialogLineV =dialog.findViewById(R.id.dialogLineV);
		TextView dialogContentTv = (TextView) dialog.findViewById(R.id.dialogContentTv);
		TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialogTitleTv);
		TextView dialogOkTv = (TextView) dialog.findViewById(R.id.dialogOkTv);
		TextView dialogCancelTv = (TextView) dialog.findViewById(R.id.dialogCancelTv);
		
		dialogContentTv.setText(dialogModel.getContent());
		dialogTitleTv.setText(dialogModel.getTitle());
		
		if(dialogModel.getType()==1){
			dialogLineV.setVisibility(View.GONE);
			dialogOkTv.setText(dialogModel.getOk());
			dialogCancelTv.setText(dialogModel.getCancel());
		}else{
			dialogLineV.setVisibility(View.VISIBLE);
		}	
		dialogOkTv.setOnClickListener(okOnclick);
		dialogCancelTv.setOnClickListener(cancelOnclick);
		
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		android.view.WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// The width is truncated to whole pixels: a 1080-pixel-wide display gives (int)(1080 *
		// 0.9) = 972.
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
	
	}
	
	/**
	 * Unlike the overload above, cancel dismisses the dialog itself, so the caller only supplies
	 * the OK action.
	 */
	private void initDialog(DialogModel dialogModel,
			OnClickListener okOnclick) {
		 dialog = new MyDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.public_confirm_dialog);
		View dialogLineV =dialog.findViewById(R.id.dialogLineV);
		TextView dialogContentTv = (TextView) dialog.findViewById(R.id.dialogContentTv);
		TextView dialogTitleTv = (TextView) dialog.findViewById(R.id.dialogTitleTv);
		TextView dialogOkTv = (TextView) dialog.findViewById(R.id.dialogOkTv);
		TextView dialogCancelTv = (TextView) dialog.findViewById(R.id.dialogCancelTv);
		
		dialogContentTv.setText(dialogModel.getContent());
		dialogTitleTv.setText(dialogModel.getTitle());
		
		if(dialogModel.getType()==1){
			dialogLineV.setVisibility(View.GONE);
			dialogOkTv.setText(dialogModel.getOk());
			dialogCancelTv.setText(dialogModel.getCancel());
		}else{
			dialogLineV.setVisibility(View.VISIBLE);
		}	
		dialogOkTv.setOnClickListener(okOnclick);
		dialogCancelTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Type 2 leaves a single OK button, and the divider stays visible because type 2 falls
		// into the else branch above.
		if(dialogModel.getType()==2){
			dialogCancelTv.setVisibility(View.GONE);
		}
		
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		android.view.WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
	
	}
	/**
	 * Safe to call repeatedly; it does nothing if the dialog is already closed.
	 */
	public void dismiss(){
		if(dialog!=null&& dialog.isShowing()){
			dialog.dismiss();
		}
	}
	/**
	 * Both constructors build the dialog, so it is always non-null by the time show can be called.
	 */
	public void show(){
		dialog.show();
	}
	
	
	
}
