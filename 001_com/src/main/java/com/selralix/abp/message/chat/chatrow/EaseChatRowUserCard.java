/*
 * Renders a chat row for a personal card. It parses the JSON body into a CardMessageBody and shows
 * a fixed label, the card's name and ID, and a rounded avatar loaded through Glide with resize and
 * webp query directives appended. When the body does not parse, the name and ID are cleared and
 * nothing else is set. Clicking the bubble opens CenterAct with the card's u value under the key
 * "id". The status indicators follow the send status in the same way as the other rows.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.CardMessageBody;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

public class EaseChatRowUserCard extends EaseChatRow {
	private TextView userCard;
	private ImageView cardHead;
	private ImageView cardVip;
	private TextView cardName;
	private TextView cardID;
	/**
	 * Parsed card; onBubbleClick also reads it and does nothing while it is null.
	 */
	CardMessageBody cardMessageBody;



	public EaseChatRowUserCard(Context context, ChatRecord message, int position, EaseMessageAdapter adapter) {
		super(context, message, position, adapter);

	}

	@Override
	protected void onInflatView() {
		View view = inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_user_card : R.layout.ease_row_sent_user_card, this);
		initView(view);
	}

	private void initView(View view) {

		userCard=view.findViewById(R.id.userCard);
		cardHead=view.findViewById(R.id.cardHead);
		cardVip=view.findViewById(R.id.cardVip);
		cardName=view.findViewById(R.id.cardName);
		cardID=view.findViewById(R.id.cardID);

	}

	@Override
	protected void onFindViewById() {

	}

	@Override
	protected void onSetUpView() {
		String strbody = message.getMessage();

		cardMessageBody=(CardMessageBody) JsonParserHelper.getInstance().gsonObj(strbody,CardMessageBody.class);
		// The label is set before the null check, so it shows even for a body that does not parse.
		userCard.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_PersonalCard));
		if (cardMessageBody == null) {
			// Only the texts are cleared here; the avatar and the VIP badge are left as they were.
			cardName.setText("");
			cardID.setText("");
			handleTextMessage();
			return;
		}
		cardName.setText(cardMessageBody.getN());
		cardID.setText(cardMessageBody.getU());
		// Clips the avatar to its current bounds with a corner radius of 5 pixels.
		cardHead.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 5);
			}
		});

		cardHead.setClipToOutline(true);
		// The avatar is rebuilt only when isStringNull rejects a as empty; otherwise the default
		// account drawable is loaded below.
		if (!StringUtils.isStringNull(cardMessageBody.getA())){

			// 图片资源，尺寸取自父类的 imageH
			String strImageurl="";
			// As in the share row, a value without "http" gets the image host, and the parameter
			// joins with "&" or "?" depending on whether a query exists.
			strImageurl = (cardMessageBody.getA().trim().contains("http")?"":"http://images.example/") + cardMessageBody.getA().trim() + (cardMessageBody.getA().contains("?")?"&":"?")+"x-oss-process=image";

			String resExt="";
			// Width and height both come from imageH, so the square m_fill resize is used whenever
			// imageH is positive; if it is not, resExt is only "/format,webp".
			if (imageH>0&&imageH>0){
				resExt +="/resize,m_fill,w_"+imageH+",h_"+imageH;
			}else if(imageH>0){
				resExt +="/resize,w_"+imageH;
			}else if(imageH>0){
				resExt +="/resize,h_"+imageH;
			}
			resExt += "/format,webp";

			// 拼接外网
			strImageurl = TextUtils.isEmpty(cardMessageBody.getA())?"":strImageurl+resExt;
			Glide.with(cardHead).load(strImageurl).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(cardHead);

			// showVip receives the avatar value and is only called when that value is non-empty,
			// so the badge is not updated for cards without an avatar.
			Utility.showVip(cardVip, cardMessageBody.getA());
		} else {
			// Without an avatar value, the default account drawable is loaded directly into the
			// head view.
			Glide.with(cardHead).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(cardHead);
		}

		handleTextMessage();
	}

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
		// An unparsed card has no ID to open, so the click is ignored.
		if (cardMessageBody == null) {
			return;
		}
		Intent intent = new Intent(activity, CenterAct.class);
		Bundle bundle = new Bundle();
		// The card's u value, the same one shown in cardID, travels under the key "id".
		bundle.putString("id", cardMessageBody.getU());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
