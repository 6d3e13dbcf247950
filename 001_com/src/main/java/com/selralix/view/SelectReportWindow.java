/*
 * Shows a full-width popup from alert6_dialog with four report reasons plus cancel, animated in
 * from the bottom. The four reason buttons share the caller's listener, which tells them apart by
 * view id. Cancel, or a release above the panel, closes the window.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selralix.R;

public class SelectReportWindow extends PopupWindow {

	private View mMenuView;

	private Button popCancel;
	private Button advertisement;
	private Button cheat;
	private Button pornographic;
	private Button popElse;

	public SelectReportWindow(Context context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert6_dialog, null);
		advertisement = (Button) mMenuView.findViewById(R.id.advertisement);
		cheat = (Button) mMenuView.findViewById(R.id.cheat);
		pornographic = (Button) mMenuView.findViewById(R.id.pornographic);
		popElse = (Button) mMenuView.findViewById(R.id.pop_else);
		popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);
		// 设置按钮监听
		popCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		advertisement.setOnClickListener(itemsOnClick);
		cheat.setOnClickListener(itemsOnClick);
		pornographic.setOnClickListener(itemsOnClick);
		popElse.setOnClickListener(itemsOnClick);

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

				// The window dismisses only on ACTION_UP above the top of pop_layout, in
				// mMenuView's coordinates. For example, with the top at 500, a release at y 120
				// closes it and a release at y 520 inside the panel does not. Every touch is
				// consumed.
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
