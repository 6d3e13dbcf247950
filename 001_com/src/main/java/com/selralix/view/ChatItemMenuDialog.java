/*
 * Builds the long-press menu dialog for one chat record: the sender's display name as title, then
 * retry, copy, delete and translate buttons that all share one click listener. The caller tells
 * the buttons apart by view id. Each button is paired with a separator view whose visibility is
 * set together with it. The dialog is built in the constructor, and show and cancel only toggle
 * it.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.Member;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;

public class ChatItemMenuDialog {
	 String tag="ChatItemMenuDialog";
	private Context context;
	ChatRecord chat;
	 MyDialog dialog;
	 View.OnClickListener itemsOnClick;
	 UserInfo userInfo;
	public ChatItemMenuDialog(Context context, ChatRecord chat, View.OnClickListener itemsOnClick,UserInfo userInfo) {
		this.context = context;
		this.chat = chat;
		this.itemsOnClick = itemsOnClick;
		this.userInfo=userInfo;
		initDialog();
	}
   private void initDialog(){
   	dialog = new MyDialog(context, R.style.MyDialog);
	dialog.setContentView(R.layout.chat_item_menu);
	TextView title=(TextView) dialog.findViewById(R.id.chat_title);
	String otherName="";
	Log.i(tag, "myId:"+userInfo.getUid()+"  chat.getSender():"+chat.getSender());
	// Sender ids are compared as strings. A message from the logged-in user shows that user's own
	// nickname.
	if(userInfo.getUid().equals(chat.getSender()+"")){
		otherName=userInfo.getNickname();
	}else {
		// For other senders the cached member's follower alias comes first, then the member's
		// nickname, then the user name stored on the record.
		Member member= CachData.getInstance().getMember(chat.getSender()+"");
		if(null!=member){
			if(!StringUtil.isStringNull(member.getFollowerAlias())){
				otherName=member.getFollowerAlias();
			}else{
				otherName=member.getNickname();
			}
		}
			if(StringUtil.isStringNull(otherName)){
				otherName=chat.getUserName();
			}

	}
	// Last fallback: if the name is still empty and the sender matches the uid stored in shared
	// preferences, the cached MyInformation nickname is used.
	if(StringUtil.isStringNull(otherName)){
		UserInfo user=SharedPreferenceUtil.getInstance().getUserInfo(context);
		if(user.getUid().equals(chat.getSender()+"")){
			MyInformation myinfo = CachData.getInstance().getMyInformation();
			if (myinfo != null) {
				otherName=myinfo.getNickname();
			}
		}
	}
	title.setText(otherName);
	Button popRetry=(Button) dialog.findViewById(R.id.pop_retry);
	popRetry.setOnClickListener(itemsOnClick);
	View popRetryView= dialog.findViewById(R.id.pop_retry_view);
	Button popCopy=(Button) dialog.findViewById(R.id.pop_copy);
	popCopy.setOnClickListener(itemsOnClick);
	View popCopyView= dialog.findViewById(R.id.pop_copy_view);
	Button popDel=(Button) dialog.findViewById(R.id.pop_del);
	popDel.setOnClickListener(itemsOnClick);
	View popDelView= dialog.findViewById(R.id.pop_del_view);
	Button popTranslate= (Button) dialog.findViewById(R.id.pop_translate);
	popTranslate.setOnClickListener(itemsOnClick);
	View popTranslateView= dialog.findViewById(R.id.pop_translate_view);
	// Once a translation exists, the translate button is relabelled with the translate_original
	// string.
	if(!StringUtil.isStringNull(chat.getMsgContentTranslate())) popTranslate.setText(context.getString(R.string.translate_original));
	// Retry appears only for records in state 2.
	if(chat.getState()==2) {
		popRetry.setVisibility(View.VISIBLE);
		popRetryView.setVisibility(View.VISIBLE);
	}else{
		popRetry.setVisibility(View.GONE);
		popRetryView.setVisibility(View.GONE);
	}
	// Copy and translate apply only to message type 1, the text type marked above. Every other
	// type hides both buttons and their separators.
	if(chat.getMsgType() == 1) {//文字显示复制
		popCopyView.setVisibility(View.VISIBLE);
		popTranslateView.setVisibility(View.VISIBLE);
		popCopy.setVisibility(View.VISIBLE);
		popTranslate.setVisibility(View.VISIBLE);
	}else{
        popCopyView.setVisibility(View.GONE);
		popTranslateView.setVisibility(View.GONE);
		popCopy.setVisibility(View.GONE);
		popTranslate.setVisibility(View.GONE);
	}
	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	DisplayMetrics dm = context.getResources().getDisplayMetrics();  //获取屏幕尺寸
	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
	// The dialog takes 80 percent of the screen width, so 1080 px gives 864 px.
	params.width=(int)(dm.widthPixels*0.8);
	dialog.getWindow().setAttributes(params);
   }
	public void show(){
		dialog.show();
	}
	public void cancel(){
		dialog.cancel();
	}
}
