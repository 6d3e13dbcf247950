/*
 * Shows on-screen toast messages through one lazily created instance, taking its Context from
 * MyApplicaton on every call. The red and blue top banners and the ToastMessage toasts are built
 * fresh each time. showTopToast instead reuses one custom top toast, and showToast reuses one
 * plain toast; later calls change only their text. The static top offset is shared by every
 * top-aligned toast and is recomputed on the first getInstance call, so show calls should come
 * after it.
 */
package com.selralix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.service.MyApplicaton;

public class ToastUtli {
	private String tag = ToastUtli.class.getSimpleName();

	/**
	 * The plain toast shared by both showToast overloads and cancelled by cancelToast; it stays
	 * null until a call finds a non-null context.
	 */
	private Toast mToast;

	static ToastUtli instance ; 
	
	/**
	 * The first call creates the instance and replaces top with 50dp in pixels, e.g. density 2.0
	 * gives (int)(50 * 2.0 + 0.5) = 100, or 100 when there is no context. Later calls return the
	 * same object and leave top unchanged.
	 */
	public static ToastUtli getInstance(){
		if (instance == null){
			instance = new ToastUtli();
			Context context = MyApplicaton.getInstance().getContext();
			if(context != null ){
				top = UtilityConversion.dpToPx(context, 50);
			}else{
				top = 100;
			}
		} 
		
		
		return instance;
		
	}
	
	/**
	 * Builds a new full-width toast from the red layout on every call and keeps no reference, so
	 * cancelToast cannot dismiss it; with a null context nothing is shown.
	 */
	public void showTopToastRed(String infoStr){
		Context context = MyApplicaton.getInstance().getContext();
		
		if(context != null ){
			View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_dialog_red, null);
			// 写个布局由toast显示出来，就是这个toast要现实的布局
			Toast topToast = new Toast(context);// toast是要申请的
			TextView textView = (TextView) toastRoot.findViewById(R.id.dialog_text);
			// 这里就拿到了布局中的textView
			topToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0, top);
			// 靠上对齐，横向铺满

			textView.setText(infoStr);// 设置TV显示的字符
			topToast.setView(toastRoot);// 不用在使用setText方法设置文字了
			topToast.show();
		}
		
		
	}
	
	/**
	 * Same steps as showTopToastRed, but inflates the blue layout.
	 */
	public void showTopToastBlue(String infoStr){
		Context context = MyApplicaton.getInstance().getContext();
		if(context != null ){
			View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_dialog_blue, null);
			// 写个布局由toast显示出来，就是这个toast要现实的布局
			Toast topToast = new Toast(context);// toast是要申请的
			TextView textView = (TextView) toastRoot.findViewById(R.id.dialog_text);
			// 这里就拿到了布局中的textView
			topToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0, top);
			// 靠上对齐，横向铺满

			textView.setText(infoStr);// 设置TV显示的字符
			topToast.setView(toastRoot);// 不用在使用setText方法设置文字了
			topToast.show();
		}
		
		
	}

	/**
	 * The custom toast shared by both showTopToast overloads; toastRoot and textView are its view
	 * and label, and all three are assigned together on first use.
	 */
	private Toast topToast;
	TextView textView ;
	/**
	 * Vertical pixel offset for every top-gravity toast; the 60 here holds only until getInstance
	 * runs for the first time.
	 */
	static int top = 60;
	View toastRoot ;
	/**
	 * Resolves the string resource through the context. With a null context the text stays "", so
	 * an already built topToast is shown empty. With no toast and no context it returns at once.
	 */
	public void showTopToast(int info, int time) {
		Context context = MyApplicaton.getInstance().getContext();
		String infoStr = "";
		if (context != null) {
			infoStr = context.getString(info);
		}
		if (topToast == null && context == null) {
			return;
		}
		// The layout, gravity and offset are fixed on first use, so a later change to top does not
		// move this toast.
		if (topToast == null) { // 这里只是只申请一个，所以这个只让设置一次
			// 这里就拿到了布局文件
			toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null); 
			// 写个布局由toast显示出来，就是这个toast要现实的布局
			topToast = new Toast(context);// toast是要申请的
			textView = (TextView) toastRoot.findViewById(R.id.toast_text);
			// 这里就拿到了布局中的textView
			topToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, top); 
			// 靠上、水平居中显示
		}

		textView.setText(infoStr);// 设置TV显示的字符
		topToast.setView(toastRoot);// 不用在使用setText方法设置文字了
		topToast.show();
	}

	/**
	 * Same reuse logic as the resource overload, with the text given directly.
	 */
	public void showTopToast(String infoStr, int time) {
		Context context = MyApplicaton.getInstance().getContext();
		if (topToast == null && context == null) {
			return;
		}
		if (topToast == null) { // 这里只是只申请一个，所以这个只让设置一次
			// 这里就拿到了布局文件
			 toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null); 
			// 写个布局由toast显示出来，就是这个toast要现实的布局
			topToast = new Toast(context);// toast是要申请的
			textView = (TextView) toastRoot.findViewById(R.id.toast_text);
			// 这里就拿到了布局中的textView
			topToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0, top); 
			// 靠上、水平居中显示
		}

		textView.setText(infoStr);// 设置TV显示的字符
		topToast.setView(toastRoot);// 不用在使用setText方法设置文字了
		topToast.show();
	}
	
	/**
	 * Cancels only the two reused toasts; toasts made per call by the other methods are not held
	 * and cannot be cancelled here.
	 */
	public void cancelToast(){
		if(mToast != null){
			mToast.cancel();
		}
		if(topToast != null){
			topToast.cancel();
		}
		
	}

	/**
	 * The first call with a context creates mToast. Later calls update its text and duration
	 * instead of making a new toast.
	 */
	public void showToast(int info, int time) {
		Context context = MyApplicaton.getInstance().getContext();
		String infoStr = "";
		if (context != null) {
			infoStr = context.getString(info);
		}
		if (mToast == null && context != null) {
			// An exception from makeText is swallowed and leaves mToast null, so that call shows
			// nothing.
			try {
				mToast = Toast.makeText(context, infoStr, time);
			} catch (Exception e) {

			}
		} else if (mToast != null) {
			mToast.setText(infoStr);
			mToast.setDuration(time);
		}
		if (mToast != null) {
			mToast.show();
		}
	}

	/**
	 * Same create-once, then update, flow as the resource overload, taking the text directly.
	 */
	public void showToast(String infoStr, int time) {
		Context context = MyApplicaton.getInstance().getContext();
		if (mToast == null && context != null) {
			mToast = Toast.makeText(context, infoStr, time);
		} else if (mToast != null) {
			mToast.setText(infoStr);
			mToast.setDuration(time);
		}
		if (mToast != null) {
			mToast.show();
		}
	}

	/**
	 * 
	 * @param msg
	 * @param loction
	 *            Gravity.TOP、Gravity.CENTER、Gravity.BOTTOM
	 */
	public void ToastMessage(String msg, int loction) {
		// Each call makes a new short toast: TOP uses the shared top offset, and CENTER sits
		// mid-screen with no offset.
		Context cont = MyApplicaton.getInstance().getContext();

		// Any value other than Gravity.TOP, CENTER and BOTTOM shows nothing.
		if (loction == Gravity.TOP) {
			// 48 在上
			Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
			// It uses the same top offset as the other top toasts.
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
			toast.show();
		} else if (loction == Gravity.CENTER) {
			// 17 在中间
			Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (loction == Gravity.BOTTOM) {
			// 80 在下
			Toast toast = Toast.makeText(cont, msg, Toast.LENGTH_SHORT);
			// BOTTOM calls no setGravity, so the platform's default toast position is used.
			toast.show();
		}
	}

}
