/*
 * Shows a top-anchored dialog, full screen width and half the display height, holding a
 * GlobleTideView built from the given date, coordinates and minute. The constructor builds
 * everything, and callers then use show, isShow and dismiss, which pass through to the wrapped
 * MyDialog.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.model.CoordinatesInfo;

public class PicTideDialog implements android.view.View.OnClickListener{
	MyDialog view;
	private Context context;
	private final String tag="PicTideDialog";

	MyDialog exitDialog;

	String date;
	CoordinatesInfo coordinatesInfo;
	int minute;

	public PicTideDialog(Context context, String date,
			CoordinatesInfo coordinatesInfo, int minute) {
		this.context=context;
		this.date=date;
		this.minute=minute;
		this.coordinatesInfo=coordinatesInfo;
		initDialog();
	}

	private void initDialog() {
		view=new MyDialog(context, R.style.MyDialog);
		view.setContentView(R.layout.pic_tide);
		// A transparent window background leaves only the layout's own content visible.
		view.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window dialogWindow = view.getWindow();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		dialogWindow.setGravity(Gravity.TOP);
		LinearLayout drawView = (LinearLayout) view.findViewById(R.id.draw_tides);

		ViewGroup.LayoutParams lp = drawView.getLayoutParams();
		// The container and the dialog window are both set to full width and half the display
		// height, so the tide view fills the dialog.
		lp.height = dm.heightPixels / 2;
		lp.width = dm.widthPixels;

		GlobleTideView tideView = new GlobleTideView(context, date, coordinatesInfo, minute);

		// Clears anything already in the container so that the tide view is its only child.
		drawView.removeAllViews();
		drawView.addView(tideView);

		android.view.WindowManager.LayoutParams params = view.getWindow().getAttributes();
		params.width = dm.widthPixels;
		params.height=dm.heightPixels / 2;
		view.getWindow().setAttributes(params);

	}
	public void show(){
		view.show();;
	}
	
	public boolean isShow() {
		return view.isShowing();
	}

	public void dismiss(){
		view.dismiss();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			default:
				break;
		}
	}

}
