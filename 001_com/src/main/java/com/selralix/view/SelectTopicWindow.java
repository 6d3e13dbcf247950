/*
 * Builds a bottom popup of actions on a community post: favourite, recommend, report and share,
 * plus cancel. Favourite, recommend and report are each enabled or greyed out from a matching flag
 * on the CommunityGambitInfo, which must not be null. The four action buttons share the caller's
 * listener, while cancel and a release above the panel only dismiss.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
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
import com.selralix.model.CommunityGambitInfo;

public class SelectTopicWindow extends PopupWindow {

	private View mMenuView;

	private Button popCancel;
	private Button collect;
	private Button recommend;
	private Button report;
	private Button popShare;

	@SuppressLint("ResourceAsColor")
	public SelectTopicWindow(Context context, OnClickListener itemsOnClick,
			CommunityGambitInfo info) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.alert5_dialog, null);
		collect = (Button) mMenuView.findViewById(R.id.collect);
		recommend = (Button) mMenuView.findViewById(R.id.recommend);
		report = (Button) mMenuView.findViewById(R.id.report);
		popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);
		popShare = (Button) mMenuView.findViewById(R.id.community_share);

		// A flag of exactly 1 disables the button and tints its text with community_pre. Any other
		// value, e.g. 0 or 2, leaves it enabled with the normal button background. Report and
		// recommend below follow the same rule.
		if (info.getIsfavorite()==1)
		{
			collect.setTextColor(context.getResources().getColor(R.color.community_pre));
			collect.setEnabled(false);
		}else
		{
			collect.setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
			collect.setEnabled(true);
		}
		
		if (info.getIsreport()==1)
		{
			report.setEnabled(false);
			report.setTextColor(context.getResources().getColor(R.color.community_pre));
		}else
		{
			report.setEnabled(true);
			report.setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
		}
		
		if (info.getRecmded()==1)
		{
			recommend.setEnabled(false);
			recommend.setTextColor(context.getResources().getColor(R.color.community_pre));
		}else
		{
			recommend.setEnabled(true);
			recommend.setBackgroundResource(R.drawable.btn_style_alert_dialog_button);
		}
		
		
		
		// 设置按钮监听
		popCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// popShare has no flag, so it is always enabled. None of these four dismisses the window,
		// so the caller's listener decides whether to close it; disabled buttons do not fire it.
		collect.setOnClickListener(itemsOnClick);
		recommend.setOnClickListener(itemsOnClick);
		report.setOnClickListener(itemsOnClick);
		popShare.setOnClickListener(itemsOnClick);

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

				// y and the panel's top are both in mMenuView's coordinates. With the top at 450,
				// a release at y 200 dismisses, while a release inside the panel does not.
				// Returning true consumes all touches here.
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
