/*
 * Builds a full-width popup from alert2_dialog with three actions and a cancel button, all driven
 * by the PublishStr passed in. The gallery button opens one of two activities and passes the
 * PublishStr as the "topic" extra. The camera button hands the PublishStr to the caller's Handler.
 * Cancel, or a release above the panel, only closes the window, and the two action buttons also
 * close it after acting.
 */
package com.selralix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selralix.R;
import com.selralix.act.topic.AddCourseActivity_;
import com.selralix.TopicActivity;
import com.selralix.model.PublishStr;
import com.selralix.util.tool.SendMessageUtil;

public class SelectPopupWindow extends PopupWindow {
	private String tag = "SelectPopupWindow";
	private final int HANDLER_KEY_DELOETE = 2;
	private View mMenuView;

	/**
	 * These are static, so each new window overwrites them; they point at the buttons of the most
	 * recently built window, not of a given instance.
	 */
	public static Button popCancel;
	public static Button getImgFromIntel;
	public static Button getImgFromCamera;
	public static Button getImgFromGallery;

	public SelectPopupWindow(Context context, final Handler handler,
			final PublishStr Publish, Boolean flag) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert2_dialog, null);
		getImgFromIntel = (Button) mMenuView.findViewById(R.id.getImgFromIntel);
		
		getImgFromCamera = (Button) mMenuView
				.findViewById(R.id.getImgFromCamera);
		getImgFromGallery = (Button) mMenuView
				.findViewById(R.id.getImgFromGallery);
		Log.i(tag, "flag==" + flag);
		// flag is a boxed Boolean unboxed here, so null throws NullPointerException; false hides
		// the gallery button with GONE, so it takes no space.
		if (flag) {
			getImgFromGallery.setVisibility(View.VISIBLE);
		} else {
			getImgFromGallery.setVisibility(View.GONE);
		}

		// 设置按钮监听
		getImgFromGallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				
				
				
				// A course value of 0 opens TopicActivity; any other value, e.g. 3, opens
				// AddCourseActivity_.
				if (Publish.getCourse() == 0) {
					i.setClass(context, TopicActivity.class);
				}else {
					i.setClass(context, AddCourseActivity_.class);
				}
				
				Bundle tBundle = new Bundle();
				tBundle.putSerializable("topic", Publish);
				Log.i(tag, "Publish:" + Publish.toString());
				i.putExtras(tBundle);
				context.startActivity(i);
				dismiss();
			}
		});

		getImgFromCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publish goes to the caller's handler with what = HANDLER_KEY_DELOETE (2); the
				// handler's owner decides what happens next.
				SendMessageUtil.sendMessage(Publish, handler,
						HANDLER_KEY_DELOETE);
				dismiss();
			}
		});
		popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);
		popCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// y and the panel's top are both in mMenuView's coordinates: with the top at 600,
				// a release at y 400 dismisses, at y 700 it does not. Returning true consumes
				// every touch on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
