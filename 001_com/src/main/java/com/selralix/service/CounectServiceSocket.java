/*
 * Keeps one chat connection per process in two stages: a gate client, then a logic-server
 * connector. counect() opens the gate socket; on its handshake it sends gateAuth, reads a host and
 * port, closes the gate client and opens the connector, whose handshake sends the entry request.
 * The connector is static, so every instance shares it; client belongs to the instance. Failures
 * and closes go through countErrorReconnection() or the Handler, which close both sockets and
 * retry while the user is logged in and the network is up.
 */
package com.selralix.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.model.im.User;
import com.selralix.util.JsonMarkerIM;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserIM;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnCloseHandler;
import com.melderex.pomelo.websocket.OnDataHandler;
import com.melderex.pomelo.websocket.OnErrorHandler;
import com.melderex.pomelo.websocket.OnHandshakeSuccessHandler;
import com.melderex.pomelo.websocket.OnKickHandler;
import com.melderex.pomelo.websocket.PomeloClient;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handshake, error, close and kick handlers are wired separately for the gate client and for the
 * connector, so a failure at each stage recovers differently.
 */
public class CounectServiceSocket {
	private String tag = CounectServiceSocket.class.getSimpleName();
	private Context context;
	static CounectServiceSocket instance;
	static PomeloClient connector;
	JsonMarkerIM jsonMarkerIM = new JsonMarkerIM();
	PomeloClient client;

	final int SENDMESSAGE_TOAST=0;
	final int COUNT_ANIM = 1;
	final int COUNT_ERROR = 2;
	final int UPDATE_CATEGORIES = 3;
	String host;
	public CounectServiceSocket(Context context){
		this.context=context;
	}
	
	/**
	 * Lazily creates the singleton with the first Context passed; later contexts are ignored.
	 * CounectSocket() acts only through this instance, so nothing connects until this has been
	 * called once.
	 */
	public static CounectServiceSocket getInstance(Context context) {
		if (instance == null) {
			instance=new CounectServiceSocket(context);
		}
		return instance;
	}


	/**
	 * Closes and nulls both sockets; nothing reconnects afterwards until CounectSocket() is called
	 * again.
	 */
	public void claerSocket(){
		clientClose();
		connectorClose();
	}
	/**
	 * Handler() with no arguments binds to the looper of the thread that creates this object, so
	 * socket callbacks reach the toasts and broadcasts through sendMessage() instead of calling
	 * them directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SENDMESSAGE_TOAST:
					ToastUtli.getInstance().showToast(R.string.server_disconnected,Toast.LENGTH_LONG);
					break;
				case COUNT_ANIM:
					Intent mIntent = new Intent("count.start.anim");
					context.sendBroadcast(mIntent);
					break;
				case COUNT_ERROR:
					Intent mIntent3=new Intent("com.selralix.action.disconnect");
					context.sendBroadcast(mIntent3);
					// Reconnects only when logged in and online; otherwise the disconnect
					// broadcast is the only effect.
					if(SharedPreferenceUtil.getInstance().isLogin(context,false)&&SystemTool.getNetOpen(context)){
						clientClose();
						if(connector!=null&&connector.isConnecting()){
							connector.close();
						}
						connectorClose();
						CounectSocket();
					}
					break;
				case UPDATE_CATEGORIES:
					Intent mIntent2 = new Intent("com.selralix.action.updateCategories");
					context.sendBroadcast(mIntent2);
					break;
			}
		};
	};
	/**
	 * Silently does nothing when logged out or before getInstance() has created the singleton.
	 */
	public void CounectSocket() {
		if (SharedPreferenceUtil.getInstance().isLogin(context,false)) {
			if(instance!=null){
				instance.counect();
			}
			
		}
	}
	public PomeloClient getPomeloClient() {
		return connector;
	}

	/**
	 * Never returns false: when the connector is down it starts a reconnect and then throws, so
	 * callers must catch PomeloException.
	 */
	public boolean isConnected(boolean isShow) throws PomeloException {
		if (connector != null && connector.isConnected()) {
			return true;
		} else {
			if (isShow)
				sendMessage(SENDMESSAGE_TOAST);
			CounectSocket();
			throw new PomeloException();

		}
	}
	/**
	 * Unlike isConnected(), this does not start a reconnect.
	 */
	public boolean isConnectedNoExp(boolean isShow) {
		if (connector != null && connector.isConnected()) {
			return true;
		} else {
			if (isShow)
				ToastUtli.getInstance().showToast(R.string.server_disconnected,Toast.LENGTH_LONG);
		}
		return false;
	}

	
	/**
	 * The NullPointerException from close() is swallowed so the static connector is always cleared
	 * afterwards.
	 */
	public void close() {
		if (connector != null) {
			try {
				connector.close();
			}catch (NullPointerException e){}
		}
		connector = null;
	}

	/**
	 * 网关验证之前
	 */
	private void counect(){
		if(!SharedPreferenceUtil.getInstance().isLogin(context,false)){
			Log.i(tag, "#############用户未登录#################");
		}else{
			Log.i(tag, "#############链接聊天服务器2#################");
			// Three guards stop a second attempt while one is running: an already connected
			// connector, a gate client that is connecting or open, and a connector that is
			// connecting or open.
			if (!isConnectedNoExp(false)) {
				 try {
					 if (client != null&&(client.isConnecting()||client.isOpen())) {
						 Log.i(tag, "正在链接................");
						 return;
					 }
				 } catch (NullPointerException e) {
				 }
				if (connector != null&&(connector.isConnecting()||connector.isOpen())) {
					Log.i(tag, "正在链接22................");
					return;
				}
				if(client==null ||(!isConnectedNoExp(false)&& !client.isConnecting())){
					Log.i(tag, "#############链接聊天服务器3#################");
					try {
						// A new gate client is built only when none exists, so an older client
						// left in the field blocks this step until clientClose() clears it.
						if (client == null && (connector == null || connector.isConnecting())) {
							Log.i(tag, "#############链接聊天服务器4#################");
							client = new PomeloClient(new URI("ws://im-gate.example:80"),context);
							client.setOnHandshakeSuccessHandler(onHandshakeSuccessHandler);
							client.setOnErrorHandler(onErrorHandler);
							// 被踢掉
							client.setOnKickHandler(onKickHandler0);
							// 连接断开
							client.setOnCloseHandler(onCloseHandler0);
							try {
								client.connect();
								sendMessage(COUNT_ANIM);
							}catch (IllegalStateException e)  {

							}catch (NullPointerException e){
								clientClose();
								CounectSocket();
							}
						}
					}catch (NullPointerException e){
					} catch (URISyntaxException e) {
						countErrorReconnection();
						Log.i(tag, "URISyntaxException");
						e.printStackTrace();
					}
				}
			}
		}

	}

	

	OnCloseHandler onCloseHandler0 = new OnCloseHandler() {
		@Override
		public void onClose(int code, String reason, boolean remote) {
			// Only a closed gate client is cleared here; a retry through COUNT_ERROR happens only
			// when the network is off.
			clientClose();

			if (!SystemTool.getNetOpen(context)) {
				sendMessage(COUNT_ERROR);
			}
			Log.i(tag, "\u2014\u2014\u2014\u2014\u2014000000\u2014\u2014\u2014\u2014\u2014\u2014\u2014onCloseHandler\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014：" + reason);

		}
	};

	/**
	 * A kick from the gate drops the client and reconnects at once.
	 */
	OnKickHandler onKickHandler0 = new OnKickHandler() {
		@Override
		public void onKick() {
			clientClose();
			CounectSocket();
			Log.i(tag, "\u2014\u2014\u2014\u201400000\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014onKickHandler\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
		}
	};

	// 网关验证
	OnHandshakeSuccessHandler onHandshakeSuccessHandler = new OnHandshakeSuccessHandler() {
		@Override
		public void onSuccess(PomeloClient pomeloClient, JSONObject jsonObject) {
			// Runs only while no connector exists, so a repeated gate handshake cannot replace a
			// connector that is already set up.
			if (connector == null) {

				Log.i(tag, "握手协议:" + jsonObject.toString());
				// 拿到authKey
				User user = JsonParserIM.getAuthKey(jsonObject);
				Log.i(tag,"握手返回：" +  user.toString());
				// Anything other than code 200 from getAuthKey is treated as a failure and
				// restarts the sequence.
				if (user.getCode() == 200) {
					UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
					Log.i(tag, "userInfo:" + userInfo.getUid());
					if (SharedPreferenceUtil.getInstance().isLogin(context,false)) {
						Log.i(tag, "-------------链接聊天服务器");
						JSONObject json = jsonMarkerIM.gateAuth(UtilityConversion.stringToLong(userInfo.getUid()), user.getAuthKey());
						Log.i(tag, "-------------链接聊天服务器:gateAuth");
						if (json == null) {
							countErrorReconnection();
						} else {
							try {
								client.request("gate.gateHandler.gateAuth", json.toString(), new OnDataHandler() {
									@Override
									public void onData(PomeloMessage.Message message) {
										Log.i(tag, "网关验证:" + message.toString());
										JSONObject bodyJson = message .getBodyJson();
										try {
											// The gate answer must hold host and port; a missing
											// key raises JSONException and sends control to the
											// recovery below.
											host = bodyJson.getString("host");
											String port = bodyJson.getString("port");
											// The gate client is closed before the connector is
											// opened, so from here on only the static connector
											// carries the chat.
											client.close();
											connector = new PomeloClient(new URI("ws://" + host + ":" + port));
											connector .setOnHandshakeSuccessHandler(onConnectorHandshakeSuccessHandler);
											connector .setOnErrorHandler(onErrorHandler2);
											connector .setOnKickHandler(onKickHandler);
											connector .setOnCloseHandler(onCloseHandler);
											connector.connect();
										} catch (JSONException e) {
											if(connector!=null&&connector.isConnecting()){
												connector.close();
											}
											connectorClose();
											countErrorReconnection();
											Log.i(tag, "链接逻辑服务器json");
											e.printStackTrace();
										} catch (URISyntaxException e) {
											if(connector!=null&&connector.isConnecting()){
												connector.close();
											}
											connectorClose();
											countErrorReconnection();
											Log.i(tag, "链接逻辑服务器URISyntaxException");
											e.printStackTrace();
										}
									}
								});
							} catch (PomeloException e) {
								countErrorReconnection();
								Log.i(tag, "网关验证错误");
								e.printStackTrace();
							} catch (JSONException e) {
								countErrorReconnection();
								Log.i(tag, "网关验证错误JSON");
								e.printStackTrace();
							}

						}

					} else {
						countErrorReconnection();
						Log.i(tag, "用户未登录");
					}

				} else {
					countErrorReconnection();
					Log.i(tag, "链接错误");
				}
			}
		}
	};

	/**
	 * Closes and nulls both sockets, then retries when logged in with the network up; otherwise it
	 * posts COUNT_ERROR, which broadcasts the disconnect and checks the same two conditions again.
	 */
	private void countErrorReconnection(){
		if(client!=null&&client.isConnecting()){
			client.close();
			Log.i(tag, "关闭client--------------------");
		}
		clientClose();
		if(connector!=null&&connector.isConnecting()){
			connector.close();
		}
		connectorClose();
		if(SharedPreferenceUtil.getInstance().isLogin(context,false)&&SystemTool.getNetOpen(context)){
			CounectSocket();
		}else{
			sendMessage(COUNT_ERROR);
		}

	}


	// 逻辑服务器关闭
	OnCloseHandler onCloseHandler = new OnCloseHandler() {
		@Override
		public void onClose(int code, String reason, boolean remote) {
			Log.i(tag, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014链接聊天\u2014\u2014\u2014\u2014\u2014onCloseHandler\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
			// When the logic server closes, both sockets are reset and a fresh gate connection is
			// started before the disconnect broadcast.
			connectorClose();
			clientClose();
			CounectSocket();
			Intent mIntent2=new Intent("com.selralix.action.disconnect");
			MyApplicaton.getInstance().getContext().sendBroadcast(mIntent2);

		}
	};

	// 逻辑服务器被踢
	OnKickHandler onKickHandler = new OnKickHandler() {
		@Override
		public void onKick() {
			// A kick from the logic server only hands off to beforeErrorEditUser(); no reconnect
			// is started here.
			MyApplicaton.getInstance().beforeErrorEditUser();
			Log.i(tag, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014onKickHandler\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");

		}
	};
	// 逻辑服务器链接成功
	OnHandshakeSuccessHandler onConnectorHandshakeSuccessHandler = new OnHandshakeSuccessHandler() {
		@Override
		public void onSuccess(PomeloClient pomeloClient, JSONObject jsonObject) {
			try {
				UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
				// When the stored user is not logged in, no entry request is sent and no retry
				// happens.
				if(SharedPreferenceUtil.getInstance().isLogin(userInfo,context,false)) {
					JSONObject json = jsonMarkerIM.connectServer(UtilityConversion.stringToLong(userInfo.getUid()), UtilityConversion.stringToLong(userInfo.getUid()), userInfo.getSessionid());
					Log.i(tag, "connectServer");
					if (json == null) {
						countErrorReconnection();
					} else {
						pomeloClient.request("connector.conHandler.entry", json.toString(), new OnDataHandler() {
							@Override
							public void onData(PomeloMessage.Message message) {
								// Entry result codes: 200 asks screens to refresh categories, 2002
								// sends the session to errorEditUser(), and any other code tears
								// down and retries.
								int regCode = JsonParser.getCode2(message.getBodyJson());
								if (regCode == 200) {
									sendMessage(UPDATE_CATEGORIES);
								} else if (regCode == 2002) {
									Log.i(tag, "用户未登录");
									MyApplicaton.getInstance().errorEditUser();

								} else {
									countErrorReconnection();
								}
								Log.i(tag, "Message:" + message.getBodyJson().toString());
							}
						});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				countErrorReconnection();
				flag=true;
			}catch (PomeloException e){
				e.printStackTrace();
				countErrorReconnection();
				flag=true;
			}

		}
	};
	private boolean flag;
	OnErrorHandler onErrorHandler = new OnErrorHandler() {
		@Override
		public void onError(Exception e) {
			e.printStackTrace();
			clientClose();
			CounectSocket();
			flag=true;
			Log.i(tag, "____onErrorHandler1_______");
		}
	};
	/**
	 * An error on the connector clears only the gate client; the connector is left as it is and no
	 * reconnect starts here.
	 */
	OnErrorHandler onErrorHandler2 = new OnErrorHandler() {
		@Override
		public void onError(Exception e) {
			e.printStackTrace();
			clientClose();
			flag=true;
			Log.i(tag, "____onErrorHandler2_______");
		}
	};

	/**
	 * Safe to call repeatedly: a null field is skipped, and the field is nulled even if close()
	 * throws NullPointerException.
	 */
	private void  clientClose(){
		if(client!=null){
			try {
				client.close();
			}catch (NullPointerException e){}
			client=null;
		}
	}
	private void connectorClose(){
		if(connector!=null){
			try {
				connector.close();
			}catch (NullPointerException e){}
			connector=null;
		}
	}

	/**
	 * The key becomes msg.what and runs on the Handler's thread in the switch above.
	 */
	private void sendMessage(int key){
		handler.obtainMessage();
		android.os.Message m = handler.obtainMessage();
		m.what = key;
		handler.sendMessage(m);
	}
}
