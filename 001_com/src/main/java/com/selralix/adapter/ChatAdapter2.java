/*
 * Binds a list of chat records to list rows for a conversation screen, putting the user's own
 * messages and announcements in a right-hand layout and other senders' messages in a left-hand
 * layout. getView works out the sender's name and portrait from the member cache. It then fills
 * the row by message type: text with link, translation and mention highlighting, voice clips, map
 * locations, contact cards, images and videos. Taps and long presses open other activities or send
 * broadcasts and front-end handler messages for retry, delete, read marks and translation.
 * Background threads fetch voice sources and geocoded addresses and report back through the
 * adapter's own Handler, which drives the playback animations and writes results into the row's
 * ViewHolder.
 */
package com.selralix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.im.ChatMapActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.act.video.AudioUtils;
import com.selralix.act.video.PlayVideoActivity;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CacheAddress;
import com.selralix.model.ChatAddress;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.GoogleTranslate;
import com.selralix.util.JsonParserIM;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.UtilityIM;
import com.selralix.view.ChatItemMenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("NewApi")
public class ChatAdapter2 extends BaseAdapter {
	String tag="ChatAdapter2";
	private Context context;
	/**
	 * This is the caller's list object, stored without a copy. getView indexes it by position and
	 * msgImageOnClick scans all of it, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	private List<ChatRecord> chatRecordList;
	/**
	 * getView compares this with 0 to decide whether the remembered otherPeoplePhoto can be reused
	 * for incoming rows.
	 */
	byte type;//区分某个小分类
	/**
	 * Set from the SIM check in the constructor; it selects which map host addChatMap and
	 * postLoction use.
	 */
	boolean isChina;
	Drawable poiIcon;
	/**
	 * Logged-in user. Its uid is compared as a string with each record's sender to decide whether
	 * a row is the user's own.
	 */
	UserInfo userInfo;
	/**
	 * Read once in the constructor and left null when no cached profile exists; in that case own
	 * rows show the default portrait.
	 */
	private String myPortrait;
	/**
	 * Shared player helper. Its mPlayer field is used by playMedia and is released and set to null
	 * by the Handler and by the error listener here.
	 */
	AudioUtils audioUtils;
	/**
	 * Receives SENDMESSAGE_PLAYOVER after playback ends, plus REPEAL_TRANSLATE or translation
	 * results started from the item menu.
	 */
	Handler handlerF;//前端传来
	LayoutInflater inflater;
	/**
	 * Message codes handled by this adapter's own Handler; these two are public, as is
	 * sendMessage(int, ViewHolder) that posts them.
	 */
	public static final int ANIMATION_START = 207;
	public static final int ANIMATION_STOP = 201;
	/**
	 * Example: if the previous record's date is 1,000,000 and this one's is 1,070,000, the gap of
	 * 70,000 exceeds 60,000 and the time header shows.
	 */
	final int SHOW_TIME = 1 * 60 * 1000;// 两条消息的时间差超过此值时显示发送时间
	final int ANIMATION_PLAY_OTHER=202;//播放其他动画 
	final int HANDLER_KEY_LOC=203;//地址key
	final int ANIMATION_PLAY_FALL=204;//播放失败
	final int REPEAL_TRANSLATE=205;
	/**
	 * screenW feeds the voice-bubble width factor v; screenH is only stored.
	 */
	int screenH, screenW;
	ImageModel model;
	/**
	 * Gallery list reused on every image tap: msgImageOnClick clears and refills it before putting
	 * it into the gallery intent.
	 */
	ArrayList<ImageModel> data;//图片
	private final int SENDMESSAGE_PLAYOVER = 20;
	/**
	 * options is used for portraits and card photos with the people placeholder; ImageOptions is
	 * used for message images, video thumbnails and static maps with the picture placeholder and
	 * failure icon.
	 */
	private DisplayImageOptions options,ImageOptions;
	public static boolean Vflag = true;
	/**
	 * Extra bubble width in pixels per unit of voice length: a fifth of the screen width spread
	 * over 60 units. Example: screenW 1080 gives v = 1080 * 0.2 / 60 = 3.6.
	 */
	float v;
    /**
     * Portrait URL kept from the last resolved incoming sender. When type is 0, getView uses it to
     * skip the member lookup for incoming rows.
     */
    String  otherPeoplePhoto=null;
	/**
	 * Captures the collaborators and reads the user, SIM region and cached avatar. It derives v
	 * from the screen width and builds the two image option sets.
	 */
	public ChatAdapter2(Context context,
			List<ChatRecord> chatRecordList, byte type,
			AudioUtils audioUtils,Handler handlerF) {
		super();
		this.context = context;
		this.chatRecordList = chatRecordList;
		this.type=type;
		this.audioUtils=audioUtils;
		this.handlerF=handlerF;
		poiIcon = context.getResources().getDrawable(
				R.drawable.icon_myloc);
		isChina = SystemTool.isChinaSIM(context);
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
		if(CachData.getInstance().getMyInformation()!=null){
			myPortrait=CachData.getInstance().getMyInformation().getAvatar();
		}
	   DisplayMetrics dm = context.getResources().getDisplayMetrics();
	   screenH = dm.heightPixels;
	   screenW = dm.widthPixels;
	   v = (float) screenW * 0.2f / 60;
	   Log.i(tag, "v" + v);
       model=new ImageModel();
       data=new ArrayList<ImageModel>();
		Log.i(tag, "myPortrait:"+myPortrait);
		inflater =LayoutInflater.from(context);
		this.options = DisPlayImageOption.getInstance().initImageLoaderDisplay( R.drawable.water_people, R.drawable.water_people,360);
		this.ImageOptions=DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,R.drawable.community_release_icon_fail,10);
	   // This loop only logs each record and changes nothing.
	   for (int i = 0; i < chatRecordList.size(); i++) {
		   ChatRecord chat=chatRecordList.get(i);
		   Log.i(tag, "i="+i+"  chatRecordList:"+chat.toString());
	   }
		
	}

	@Override
	public int getCount() {
		return chatRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position doubles as the id, so an item's id changes when records are inserted
		// before it.
		return position;
	}

	/**
	 * Builds one row in three steps. It decides whether the record is the user's own and resolves
	 * the other sender's name and portrait, then reuses or inflates the layout for that side.
	 * Finally it fills the time header, portrait and type-specific content. Visibilities and
	 * listeners are set again on each call because a converted view keeps what the previous record
	 * set on it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatRecord chat = chatRecordList.get(position);
		 boolean isMy;
		 String otherPhoto="",otherName="";
		 // Announcements skip sender resolution and are forced onto the right-hand layout.
		 if(chat.getMsgType()!=-56){//-56: 公告
			 // Sender ids are numbers, so they are turned into strings before comparing with the
			 // stored uid.
			 isMy=  userInfo.getUid().equals(""+chat.getSender());
			 // With a remembered photo, an incoming row in a type 0 list takes that photo and
			 // leaves otherName empty, skipping the member cache.
			 if(!StringUtil.isStringNull(otherPeoplePhoto)  && !isMy && type==0)
			 {
				 otherPhoto=otherPeoplePhoto;
			 }else{
				 if(!isMy){
					 Member member=CachData.getInstance().getMember(""+chat.getSender());
					 Log.i(tag, "--------------");
					 if(member!=null){ 
						 Log.i(tag, "--------------member:"+member.toString());
						 // A follower alias, when set, wins over the nickname.
						 if(!StringUtil.isStringNull( member.getFollowerAlias()) ){
							 otherName=member.getFollowerAlias();
						 }else{
							 otherName=member.getNickname();
						 }
						  otherPhoto=member.getPhoto();
					 }
					 // Fall back to the name and portrait carried on the record itself.
					 if(StringUtil.isStringNull(otherName))
					 otherName=chat.getUserName();
					 if(StringUtil.isStringNull(otherPhoto))
					 otherPhoto=chat.getHeadPortraits();
					 Log.i(tag, "--------------chat.getSender():"+ chat.getSender()+"chat.getUserName():"+ chat.getUserName());
						 // When the cache has no member for this sender, a placeholder Member is
						 // cached so later rows find it. This happens only if the record's user
						 // name equals the sender id string or a photo was found.
						 if(member==null  &&  ( (""+chat.getSender()).equals(chat.getUserName()) || !StringUtil.isStringNull(otherPhoto))){
							 Member member2=new Member();
							 member2.setNickname(chat.getUserName());
							 if(!StringUtil.isStringNull(otherPhoto))
							 member2.setPhoto(otherPhoto);
							 Log.i(tag, "--------------member2:"+member2.toString());
							 CachData.getInstance().addMemberMap(chat.getSender(), member2);
						 }
					 // Remember this portrait for the shortcut at the top of this block.
					 otherPeoplePhoto=otherPhoto;
				 }
				 
			 }
			 
		 }else{
			 isMy=true;
		 }
		ViewHolder viewHolder;
		// Left and right rows use different layouts, so each stores its holder under its own tag
		// key. A converted view is reused only when it carries a holder under the key for this
		// row's side; otherwise a fresh layout is inflated. This keeps holder.isMyMsg equal to
		// isMy.
		if (convertView == null) {
			if (isMy) {
				convertView = inflater
						.inflate(R.layout.chatting_item_msg_text_right, null);
				viewHolder = getViewHolder(convertView,isMy);
				convertView.setTag(R.id.chat_right_id, viewHolder);
				
			} else {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
				viewHolder = getViewHolder(convertView,isMy);
				convertView.setTag(R.id.chat_left_id, viewHolder);
			}
		} else {
			if (isMy) {
				viewHolder = (ViewHolder) convertView
						.getTag(R.id.chat_right_id);
				if (viewHolder == null) {
					convertView = inflater
							.inflate(R.layout.chatting_item_msg_text_right,
									null);
					viewHolder = getViewHolder(convertView,isMy);
					convertView.setTag(R.id.chat_right_id, viewHolder);
					
				}
			} else {
				viewHolder = (ViewHolder) convertView
						.getTag(R.id.chat_left_id);
				if (viewHolder == null) {
					convertView = inflater.inflate(
							R.layout.chatting_item_msg_text_left, null);
					viewHolder = getViewHolder(convertView,isMy);
					convertView.setTag(R.id.chat_left_id, viewHolder);
					
				}
			}
		}

		// The first row shows its send time when its date is positive; later rows show it only
		// when more than SHOW_TIME has passed since the previous record.
		if (position > 0) {
			if ((chat.getDate() - chatRecordList.get(position - 1).getDate()) > SHOW_TIME) {
				viewHolder.tvSendTime.setVisibility(View.VISIBLE);
				viewHolder.tvSendTime.setText(UtilityDateTime.getInstance()
						.timestampToDateTime(chat.getDate()));
			} else {
				viewHolder.tvSendTime.setVisibility(View.GONE);
			}
		} else {
			if(chat.getDate()>0){
				viewHolder.tvSendTime.setVisibility(View.VISIBLE);
				viewHolder.tvSendTime.setText(UtilityDateTime.getInstance()
						.timestampToDateTime(chat.getDate()));
			}else{
				viewHolder.tvSendTime.setVisibility(View.GONE);
			}

		}

			
			// Hidden here so that announcement rows, which skip the state handling at the end, do
			// not inherit it from a recycled view.
			viewHolder.defeatedIcon.setVisibility(View.GONE);
			// Announcement rows show only the notice text. Portrait, time and content views are
			// hidden, and no listeners are attached.
			if (chat.getMsgType() == -56) {
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.VISIBLE);
				viewHolder.portrait.setVisibility(View.GONE);
				viewHolder.tvTime.setText("");
				viewHolder.tvGroupInform.setText(chat.getMsgContent());
			}else{
				viewHolder.portrait.setVisibility(View.VISIBLE);
				
				if(!viewHolder.isMyMsg){
					// Group rows (type 1) resolve the photo again, from the record first and the
					// member cache second, overriding the photo chosen by the sender resolution
					// above.
					if(chat!=null && chat.getType()==1){//群聊
						otherPhoto=	chat.getHeadPortraits();
						if(StringUtil.isStringNull(otherPhoto)){
							Member member=CachData.getInstance().getMember(""+chat.getSender());
							 if(member!=null){
								 otherPhoto=member.getPhoto();
							 }
						}
					}
				}
				String tempPortrait;
				if(viewHolder.isMyMsg){
					tempPortrait=myPortrait;
				}else{
					tempPortrait=otherPhoto; 
				}
				Log.i(tag, "-------tempPortrait:"+otherPhoto);
				 // Portrait URLs are sized to 100 by 100 through getImageWH; an empty URL shows
				 // the placeholder.
				 if (tempPortrait!=null && !StringUtil.isStringNull(tempPortrait))
					 {
					  String imageUrl= DisPlayImageOption.getInstance().getImageWH(tempPortrait,100,100,false);
					  ImageLoader.getInstance().displayImage(imageUrl,viewHolder.portrait,options);
					  }else{
						  viewHolder.portrait.setImageResource(R.drawable.water_people);
					  }
				 // Customer-service accounts on either side get a fixed icon over the loaded
				 // portrait, and the profile click is attached only for senders that are not
				 // customer service.
				 if(!isMy && UtilityIM.isCustomerServiceID(chat.getSender())){
					  viewHolder.portrait.setImageResource(R.drawable.customer_service);
				  }	
				 if(isMy && UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))){
					  viewHolder.portrait.setImageResource(R.drawable.customer_service);
				  }	
				 if(!UtilityIM.isCustomerServiceID(chat.getSender())){
					 viewHolder.portrait.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										NewPersonalAcitivity_.class);
								intent.putExtra("othercenter", String.valueOf(chat.getSender()));
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent);
							}
						});
				 }	
				  
				  // Only incoming group rows show the sender name. Long-pressing their portrait
				  // broadcasts the cached nickname, or the id when no nickname is cached, together
				  // with the sender id.
				  if(chat.getType()==1 && !isMy){
					  viewHolder.tvUserName.setVisibility(View.VISIBLE);
					  viewHolder.tvUserName.setText(otherName);
					  viewHolder.portrait.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								Log.i(tag, "长按了图像---------->userName:"+chat.getUserName()+"userId:"+chat.getSender());
								Member member=CachData.getInstance().getMember(""+chat.getSender());
								String temp=""+chat.getSender();
								if(member!=null && !StringUtil.isStringNull(member.getNickname()))
									temp=member.getNickname();
								Intent intent = new Intent("com.selralix.action.longclickat");
								intent.putExtra("userName",temp);
								intent.putExtra("userId",chat.getSender());
								context.sendBroadcast(intent);
								return true;
							}
						});
					 
				  }else{
					  viewHolder.tvUserName.setVisibility(View.GONE);
				  }
				  
			// Captured by the listeners below so they can look the holder up again from the row
			// view when clicked.
			final View view = convertView;
			// Width and height go back to wrap-content because the voice case widens this bubble
			// and the view may be recycled. The read markers are hidden here and shown again only
			// for unplayed voice and video.
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.tvContent
					.getLayoutParams();
			params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewHolder.tvContent.setLayoutParams(params1);
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.tvImageView.setVisibility(View.GONE);
			viewHolder.tv_void_image.setVisibility(View.GONE);
			Log.i(tag, "聊天-----chat:"+chat.toString());
			
			switch (chat.getMsgType()) {
			case 1://文本
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.VISIBLE);
				viewHolder.groupInform.setVisibility(View.GONE);
				// getUrlToString pulls a URL out of the text; an empty result means plain text.
				final String urlString=StringUtil.getUrlToString(chat.getMsgContent()).trim();
				if(StringUtil.isStringNull(urlString)){
					if(!StringUtil.isStringNull(chat.getMsgContentTranslate())){
						// The translation is appended on a new line and coloured blue. Example:
						// content "hi" and a two-character translation give a string of length 5,
						// coloured from 3 to 5.
						String str=chat.getMsgContent()+"\n"+chat.getMsgContentTranslate();
						SpannableString sp = new SpannableString(str);
						sp.setSpan(new ForegroundColorSpan(Color.BLUE),str.length()-chat.getMsgContentTranslate().length(),str.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						viewHolder.tvContent.setText(sp);
						
					}else{
						viewHolder.tvContent.setText(chat.getMsgContent());
					}
					// Plain-text taps only log, but setting the listener replaces any link handler
					// left by the view's previous record.
					viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i(tag, "点击文本");
							  
						}
					});
				}else{
					Log.i(tag, "urlString："+ urlString);
					SpannableString sp = new SpannableString(chat.getMsgContent());
					int start= urlString.indexOf(chat.getMsgContent());
					Log.i(tag, "出现位置："+ start);
					int j = chat.getMsgContent().indexOf(urlString, urlString.indexOf(urlString));
					Log.i(tag, "出现位置j："+ j);
					if (start == -1 && j != -1)
						start = j;
					if (start != -1) {
						sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start,
								start + urlString.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						sp.setSpan(new ForegroundColorSpan(Color.BLUE), start,
								start + urlString.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					
					viewHolder.tvContent.setText(sp);
					// Tapping a link message opens the extracted URL in the in-app web activity.
					viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									OfficalSpecialWebActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("url", urlString);
							intent.putExtras(mBundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
							
						}
					});
				}
				// Clears compound drawables left on this bubble by an earlier binding.
				viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				viewHolder.tvTime.setText("");
				// In group rows addressed to a target, the first @nickname occurrence is coloured.
				// This replaces the text set above, so link and translation styling are dropped
				// for such messages.
				if(chat.getType()==1 && !StringUtil.isStringNull(chat.getTarget()) ){
					 Member member=CachData.getInstance().getMember(chat.getTarget());
					 if(member!=null && !StringUtil.isStringNull(member.getNickname())){
						 String atName="@"+member.getNickname();
						 Log.i(tag, "atName:"+atName);
						 Log.i(tag, "@chatM:"+chat.getMsgContent());
						 if(chat.getMsgContent().contains(atName)){
							 int atStart=chat.getMsgContent().indexOf(atName) ; 
							 int atEnd=atStart+atName.length();
							 Log.i(tag, "atStart:"+atStart);
							 Log.i(tag, "atEnd:"+atEnd);
							 SpannableStringBuilder builder = new SpannableStringBuilder(chat.getMsgContent());
							 ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.index_bg));
							 builder.setSpan(blueSpan, atStart, atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							 viewHolder.tvContent.setText(builder);
						 }
					 }
					 
				 }
				
				break;  
			case 3: {//语音
				viewHolder.audio.setVisibility(View.VISIBLE);
				viewHolder.tvContent.setVisibility(View.VISIBLE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.tvTime.setVisibility(View.VISIBLE);
				// An incoming clip with isplay 2 shows the unread marker; tapping it writes 1
				// through upDataPlayMark.
				if(  !isMy && chat.getIsplay()==2){
					viewHolder.tvImageView.setVisibility(View.VISIBLE);
					
				}
                 String  vContent;
                // The content path is used when present; otherwise the local path.
                if(StringUtil.isStringNull( chat.getMsgContent())){
                	vContent=chat.getLocalPath();
                }else{
                	vContent=chat.getMsgContent();
                }
                
                String vTime="0";
          
				viewHolder.tvContent.setText("");
				if (!StringUtil.isStringNull(vContent)) {
				    // The clip length is read from the file name: the text between the first dash
				    // and the first dot of the last path segment. Example: a/b/123-15.amr gives
				    // 15, shown followed by a quote mark.
				    String[]  ss=vContent.split( "/") ;
					String tempS = ss[ss.length - 1];
                    vTime = tempS.substring(tempS.indexOf("-") + 1, tempS.indexOf("."));
					viewHolder.tvTime.setText(vTime + " \"");
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tvContent
						.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// Bubble width grows with the length: 130 px plus length times v. Example: with v
				// 3.6 and length 15 the width is 130 + 54 = 184.
				params.width = (int) (130 + UtilityConversion.stringToInt(vTime) * v);
				viewHolder.tvContent.setLayoutParams(params);
				final boolean mine = isMy;
				viewHolder.tvContent
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// For an unread incoming clip, marks it played in the table, hides
								// the marker on the row's current holder and broadcasts
								// update.isRead with the record. Playback then starts either way.
								if(!mine && chat.getIsplay()==2){
									TableHandle.upDataPlayMark(chat.getMsgId(), ""+chat.getOwner(),(byte)1);
									ViewHolder holder;
									if (mine) {
										holder=(ViewHolder) view.getTag(R.id.chat_right_id);
									}else{
										holder=(ViewHolder) view.getTag(R.id.chat_left_id);
									}
									holder.tvImageView.setVisibility(View.GONE);
									Intent mIntent = new Intent("update.isRead");
									Bundle mBundle = new Bundle();
									mBundle.putSerializable("object",chat);
									mIntent.putExtras(mBundle);
									context.sendBroadcast(mIntent);
								}
								 playMedia(view,chat,mine);
							}
						        
							
						});
			
				break;
			}
			case 4://地图
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.VISIBLE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.cardSex.setVisibility(View.GONE);
				viewHolder.tvTime.setText("");
				
				viewHolder.cardId.setVisibility(View.GONE);
				viewHolder.cardName2.setVisibility(View.VISIBLE);
				viewHolder.cardLay.setVisibility(View.GONE);
				viewHolder.mapLay.setVisibility(View.VISIBLE);
				viewHolder.mapView.setVisibility(View.VISIBLE);
				// Clears the card long-press and any pending geocode tag left by a recycled row.
				// The Handler uses that tag to tell whether a geocode result still belongs to this
				// row.
				viewHolder.cardRel.setOnLongClickListener(null);
				viewHolder.mapAddress.setTag(null);
				if(chat.getMsgType()==4){//地图
					// Address text comes from the message itself, then from the local address
					// cache keyed by coordinates, and only then from a network geocode. If either
					// coordinate is zero, neither lookup runs and the address text is not set
					// here.
					ChatAddress chatAddress=JsonParserIM.getLoc(chat.getMsgContent());
					if(StringUtil.isStringNull(chatAddress.getAddress())){
						if(chatAddress.getLat()!=0 && chatAddress.getLng()!=0){
							Cursor cursor = TableHandleQuery.getInstance().queryAddress(chatAddress.getLat(), chatAddress.getLng());
							if(cursor!=null && cursor.getCount()>0){
								CacheAddress address= CursorUtilsIM.getInstance().getAddress(cursor);
								viewHolder.mapAddress.setText(address.getAddress());
							}else{
								viewHolder.mapAddress.setText("");
								// Coordinates are stored as longitude then latitude. The same
								// array object becomes the tag and is passed to postLoction, so
								// the result can be matched by reference.
								double[] loc= new  double[2]; 
								loc[0]= chatAddress.getLng();
								loc[1]= chatAddress.getLat();
								viewHolder.mapAddress.setTag(loc);
								postLoction( view,  loc, isMy);
							}
							if(cursor!=null)
							cursor.close();
						}
					}else{
						viewHolder.mapAddress.setText(chatAddress.getAddress());
					}
					// Tapping the cover or the whole card opens the map activity with the same
					// longitude and latitude array.
					viewHolder.cover.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							double[] loc= new  double[2]; 
							loc[0]= chatAddress.getLng();
							loc[1]= chatAddress.getLat();
							Intent intent = new Intent(context,ChatMapActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putDoubleArray("loc", loc);
							intent.putExtras(mBundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
							
						}
					});
					 
					viewHolder.cardRel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							double[] loc= new  double[2]; 
							loc[0]= chatAddress.getLng();
							loc[1]= chatAddress.getLat();
							Intent intent = new Intent(context,ChatMapActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putDoubleArray("loc", loc);
							intent.putExtras(mBundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
							
						}
					});
					// Loads a static map image for the point into mapView.
					addChatMap(chatAddress.getLat(),chatAddress.getLng(),viewHolder.mapView);
				}
				break;
			case 5://名片
				viewHolder.tvTime.setVisibility(View.GONE);
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.VISIBLE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.tvTime.setText("");
				viewHolder.cardId.setVisibility(View.VISIBLE);
				viewHolder.cardLay.setVisibility(View.VISIBLE);
				viewHolder.mapLay.setVisibility(View.GONE);
				FriendInfo cardFriendInfo=JsonParserIM.getChatCard(chat.getMsgContent());
				
				if(cardFriendInfo!=null){
					// Gender 1 and 2 pick the male and female icons; any other value uses a third
					// icon.
					if(cardFriendInfo.getGender()==1){
						viewHolder.cardSex.setVisibility(View.VISIBLE);
						viewHolder.cardSex.setBackgroundResource(R.drawable.community_release_male);
					}else if(cardFriendInfo.getGender()==2){
						viewHolder.cardSex.setVisibility(View.VISIBLE);
						viewHolder.cardSex.setBackgroundResource(R.drawable.community_release_female);
					}else{
						viewHolder.cardSex.setVisibility(View.VISIBLE);
						viewHolder.cardSex.setBackgroundResource(R.drawable.community_gay);
					}
					viewHolder.cardId.setText("ID:"+cardFriendInfo.getUserId());
					viewHolder.cardName.setText(cardFriendInfo.getNickname());
					viewHolder.cardName2.setText("");
					viewHolder.cardName2.setVisibility(View.GONE);
					// Card photos are requested at 120 by 120.
					if (cardFriendInfo!=null && !StringUtil.isStringNull(cardFriendInfo.getPhoto()))
					 {
					  String imageUrl= DisPlayImageOption.getInstance().getImageWH(cardFriendInfo.getPhoto(),120,120,false);
						ImageLoader.getInstance().displayImage(imageUrl,viewHolder.cardImage,options);
					  }else{
						  viewHolder.cardImage.setImageResource(R.drawable.water_people);
					  }
					viewHolder.cardRel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									NewPersonalAcitivity_.class);
							intent.putExtra("othercenter", ""+cardFriendInfo.getUserId());
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
							
						}
					});
					//长按
					final boolean mine=isMy;
					viewHolder.cardRel
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							pop(mine, view, chat);
							return true;
						}
					});
				}
				
				break;
			case 2://图片
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.tvContent.setText("");
				viewHolder.tvTime.setText("");
				viewHolder.msgImage.setVisibility(View.VISIBLE);
				if(chat!=null){
				// State 1 loads the content URL, sized by showOneImage. States 2 and 3 show the
				// local file through a file URI, or the failure icon when there is no local path.
				if(chat.getState()==1){
					showOneImage(viewHolder,chat.getMsgContent(),false);
				}else if(chat.getState()==2 || chat.getState()==3){
					if(!StringUtil.isStringNull(chat.getLocalPath())){
						ImageLoader.getInstance().displayImage("file://" +chat.getLocalPath(),viewHolder.msgImage,ImageOptions);
					}else{
						viewHolder.msgImage.setImageResource(R.drawable.community_release_icon_fail);
					}
				
				}
				msgImageOnClick( viewHolder,chat, isMy);
				
				}
				break;
			case -56://公告
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.VISIBLE);
				viewHolder.tvTime.setText("");
				break;
			case 6://视频
				Log.i(tag, "-------------视频--"+chat.getMsgContent());
				viewHolder.mapLay.setVisibility(View.GONE);
				viewHolder.mapView.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.tvTime.setText("");
				viewHolder.tvTime.setVisibility(View.GONE);
				// Unread incoming videos show the unread marker, and the failure icon is set
				// before the thumbnail request below.
				if(  !isMy && chat.getIsplay()==2){
					viewHolder.tv_void_image.setVisibility(View.VISIBLE);
					viewHolder.msgImage.setImageResource(R.drawable.community_release_icon_fail);
				}
				if(StringUtil.isStringNull(chat.getMsgContent())){
					 int w=DensityUtils.dip2px(context, 200);
					 int h=DensityUtils.dip2px(context, 150);
					 viewHolder.msgImage.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
					 viewHolder.msgImage.setVisibility(View.VISIBLE);
					 viewHolder.msgImage.setImageResource(R.drawable.community_release_icon_fail);
				}else{
					// The thumbnail path replaces .mp4 with .jpg and adds the img/ prefix.
					// Example: v/abc.mp4 becomes img/v/abc.jpg.
					String url="img/"+chat.getMsgContent().replace(".mp4", ".jpg");
					Log.i(tag, "-------------视频--:"+url);
					showOneImage(viewHolder,url,true);
				}
				msgImageOnClick( viewHolder,chat, isMy);
				
				break;
			default:
				viewHolder.audio.setVisibility(View.GONE);
				viewHolder.cardRel.setVisibility(View.GONE);
				viewHolder.msgImage.setVisibility(View.GONE);
				viewHolder.tvContent.setVisibility(View.VISIBLE);
				viewHolder.groupInform.setVisibility(View.GONE);
				viewHolder.tvTime.setText("");
				// Unknown message types show a fixed placeholder string.
				viewHolder.tvContent.setText(StringUtil.getString(R.string.chat_new_type));
				break;
			}
			
			// State 2 shows the retry icon, state 3 shows the progress bar, and any other state
			// shows neither.
			if(chat.getState()==2){
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.defeatedIcon.setVisibility(View.VISIBLE);
				viewHolder.defeatedIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 
                          // The state is read again at tap time, so a record changed to 4 after
                          // binding shows the reject toast instead of retrying.
                          if(chat.getState()==4){//被拒收
							  ToastUtli.getInstance().showToast(R.string.target_reject_receive, Toast.LENGTH_SHORT);
                          }else{
						   // Retry is handed to whatever listens for retry.msg, with the record
						   // attached, and any open item menu is closed.
						   Intent mIntent = new Intent("retry.msg");
						    Bundle mBundle = new Bundle();
						    mBundle.putSerializable("object", chat);
						    mIntent.putExtras(mBundle);
						    context.sendBroadcast(mIntent);
							if (chatDialog != null) {
								chatDialog.cancel();
							}
                          }
					}
				});
			}else if(chat.getState()==3){
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.defeatedIcon.setVisibility(View.GONE);
			}else{
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.defeatedIcon.setVisibility(View.GONE);
			}
			
			
			// Long-pressing the bubble opens the item menu for this record, whatever its type.
			final boolean mine=isMy;
			viewHolder.tvContent
			.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					pop(mine, view, chat);
					return true;
				}
			});
		}
		return convertView;
	}
	/**
	 * Attaches the tap handler shared by image and video rows. Videos first clear their unread
	 * marker and then open the player with the content path. Images open the gallery over all
	 * image records in the list.
	 */
	private void msgImageOnClick(final ViewHolder viewHolder,final ChatRecord chat, boolean isMy){
		viewHolder.msgImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chat.getMsgType()==6){
					if(!isMy && chat.getIsplay()==2){
						// Marks the video as played, hides the marker, broadcasts update.isRead
						// and refreshes the list so the rows reflect the change.
						TableHandle.upDataPlayMark(chat.getMsgId(), ""+chat.getOwner(),(byte)1);
						viewHolder.tv_void_image.setVisibility(View.GONE);
						Intent mIntent = new Intent("update.isRead");
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("object",chat);
						mIntent.putExtras(mBundle);
						context.sendBroadcast(mIntent);
						notifyDataSetChanged();
					}
					Intent intent = new Intent(context,PlayVideoActivity.class);
					intent.putExtra("fileUrl", chat.getMsgContent());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					
				}else{
					// Rebuilds the gallery in list order. Records in state 1 use their content
					// path with key old; other image records use their local path with key new.
					// position becomes the tapped record's index in this image-only list and stays
					// 0 if no msgId matches. Example: image, text, tapped image gives position 1.
					data.clear();
					 int position=0;
					 for (int i = 0; i < chatRecordList.size(); i++) {
						 ChatRecord tempChat=chatRecordList.get(i);
						 if (tempChat.getMsgType() ==2&& tempChat.getState() == 1) {
							 if(chat.getMsgId().equals(tempChat.getMsgId())){
								 position=data.size();
							 }
							 ImageModel model=new ImageModel();
							 model.setKey("old");
							 model.setPath(tempChat.getMsgContent());
			       			 data.add(model);
	 					 }
						 if (tempChat.getMsgType() ==2&& tempChat.getState() != 1) {
							 if(chat.getMsgId().equals(tempChat.getMsgId())){
								 position=data.size();
							 }
								 ImageModel model=new ImageModel();
								 model.setKey("new");
								 model.setPath(tempChat.getLocalPath());
				       			 data.add(model);
	 					 }
					}
					 // The gallery also gets a size suffix for loading; the transition call that
					 // follows casts the context, so it must be an Activity.
					 Intent intent=new Intent(context,PictureGalleryActivity.class);
					 intent.putExtra("data", data);
					 intent.putExtra("loadsize", "_200x200.jpg");
					 intent.putExtra("position", position);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				     context.startActivity(intent);
					 ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
	}
	/**
	 * Sizes the message image view, then loads the URL resized to those pixels. Videos get a fixed
	 * 200 by 150 dp box. Images keep their aspect ratio, with the longer side set to 260 dp, or to
	 * 150 dp when both sides are under 150 dp.
	 */
	private void showOneImage(ViewHolder myViewHolder,String url,boolean isVideo ){
		 myViewHolder.msgImage.setVisibility(View.VISIBLE);
		 if(!StringUtil.isStringNull(url)){
		 int min=DensityUtils.dip2px(context, 150);
		 int max=DensityUtils.dip2px(context, 260);
		 String imageUrlWH="";
		 int[] w_h =Utility.buildWidthAndHight(context,url);
		 if(isVideo){
			 w_h[0]=DensityUtils.dip2px(context, 200);
			 w_h[1]=DensityUtils.dip2px(context, 150);
		 }else{
			 Log.i(tag, "imageUrlWH0:"+ w_h[0]+"*"+w_h[1]);
			 int tempW=w_h[0] ;
			 int tempH=w_h[1] ;
			 if(tempW<min && tempH<min ){
				 max=min;
			 }
			 // Example at density 1: 400 by 200 gives scale 2 and a 260 by 130 view. 100 by 50 is
			 // under the minimum on both sides, so it becomes 150 by 75. A square takes the height
			 // branch and becomes 260 by 260.
			 double scale=tempW/(tempH*1.00);
			 if(tempW>tempH){//宽过大
				 w_h[0]=max;
				 w_h[1]=(int) (max/scale);
			 }else{//高过大
				 w_h[1]=max;
				 w_h[0]=(int) (max*scale);
			 }
		 }
		 Log.i(tag, "imageUrlWH:"+ w_h[0]+"*"+w_h[1]);
		 myViewHolder.msgImage.setLayoutParams(new RelativeLayout.LayoutParams(  w_h[0], w_h[1]));
		    imageUrlWH= DisPlayImageOption.getInstance().getImageWH(url,w_h[0],w_h[1],false);
			Log.i(tag, "imageUrl:"+ imageUrlWH);
		     ImageLoader.getInstance().displayImage(imageUrlWH, myViewHolder.msgImage,ImageOptions);
		 }else{
			 myViewHolder.msgImage.setImageResource(R.drawable.community_release_icon_fail);
		 }
	}
	/**
	 * Builds a static map URL from the coordinates through UrlMakerParameter and lets ImageLoader
	 * fetch it into the view; the host depends on isChina.
	 */
	private void addChatMap(final double lat,final double lng,ImageView mapView) {
		String urlString="http://ditu.google.cn/maps/api/staticmap?";
		if(!isChina){
			urlString="http://maps.google.com/maps/api/staticmap?";
		}
		List<NameValuePair> params = UrlMakerParameter.getInstance().mapImageGoogleParamet(lat, lng);
		RequestParams requestParams=	UrlMakerParameter.getInstance().transfromParameter(params);
		Log.i(tag, "params:"+requestParams.toString());
		ImageLoader.getInstance().displayImage(
				urlString + requestParams.toString(), mapView,ImageOptions);
	}
	

	/**
	 * Holds the last menu dialog opened by pop; the menu items and the retry icon close it through
	 * this field.
	 */
	ChatItemMenuDialog chatDialog;
	/**
	 * Opens the long-press menu for one record. Translate works as a toggle: with an existing
	 * translation it sends REPEAL_TRANSLATE and the msgId to the front handler, otherwise it
	 * starts a translation that reports to the same handler. The translate, copy, retry and delete
	 * items each close the dialog.
	 */
	private void pop(final boolean isMy, final View view, final ChatRecord chat) {
		View.OnClickListener chatItemsClick=new View.OnClickListener() {  
	        public void onClick(View v) {      
	                switch (v.getId()) {  
	                case R.id.pop_translate:  //翻译
	                	if( !StringUtil.isStringNull(chat.getMsgContentTranslate())){
	                		SendMessageUtil.sendMessage(chat.getMsgId(), handlerF,REPEAL_TRANSLATE);
	                	}else{
		                	new GoogleTranslate(context,handlerF,chat.getMsgId()).translate(chat.getMsgContent(), "", 0);
	                	}
	                	chatDialog.cancel();
	                	break ; 
	                case R.id.pop_copy:  
						// The ClipData clipboard is used above API 11; older devices use the
						// text-only clipboard.
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	                		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	                		       cmb.setPrimaryClip(ClipData.newPlainText(null, chat.getMsgContent()));
	 	        	        } else {  
	 	        	        	android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
	 	        	            c.setText(chat.getMsgContent());   
	 	        	        }  
						ToastUtli.getInstance().showToast(context.getResources().getString(R.string.copy_successful), Toast.LENGTH_SHORT);
	                	chatDialog.cancel();
	                	break ;  
	     
	                case R.id.pop_retry: 
	                	    Intent mIntent2 = new Intent("retry.msg");
						    Bundle mBundle2 = new Bundle();
						    mBundle2.putSerializable("object", chat);
						    mIntent2.putExtras(mBundle2);
						    context.sendBroadcast(mIntent2);
	                	chatDialog.cancel();
	                	break ; 
	                case R.id.pop_del://删除
	                	// Deletion is handed off through the del.onechat.msg broadcast with the
	                	// record attached.
	                	Intent mIntent1 = new Intent("del.onechat.msg");
						Bundle mBundle1 = new Bundle();
						mBundle1.putSerializable("object",chat);
						mIntent1.putExtras(mBundle1);
						context.sendBroadcast(mIntent1);
						chatDialog.cancel();
	                	break; 
	                default:   
	                	break ;   
	                }     
	        } 
		};
		chatDialog = new ChatItemMenuDialog(context,chat,chatItemsClick,userInfo);
	    chatDialog.show(); 
}

	/**
	 * Looks up a place name for the coordinates off the main thread. The holder is read from the
	 * row view's tag for its side, and the geocode endpoint is chosen by isChina. The parsed name
	 * goes back through the Handler with the same loc array, so it can be checked against the
	 * row's current tag.
	 */
	private void postLoction(final View view,final double[] loc, final boolean isMy){
		new Thread(new Runnable() {
			public void run() {
				ViewHolder holder;
				if (isMy) {
					holder=(ViewHolder) view.getTag(R.id.chat_right_id);
				}else{
					holder=(ViewHolder) view.getTag(R.id.chat_left_id);
				}
				
				String urlString="http://maps.googleapis.com/maps/api/geocode/json"; //国外默认GOOGLE
				if(isChina)
					urlString="http://ditu.google.cn/maps/api/geocode/json";//国内用国内
				List<NameValuePair> params=  UrlMakerParameter.getInstance().creatGoogleParamet(loc, Utility.getGoogleLocLanguage());
				 String jsonStr=	CounectService.connectserviceBaiduGet(urlString,params,context);
				String locNameString=Utility.getGoogleLoc(jsonStr);
				sendMessage(locNameString, loc,HANDLER_KEY_LOC,holder);
			}
		}).start();	
	}
	/**
	 * Packs the address text, coordinates and holder into a Bundle for HANDLER_KEY_LOC. The holder
	 * goes in as a Parcelable; within one process the Bundle is not marshalled, so the Handler
	 * gets the same object back.
	 */
	private void sendMessage(String json,double[] loc,int key,ViewHolder holder){
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
	    msg.what = key;
	    Bundle bundle = new Bundle();
	    bundle.putString("jsonStr", json);
	    bundle.putDoubleArray("array", loc);
	    bundle.putParcelable("object",holder);
	    msg.setData(bundle);
	    handler.sendMessage(msg);
	}
	
	/**
	 * Posts a message that carries only a holder; used for the playback animation codes.
	 */
	public void sendMessage(int what,ViewHolder holder){
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
	    msg.what = what;
	    Bundle bundle = new Bundle();
	    bundle.putParcelable("object",holder);
	    msg.setData(bundle);
	    handler.sendMessage(msg);
	}
	/**
	 * Posts a message that carries only the string under jsonStr, with no holder.
	 */
	public void sendMessage(int what,ViewHolder holder,String jsonStr){
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
	    msg.what = what;
	    Bundle bundle = new Bundle();
	    bundle.putString("jsonStr", jsonStr);
	    msg.setData(bundle);
	    handler.sendMessage(msg);
	}
	/**
	 * 播放结束，通知前端
	 */
	public void sendMessage2(int what, Handler handlerF) {
		// Sends a bare message code to the given handler; the Handler here uses it to pass
		// SENDMESSAGE_PLAYOVER to the front end.
		handlerF.obtainMessage();
		Message msg = handlerF.obtainMessage();
		msg.what = what;
		handlerF.sendMessage(msg);
	}
	/**
	 * Created without a Looper argument, so it runs on the thread that constructs the adapter;
	 * background threads use it to reach the row views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ANIMATION_START:
				// Starts the frame animation that playMedia took from the audio view's background.
				ViewHolder holder0=msg.getData().getParcelable("object");
				holder0.animation.start();
				break;
			case ANIMATION_STOP:
				// Playback finished or was stopped: restore the static icon for the side, stop the
				// animation, release the shared player and set it to null, then tell the front end
				// with SENDMESSAGE_PLAYOVER.
				ViewHolder holder=msg.getData().getParcelable("object");
				if(holder.isMyMsg){
					holder.audio.setImageResource(R.drawable.audio3_r);
				}else{
					holder.audio.setImageResource(R.drawable.audio3_l);
				}
				
				holder.animation.stop();
				if (audioUtils != null) {
					if (audioUtils.mPlayer != null) {
						audioUtils.mPlayer.release();
					}
				}
				audioUtils.mPlayer = null;
				sendMessage2(SENDMESSAGE_PLAYOVER, handlerF);
				Log.i(tag, "handler播出完毕事件");
				break;
			case ANIMATION_PLAY_FALL:
				// Playback could not start: restore the icon, stop the animation and show the
				// failure toast.
				ViewHolder holder4=msg.getData().getParcelable("object");
				if(holder4.isMyMsg){
					holder4.audio.setImageResource(R.drawable.audio3_r);
				}else{
					holder4.audio.setImageResource(R.drawable.audio3_l);
				}
				holder4.animation.stop();
				ToastUtli.getInstance().showToast(context.getString(R.string.v_fall), Toast.LENGTH_SHORT);
				break;
				
			case ANIMATION_PLAY_OTHER:
				// Another row is about to play, so only this row's icon and animation are reset.
				ViewHolder holder2=msg.getData().getParcelable("object");
				if(holder2.isMyMsg){
					holder2.audio.setImageResource(R.drawable.audio3_r);
				}else{
					holder2.audio.setImageResource(R.drawable.audio3_l);
				}
				holder2.animation.stop();
				break;
			
			case HANDLER_KEY_LOC:
				String locStr = msg.getData().getString(
						"jsonStr");
				double[] locArray = msg.getData().getDoubleArray(
						"array");
				ViewHolder holder3=msg.getData().getParcelable("object");
				// Reference comparison with the tag set in getView. A row rebound since the
				// request has a null or different tag, so the result is dropped.
				if (holder3.mapAddress.getTag() != locArray) {
					break;
				}
				// Without a geocoded name, the coordinates are formatted as text, latitude (index
				// 1) first and longitude (index 0) second.
				if (StringUtil.isStringNull(locStr)) {
					locStr = UtilityConversion.getLatLngString3(locArray[1],
							locArray[0]);
				}
				
				// getAddr splits off the first word, so the text shows that word followed by the
				// remaining words joined without spaces.
				String[] arrayStr=getAddr(locStr);
				holder3.mapAddress.setText(arrayStr[0]+arrayStr[1]);
				
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Holder of the row whose clip is playing, or null; playMedia uses it to tell a second tap on
	 * the same row apart from a tap on another row.
	 */
	ViewHolder tempViewHolder = null;

	/**
	 * Toggles voice playback for a row. A tap on the row that is playing stops it. Otherwise a row
	 * that is playing has its animation reset; for an .amr path the source is fetched on a
	 * background thread and played on the Handler thread with completion and error listeners.
	 * Paths without .amr are not played.
	 */
	private void playMedia(final View view, final ChatRecord chat,
			final boolean isMy) {
		 String  vContent;
         if(StringUtil.isStringNull( chat.getMsgContent())){
         	vContent=chat.getLocalPath();
         }else{
         	vContent=chat.getMsgContent();
         }
		ViewHolder holder2;
		if (isMy) {
			holder2=(ViewHolder) view.getTag(R.id.chat_right_id);
		}else{
			holder2=(ViewHolder) view.getTag(R.id.chat_left_id);
		}
		// ANIMATION_STOP is only queued here; when handled it resets the icon and releases the
		// player, while stop() halts the sound straight away.
		if (audioUtils.mPlayer != null && audioUtils.mPlayer.isPlaying() && tempViewHolder!=null
				&& tempViewHolder == holder2) {
			Log.i(tag, "暂停播放当前");
			sendMessage(ANIMATION_STOP, tempViewHolder);
			audioUtils.mPlayer.stop();
		} else {
			if (audioUtils.mPlayer != null && audioUtils.mPlayer.isPlaying() && tempViewHolder!=null) {
				Log.i(tag, "正在播放其他");
				sendMessage(ANIMATION_PLAY_OTHER, tempViewHolder);
			}
			if (StringUtil.isStringNull(vContent)) {
				ToastUtli.getInstance().showToast(context.getString(R.string.speech_errors), Toast.LENGTH_SHORT);
			} else {
				if (vContent.contains(".amr")) {
					
					// The row becomes current and its animated background is taken; clearing the
					// foreground image lets the animation show once it starts.
					tempViewHolder = holder2;
					holder2.animation = (AnimationDrawable) holder2.audio
							.getBackground();
					holder2.audio.setImageDrawable(null);
					final String source = vContent;
					final ViewHolder holder = holder2;
					new Thread(new Runnable() {
						@Override
						public void run() {
							 // findSource runs off the main thread and returns downFall when the
							 // clip cannot be obtained; the result is then handled on the
							 // Handler's thread.
							 final String dataSource = audioUtils.findSource(source);
							handler.post(new Runnable() {
							@Override
							public void run() {
							// The animation starts first; the listeners are then attached to the
							// mPlayer that audioUtils.playMedia leaves in place.
							if (!"downFall".equals(dataSource)) {
								sendMessage(ANIMATION_START, holder);
								Log.i(tag, "dataSource:" + dataSource);
								try {
									audioUtils.playMedia(dataSource,holder);
									audioUtils.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer arg0) {
															Log.i(tag,"播出完毕事件");
															sendMessage(ANIMATION_STOP, holder);
															tempViewHolder = null;
														}
													});
									audioUtils.mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
														@Override
														public boolean onError(MediaPlayer player,int what, int extra) {
															Log.i(tag,"错误处理事件");
															holder.animation.stop();
															audioUtils.mPlayer.release();
															audioUtils.mPlayer = null;
															tempViewHolder = null;
															sendMessage(ANIMATION_PLAY_FALL, holder);
															// Returning false makes MediaPlayer also call the
															// completion listener.
															return false;
														}
													});
								}  catch (Exception e) {
									// An exception while starting clears the current row and
									// reports failure the same way as a failed download.
									Log.i(tag, "播放异常IOException");
									tempViewHolder = null;
									holder.animation.stop();
									e.printStackTrace();
									sendMessage(ANIMATION_PLAY_FALL, holder);
								}
							}else{
								holder.animation.stop();
								sendMessage(ANIMATION_PLAY_FALL, holder);
							}
							}
							});
						}
					    }).start();
				}
			}
		}
	}

	
	/**
	 * Splits an address on single spaces. The first word goes to index 0 and all later words,
	 * joined without spaces, to index 1; text without a space ends up whole in index 0. Example:
	 * "A B C" gives A and BC.
	 */
	private String[] getAddr(String address){
		String[] strArray={"",""};
		String temp="";
		String[] addressArray=address.split(" ");
		if(addressArray!=null && addressArray.length>1){
			 for (int i = 0; i < addressArray.length; i++) {
				  if(i==0){
					  strArray[0]=addressArray[0];
				  }else{
					  temp+=addressArray[i];
				  }
		        }
			 strArray[1]=temp;
		}else{
			strArray[0]=address;
		}
		return strArray;
	}
	/**
	 * Looks up the child views of a freshly inflated row once and sizes emoji to 23 dp. It also
	 * sets the static audio icon for the side and records the side in isMyMsg.
	 */
	private ViewHolder getViewHolder(View convertView,boolean isMy) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvSendTime = (TextView) convertView
				.findViewById(R.id.tv_sendtime);
		viewHolder.tvUserName = (TextView) convertView
				.findViewById(R.id.tv_username);
		viewHolder.tvContent = (EmojiconTextView) convertView
				.findViewById(R.id.tv_chatcontent);
		viewHolder.tvContent.setEmojiconSize(DensityUtils.dip2px(context, 23));
		viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
		viewHolder.portrait = (ImageView) convertView
				.findViewById(R.id.iv_userhead);
		viewHolder.msgImage = (ImageView) convertView
				.findViewById(R.id.chat_image);
		viewHolder.audio = (ImageView) convertView.findViewById(R.id.audio_anim);
		if(isMy){
			viewHolder.audio.setImageResource(R.drawable.audio3_r);
		}else{
			viewHolder.audio.setImageResource(R.drawable.audio3_l);
		}
		viewHolder.cardSex = (ImageView) convertView
				.findViewById(R.id.card_sex);
		viewHolder.cardImage = (ImageView) convertView
				.findViewById(R.id.card_image);
		viewHolder.cardName = (TextView) convertView
				.findViewById(R.id.card_name);
		viewHolder.cardName2 = (TextView) convertView
				.findViewById(R.id.card_name2);
		viewHolder.cardRel = (LinearLayout) convertView
				.findViewById(R.id.card_rel);
		viewHolder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.progress_bar);
		viewHolder.defeatedIcon = (ImageView) convertView
				.findViewById(R.id.defeated_icon);
		viewHolder.contextLay = (RelativeLayout) convertView
				.findViewById(R.id.context_lay);
		viewHolder.tvImageView = (ImageView) convertView
				.findViewById(R.id.tv_image);
		viewHolder.groupInform = (LinearLayout) convertView
				.findViewById(R.id.groupinform);
		viewHolder.tvGroupInform = (EmojiconTextView) convertView
				.findViewById(R.id.tv_groupinform);
		viewHolder.imgProgress = (TextView) convertView
				.findViewById(R.id.img_progress);
		viewHolder.cardId = (TextView) convertView.findViewById(R.id.card_id);
		
		viewHolder.mapLay =(LinearLayout) convertView.findViewById(R.id.map_lay);
		viewHolder.cardLay=(LinearLayout) convertView.findViewById(R.id.card_lay);
		viewHolder.mapAddress=(TextView) convertView.findViewById(R.id.map_address);
		viewHolder.mapView =(ImageView)convertView.findViewById(R.id.chatGoogleMap);
		viewHolder.cover=(ImageView)convertView.findViewById(R.id.cover);
		viewHolder.tv_void_image=(ImageView)convertView.findViewById(R.id.tv_void_image);
		viewHolder.isMyMsg=isMy;
		return viewHolder;
	}

	/**
	 * Holds the child views of one row plus its side and its current audio animation. It
	 * implements Parcelable so it can go into Bundles sent to the adapter's Handler; writeToParcel
	 * writes no fields.
	 */
	public static class ViewHolder
	implements Parcelable{
		public ImageView portrait;
		public TextView tvSendTime;
		public TextView tvUserName;
		public EmojiconTextView tvContent;
		public TextView tvTime;
		public ImageView msgImage;
		public ImageView audio;
		/**
		 * Set by playMedia from the audio view's background each time a clip starts.
		 */
		public AnimationDrawable animation;
		public ImageView cardSex;
		public ImageView cardImage;
		public TextView cardName;
		public ImageView cover;
		public LinearLayout cardRel;
		public TextView cardName2;
		public ProgressBar progressBar;
		public ImageView defeatedIcon;
		public RelativeLayout contextLay;//容器lay
		public ImageView tvImageView;
		public LinearLayout groupInform;//组内公告
		public EmojiconTextView tvGroupInform;
		public TextView imgProgress;//图片
		public TextView cardId;
		public LinearLayout mapLay;
		public LinearLayout cardLay;
		public TextView mapAddress;
		public ImageView mapView;
		public ImageView tv_void_image;
		/**
		 * Fixed when the holder is created and matches the layout it was inflated from.
		 */
		public boolean isMyMsg=true;//区分好友与自己
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel arg0, int arg1) {
			
		}
		
	}


}
