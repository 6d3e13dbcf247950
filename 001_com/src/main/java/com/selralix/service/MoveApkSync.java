/*
 * Starts a MoveTask for the given url and shows a loading dialog, which finishRegister closes when
 * the task reports back. The ret code is ignored.
 */
package com.selralix.service;

import android.content.Context;

public class MoveApkSync {

	private Context context;

	
	private MoveTask moveTask;
	
	private LoadingDialog loadingDialog;


	
	private String apkName;
	String url;
	
	

	public MoveApkSync(Context context, String url,String apkName) {
		this.context = context;
		this.url = url;

		this.apkName = apkName;
	}

	
	public void syncRecSrever() {
		moveTask = new MoveTask(context,url);
		moveTask.execute();

		showLoadingDialog();
	}


	
	
	public void showLoadingDialog() {
		loadingDialog = new LoadingDialog(context, null);
		loadingDialog.show();
	}
	

	/**
	 * loadingDialog is set only in showLoadingDialog, so this depends on syncRecSrever having run
	 * on this instance.
	 */
	public void finishRegister(int ret) {
		loadingDialog.hide();

	}

	
}
