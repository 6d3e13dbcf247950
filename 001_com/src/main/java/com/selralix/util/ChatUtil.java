/*
 * Sends chat messages for one conversation and reports each outcome to a UI Handler as a Message
 * whose Bundle holds the records and codes. The constructor fixes the context, handler, friend or
 * group and chat type, and loads the current user, who becomes sender and owner of every record
 * produceChatRecord builds. sendMessageService stores a record, sends it through
 * RequestChatService on a worker thread, and its reply callback posts success or failure through
 * the sendMessage overloads. uploadImg uploads an image off the main thread before posting its
 * outcome, and addBlacklists and addAttention forward server replies the same way.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil{
	String tag="ChatUtil";
	
	/**
	 * Values for Message.what; uploadImg posts the literals 3 and 4, which equal the two upload
	 * constants.
	 */
	private final int SENDMESSAGE_OK=1;
	private final int SENDMESSAGE_ERROR=7;
	private final int HANDLER_UPLOADIMAGE_FAIL=3;
	private final int HANDLER_UPLOADIMAGE_OK=4;
	private final int HANDLER_ADD_ATTENTION=5;
	private final int HANDLER_ADD_BLACKLISTS = 6;
	UserInfo userInfo;
	FriendInfo friendInfo;
	GroupInfo group;
	Context context;
	Handler handler;
	/**
	 * produceChatRecord treats 0 and 3 as friend chats and anything else as a group chat, but
	 * sendMessageService only sends for 0 and 1.
	 */
	private byte chatType;
	public ChatUtil(Context context,Handler handler,FriendInfo friendInfo,GroupInfo group,byte chatType) {
		super();
		this.friendInfo = friendInfo;
		this.group=group;
		this.context=context;
		this.handler=handler;
		this.chatType=chatType;
		 // Read once here, so every record built later uses this uid.
		 userInfo= SharedPreferenceUtil.getInstance().getUserInfo(context);
	}
	/**
	 * Posts the raw reply body string with what 6; if building the request throws, the exception
	 * is only logged and the handler receives nothing.
	 */
	public void addBlacklists()
	{
		OnDataHandler onDataHandler = new OnDataHandler() {
			
			@Override
			public void onData(PomeloMessage.Message message) {
				Log.i(tag, "添加黑名单："+message.getBodyJson());
				SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,HANDLER_ADD_BLACKLISTS);		
			}
		};
		try {
			RequestChatService.getInstance().addBlacklists(""+friendInfo.getUserId(),friendInfo.getNickname(),0,onDataHandler);
		} catch (JSONException e) {
			Log.i(tag, "添加黑名单:异常");
			e.printStackTrace();
		} catch (PomeloException e) {
			Log.i(tag, "添加黑名单:异常");
			e.printStackTrace();
		}
	}
	/**
	 * Only when logged in, posts a follow request for the friend's id; a 200 reply with non-empty
	 * JSON is forwarded as a string with what 5, and failures post nothing.
	 */
	public void addAttention(){
		if(SharedPreferenceUtil.getInstance().isLogin(context, false)){
			List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
			HttpHelper.getInstance().post(context, "https://api.chatapp.example/v2/my/follow/"+friendInfo.getUserId()+"?", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					if(statusCode==200){
						if(StringUtil.jsonObjNotEmpty(response))
							SendMessageUtil.sendMessage(response.toString(),handler,HANDLER_ADD_ATTENTION);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {
				}
			});
		}
	}
	/**
	 * Key "new" is the only key the two-argument overload acts on.
	 */
	public void uploadImg(ChatRecord beforeRecord){
		ImageModel imageModel = new ImageModel();
		imageModel.setPath(beforeRecord.getLocalPath());
		imageModel.setKey("new");
		uploadImg(imageModel, beforeRecord);
	}
	/**
	 * On a new thread: a result that StringUtil.isStringNull accepts posts the record with what 3,
	 * "no sdcard" is only logged, and any other result becomes the record's content, posted with
	 * what 4.
	 */
	public void uploadImg(ImageModel imageModel,final ChatRecord beforeRecord){
		final FileCompressAndUpload imgCompressUpload=new FileCompressAndUpload(context,handler,beforeRecord);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(imageModel.getKey().equals("new")){//新增
					final String fileName=imgCompressUpload.uploadImg(imageModel.getPath());
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					if(StringUtil.isStringNull(fileName)){
						Log.i(tag, "____________________该张图片上传服务器失败");
						sendMessage(beforeRecord,3);
					}else{
						if(fileName.equals("no sdcard")){
							Log.i(tag, "no sdcard");
						}else{
							Log.i(tag, "_____________________上传成功");
							beforeRecord.setMsgContent(fileName);
							sendMessage(beforeRecord,4);
							
							} 
					}
				}
			}
		}).start();
	}

	/**
	 * 组装可以用来插入数据库的chatrecord
	 * @param receiver
	 * @param msg
	 * @return
	 */
	public ChatRecord msgChatRecord(long receiver,String msg){
		// Sets no msgId, state or chat type; message type is fixed at -56.
		ChatRecord chatRecord =new ChatRecord(); 
		chatRecord.setMsgContent(msg);
		chatRecord.setDate(System.currentTimeMillis());
		chatRecord.setMsgType((byte) -56);
		chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
		chatRecord.setSender(UtilityConversion.stringToLong(userInfo.getUid()));
		chatRecord.setReceiver(receiver);
		return chatRecord;
	}

	/**
	 * Defaults: empty local path, time 0 (which becomes the current time) and target "0".
	 */
	public ChatRecord produceChatRecord(String msgId, String message, byte msgType, byte state){
		return produceChatRecord(msgId, message, msgType, state,"",0,"0");
	}


	public ChatRecord produceChatRecordGroup(String msgId, String message, byte msgType, byte state,String target){
		return produceChatRecord(msgId, message, msgType, state,"",0,target);
	}

	public ChatRecord produceChatRecord(String msgId, String message, byte msgType, byte state,long time){
		return produceChatRecord(msgId, message, msgType, state,"",time,"0");
	}

	public ChatRecord produceChatRecord(String msgId,String message,byte msgType,byte state,String localPath){
		return produceChatRecord(msgId, message, msgType, state,localPath,0,"0");
	}
	public ChatRecord produceChatRecord(String msgId,String message,byte msgType,byte state,String localPath,long chatTime,String target){
		ChatRecord record=new ChatRecord();
		record.setMsgId(msgId);
		record.setMsgContent(message);
		record.setSender(UtilityConversion.stringToLong(userInfo.getUid()));//发送方为自己,该字符串应转换为long
		// A positive time, such as the server's chatTime, is kept; 0 or less uses the device
		// clock.
		if(chatTime>0){
			record.setDate(chatTime);
		}else{
			record.setDate(System.currentTimeMillis());
		}
		record.setMsgType(msgType);
		record.setState(state);
		record.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
		record.setIsread((byte)1);//1 =已读(发送的消息不显示UI未读消息)   0---未读
		record.setType(chatType);
		record.setLocalPath(localPath);
		record.setTarget(target);
		 
		//接收方 为朋友Id
		if(chatType==0||chatType==3){
			record.setReceiver(friendInfo.getUserId());
			// The friend's nickname and photo are used only if both are non-empty; otherwise a
			// cached Member supplies its non-empty fields, and with no cached member the friend's
			// values are copied anyway.
			if(!StringUtil.isStringNull(friendInfo.getPhoto())&&!StringUtil.isStringNull(friendInfo.getNickname())){
				record.setUserName(friendInfo.getNickname());
				record.setHeadPortraits(friendInfo.getPhoto());
			}else{
				Member member = CachData.getInstance().getMember(friendInfo.getUserId());
				if(member !=null){
					Log.i(tag, "--------------添加聊天记录member："+member.toString());
					if(!StringUtil.isStringNull(member.getNickname())){
						record.setUserName(member.getNickname());
					}
					if(!StringUtil.isStringNull(member.getPhoto())){
						record.setHeadPortraits(member.getPhoto());
					}
				}else{
					record.setUserName(friendInfo.getNickname());
					record.setHeadPortraits(friendInfo.getPhoto());
				}
			}
			Log.i(tag, "--------------添加聊天记录record："+record.toString());
		}else{
			// Group chats get no receiver or name, so group must be set for them.
			record.setGroupid(group.getGroupId());
		}
		return record;
	}

	/**
	 * 聊天信息发送到服务端
	 * @param beforeRecord
	 */
	public void sendMessageService(final ChatRecord beforeRecord){
		Log.i(tag, "beforeRecord:"+beforeRecord.toString());
		try {
			// State becomes 1 only when the socket reports connected; otherwise the caller's state
			// stays.
			if(CounectServiceSocket.getInstance(context).isConnected(false)) {
				beforeRecord.setState((byte) 1);
			}
		} catch (PomeloException e1) {
			e1.printStackTrace();
		}
		// Inserted before sending so the record is stored even if the send fails; on success
		// updateChatRecord replaces it.
		TableHandle.insertChatRecord(beforeRecord);//聊天信息放入数据库
		new Thread(new Runnable() {
			@Override
			public void run() {
				/**
				 *聊天消息回调
				 */
				OnDataHandler onDataHandler=new OnDataHandler() {
					
					@Override
					public void onData(final PomeloMessage.Message message) {
						Log.i(tag, "发送消息返回:"+message.getBodyJson().toString());
						int code = JsonParser.getCode2(message.getBodyJson());
						// Success builds a record from the reply's msgId and chatTime with state
						// 1, posts old and new with what 1, then updates the stored row.
						if(code==200){
							try {
								String msgId = message.getBodyJson().getString("msgId");
								long chatTime = message.getBodyJson().getLong("chatTime");
								ChatRecord record =produceChatRecord(msgId,
										beforeRecord.getMsgContent(), beforeRecord.getMsgType(),
										(byte) 1,chatTime);
								sendMessage(beforeRecord,record,SENDMESSAGE_OK);
								TableHandle.updateChatRecord(beforeRecord, record);
							} catch (JSONException e) {
								Log.i(tag, "发送返回失败：1");
								e.printStackTrace();
							}
						}
						else{
							// Code 3024 also forwards the reply's gagtime, 0 if absent; other
							// codes post only the code, both with what 7.
							if(code == 3024)
							{
								long time =0;
								try {
									time = message.getBodyJson().getLong("gagtime");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendMessage(beforeRecord,code,time,SENDMESSAGE_ERROR);
							}else
							sendMessage(beforeRecord,code,SENDMESSAGE_ERROR);
							Log.i(tag, "发送返回失败：2");
						}
					}
				};
				//发送给服务器的请求方式
				try {
					// For chat types other than 0 and 1 no request is made and the handler hears
					// nothing.
					if(chatType==0){
						RequestChatService.getInstance().chat(beforeRecord.getMsgContent(), friendInfo.getUserId(), beforeRecord.getMsgType(),
								onDataHandler);
					}else if(chatType==1){ 
						RequestChatService.getInstance().groupChat(beforeRecord.getMsgContent(), group.getGroupId(), 
								beforeRecord.getMsgType(), beforeRecord.getTarget(), 
								onDataHandler);
					}
				} catch (JSONException e) {
					Log.i(tag, "发送失败：1");
					// Exceptions while sending post code 0 with what 7.
					sendMessage(beforeRecord,0,SENDMESSAGE_ERROR);
					e.printStackTrace();
				} catch (PomeloException e) {
					Log.i(tag, "发送失败：2");
					sendMessage(beforeRecord,0,SENDMESSAGE_ERROR);
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * At finish, posts the record with what 7 unless setSendSuccessful(true) was called first.
	 */
	class TimeCount extends CountDownTimer {     
		private boolean sendSuccessful;
		ChatRecord beforeRecord;
		public TimeCount(long millisInFuture, long countDownInterval,ChatRecord beforeRecord) {     
	        super(millisInFuture, countDownInterval);     
	        this.beforeRecord=beforeRecord;
	    }     
	     
	    @Override     
	    public void onFinish() {
	    	Log.i(tag, "sendSuccessful:"+sendSuccessful);
	        if(!sendSuccessful){
	        	sendMessage(beforeRecord,SENDMESSAGE_ERROR);
	        	Log.i(tag, "发送失败：0");
	        }
	    }
	    @Override     
	    public void onTick(long millisUntilFinished) {     
	  	
	    }
	    public void setSendSuccessful(boolean sendSuccessful){
	    	this.sendSuccessful=sendSuccessful;
	    	Log.i(tag, "sendSuccessful0:"+this.sendSuccessful);
	    }
	}   
	
	/**
	 * 启动 handler
	 * @param beforRecord
	 * @param record
	 * @param handlerKey
	 */
	public void sendMessage(ChatRecord beforRecord ,ChatRecord record,int handlerKey){
		// The sent record goes under "object" and the server-confirmed one under "object2".
		Message  handlerMessage=handler.obtainMessage(); 
		handlerMessage=handler.obtainMessage();
		handlerMessage.what=handlerKey;
		Bundle bundle=new Bundle();
		bundle.putSerializable("object2", record);
		bundle.putSerializable("object", beforRecord);
		handlerMessage.setData(bundle);
		handler.sendMessage(handlerMessage);
	}
	public void sendMessage(ChatRecord record ,int handlerKey){
		Message  handlerMessage=handler.obtainMessage(); 
		handlerMessage=handler.obtainMessage();
		handlerMessage.what=handlerKey;
		Bundle bundle=new Bundle();
		bundle.putSerializable("object", record);
		handlerMessage.setData(bundle);
		handler.sendMessage(handlerMessage);
	}
	public void sendMessage(ChatRecord record ,int code,int handlerKey){
		Message  handlerMessage=handler.obtainMessage(); 
		handlerMessage=handler.obtainMessage();
		handlerMessage.what=handlerKey;
		Bundle bundle=new Bundle();
		bundle.putSerializable("object", record);
		bundle.putInt("code", code);
		handlerMessage.setData(bundle);
		handler.sendMessage(handlerMessage);
	}
	/**
	 * Also carries the code and the gagtime value for a code 3024 failure.
	 */
	public void sendMessage(ChatRecord record ,int code,long time,int handlerKey){
		Message  handlerMessage=handler.obtainMessage();
		handlerMessage=handler.obtainMessage();
		handlerMessage.what=handlerKey;
		Bundle bundle=new Bundle();
		bundle.putSerializable("object", record);
		bundle.putInt("code", code);
		bundle.putLong("gagtime", time);
		handlerMessage.setData(bundle);
		handler.sendMessage(handlerMessage);
	}
	
	/**
	 * Truncates toward zero, then maps: 5.7 gives 5, hence amp3; 10 and 11 get their own
	 * drawables; 12 or more, and -1 or less, fall to amp8.
	 */
	public int updateDisplay(double signalEMA) {

        int ret = R.drawable.amp8;
		switch ((int) signalEMA) {
		case 0:
		case 1:
			ret = R.drawable.amp1;
			break;
		case 2:
		case 3:
			ret = R.drawable.amp2;
			break;

		case 4:
		case 5:
			ret = R.drawable.amp3;
			break;
		case 6:
		case 7:
			ret = R.drawable.amp4;
			break;
		case 8:
		case 9:
			ret = R.drawable.amp5;
			break;
		case 10:
			ret = R.drawable.amp6;
			break;
		case 11:
			ret = R.drawable.amp7;
			break;
		default:
			ret = R.drawable.amp8;
			break;
		}
		return ret;
	}

}
