/*
 * Abstract base for one chat message row. The constructor stores the message, position and
 * adapter, then calls initView, which lets the subclass inflate its layout before the shared views
 * are looked up and onFindViewById runs. setUpView rebinds the row in a fixed order: setUpBaseView
 * (avatar, group nickname, timestamp), then the subclass's onSetUpView, then the click listeners.
 * Rows whose msgType counts as a notice skip the avatar, nickname and listeners, and keep the
 * timestamp hidden. Clicks go to a MessageListItemClickListener, and the subclass's onBubbleClick
 * runs only when that listener does not consume a bubble click.
 */
package com.selralix.abp.message.chat.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.message.chat.adapter.EaseMessageAdapter;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.DateUtilsShow;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.lorvedex.base.DensityUtils;

public abstract class EaseChatRow extends LinearLayout {
	protected  Context context;
	protected  Activity activity;
	protected  int position;
	protected  LayoutInflater inflater;
	protected  ChatRecord message;
	protected  ImageView userAvatarView;
	protected  View bubbleLayout;
	protected   ImageView statusView;
	protected   TextView usernickView;
	protected  TextView timeStampView;
	protected  TextView percentageView;
	protected  ProgressBar progressBar;

	
	protected  EaseChatMessageList.MessageListItemClickListener itemClickListener;
	protected  EaseMessageAdapter adapter;
	protected   ImageView vipIcon;
	
	protected TextView ackedView;
	protected TextView deliveredView;

	public EaseChatRow(Context context, ChatRecord message, int position, EaseMessageAdapter adapter) {
		super(context);
		this.context = context;
		// Any context that is not an Activity makes this cast throw.
		this.activity=(Activity)context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		imageH = DensityUtils.dip2px(context,48);
		// initView runs inside this constructor, so subclass overrides called from it see only the
		// fields set above. A subclass's own field initializers and constructor assignments have
		// not run yet at that point.
		initView();
	}
	/**
	 * Avatar size in pixels (48dp), set in the constructor and used to build the resize part of
	 * the avatar URL.
	 */
	int imageH ;
	private void initView() {
		onInflatView();
		timeStampView = (TextView) findViewById(R.id.timestamp);
		// For notice rows only the timestamp view is looked up; every other shared view reference
		// stays null.
		if(!isNotice()) {
			userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
			bubbleLayout = findViewById(R.id.bubble);
			usernickView = (TextView) findViewById(R.id.tv_userid);

			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			statusView = (ImageView) findViewById(R.id.msg_status);
			vipIcon = (ImageView) findViewById(R.id.vipIcon);

			ackedView = (TextView) findViewById(R.id.tv_ack);
			deliveredView = (TextView) findViewById(R.id.tv_delivered);
			if (userAvatarView != null) {
				// A 100×80 view gets a diameter of 80 and the oval (10,0)-(90,80), so the avatar
				// is clipped to a centred circle.
				userAvatarView.setOutlineProvider(new ViewOutlineProvider() {
					@Override
					public void getOutline(View view, Outline outline) {
						// 取宽高中较小者作为直径
						int mRadius = Math.min(view.getWidth(), view.getHeight());
						// 外轮廓Rect四个点的位置
						outline.setOval((view.getWidth() - mRadius) / 2, (view.getHeight() - mRadius) / 2, (view.getWidth() + mRadius) / 2, (view.getHeight() + mRadius) / 2);
					}
				});
				userAvatarView.setClipToOutline(true);
			}

		}
		// Runs after the shared lookups so a subclass can fetch its own views from the inflated
		// layout.
		onFindViewById();
		
	}

	public void setUpView(ChatRecord message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
		this.message = message;
		this.position = position;
		// Notice rows never store the listener, so it stays as it was for them.
		if(!isNotice())
			this.itemClickListener = itemClickListener;
		
	    setUpBaseView();
	    onSetUpView();
		if(!isNotice())
	         setClickListener();
	}

	protected abstract void onInflatView();
	
	protected abstract void onFindViewById();

	protected abstract void onUpdateView();

	protected abstract void onSetUpView();
	
	protected abstract void onBubbleClick();

	/**
	 * Picks the avatar source by chat type. Type 0 uses the sender's photo for received messages
	 * and the own avatar from preferences for sent ones. Type 1 uses the group member's photo from
	 * the database. Type 2 uses the sender's photo for received messages, and for sent ones
	 * groupFromPhoto, falling back to the own avatar. Any other type leaves the avatar empty, so
	 * the default image is shown.
	 */
	private void setUpBaseView() {
		if(!isNotice()) {

			String mAvatar="";
			if (message.getChatType() == 0) {
				if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
					mAvatar=message.getFromPhoto();
				} else {
					MyInformation.DataBean myInformationData= MyPreferences.getMyInformationData();
					if(myInformationData!=null){
						mAvatar=myInformationData.getAvatar();
					}
				}
			}else if (message.getChatType() == 1) {
				// Database lookup keyed by group number and sender, repeated on every bind; a
				// missing member leaves the avatar empty.
				GroupMemberInfo groupMemberInfo=DBGroupMemberInfo.getInstance().getGroupMemberInfo(message.getGroupNo(),message.getFrom());
				if(groupMemberInfo!=null){
					mAvatar=groupMemberInfo.getPhoto();
				}
			}else if(message.getChatType() == 2){
				if (message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
					mAvatar=message.getFromPhoto();
				} else {
					if(!StringUtils.isStringNull(message.getGroupFromPhoto())){
						mAvatar=message.getGroupFromPhoto();
					}else{
						MyInformation.DataBean myInformationData= MyPreferences.getMyInformationData();
						if(myInformationData!=null){
							mAvatar=myInformationData.getAvatar();
						}
					}
				}
			}
			if(!StringUtils.isStringNull(mAvatar)){
				Utility.showVip(vipIcon,mAvatar);
				String mAvatarPath="";
				if(!TextUtils.isEmpty(mAvatar)) {
					// Same URL scheme as the friend list. At density 2 imageH is 96, so a relative
					// path ends in "?x-oss-process=image/resize,m_fill,w_96,h_96/format,webp".
					mAvatarPath = ((mAvatar.trim().contains("http")) ? "" : "http://img.cdn.example/") + mAvatar.trim() + ((mAvatar.contains("?")) ? "&" : "?") + "x-oss-process=image";
					String resize = "";
					if (imageH > 0 && imageH > 0) {
						resize = "/resize,m_fill,w_" + imageH + ",h_" + imageH;
					} else if (imageH > 0) {
						resize = "/resize,w_" + imageH;
					} else if (imageH > 0) {
						resize = "/resize,h_" + imageH;
					}
					mAvatarPath += resize + "/format,webp";
				}
				Glide.with(userAvatarView).load(mAvatarPath).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(userAvatarView);
			}else{
				vipIcon.setVisibility(View.GONE);
				// With no avatar the VIP badge is hidden and default_account is loaded, with
				// picture_no as placeholder and error image.
				Glide.with(userAvatarView).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(userAvatarView);
			}

			// The nickname line appears only when the adapter has group info whose
			// showGroupUseNickname is above 0. The name is resolved from the group number and
			// sender, both passed as strings.
			if(adapter.myGroupInfo!=null&&adapter.myGroupInfo.getShowGroupUseNickname()>0) {
				if(usernickView!=null){
					usernickView.setVisibility(View.VISIBLE);
					String name = ChatNameUtil.groupFindMemberName(""+message.getGroupNo(),""+message.getFrom());
					usernickView.setText(name);
				}
			}else{
				if(usernickView!=null)
					usernickView.setVisibility(View.GONE);
			}
		}
		if(!isNotice()) {
			// The first row always shows its time. A later row shows it unless
			// DateUtilsShow.isCloseEnough says its time is close to the previous item's, and a
			// null previous item counts as not close.
			if (position == 0) {
				timeStampView.setText(RelativeDateFormat.format(timeStampView.getContext(),message.getChatTime()));
				timeStampView.setVisibility(View.VISIBLE);
			} else {
				// show time stamp unless the previous message is close enough in time
				ChatRecord prevMessage = adapter.getItem(position - 1);
				if (prevMessage == null || !( DateUtilsShow.isCloseEnough(message.getChatTime(),prevMessage.getChatTime()))) {
					timeStampView.setText(RelativeDateFormat.format(timeStampView.getContext(),message.getChatTime()));
					timeStampView.setVisibility(View.VISIBLE);
				} else {
					timeStampView.setVisibility(View.GONE);
				}

			}
		}else{
			timeStampView.setVisibility(View.GONE);
		}

	}

	private boolean isNotice(){

		// msgType 0 or 150 is a notice, 120 is not (it is the single exception above 99), and 1
		// through 99 are never notices.
		return (message.getMsgType()<=0||message.getMsgType()>=100)&&message.getMsgType()!=120;
	}
	
	/**
	 * Avatar long press is wired only for received messages of chat type 1.
	 */
	private void setClickListener(){
		if (message.getChatType() == 1
				&& message.getDirect() == EMMessageEnum.Direct.RECEIVE) {
			userAvatarView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
						itemClickListener.onUserAvatarLongClick(message.getFrom());
					return true;
				}
			});
		}

		if (bubbleLayout != null) {
			bubbleLayout.setOnClickListener(view -> {
                // With no listener set, a bubble click does nothing, not even the default
                // onBubbleClick.
                if (itemClickListener != null && !itemClickListener.onBubbleClick(message)) {
                    // if listener return false, we call default processing
                    onBubbleClick();
                }
            });

			bubbleLayout.setOnLongClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true consumes the long press so the ordinary click listener does not
                // also fire.
                return true;
            });
		}

		if (statusView != null) {
			// The status icon serves as the resend trigger for this message.
			statusView.setOnClickListener(view -> {
				if (itemClickListener != null) {
					itemClickListener.onResendClick(message);
				}
			});
		}

		if (userAvatarView != null) {
			userAvatarView.setOnClickListener(view -> {
				if (itemClickListener != null) {
					// Avatar click routing: when both csShopNo and groupTarget are positive,
					// received messages open the sender and sent ones open the shop. With only
					// csShopNo positive, sent messages open the owner and received ones open the
					// shop. Otherwise sent messages open the owner and received ones open the
					// sender. User ids are passed as strings.
					if(message.getCsShopNo()>0&&message.getGroupTarget()>0){
						if (message.getDirect()== EMMessageEnum.Direct.RECEIVE) {
							itemClickListener.onUserAvatarClick(message.getFrom()+"");
						}else{
							itemClickListener.onShopAvatarClick(message.getCsShopNo());
						}
					}else if(message.getCsShopNo()>0){
						if (message.getDirect() == EMMessageEnum.Direct.SEND) {
							itemClickListener.onUserAvatarClick(message.getOwner()+"");
						}else{
							itemClickListener.onShopAvatarClick(message.getCsShopNo());
						}
					}else {
						if (message.getDirect() == EMMessageEnum.Direct.SEND) {
							itemClickListener.onUserAvatarClick(message.getOwner()+"");
						}else{
							itemClickListener.onUserAvatarClick(message.getFrom()+"");
						}
					}
				}
			});
		}
	}

}
