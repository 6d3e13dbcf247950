/*
 * Offers to save the image at a given URL. The save button closes the popup and starts a
 * DownloadUtils download under a name taken from the URL, passing this class's handler. When that
 * handler gets MSG_FINISH, it shows a saved toast and passes the saved path to
 * SystemTool.scanPhotos. Cancel, or a release above the panel, just closes the window.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.software.update.DownloadUtils;
import com.tencent.mm.sdk.platformtools.Log;

public class SelectSavePicWindow extends PopupWindow {
	private Context mContext;
	private View mMenuView;
	private Button savepicBtn;
	private Button cancelSavepicBtn;
	public static final int MSG_FINISH = 1;
	public static final int MSG_FAILURE = 2;
	
	/**
	 * The handler is created during field initialisation, so it binds to the Looper of the thread
	 * that constructs the window. Only MSG_FINISH is acted on; any other code, MSG_FAILURE
	 * included, falls to default and is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FINISH:
				Bundle data = msg.getData();
				// The saved file's path arrives in the message data under the "jsonStr" key.
				String path = data.getString("jsonStr");

				ToastUtli.getInstance().showToast(mContext.getResources().getString(R.string.img_hassave), Toast.LENGTH_SHORT);
				Log.i("OfficalSpecialWebActivity", "path:" + path);
				SystemTool.scanPhotos(path,mContext);
				break;
			default:
				break;
			}
		}
	};

	public SelectSavePicWindow(final Context context,final String imgUrl) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.select_savepic_window, null);
		savepicBtn = (Button) mMenuView.findViewById(R.id.savepicBtn);
		savepicBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the download starts, so it goes away at once; any result
				// comes later through handler.
				dismiss();
				// The name is the last '/'-separated part of imgUrl: "img/a/b.png" gives "b.png",
				// and "img/a/" gives "a" because split drops trailing empty parts. The timestamp
				// name stays only when the array is empty, as for "///".
				String[] filename = imgUrl.split("/");
				String mFileName = System.currentTimeMillis() + ".jpg";
				if (filename != null && filename.length > 0) {
					mFileName = filename[filename.length - 1];
				}
				DownloadUtils utils = new DownloadUtils(context, handler,
						imgUrl, mFileName);
				utils.start();
			}
		});
		cancelSavepicBtn = (Button) mMenuView
				.findViewById(R.id.cancelSavepicBtn);
		cancelSavepicBtn.setOnClickListener(new OnClickListener() {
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
