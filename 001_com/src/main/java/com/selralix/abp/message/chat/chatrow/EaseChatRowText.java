/*
 * Shows a plain text message body in a received or sent layout chosen by direction, sets the
 * send-status indicators from the message status, and does nothing on a bubble click.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.model.ChatRecord;

public class EaseChatRowText extends EaseChatRow {

	TextView tvChatcontent;


	public EaseChatRowText(Context context, ChatRecord message, int position, EaseMessageAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ?
				R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
	}

	@Override
	protected void onFindViewById() {
		// Looked up on the row itself, because onInflatView keeps no reference to the inflated
		// view.
		tvChatcontent=findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onSetUpView() {
		String strbody = message.getMessage();
		// The raw body is shown as it is, without the JSON parsing the share and card rows use.
		tvChatcontent.setText(strbody);
		handleTextMessage();
	}
	
	/**
	 * Sent rows only: CREATE and FAIL show statusView, INPROGRESS shows the progress bar, and
	 * SUCCESS hides both.
	 */
	protected void handleTextMessage() {
		if (message.getDirect() == EMMessageEnum.Direct.SEND) {
			switch (message.getStatus()) {
			case CREATE://发送状态的创建
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case FAIL:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onUpdateView() {
		if (adapter!=null){
			adapter.refresh();
		}
	}

	@Override
	protected void onBubbleClick() {

	}
}
