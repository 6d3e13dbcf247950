/*
 * Shows a bottom popup for a piece of text, offering copy, translate, cancel and an optional
 * delete action. The constructor inflates the layout and wires each button. It then sets the
 * window full-width, focusable, animated and backed by a translucent dark color. A touch released
 * above the button panel closes it. Copy and translate dismiss after acting, while delete only
 * runs the caller's listener.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.TranslateActivity;
import com.selralix.util.tool.ToastUtli;

/**
 * 自定义弹出框
 */
@SuppressLint("ViewConstructor")
public class TopicDetailPopupWindow extends PopupWindow {

	public Button copy;
	public Button pop_translate;
	/**
	 * Stays null unless a delete listener is passed to the constructor.
	 */
	public Button del;
	public Button popCancel;
	private View mMenuView;
	/**
	 * 弹框
	 * @param context
	 * @param content  翻译内容
	 */
	public TopicDetailPopupWindow(final Context context,final String content,final View.OnClickListener listener,final String tid ) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.topicdetail_alertdialog, null);

		copy = (Button) mMenuView.findViewById(R.id.pop_copy);
		pop_translate = (Button) mMenuView.findViewById(R.id.pop_translate);
		popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);
		popCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		pop_translate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Sends the text, the topic id and type 2 to TranslateActivity; NEW_TASK lets the
				// start work when context is not an Activity.
				Intent intent = new Intent();
	    		intent.setClass(context, TranslateActivity.class);
	    		intent.putExtra("translate",content);
				intent.putExtra("topic",tid);
				intent.putExtra("topic",tid);
				intent.putExtra("type", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		context.startActivity(intent);
	    		dismiss();
			}
		});
		 copy.setOnClickListener(new View.OnClickListener()
	      {
	        @SuppressLint("NewApi")
			public void onClick(View paramView)
	        {
	        	
	        	// Puts the trimmed text on the clipboard as an unlabeled plain-text clip, confirms
	        	// with a toast, then closes.
	        	ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
				ClipData myClip;
				myClip = ClipData.newPlainText(null,content.trim());
				cmb.setPrimaryClip(myClip);
				ToastUtli.getInstance().showToast(context.getResources().getString(R.string.copy_successful), Toast.LENGTH_SHORT);
				dismiss();
	        }
	      });
		 //删除
		 if(listener != null){
			 // Delete is shown and wired only when a listener is given; that listener alone
			 // handles the click, so the popup stays open unless it dismisses it.
			 del = (Button) mMenuView.findViewById(R.id.pop_del);
			 del.setVisibility(View.VISIBLE);
			 del.setOnClickListener(listener);
		 }
		
		//设置弹出窗体的View  
		  this.setContentView(mMenuView);  
		    //设置弹出窗体的宽  
		  this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		    //设置弹出窗体的高  
		  this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		    //设置弹出窗体可点击	  
		  this.setFocusable(true);
		    //设置弹出窗体动画效果 
		  this.setAnimationStyle(R.style.AnimBottom);
		    //实例化一个ColorDrawable颜色为半透明 
		  ColorDrawable dw = new ColorDrawable(0xb0000000);
		    //设置弹出窗体的背景  
		  this.setBackgroundDrawable(dw);
		    //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
		  mMenuView.setOnTouchListener(new View.OnTouchListener() {  

		        public boolean onTouch(View v, MotionEvent event) {  
		              
		          // Compares the touch y inside the content view with pop_layout's top, which is
		          // measured in its parent. For example, top 600 and a release at y 400 dismiss
		          // the popup.
		          int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
		          int y=(int) event.getY();  
		          if(event.getAction()==MotionEvent.ACTION_UP){  
		              if(y<height){  
		            	  	dismiss();
		              }  
		          }								
		          // Consumes every touch on the root view, so no touch passes through to what lies
		          // beneath.
		          return true;					
		        }  						   
		      }); 
	}

}
