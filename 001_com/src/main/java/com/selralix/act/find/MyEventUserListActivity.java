/*
 * Lists the people signed up for an event and lets the user call or remove them.
 * AndroidAnnotations injects the views and calls init after binding. init reads the EventDetail
 * passed as the "object" extra and binds EventUserAdapter, whose first row is the event poster and
 * whose remaining rows are the event's activity users. The title's right text toggles edit mode,
 * which reveals a delete icon on each member row. Confirming a delete calls delUser, which asks
 * the server to remove the user; on success it drops the row locally and sets isRefresh. Leaving
 * by the back icon or the back key returns result code 1000 with isRefresh as the "flag" extra.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.Poster;
import com.selralix.model.find.EventDetail;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Loger;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.window.ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.find_event_user_list)
public class MyEventUserListActivity extends Activity {
	private String tag="MyEventUserListActivity";
	@ViewById
	TextView titleText,titleRightText;
	@ViewById
	ListView userList;
	EventUserAdapter adapter;
	private EventDetail event;
	/**
	 * Indexed at adapter position minus one, since row 0 is the poster.
	 */
	private ArrayList<EventDetail.ActivityUsers> activityUsers; 
	DisplayImageOptions options ;
	/**
	 * When true, member rows show their delete icon; titleRightText flips it.
	 */
	boolean isEdit = false;
	ConfirmDialog dialog;
	@AfterViews
	void init() {
		Loger.i(tag, "to "+tag);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default,360);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(StringUtil.getString(R.string.pop_edit));
		titleText.setText(StringUtil.getString(R.string.eventUser));
		event=(EventDetail) this.getIntent().getSerializableExtra("object");
		// Expected non-null, since getCount calls size() on it.
		activityUsers = event.getActivityUsers();
		adapter = new EventUserAdapter();
		userList.setAdapter(adapter);
		
	}
	
	public class EventUserAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Adds one row for the poster at position 0; with 3 members the list has 4 rows.
			return activityUsers.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return position==0?event.getPoster():activityUsers.get(position-1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(MyEventUserListActivity.this).inflate(R.layout.find_event_my_user_item, null);
				holder = new Holder();
				holder.del = (ImageView) convertView.findViewById(R.id.del);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.poster=(TextView) convertView.findViewById(R.id.poster);
				holder.telphone=(TextView) convertView.findViewById(R.id.telphone);
				holder.callOut=(ImageView) convertView.findViewById(R.id.callOut);
				holder.callOutLine=(View) convertView.findViewById(R.id.callOutLine);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();
			}
			// Every visibility and listener is set on each bind in both branches, because recycled
			// row views keep the state of whatever row they showed before.
			if(position==0){
				holder.poster.setVisibility(View.VISIBLE);
				holder.callOut.setVisibility(View.GONE);
				holder.callOutLine.setVisibility(View.GONE);
				holder.del.setVisibility(View.GONE);
				final Poster poster=event.getPoster();
				if(!StringUtil.isStringNull(poster.getAvatar())){
					String imageUrl=DisPlayImageOption.getInstance().getImageWH(poster.getAvatar(),100,100, false);
					ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
				} else {
					ImageLoader.getInstance().displayImage(null, holder.image, options);
				}
				if(!StringUtil.isStringNull(poster.getNickname()))
					holder.name.setText(poster.getNickname());
				else  holder.name.setText("");
				if(!StringUtil.isStringNull(poster.getMobile()))
					holder.telphone.setText(poster.getMobile());
				else  holder.telphone.setText("");
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(MyEventUserListActivity.this, NewPersonalAcitivity_.class);
						intent.putExtra("othercenter", poster.getUserno());
						startActivity(intent);
					}
				});
			}else{
				holder.poster.setVisibility(View.GONE);
				holder.callOut.setVisibility(View.VISIBLE);
				holder.callOutLine.setVisibility(View.VISIBLE);
				if(isEdit){
					holder.del.setVisibility(View.VISIBLE);	
				} else {
					holder.del.setVisibility(View.GONE);
				}
				final EventDetail.ActivityUsers activityUser=activityUsers.get(position-1);
				
				if(activityUser.getUser()!=null && !StringUtil.isStringNull(activityUser.getUser().getAvatar())){
					
					String imageUrl=DisPlayImageOption.getInstance().getImageWH(activityUser.getUser().getAvatar(),100,100, false);
					ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
				} else {
					ImageLoader.getInstance().displayImage(null, holder.image, options);
				}
				if(!StringUtil.isStringNull(activityUser.getContacts()))
				holder.name.setText(activityUser.getContacts());
				else holder.name.setText("");
				if(!StringUtil.isStringNull(activityUser.getTelphone())){
					// A number stored as two parts joined by "&" is shown concatenated, so
					// "44&1234" displays as "441234". Any other count of parts shows the raw
					// string.
					String [] tel=activityUser.getTelphone().split("&");
					if(tel.length==2) holder.telphone.setText(tel[0]+tel[1]);
					else holder.telphone.setText(activityUser.getTelphone());
				}
				else holder.telphone.setText("");
				holder.callOut.setOnClickListener(new View.OnClickListener() {
					private ConfirmDialog confirmDialog;
					@Override
					public void onClick(View v) {
						// The dialog is kept in a field of the listener so the confirm callback
						// can dismiss it.
						confirmDialog = new ConfirmDialog(
								MyEventUserListActivity.this,
								StringUtil.getString(R.string.confirm),
								StringUtil.getString(R.string.conformCallOut),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										confirmDialog.dismiss();
										Intent callOutIntent = null;
										// Dials with a "+" prefix: "44&1234" becomes tel:+441234,
										// and a value without "&" is dialed as stored after the
										// "+". ACTION_CALL places the call directly and needs the
										// CALL_PHONE permission.
										if(!StringUtil.isStringNull(activityUser.getTelphone())&&activityUser.getTelphone().contains("&")){
											String [] tel=activityUser.getTelphone().split("&");
											if(tel.length==2) callOutIntent = new Intent(
													Intent.ACTION_CALL, Uri
													.parse("tel:+" + tel[0]+tel[1]));
											else callOutIntent = new Intent(
													Intent.ACTION_CALL, Uri
													.parse("tel:+" + activityUser.getTelphone()));
										}
										else if(!StringUtil.isStringNull(activityUser.getTelphone())){
											callOutIntent = new Intent(
													Intent.ACTION_CALL, Uri
													.parse("tel:+" + activityUser.getTelphone()));
											}
										
										// Stays null when the member has no phone, so nothing is
										// started.
										if (callOutIntent != null) {
											MyEventUserListActivity.this
													.startActivity(callOutIntent);
										}
										
									}
								});
						confirmDialog.show();
					
					}
				});
				holder.del.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Stored in the activity field so delUser can dismiss it.
						dialog = new ConfirmDialog(MyEventUserListActivity.this, activityUser.getContacts(),
								StringUtil.getString(R.string.delMember),
								new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Passes the adapter position, not the list index; delUser
								// subtracts one.
								delUser(position);
								
							}
						});
						dialog.show();
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Members without a linked user have no profile to open, so the click is
						// ignored.
						if(activityUser.getUser()==null) return;
						Intent intent = new Intent();
						intent.setClass(MyEventUserListActivity.this, NewPersonalAcitivity_.class);
						intent.putExtra("othercenter", activityUser.getUser().getUserno());
						startActivity(intent);
					}
				});
			}
			
			return convertView;
		}
		class Holder{
			ImageView del,image,callOut;
			TextView name,poster,telphone;
			View callOutLine;
		}
	}
	/**
	 * Removes one member on the server. It refuses once the current time has passed the event's
	 * start date, both compared in milliseconds. It skips members with no linked user, because
	 * their user id is what the request sends as "ids".
	 */
	private void delUser(final int position) {
		if(dialog!=null) dialog.dismiss();
		final Date date = new Date();
		long endtime = date.getTime();
		if (endtime > event.getStartDate()) {
			ToastUtli.getInstance().showToast(StringUtil.getString( R.string.eventdeluserNot));
			return;
		}
		if(activityUsers.get(position-1).getUser()==null) return;
		RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
		params.put("ids", activityUsers.get(position-1).getUser().getId());
		// Sends the request to the delusers endpoint, with the event id appended to its path.
		HttpHelper.getInstance().del(this, "https://api.fishapp.example/v2/my/activity/delusers/" + event.getId(),params,new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (statusCode == 200) {
							// Defaults to -1 so a missing or non-integer "code" field counts as
							// failure and leaves the list unchanged.
							int code = -1;
							try {
								code = response.getInt("code");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (code == 0) {
								// The row is removed only after the server confirms with code 0;
								// isRefresh then tells the caller to reload.
								activityUsers.remove(position-1);
								isRefresh = true;
								adapter.notifyDataSetChanged();
								ToastUtli.getInstance().showToast(StringUtil.getString( R.string.eventdeluser));
							}
 						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Hands the status and error body to the shared failure helper; the local
						// list is left unchanged.
						Utility.onFailure(statusCode, errorResponse);
					}
				});

	}
	/**
	 * Becomes true after any successful deletion and is never reset here; it is returned to the
	 * caller as "flag".
	 */
	boolean isRefresh=false;
	@Click({R.id.back,R.id.titleRightText})
	void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("flag", isRefresh);
			// setResult comes before finish so the caller receives the flag.
			setResult(1000, intent);
			finish();
			break;
		case R.id.titleRightText:
			isEdit = !isEdit;
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Sets the same result as the back icon before super handles the key, so leaving by either
		// route reports isRefresh.
		if(keyCode==KeyEvent.KEYCODE_BACK ){
			Intent intent = new Intent();
			intent.putExtra("flag", isRefresh);
			setResult(1000, intent);
			
		}
		
		return super.onKeyDown(keyCode, e);
	}
}
