/*
 * Renders a chat row for a shared item. It picks the received or sent layout by message direction,
 * parses the JSON message body into an EMShare, and fills a title, optional content text and a
 * thumbnail. For message type 13 the thumbnail URL is used as stored. Otherwise URLs containing
 * fish/icon get a fixed suffix, and other URLs are rebuilt with a host prefix plus resize and webp
 * query directives before Glide loads them. Send-status indicators follow the message status, and
 * a bubble click hands the message to ShareUtil.
 */
package com.selralix.abp.message.chat.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.EMShare;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.share.ShareUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

public class EaseChatRowShare extends EaseChatRow {
	private TextView title;
	private ImageView image;
	private TextView content;
	/**
	 * Parsed body of the current message; when it is null, onSetUpView skips every text and image
	 * update and only sets the status indicators.
	 */
	EMShare share;



	public EaseChatRowShare(Context context,ChatRecord message, int position, EaseMessageAdapter adapter) {
		super(context, message, position, adapter);

	}

	@Override
	protected void onInflatView() {
		// A received message uses the received layout; every other direction uses the sent layout.
		View view = inflater.inflate(message.getDirect() == EMMessageEnum.Direct.RECEIVE ? R.layout.ease_row_received_share : R.layout.ease_row_sent_share, this);
		initView(view);
	}

	private void initView(View view) {

		title=view.findViewById(R.id.tvTitle);
		image=view.findViewById(R.id.image);
		content=view.findViewById(R.id.content);

	}

	@Override
	protected void onFindViewById() {

	}

	@Override
	protected void onSetUpView() {
		String strbody = message.getMessage();

		// The body is stored as JSON text, and the cast relies on gsonObj returning the requested
		// class.
		share=(EMShare) JsonParserHelper.getInstance().gsonObj(strbody,EMShare.class);
		if (share!=null) {
			title.setText(share.getTitle());

			// Content is set only when isStringNull rejects it as empty; otherwise the view keeps
			// whatever text it already holds.
			if(!StringUtils.isStringNull(share.getContent()))
				content.setText(share.getContent());
			// Type 13 loads the image value unchanged, with no host prefix or processing
			// parameters.
			if (message.getMsgType() ==13){
				Glide.with(image).load(share.getImg()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(image);
			}else {

				if (!StringUtils.isStringNull(share.getImg())){

					// 图片资源
					if (share.getImg().contains("fish/icon")){
						String imgurl=share.getImg()+"@150w_150h_4e.png";
						Glide.with(image).load(imgurl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(image);
					}else {
						int imageW=0;
						int imageH=0;
						// Both sizes are 55dp converted to pixels, so the first branch below is
						// the one taken when that conversion is positive.
						imageW= DensityUtils.dip2px(context,55);
						imageH=DensityUtils.dip2px(context,55);
						String strImageurl="";
						// A value without "http" gets the image host prefixed, and the parameter
						// joins with "&" when a query already exists, e.g. "a.png?v=1" ends in
						// "a.png?v=1&x-oss-process=image".
						strImageurl = (share.getImg().trim().contains("http")?"":"http://images.example/") + share.getImg().trim() + (share.getImg().contains("?")?"&":"?")+"x-oss-process=image";

						String resExt="";
						if (imageW>0&&imageH>0){
							resExt +="/resize,m_fill,w_"+imageW+",h_"+imageH;
						}else if(imageW>0){
							resExt +="/resize,w_"+imageW;
						}else if(imageW>0){
							resExt +="/resize,h_"+imageH;
						}
						// Webp is appended in every case, giving a URL such as
						// ...?x-oss-process=image/resize,m_fill,w_W,h_H/format,webp.
						resExt += "/format,webp";

						// 拼接外网
						strImageurl = TextUtils.isEmpty(share.getImg())?"":strImageurl+resExt;
						Glide.with(image).load(strImageurl).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(image);
					}
				}
			}
		}
		// Runs even when parsing produced nothing, so the status indicators still reflect the
		// message.
		handleTextMessage();
	}
	
	/**
	 * Only sent messages touch the indicators: CREATE and FAIL show statusView, INPROGRESS shows
	 * only the progress bar, SUCCESS hides both, and received rows are left unchanged.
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
		// The adapter given to the constructor may be null, so refresh is called only when one
		// exists.
		if (adapter!=null){
			adapter.refresh();
		}
	}

	@Override
	protected void onBubbleClick() {
		ShareUtil.toAct(activity,message);
	}
}
