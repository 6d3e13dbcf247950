/*
 * Row for a service or ticket card. The message text is JSON parsed into a ServiceMessageBody, and
 * its givType selects the card title and header image. The header's height is set to one fifth of
 * its width, either at once when the width is known or after the first layout that gives it a
 * width. Tapping the bubble opens ChatCommodityDetails with the whole ChatRecord passed as a
 * Serializable extra.
 */
package com.selralix.abp.message.chat.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.others.act.ChatCommodityDetails;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;

public class EaseChatRowCommodity extends EaseChatRow{
    private ImageView cardHead;
    private TextView commodName;
    /**
     * Assigned only after the super constructor returns, so it is null during inflation;
     * onBubbleClick uses the base activity field instead.
     */
    Activity context;

	public EaseChatRowCommodity(Context context, ChatRecord message, int position,
			EaseMessageAdapter adapter) {
		super(context, message, position, adapter);
		this.context=(Activity)context;
	}

    @Override
    protected void onInflatView() {
    	// Views are looked up here because onInflatView runs inside the base constructor. cardHead
    	// and commodName have no initializers, so the values set here survive the subclass field
    	// initialization that follows.
    	View mView = inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_commodity : R.layout.ease_row_sent_commodity,this);
    	initView(mView);
    }
	private void initView(View contentView){
		cardHead = (ImageView) contentView.findViewById(R.id.cardHead);
		commodName = (TextView) contentView.findViewById(R.id.commodName);
	}
	
	@Override
	protected void onFindViewById() {
	    

	}
	@Override
	protected void onUpdateView() {
		

	}
	ServiceMessageBody body;
	@Override
	protected void onSetUpView() {
		// This local variable shadows the message field, so the record itself is reached through
		// this.message.
		String message = this.message.getMessage();
		body = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(message, ServiceMessageBody.class);
		showService(body);

		handleTextMessage();
	}
	private void showService(ServiceMessageBody body) {
		if(body!=null){
			// givType values other than the three handled cases set neither the title nor the
			// image.
			switch (body.getGivType()){
				case AdditionService:

					commodName.setText(StringUtils.getString(R.string.Pocket_PocketHome_Prop));
					// When the width is known, the height is width/5 rounded, so 600 gives 120; it
					// is applied only when it differs, to avoid a needless relayout. A width of 0
					// means the view has not been laid out yet, so a listener waits for the first
					// layout instead.
					if(cardHead.getWidth()>0){
						ViewGroup.LayoutParams layoutParams = cardHead.getLayoutParams();
						int h = Math.round((float) cardHead.getWidth() / 5);
						if(layoutParams.height!=h){
							layoutParams.height=h;
							cardHead.setLayoutParams(layoutParams);
						}
					}else {
						cardHead.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
							@Override
							public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
								// Layouts with no width are ignored and the listener stays
								// registered. On the first real one it removes itself, so that
								// 603px gives a height of 121 once.
								if(right<=left)
									return;
								v.removeOnLayoutChangeListener(this);
								ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
								layoutParams.height= Math.round((float) (right-left) / 5);
								v.setLayoutParams(layoutParams);
							}
						});
					}

					Glide.with(cardHead).load(R.drawable.chat_service).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(cardHead);
					break;
				// Both ship ticket types share the same title and header image.
				case ShipTicket:
				case ShipCharterTicket:
					commodName.setText(StringUtils.getString(R.string.Pocket_PocketHome_BoatTicket));
					if(cardHead.getWidth()>0){
						ViewGroup.LayoutParams layoutParams = cardHead.getLayoutParams();
						int h = Math.round((float) cardHead.getWidth() / 5);
						if(layoutParams.height!=h){
							layoutParams.height=h;
							cardHead.setLayoutParams(layoutParams);
						}
					}else {
						cardHead.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
							@Override
							public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
								if(right<=left)
									return;
								v.removeOnLayoutChangeListener(this);
								ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
								layoutParams.height= Math.round((float) (right-left) / 5);
								v.setLayoutParams(layoutParams);
							}
						});
					}
					Glide.with(cardHead).load(R.drawable.chat_ticket).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(cardHead);
					break;
			}

		}
	}

	protected void handleTextMessage() {
		// Same status mapping as the big-expression row: only sent messages update the progress
		// bar and the status icon.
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
	@Override
	protected void onBubbleClick() {
		// Uses the activity field from the base class, which is set before inflation. The record
		// is passed whole under the "object" key.
		Intent toPurchase =new Intent(activity, ChatCommodityDetails.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("object",message);
		toPurchase.putExtras(bundle);
		activity.startActivity(toPurchase);
	}
}
