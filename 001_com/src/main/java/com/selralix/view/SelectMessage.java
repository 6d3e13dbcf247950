/*
 * Bottom-anchored popup for picking which message types to show, backed by a comma-separated
 * string kept through SharedPreferenceUtil. On construction setChecked reads that string and ticks
 * the matching boxes. The caller's listener receives taps on the rows, can flip a box through the
 * isClick methods, and calls getChecked to rebuild, save and return the string. isOnClick stops
 * the last ticked box from being cleared through those methods, so the stored list does not go
 * empty that way. The four tokens follow, revtopic, revrev and posttopic belong to the follow,
 * comment, reply and newTopic rows.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;

public class SelectMessage extends PopupWindow{
    String tag = "SelectMessage";

	private TextView follow,comment,reply,newTopic,clean;
	private CheckBox checkboxFollow,checkboxComment,checkboxReply,checkboxNewTopic;
	Context context;
	private View.OnClickListener itemsOnClick;
	public SelectMessage(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		this.context=context;
		this.itemsOnClick=itemsOnClick;
		init();
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		final View view = inflater.inflate(R.layout.message_select_type, null);
		follow=(TextView) view.findViewById(R.id.follow);
		comment=(TextView) view.findViewById(R.id.comment);
		reply=(TextView) view.findViewById(R.id.reply);
		newTopic=(TextView) view.findViewById(R.id.newTopic);
		clean=(TextView) view.findViewById(R.id.text_cleanText);
		
		checkboxFollow=(CheckBox) view.findViewById(R.id.checkbox_follow);
		checkboxComment=(CheckBox) view.findViewById(R.id.checkbox_comment);
		
		checkboxReply=(CheckBox) view.findViewById(R.id.checkbox_reply);
		checkboxNewTopic=(CheckBox) view.findViewById(R.id.checkbox_newTopic);
		Button popCancel=(Button) view.findViewById(R.id.pop_cancel);
		view.findViewById(R.id.lay_follow).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.lay_comment).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.lay_reply).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.lay_newTopic).setOnClickListener(itemsOnClick);
		// The clear row is routed to the same caller listener; nothing in this class acts on it.
		view.findViewById(R.id.lay_cleanTopics).setOnClickListener(itemsOnClick);
		// Runs before the popup is shown, so the boxes open with the saved selection.
		setChecked();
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
	 * Toggles the follow box unless that would leave no box ticked; the text colour is only
	 * refreshed by a later getChecked.
	 */
	public void isClickFollow(){
		if(isOnClick(checkboxFollow)){
			checkboxFollow.setChecked(!checkboxFollow.isChecked());
		}
	}
	public void isClickComment(){
		if(isOnClick(checkboxComment)){
			checkboxComment.setChecked(!checkboxComment.isChecked());
		}
	}
	
	public void isClickReply(){
		if(isOnClick(checkboxReply)){
			checkboxReply.setChecked(!checkboxReply.isChecked());
		}
	}
	
	public void isClickNewTopic(){
		if(isOnClick(checkboxNewTopic)){
			checkboxNewTopic.setChecked(!checkboxNewTopic.isChecked());
		}
	}
	
	/**
	 * Only turns boxes on: a type absent from the saved string keeps whatever state and colour the
	 * layout gave it, and unknown tokens are skipped. Example: a saved value of "follow,revrev"
	 * ticks the follow and reply boxes and darkens their text.
	 */
	public void setChecked(){
		String msgType=SharedPreferenceUtil.getInstance().getMessagetype(context);
		String[] messageTypes = msgType.split(",");
		for(String type:messageTypes){
			if(type.equals("follow")){
				checkboxFollow.setChecked(true);
				follow.setTextColor(context.getResources().getColor(R.color.black));
			} 
			if(type.equals("revtopic")){
				checkboxComment.setChecked(true);
				comment.setTextColor(context.getResources().getColor(R.color.black));
			} 
			if(type.equals("revrev")){
				checkboxReply.setChecked(true);
				reply.setTextColor(context.getResources().getColor(R.color.black));
			} 
			if(type.equals("posttopic")){
				checkboxNewTopic.setChecked(true);
				newTopic.setTextColor(context.getResources().getColor(R.color.black));
			}  
		}
	}
	
	
	/**
	 * Walks the boxes in a fixed order (follow, revtopic, revrev, posttopic), appending each
	 * ticked token with a comma after the first, and recolours every row black or grey to match.
	 * Example: with follow and revrev ticked it builds "follow", then ",revrev", so
	 * "follow,revrev" is saved and returned. With no box ticked the result stays null, and that
	 * null is what gets saved.
	 */
	public String getChecked(){
		String checkedTypes=null;
		if(checkboxFollow.isChecked()){
			follow.setTextColor(context.getResources().getColor(R.color.black));
			// checkedTypes starts null, so this test decides whether a comma is needed before the
			// token.
			if(StringUtil.isStringNull(checkedTypes)){
				checkedTypes="follow";
			}else{
				checkedTypes+=",follow";
			}
		}else{
			follow.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(checkboxComment.isChecked()){
			comment.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(checkedTypes)){
				checkedTypes="revtopic";
			}else{
				checkedTypes+=",revtopic";
			}
		}else{
			comment.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(checkboxReply.isChecked()){
			reply.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(checkedTypes)){
				checkedTypes="revrev";
			}else{
				checkedTypes+=",revrev";
			}
		}else{
			reply.setTextColor(context.getResources().getColor(R.color.huise));
		}
		
		if(checkboxNewTopic.isChecked()){
			newTopic.setTextColor(context.getResources().getColor(R.color.black));
			if(StringUtil.isStringNull(checkedTypes)){
				checkedTypes="posttopic";
			}else{
				checkedTypes+=",posttopic";
			}
		}else{
			newTopic.setTextColor(context.getResources().getColor(R.color.huise));
		}
		Log.i(tag, "选择语言:"+checkedTypes);
		SharedPreferenceUtil.getInstance().saveMessageType(context, checkedTypes);
		return checkedTypes;
	}
	
	
	// false when clickBox is the last checked box, so at least one type stays selected
	public boolean isOnClick(CheckBox clickBox){
		int i=0;
		CheckBox[] messageTypes={checkboxFollow,checkboxComment,checkboxReply,checkboxNewTopic};
		for (int j = 0; j < messageTypes.length; j++) {
			if(messageTypes[j].isChecked()){
				i++;
			}
		}
		// Example: with only the reply box ticked, i is 1, so isOnClick(checkboxReply) returns
		// false and the box stays on, while isOnClick(checkboxFollow) returns true because follow
		// is unticked.
		return !(i<=1 && clickBox.isChecked());
		
	
	}

}
