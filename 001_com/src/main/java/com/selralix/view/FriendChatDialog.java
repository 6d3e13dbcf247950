/*
 * Shows an options dialog for one chat entry, with a title, a delete button and a second button
 * whose text depends on the entry. Both buttons report to the single listener the caller passes
 * in, which must tell them apart by view id.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.Member;
import com.selralix.util.Global;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.UtilityIM;

public class FriendChatDialog {
	
	MyDialog dialog;
	ChatFriend chatFriend;
	private Context context;

	public FriendChatDialog(Context context, ChatFriend chatFriend,
			View.OnClickListener itemsOnClick) {
		this.context = context;
		this.chatFriend = chatFriend;
		initDialog(itemsOnClick);
	}

	private void initDialog(View.OnClickListener itemsOnClick) {
		
		dialog = new MyDialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.friendchat_dialog);
		
		TextView title = (TextView) dialog.findViewById(R.id.chat_title);
		dialog.findViewById(R.id.chat_del).setOnClickListener(itemsOnClick);
		Button loc = (Button) dialog.findViewById(R.id.chat_loc);
		loc.setOnClickListener(itemsOnClick);

		String name = "";

		// System message channels (type 0 whose sender UtilityIM.isMsgChat accepts) are titled
		// from string resources matched against the Global MSG constants, and their second button
		// is hidden. A sender matching none of the four leaves the title empty.
		if (chatFriend.getType() == 0
				&& UtilityIM.isMsgChat(chatFriend.getSender())) {
			if (String.valueOf(Global.MSG_GROUP).equals(
					chatFriend.getSender())) {
				name = context.getString(R.string.msg_group);
			} else if (String.valueOf(Global.MSG_FRIEND).equals(
					chatFriend.getSender())) {
				name = context.getString(R.string.msg_friend);
			} else if (String.valueOf(Global.MSG_LBS).equals(
					chatFriend.getSender())) {
				name = context.getString(R.string.msg_lbs);
			} else if (String.valueOf(Global.MSG_TOPIC).equals(
					chatFriend.getSender())) {
				name = context.getString(R.string.msg_topic);
			}
			loc.setVisibility(View.GONE);
		} else {
			
			// Type 0 is titled with the cached member's show name and left empty if that member is
			// not cached. Any other type is titled with the group name.
			if (chatFriend.getType() == 0) {
				Member member = CachData.getInstance().getMember(
						chatFriend.getSender());
				if (member != null) {
					name = member.getShowName();
				}
			} else {
				name = chatFriend.getGroupInfo().getGroupName();

			}
			
			// A positive getLististop value gives the chat_top_cancel label; zero or below gives
			// chat_top.
			if (chatFriend.getLististop() > 0) {
				loc.setText(R.string.chat_top_cancel);
			} else {
				loc.setText(R.string.chat_top);
			}
		}
		
		title.setText(name);

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The width is 80% of the screen, narrower than the 90% the distance and filter dialogs
		// use.
		params.width = (int) (dm.widthPixels * 0.8);
		dialog.getWindow().setAttributes(params);

	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

}
