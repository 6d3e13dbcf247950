/*
 * Lists the users on the chat blacklist and removes them one at a time or all at once. Each
 * network call runs on a new background thread through RequestChatService. Its OnDataHandler
 * callback passes the JSON body through sendMessage to the main-thread handler, which parses it
 * and updates the shared blacklists list and the adapter. The same handler is given to
 * BlacklistAdapter, and a BLACKREMOVE_ITEM message carrying a "position" cancels the entry at that
 * index.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.selralix.adapter.BlacklistAdapter;
import com.selralix.model.im.BlacklistInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserIM;
import com.selralix.view.CustomPopupWindow;
import com.selralix.view.MyDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BlacklistActivity extends Activity implements View.OnClickListener{
	BlacklistAdapter adapter;
	int allsize;
	ProgressBar blackListBar;
	ListView blacklist;
	private CustomPopupWindow mPopupWindow;
	String tag="BlacklistActivity";
	/**
	 * These are the message codes for handler: the list response, the response to one removal, and
	 * a removal request by row position.
	 */
	final int BLACKLIST_BACK=0,CANCEL_BLACKLISTS=1,BLACKREMOVE_ITEM=2;

	/**
	 * A successful non-empty load replaces this list before the adapter is first built with it;
	 * removals later shrink it in place and notify the adapter.
	 */
	List<BlacklistInfo.info> blacklists = new ArrayList<BlacklistInfo.info>();
	
	/**
	 * Created with the activity on the main thread, so it is bound to the main looper; background
	 * callbacks reach the UI only through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int postion;
			switch (msg.what) {
			case BLACKLIST_BACK:
				blackListBar.setVisibility(View.GONE);
				 Bundle dataForall = msg.getData();
				 String jsonStrs = dataForall.getString("jsonStr");
				 // Only a response with code 200 is used. With any other code, or a count of 0,
				 // only the progress bar is hidden and no adapter is created.
				 if(JsonParser.getCode2(jsonStrs)==200){
					 Gson gson =new Gson();  
					 Type listType = new TypeToken<BlacklistInfo> (){}.getType();  
					 BlacklistInfo blacklistInfo=gson.fromJson(jsonStrs, listType); 
					 if(blacklistInfo.getCount()>0){
						 blacklists = blacklistInfo.getBlacklists();
						 addListData();								
					 }
				 }
				break;
			case CANCEL_BLACKLISTS:
				 Bundle data = msg.getData();
				 String jsonStr = data.getString("jsonStr");
				 if(JsonParser.getCode2(jsonStr)==200){
					 
					 // The response names the user who was removed; entries whose target equals
					 // that id are dropped, and then the list is refreshed.
					 long id = JsonParserIM.getBlackListUserID(jsonStr);
					 for(int i=0;i<blacklists.size();i++){
						 if(blacklists.get(i).getTarget()==id){
							 blacklists.remove(blacklists.get(i));
						 }
					 }
					addListData(); 
				 }
				
				break;
				
			case BLACKREMOVE_ITEM:
				Bundle dataz = msg.getData();
				postion = dataz.getInt("position");
				// position indexes blacklists, so it must refer to a row that is still in the
				// list.
				cancelBlacklists(blacklists.get(postion).getTarget());
				break;
				
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.blacklist_layout);
		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText(getResources().getString(R.string.blacklists));
		this.findViewById(R.id.back).setOnClickListener(this);
		blacklist = (ListView) this.findViewById(R.id.onlineList);
		// The long-click listener consumes the event, so a long press never also fires the item
		// click.
		blacklist.setOnItemClickListener(onItemClickListener);
		blacklist.setOnItemLongClickListener(longClickListener);
		blackListBar =  (ProgressBar) this.findViewById(R.id.blackList_bar);		

		addData();
	}

	/**
	 * Shows the progress bar and requests the list off the main thread. A successful reply arrives
	 * as BLACKLIST_BACK, which hides the bar again.
	 */
	private void addData() {
		blackListBar.setVisibility(View.VISIBLE);
		 Log.i(tag,"请求黑名单列表00:"); 
		 new Thread(new Runnable() {
			
			@Override
			public void run() {
				OnDataHandler onDataHandler=new OnDataHandler() {
					@Override
					public void onData(PomeloMessage.Message msg) {
						 Log.i(tag,"请求黑名单列表:"+msg.getBodyJson().toString());
						  sendMessage(msg.getBodyJson().toString(),BLACKLIST_BACK);
					}
				};
				try {
					RequestChatService.getInstance().requestBlacklists(0, onDataHandler); 
					 Log.i(tag,"请求黑名单列表01:"); 
				} catch (JSONException e) {
					 Log.i(tag,"请求黑名单列表JSONException:");
					e.printStackTrace();
					// This runs on the worker thread, so the bar is hidden through the handler
					// rather than directly.
					hideBlacklistBar();
				} catch (PomeloException e) {
					 Log.i(tag,"请求黑名单列表PomeloException:");
					e.printStackTrace();
					hideBlacklistBar();
				}					
			}
		}).start();
	}
	
	private void hideBlacklistBar() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				blackListBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The first call wraps the adapter in a swing-in animation adapter attached to the list view.
	 * Later calls only notify the existing adapter.
	 */
	private void addListData() {
		if(adapter==null){
			adapter = new BlacklistAdapter(BlacklistActivity.this, blacklists,handler);
			SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(adapter);
			swingRightInAnimationAdapter.setAbsListView(blacklist);
			blacklist.setAdapter(swingRightInAnimationAdapter);
		}else{
			adapter.notifyDataSetChanged();
		}	
		
	}

	/**
	 * Starts one thread per removal; the server reply arrives as CANCEL_BLACKLISTS. Exceptions are
	 * only logged, so the row stays in the list.
	 */
	private void cancelBlacklists(final long friendID) {
		 new Thread(new Runnable() {
				
				@Override
				public void run() {
					OnDataHandler onDataHandler=new OnDataHandler() {
						@Override
						public void onData(PomeloMessage.Message msg) {
							 Log.i(tag,"取消黑名单列表:"+msg.getBodyJson().toString());
							  sendMessage(msg.getBodyJson().toString(),CANCEL_BLACKLISTS);
						}
					};
					try {
						RequestChatService.getInstance().cancelBlacklists(friendID, onDataHandler); 
					} catch (JSONException e) {
						 Log.i(tag,"取消列表JSONException:");
						e.printStackTrace();
					} catch (PomeloException e) {
						 Log.i(tag,"取消列表PomeloException:");
						e.printStackTrace();
					}					
				}
			}).start();
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text:
			// -1 selects the remove-all wording and behaviour in initDialog.
			initDialog(-1);
			break;
		case R.id.back:			
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Sends one cancel request per entry. The list only shrinks when the replies are handled on
	 * the main thread, so it does not change while this loop runs.
	 */
	private void removeAll() {
		allsize = blacklists.size();
		for(int i=0;i<blacklists.size();i++){
			cancelBlacklists(blacklists.get(i).getTarget());
		}
	}

	/**
	 * A position of 0 or more asks about that single entry, with its name after a tab and followed
	 * by " ?"; a negative position asks about removing all entries. The dialog is sized to 90% of
	 * the screen width.
	 */
	private void initDialog(final int position) {			
		final MyDialog dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		if(position>=0){
			text.setText(getResources().getString(R.string.remove_blacklist)+"\t" +blacklists.get(position).getTargetName()+" ?");
		}else{
			text.setText(getResources().getString(R.string.remove_all_blacklist));
		}
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
	
		ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(position>=0){
					cancelBlacklists(blacklists.get(position).getTarget());
				}else{
					removeAll();
				}
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	    
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();		
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		
	}
	/**
	 * Called from the response callbacks on other threads; it wraps the JSON under "jsonStr" so
	 * handleMessage can read it on the main thread.
	 */
	private void sendMessage(String jsonStr, int what) {
		handler.obtainMessage();
		 Message msg=handler.obtainMessage();
		 msg.what=what;
		 Bundle bundle = new Bundle();
		 bundle.putString("jsonStr", jsonStr);
		 msg.setData(bundle);
		 handler.sendMessage(msg); 
     }
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens the profile of the tapped user, passing the target id as a string under "str"
			// and true under "null".
			Intent intent=new Intent(BlacklistActivity.this,OthersPersonalCenterActivity.class);
			Bundle mBundle=new Bundle();
			mBundle.putString("str", String.valueOf(blacklists.get(position).getTarget()));
			mBundle.putBoolean("null",true);
			intent.putExtras(mBundle);
			startActivity(intent);
			
		}
	}; 
	AdapterView.OnItemLongClickListener longClickListener=new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Returning true marks the long press as handled without doing anything else.
			return true;
		}
	};
	
}
