/*
 * Base activity that hosts a SlideMenu layout and switches between a list page and a map page by
 * toggling the low bit of the menu's slide direction, showing or hiding the continent button to
 * match. The setContentView call in onCreate triggers onContentChanged, which stores the SlideMenu
 * in a static field before init wires the two title buttons. The menu and the continent button are
 * static, with getSlideMenu exposing the menu. onDestroy clears each one only while it still
 * belongs to this instance. The class also offers a connectivity check and two dialogs sized to 80
 * percent of the screen width.
 */
package com.selralix.view.slidemenu;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.selralix.GuideActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.model.Info;
import com.selralix.service.MoveApkSync;
import com.selralix.view.MyDialog;

import java.util.List;

public class BaseSlideMenuActivity extends GuideActivity {
	/**
	 * Shared across instances; set in init and cleared in onDestroy only while it is still this
	 * activity's view.
	 */
	public static ImageView continent;
	public ImageView square;
	private static SlideMenu mSlideMenu ;
	private static String tag="WebMapActivity";
	public List<Info> Arrayinfo;
	MyDialog dialog;
	MyDialog locationDialog;
	public Button dialog_cancel ;
	public ImageView  mapMylocation,mapRadar,iconView;
	/**
	 * Display size in pixels, captured in onCreate; screenW sets the width of both dialogs.
	 */
	public int screenH,screenW; 
	public ImageView   animationView;
	public MyDialog exitDialog;
	public static MoveApkSync moveApkSync;
	private long mExitTime;
	private boolean locflag = true;
	public final int HANDLER_KEY_TIME=20000;
	public double count=0;
	public boolean isChina=false;
	public final int  BAIDU_TIME=10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu);
		// Created once here and reused by each openlocationDialog call.
		locationDialog=new MyDialog(this,R.style.MyDialog);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced these static references; comparing them with
		// this activity's own views leaves that instance's references intact.
		if (continent == findViewById(R.id.continent)) {
			continent = null;
		}
		if (mSlideMenu == findViewById(R.id.slideMenu)) {
			mSlideMenu = null;
		}
	}
	
	private void init() {
		continent=(ImageView)findViewById(R.id.continent);
		square=(ImageView)findViewById(R.id.square);
		square.setOnClickListener(squareOnClick);
		continent.setOnClickListener(continentOnClick);
	}

	View.OnClickListener squareOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent issue=new Intent(BaseSlideMenuActivity.this,ViewpagersActivity.class);
			BaseSlideMenuActivity.this.startActivity(issue);
		}
	};
	View.OnClickListener continentOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			mSlideMenu.open(false, true);
			
		}
	};
	
	public void showList2(){
		// Closes the menu, clears the low direction bit (for example 3 & ~1 gives 2), then shows
		// the continent button again.
		mSlideMenu.close(true);
		// 打开slideMenu角色的方向
		int slideDirectionFlag = mSlideMenu.getSlideDirection();
		// 去除左边标记位，关闭左边的view
		slideDirectionFlag &= ~1;
		mSlideMenu.setSlideDirection(slideDirectionFlag);
		continent.setVisibility(View.VISIBLE);
	}



    /**选择右边子功能页面**/
	View.OnClickListener listOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// 打开slideMenu角色的方向
			int slideDirectionFlag = mSlideMenu.getSlideDirection();
			// 去除左边标记位，关闭左边的view
			mSlideMenu.close(true);
			slideDirectionFlag &= ~1;
			mSlideMenu.setSlideDirection(slideDirectionFlag);
			continent.setVisibility(View.VISIBLE);
			// Unlike showList2, this also tells ViewpagersActivity that the map page is no longer
			// selected.
			ViewpagersActivity.setMapFlag(false);
			
		}
	};
	/**选择右边地图页面**/
    View.OnClickListener	mapOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int slideDirectionFlag = mSlideMenu.getSlideDirection();
			// Sets the low bit that the list handlers clear (2 | 1 gives 3), then closes and
			// reopens the menu with open(true, false).
			slideDirectionFlag |=1;
			mSlideMenu.setSlideDirection(slideDirectionFlag);
			mSlideMenu.close(true);
			// 打开slideMenu角色的方向
			mSlideMenu.open(true, false);
			continent.setVisibility(View.GONE);//隐藏
			ViewpagersActivity.setMapFlag(true);
			setGuideResId(R.drawable.help_map, BaseSlideMenuActivity.this);
			
		}
	};
	
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs whenever setContentView replaces the content, including the call in onCreate, so
		// mSlideMenu is set before init and before any setSlideRole call.
		mSlideMenu = (SlideMenu)this.findViewById(R.id.slideMenu);
	}
	
	public void setSlideRole(int res){
		if(mSlideMenu != null){
			// Inflates the layout resource as an attached child of the menu; does nothing when no
			// menu was found.
			getLayoutInflater().inflate(res, mSlideMenu,true);
		}
	}
	
	public static SlideMenu getSlideMenu(){
		return mSlideMenu;
	}
	
	
	public boolean checkNetwork() {
		ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which gives false, as does
		// an active network that is not connected.
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null && net.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	public void  isnetworkdialog()
	{
		
	 // A new dialog is built on each call and replaces the field, so the button listeners below
	 // dismiss the latest one.
	 dialog=new MyDialog(this,R.style.MyDialog);
	 dialog.setContentView(R.layout.network_dialog);
	 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	 WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
	 // 80 percent of the screen width, truncated: a 1080-pixel screen gives 864.
	 params.width=(int) (screenW*0.8);
	 dialog.getWindow().setAttributes(params);
	 dialog.show();
	 
	 final Button networkOpen=(Button)dialog.findViewById(R.id.network_open);
	 final Button networkContinue=(Button)dialog.findViewById(R.id.network_continue);
	 	networkOpen.setOnClickListener(networkOpenOnClick);
		networkContinue.setOnClickListener(networkContinueOnClick);		
	}
	View.OnClickListener networkOpenOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The activity is finished before the wireless settings screen starts, so it is not
			// resumed when the user leaves settings.
			BaseSlideMenuActivity.this.finish();
			/**
			 * 打开无线网络设置
			 */
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			BaseSlideMenuActivity.this.startActivity(intent);
			dialog.dismiss();
		}
	};
	View.OnClickListener networkContinueOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				dialog.dismiss();
		}
	};
	
	public void openlocationDialog()
	{
		// The layout is set again on every call on the single dialog from onCreate, with the same
		// width rule as isnetworkdialog.
		locationDialog.setContentView(R.layout.location_dialog);
		locationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams params=locationDialog.getWindow().getAttributes();
		 params.width=(int) (screenW*0.8);
		 locationDialog.getWindow().setAttributes(params);
		locationDialog.show();
		final Button networkContinue=(Button)locationDialog.findViewById(R.id.location_continue);
		 networkContinue.setOnClickListener(locationContinueOnClick);
	}
	
	 View.OnClickListener locationContinueOnClick = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	locationDialog.dismiss();			
	        }
	    };
	    


}
