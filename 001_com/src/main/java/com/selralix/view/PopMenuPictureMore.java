/*
 * Builds a small popup menu from a layout and shows it just below an anchor view. The
 * constructor's two flags decide which of the four rows are visible, and a single click listener
 * from the caller is attached to all four items. The caller uses `showAsDropDown` to open the menu
 * and `dismiss` to close it.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selralix.R;

import java.util.ArrayList;

public class PopMenuPictureMore {
	private String tag = "PopMenuPictureMore";
	private Context context;
	private PopupWindow popupWindow;
	private ArrayList<String> itemList;
	private LayoutInflater inflater ;
	private boolean isMy;
	private boolean showTide;
	/**
	 * The flags are stored before `init` runs because `init` reads them to pick the visible rows.
	 * The popup width comes from a dimension resource, and its height wraps the content.
	 */
	public PopMenuPictureMore(Context context,OnClickListener itemClick,boolean isMy, boolean showTide) {
		this.context = context;
		this.isMy=isMy;
		this.showTide=showTide;
		itemList = new ArrayList<String>();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindow = new PopupWindow(init(itemClick), context.getResources()
				.getDimensionPixelSize(R.dimen.otherpersonal_popmenu_width), WindowManager.LayoutParams.WRAP_CONTENT);
		// A color value of 0 gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	private View init(OnClickListener itemClick) {
		View view =inflater.inflate(R.layout.pop_picture_more,
				null) ; 
		LinearLayout tideLay = (LinearLayout) view.findViewById(R.id.tide_lay) ;
		LinearLayout savePhotoLay = (LinearLayout) view.findViewById(R.id.savephoto_lay) ;
		LinearLayout editRemarkLay = (LinearLayout) view.findViewById(R.id.editremark_lay) ;
		LinearLayout delPhotoLay = (LinearLayout) view.findViewById(R.id.delphoto_lay) ;
		// Only the edit and delete rows depend on `isMy`: they are shown for the owner and gone
		// otherwise, while the tide and save rows are made visible in both cases.
		if(isMy){
			tideLay.setVisibility(View.VISIBLE);
			savePhotoLay.setVisibility(View.VISIBLE);
			editRemarkLay.setVisibility(View.VISIBLE);
			delPhotoLay.setVisibility(View.VISIBLE);
		}else{
			tideLay.setVisibility(View.VISIBLE);
			savePhotoLay.setVisibility(View.VISIBLE);
			editRemarkLay.setVisibility(View.GONE);
			delPhotoLay.setVisibility(View.GONE);
		}
		// This check runs after the `isMy` branch, so `showTide` alone decides the tide row. For
		// example, `isMy` true and `showTide` false shows save, edit and delete but hides tide.
		if (showTide){
			tideLay.setVisibility(View.VISIBLE);
		}else {
			tideLay.setVisibility(View.GONE);
		}
		
		// All four items share one listener, so the handler has to tell them apart by the clicked
		// view. Items whose row is gone still get the listener but cannot be clicked.
		view.findViewById(R.id.tide).setOnClickListener(itemClick);
		view.findViewById(R.id.save_photo).setOnClickListener(itemClick);
		view.findViewById(R.id.edit_remark).setOnClickListener(itemClick);
		view.findViewById(R.id.delete_photo).setOnClickListener(itemClick);
		return view;
	}
	/**
	 * The focus and outside-touch settings are changed after the popup is already showing, so
	 * `update()` is needed to apply them to the open window.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_xoff), context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}
	public void dismiss(){
		popupWindow.dismiss();
	}

	/**
	 * Items are appended in array order. Duplicates are kept.
	 */
	public void addItems(String[] items) {
		for (String s : items)
			itemList.add(s);
	}

	public void addItem(String item) {
		itemList.add(item);
	}

}
