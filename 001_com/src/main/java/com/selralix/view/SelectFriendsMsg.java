/*
 * Bottom-anchored popup with two mutually exclusive options, each shown as a row of text plus a
 * checkbox. The constructor stores the context, the initial choice and the caller's listener, then
 * init builds the view and calls setCheck to paint the starting state. Taps on either option row
 * go to the caller's listener, which can call setCheck again to switch the highlight. The popup
 * itself never flips the boxes on a tap.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;

public class SelectFriendsMsg extends PopupWindow{
    String tag = "SelectFriendsMsg";

	private TextView follow;
	private TextView comment;
	private CheckBox checkboxAll,checkboxFriends;
	private boolean isAll;
	Context context;
	private View.OnClickListener itemsOnClick;
	public SelectFriendsMsg(Context context,  View.OnClickListener itemsOnClick,boolean isAll) {
		super(context);
		this.context=context;
		this.isAll=isAll;
		this.itemsOnClick=itemsOnClick;
		// init must stay after the three assignments, because it reads context, itemsOnClick and
		// isAll.
		init();
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final View view = inflater.inflate(R.layout.friends_select, null);
		follow=(TextView) view.findViewById(R.id.follow);
		comment=(TextView) view.findViewById(R.id.comment);
		checkboxAll=(CheckBox) view.findViewById(R.id.checkbox_follow);
		checkboxFriends=(CheckBox) view.findViewById(R.id.checkbox_comment);
		Button popCancel=(Button) view.findViewById(R.id.pop_cancel);
		view.findViewById(R.id.lay_follow).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.lay_comment).setOnClickListener(itemsOnClick);
		// setCheck needs follow, comment and both checkboxes, so it can only run after the
		// findViewById calls above.
		setCheck(isAll);
		
		popCancel.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        }); 
		this.setContentView(view);  
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);    
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    
        this.setFocusable(true);    
        this.setAnimationStyle(R.style.AnimBottom);    
        ColorDrawable dw = new ColorDrawable(0xB0000000);    
        this.setBackgroundDrawable(dw);  
        // dismiss when the touch is released above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {  
              
            @Override  
            public boolean onTouch(View v, MotionEvent event){  
              
                // Here the boundary is the top of lay_all, so releases above that container close
                // the popup.
                int height = view.findViewById(R.id.lay_all).getTop();    
                int y=(int) event.getY();    
                if(event.getAction()==MotionEvent.ACTION_UP){    
                    if(y<height){    
                        dismiss();    
                    }    
                }                 
                return true;  
            }  
        });  
	}
	/**
	 * Keeps exactly one option on: true checks checkboxAll, darkens the follow text and greys
	 * comment, while false does the reverse. The isAll field is not updated here, so it only holds
	 * the constructor value.
	 */
	public void setCheck(boolean isAll){
		if (isAll) {
			follow.setTextColor(context.getResources().getColor(R.color.black));
			comment.setTextColor(context.getResources().getColor(R.color.huise));
			checkboxAll.setChecked(true);
			checkboxFriends.setChecked(false);
		} else {
			follow.setTextColor(context.getResources().getColor(R.color.huise));
			comment.setTextColor(context.getResources().getColor(R.color.black));
			checkboxAll.setChecked(false);
			checkboxFriends.setChecked(true);
		}
	}

}
