/*
 * Checks for an app update on a background thread, holds the answer for a minimum delay, then on
 * the UI thread either shows an update prompt or moves on. isHome selects between a startup mode,
 * with no spinner and a move to ViewpagersActivity through skip when no prompt is needed, and a
 * manual mode, with a spinner from the constructor and a toast when already current. The
 * UpdateManager made in doInBackground is reused by the prompt's update button, so the prompt
 * depends on doInBackground having run. Update details are read from UpdateManager.appUpdataInfo,
 * and a per-version "don't prompt" choice is kept in the UPDATE_VERSION preferences that isVersion
 * reads.
 */
package com.selralix.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selralix.LoadActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.updata.UpdateManager;
import com.selralix.util.Global;
import com.selralix.util.ProgressDialog;
import com.selralix.util.Utility;

public class CheckApkVersionTask extends AsyncTask<Void, Integer, Boolean> {
	private Context context;
	private ProgressDialog loading;
	boolean isHome;
	private UpdateManager manager;
	private String tag="CheckApkVersionTask";
	private String url="";
	private int playTime;
	/**
	 * Set to true by skip; callers can poll it through isFlag.
	 */
	boolean flag=false;
	/**
	 * Computed in showNoticeDialog and read later by the dialog listeners.
	 */
	boolean outmoded;
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public CheckApkVersionTask(Context context,boolean isHome,int playTime) {
		this.isHome=isHome;
		this.context = context;
		this.playTime=playTime;
		
		// The spinner exists only in manual mode, and onPostExecute dismisses it under the same
		// condition, so loading stays null in home mode.
		if(!isHome){
			showLoadingDialog();
		}
		Log.i(tag, "isHome:"+isHome);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		manager = new UpdateManager(context);
		boolean ret= manager.isUpdate();
		Log.i(tag, "ret:"+ret);
		
		try {	
			// The delay is playTime seconds when positive, else 4 seconds; for example playTime 3
			// sleeps 3000 ms. An interrupt is only logged and the update answer is still returned.
			if(playTime>0){
				Thread.sleep(playTime*1000);
			}else{
				Thread.sleep(4*1000);
			}		
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	

	@Override
	protected void onPostExecute(Boolean result) {	
		if (!isHome) {
			loading.dismiss();
		}
		
		if(result==null){
			skip();
		}else if(Utility.isNetworkOpen(context)){
			if (isHome) {
				if (result && Global.Flag && isVersion(UpdateManager.appUpdataInfo.getNum())) {
					Log.i(tag, "onPostExecute2");
					Global.Flag=false;
					Log.i(tag, "更新");
					showNoticeDialog();
				} else {
					skip();
				}
			}else {
				if(result){
					showNoticeDialog();
				}else{
					Toast.makeText(context, context.getString(R.string.more_latest_version), Toast.LENGTH_LONG).show();
				}
			}		
		}else{
			// Without a network, home mode still proceeds through skip, and both modes show the
			// network toast.
			if(isHome){
				skip();
			}
			Toast.makeText(context,context.getString(R.string.map_dialog_netTitle) , Toast.LENGTH_LONG).show();
		}

	}
	
	@SuppressLint("NewApi")
	private void showNoticeDialog() {
		Log.i(tag, "更新2");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.update_software);
		// The update is forced when the installed version, converted by Utility.getVersions, is at
		// or below getMin(); for example installed 5 and min 5 gives outmoded true. The size is
		// divided by 1024 twice with integer division, so 5,500,000 shows as 5M.
		outmoded=Utility.getVersions(Utility.getVersion(context))<=UpdateManager.appUpdataInfo.getMin();
		Log.i(tag, "outmoded:"+outmoded);
		if(outmoded){
			builder.setMessage(context.getString(R.string.update_content)+"\n"+context.getString(R.string.size)+":"+UpdateManager.appUpdataInfo.getSize()/1024/1024+"M"+"\n"+UpdateManager.appUpdataInfo.getMes());
		}else{
			builder.setMessage(context.getString(R.string.update_presentation)+"\n"+context.getString(R.string.size)+":"+UpdateManager.appUpdataInfo.getSize()/1024/1024+"M"+"\n"+UpdateManager.appUpdataInfo.getMes());
		}
		
        // Cancelling in home mode finishes the activity when forced, otherwise continues through
        // skip; in manual mode it does nothing more.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				if(isHome){
					if(outmoded){
						((Activity) context).finish();
					}else{
						skip();
					}
					
				}				
			}
		});
		builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				// Uses the manager created in doInBackground to start the download.
				manager.startDownload();
				if(isHome){
					skip();
				}else{
					dialog.dismiss();
				}				
			}
		});
		// The later and no-prompt choices are offered only when the update is not forced, and
		// no-prompt only in home mode.
		if(!outmoded){
			builder.setNegativeButton(R.string.update_later,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {				
							if(isHome){
								if(outmoded){
									((Activity) context).finish();
								}else{
									skip();
								}			
								
							}else{
								dialog.dismiss();
							}	
						}
					});
			if(isHome){
				builder.setNeutralButton(R.string.upate_noprompt, new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(outmoded){
							((Activity) context).finish();
						}else{
							// Storing the version number with isUpdate false makes isVersion
							// return false for this same number, so the prompt is not shown again
							// until a higher number arrives.
							saveSharePreference(UpdateManager.appUpdataInfo.getNum(), false);
							skip();
						}			
					}
				});
			}
		}
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
	}
	
	private void saveSharePreference(int mun,boolean isUpdate) {
		SharedPreferences sharedPre = context.getSharedPreferences("UPDATE_VERSION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putInt("num", mun);
		editor.putBoolean("isUpdate", isUpdate);
		editor.commit();
	}
	
	/**
	 * Returns false for num 0. Otherwise it compares with the stored number: stored 12 with
	 * isUpdate false gives false for 12, true for 13 and false for 11. With nothing stored, oldnum
	 * is 0 and isUpdate defaults to true, so any positive num gives true.
	 */
	private boolean isVersion(int num) {
		boolean isNew=false;
		if(num==0){
			isNew=false;
		}else{
			SharedPreferences sharedPre = context.getSharedPreferences("UPDATE_VERSION", Context.MODE_PRIVATE);
			int oldnum=sharedPre.getInt("num", 0);
			isNew=sharedPre.getBoolean("isUpdate", true);
			if(num>oldnum){
				isNew=true;
			}else if(num!=oldnum){
				isNew=false;
			}
		}
		return isNew;
	}
	
	/**
	 * Always sets flag, but navigates only when LoadActivity.isAdin is true, then starts
	 * ViewpagersActivity with a transition and finishes the current screen; context must be an
	 * Activity for the casts.
	 */
	private void skip() {
		flag=true;
		
		if(LoadActivity.isAdin){	
			Intent intent=new Intent();
			intent.setClass(context, ViewpagersActivity.class);
			context.startActivity(intent);	
			((Activity) context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
			((Activity) context).finish();
		}		
	}

	public void showLoadingDialog() {
		loading = new ProgressDialog(context, context.getResources().getString(R.string.menu_wgfa_update));
		loading.show();
	}
	
	

}
