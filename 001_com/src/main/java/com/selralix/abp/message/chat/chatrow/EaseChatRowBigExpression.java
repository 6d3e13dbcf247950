/*
 * Row for a big-expression message, whose text is an emojicon id. The id is looked up in
 * EmojiconManager, and the row shows that emojicon's big icon through Glide, or a default
 * expression image when the id is unknown or has no big icon. It inherits the text row's structure
 * but overrides handleTextMessage to only switch the send progress and status views.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnoto.ease.domain.EaseEmojicon;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.domain.EmojiconManager;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.Loger;

public class EaseChatRowBigExpression extends EaseChatRowText{
    /**
     * Shadows the base context and is assigned only after the super constructor returns, so it is
     * null while onInflatView and onFindViewById run.
     */
    Context context;
    private ImageView imageView;
	public EaseChatRowBigExpression(Context context, ChatRecord message, int position,
			EaseMessageAdapter adapter) {
		super(context, message, position, adapter);
		this.context=context;
	}

    @Override
    protected void onInflatView() {
		// Called from the base constructor; it may rely only on inflater and message, which the
		// base sets before initView.
		inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_bigexpression2 : R.layout.ease_row_sent_bigexpression2,this);
    }
	@Override
	protected void onFindViewById() {
	    percentageView = (TextView) findViewById(R.id.percentage);
	    imageView = ((ImageView) findViewById(R.id.image));
	}
	
	@Override
	public void onSetUpView() {
		String emojiconId =message.getMessage();
		EaseEmojicon emojicon=null;
		Loger.i("EaseChatRowBigExpression","emojiconId:"+emojiconId);

		// The manager returns null for an unknown id, leaving emojicon null and the default image
		// in place.
		if(EmojiconManager.getInstance().getEmojiconInfo(emojiconId)!=null)
			emojicon= EmojiconManager.getInstance().getEmojiconInfo(emojiconId);

		if(emojicon!=null){
			// A big icon of 0 means no drawable resource, so the default expression image is used
			// instead.
			if(emojicon.getBigIcon()!=0){
				Loger.i("EaseChatRowBigExpression","emojicon.getBigIcon():"+emojicon.getBigIcon());
				Glide.with(imageView).load(emojicon.getBigIcon()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(imageView);
			}else{
				imageView.setImageResource(com.selnoto.ease.R.drawable.ease_default_expression);
			}
		}else {
			imageView.setImageResource(com.selnoto.ease.R.drawable.ease_default_expression);
		}
		handleTextMessage();
	}	
	
	
	@Override
	protected void handleTextMessage() {
		// Only sent messages change: SUCCESS hides both views, FAIL and CREATE show the status
		// icon (the resend trigger), INPROGRESS shows the progress bar, and other states leave
		// both views as they were.
		if (message.getDirect() == EMMessageEnum.Direct.SEND) {
			switch (message.getStatus()) {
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
			case CREATE:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
