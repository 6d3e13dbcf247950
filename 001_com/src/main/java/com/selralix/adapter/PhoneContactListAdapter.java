/*
 * Binds a list of phone contacts to rows whose single button depends on each contact's state.
 * Contacts without a user number get an invite button that opens an SMS composer. Contacts found
 * in the local mobile table get a friend label that opens their profile. Others get a follow,
 * followed or friend button chosen from their stored status. A follow tap posts to the server, and
 * the number in the reply is written back into the list item and used to redraw the same row's
 * button.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.PhoneInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PhoneContactListAdapter  extends BaseAdapter {
	private Context context;
	/**
	 * Backing list; getView and the click listeners read items by position when they run, and
	 * follow results are written back into it with setStatus.
	 */
	private List<PhoneInfo> radarinfo;
	private LayoutInflater layoutInflater;
	private ImageLoader mImageLoader;
	/**
	 * Account whose uid and session id are used for the contact lookup and the follow request;
	 * userInfo, loaded from shared preferences, only supplies the uid appended to the invite SMS.
	 */
	private UserInfo userInfo2;
	private String tag = "PhoneContactListAdapter";
	UserSet userSet;
	private UserInfo userInfo;//本地登录用户的Info
	private final int HANDLER_KEY_ADD = 2;

	// Handles a follow response posted together with the row's holder and position
	@SuppressWarnings("deprecation")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Expects a bundle with jsonStr, the row holder under object, the user number under
			// userno and the list position under id. A parsed code of 100007 only shows its error
			// toast; any response that is not a network error goes through the same update path as
			// addFans.
			switch (msg.what) {
			case HANDLER_KEY_ADD:
				String jsonStr = msg.getData().getString("jsonStr");
				ViewHolder holder1 = (ViewHolder) msg.getData().getParcelable("object");
				String userno1 = msg.getData().getString("userno");
				int position = msg.getData().getInt("id");
				Log.i(tag, "jsonStr============" + jsonStr);
				int rets = JsonParser.getCode2(jsonStr);
				Log.i(tag, "rets===\uff1a" + rets);
				if (rets == 100007) {
					ToastUtli.getInstance().showToast(ErrCode.getErrorString(rets), Toast.LENGTH_SHORT);
					break;
				}
				if (!ErrCode.isNetWorkError(jsonStr)) {
					int num = JsonParser.getFollowNum(jsonStr);
					FriendsChange.friendsChange(userno1, num);
					//通知
					Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
					context.sendBroadcast(mIntent);
					Log.i(tag, "num============" + num);
					radarinfo.get(position).setStatus(num);
					attentionOnClick(num, userno1, position, holder1);
				}
				break;
			default:
				break;
			}
		}
	};


	@SuppressWarnings("deprecation")
	public PhoneContactListAdapter(Context context, List<PhoneInfo> radarinfo, UserInfo userInfo2) {
		this.context = context;
		this.radarinfo = radarinfo;
		this.userInfo2 = userInfo2;
		layoutInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		userSet = Utility.getMyset();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
	}

	@Override
	public int getCount() {
		return radarinfo.size();
	}
	@Override
	public Object getItem(int position) {
		return  radarinfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final PhoneInfo info = radarinfo.get(position);
		Log.i(tag, "info :" + info.toString());
		// Rows are recycled: a new view stores its holder as the tag and a reused view hands it
		// back, so every branch below must reset the button's text, enabled state and listener.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.phonecontact_item,
					null);
			holder = new ViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			holder.number = (TextView) convertView.findViewById(R.id.phone_number);
			holder.name = (TextView) convertView.findViewById(R.id.phone_name);
			holder.atten = (Button) convertView.findViewById(R.id.phone_atten);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// The number view is hidden in every row, and the label falls back to the nickname when
		// the phone name is empty.
		holder.number.setVisibility(View.GONE);
		if(!StringUtil.isStringNull(info.getPhoneName())){
			holder.name.setText(info.getPhoneName());
		}else{
			holder.name.setText(info.getNickname());
		}
		//如果没有注册过则为null的
		if(info.getUserno() == null){
			// Enabled is set explicitly because a recycled row may still carry a disabled button
			// from a followed contact.
			holder.atten.setEnabled(true);
			holder.atten.setText(context.getResources().getString(R.string.phone_invite));
			holder.atten.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendSMS(info.getMobile());
				}
			});
		}else{
			isFriends(info, position, holder);
		}
		return convertView;
	}

	/**
	 * Caches the four row views, which are looked up once per inflated row.
	 */
	class ViewHolder implements Parcelable {
		public ImageView icon;
		public TextView name;
		public TextView number;
		public Button atten;

		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}
	/**
	 * Opens the SMS composer addressed to the contact through an smsto URI, prefilled with the
	 * invite text followed by the logged-in user's uid.
	 */
	private void sendSMS(String number){
		Uri smsToUri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
		intent.putExtra("sms_body", context.getResources().getString(R.string.phone_invitemsg) + userInfo.getUid());
		context.startActivity(intent);
	}
	/**
	 * Checks the local table for this mobile under userInfo2's uid. On a match it shows the friend
	 * label, and a tap opens the profile of whatever user number is at that position at click
	 * time; otherwise the button is drawn from the item's stored status. The cursor is closed in
	 * finally even if a branch throws.
	 */
	private void isFriends(PhoneInfo info,final int position,ViewHolder holder){
		Cursor cursor = TableHandleQuery.getInstance().queryMobile(info.getMobile(), userInfo2.getUid());
		try{
			if(cursor.getCount()>0){
				holder.atten.setText(context.getResources().getString(R.string.pop_friends));
				holder.atten.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(radarinfo.get(position).getUserno() != null){
							Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
							intent2.putExtra("othercenter", radarinfo.get(position).getUserno());
							intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent2);
						}
					}
				});
			}else{
				attentionOnClick(info.getStatus(), info.getUserno(), position, holder);
			}

		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}




	}
	/**
	 * Draws the button from a status number: 0 or 2 give an enabled follow button that calls
	 * addFans, 1 gives a disabled button with the phone_atten text, and any other value gives a
	 * disabled button with the friend label and a profile-opening listener. Because it replaces
	 * the text, enabled state and listener each time, calling it again after a follow reply
	 * redraws the row in place.
	 */
	private void attentionOnClick(int status, final String  userNo, final int position,final ViewHolder holder){
		Log.i(tag, "status....." + status);
		if(status == 0 || status == 2){
			holder.atten.setEnabled(true);
			holder.atten.setText(context.getResources().getString(R.string.sliding_atten1));
			holder.atten.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addFans(userNo, position, holder);

				}
			});
		}else if(status == 1){
			holder.atten.setEnabled(false);
			holder.atten.setText(context.getResources().getString(R.string.phone_atten));
		}else{
			holder.atten.setEnabled(false);
			holder.atten.setText(context.getResources().getString(R.string.pop_friends));
			holder.atten.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(radarinfo.get(position).getUserno() != null){
						Intent intent2 = new Intent(context, NewPersonalAcitivity_.class);
						intent2.putExtra("othercenter", radarinfo.get(position).getUserno());
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent2);
					}
				}
			});
		}

	}
	/**
	 * Sends the follow request only when the login check on userInfo2 passes; the user number goes
	 * into the URL path, and the uid and session id go into the posted parameters.
	 */
	private void addFans(final String userno, final int position, final ViewHolder holder){
		if(SharedPreferenceUtil.getInstance().isLogin(userInfo2, context, false)){
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.userLoginInfoParams(userInfo2.getUid(), userInfo2.getSessionid());
			HttpHelper.getInstance().post(context, "https://api.service.example/v2/my/follow/" + userno +"?", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					Log.i(tag, "onSuccessCode:" + statusCode);
					// Only a 200 with a non-empty JSON body is handled, and a return code of
					// 100007 just shows its error text. Otherwise the number read under jsonStr
					// becomes the contact's new status. It is passed to FriendsChange, a broadcast
					// asks the side menu to update, and the item is changed so later rebinding
					// keeps it. The same holder is then redrawn; for example, a reply of 1
					// disables the button with the phone_atten text.
					if(statusCode == 200 && StringUtil.jsonObjNotEmpty(response)){
						int retCode = JsonParserHelper.getRetCode(response);
						if(retCode == 100007 ){
							ToastUtli.getInstance().showToast(ErrCode.getErrorString(retCode));
						}else{

							int num = JsonParserHelper.getRetCode(response, "jsonStr");
							FriendsChange.friendsChange(userno,num);
							//通知
							Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
							context.sendBroadcast(mIntent);

							Log.i(tag, "num============" + num);
							//需要改值
							radarinfo.get(position).setStatus(num);
							attentionOnClick(num,userno,position, holder);
						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {
					// Failures go to Utility.onFailure with the status code and error body, and
					// the button is left as it was.
					Utility.onFailure(statusCode, errorResponse);

				}
			});
		}
	}

}
