/*
 * Lists the user's blacklisted contacts and lets them be removed. addData sends the list request
 * on a worker thread, and the reply callback forwards the JSON body to the handler. That handler
 * was created on the main thread, so it parses the reply with Gson and fills the list through
 * addListData there. Removal follows the same route: cancelBlacklists sends off the main thread,
 * and each CANCEL_BLACKLISTS reply drops entries whose target matches the returned id. The handler
 * is also given to BlacklistAdapter.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.selralix.R;
import com.selralix.adapter.BlacklistAdapter;
import com.selralix.model.DialogModel;
import com.selralix.model.im.BlacklistInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserIM;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.window.UpdateDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BlacklistActivity extends Activity implements View.OnClickListener {
	BlacklistAdapter adapter;
	String tag = "BlacklistActivity";
	/**
	 * Handler message codes.
	 */
	final int BLACKLIST_BACK = 0;
	/**
	 * Sent once per cancelBlacklists reply.
	 */
	final int CANCEL_BLACKLISTS = 1;
	/**
	 * Expects a "position" int in the message data that indexes blacklists.
	 */
	final int BLACKREMOVE_ITEM = 2;
	/**
	 * Starts empty; the first successful load replaces it with the parsed list before the adapter
	 * is built.
	 */
	List<BlacklistInfo.info> blacklists = new ArrayList<BlacklistInfo.info>();
	ProgressBar blackListBar;
	int allsize;
	ListView blacklist;
	private UpdateDialog delDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.blacklist_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.blacklists));
		findViewById(R.id.back).setOnClickListener(this);
		blacklist = (ListView) findViewById(R.id.onlineList);
		blacklist.setOnItemClickListener(onItemClickListener);
		blacklist.setOnItemLongClickListener(longClickListener);
		blackListBar = (ProgressBar) findViewById(R.id.blackList_bar);
		addData();
	}

	/**
	 * Shows the spinner, then sends the request off the main thread. The spinner is hidden by the
	 * BLACKLIST_BACK reply, or through hideBlacklistBar if sending throws.
	 */
	private void addData() {
		blackListBar.setVisibility(View.VISIBLE);
		Log.i(tag, "请求黑名单列表00:");
		new Thread(new Runnable() {

			@Override
			public void run() {
				OnDataHandler onDataHandler = new OnDataHandler() {

					@Override
					public void onData(PomeloMessage.Message message) {
						Log.i(tag,
								"请求黑名单列表:" + message.getBodyJson().toString());
						SendMessageUtil.sendMessage(message.getBodyJson()
								.toString(), handler, BLACKLIST_BACK);
					}
				};
				try {
					RequestChatService.getInstance().requestBlacklists(0,
							onDataHandler);
					Log.i(tag, "请求黑名单列表01:");
				} catch (JSONException e) {
					Log.i(tag, "请求黑名单列表JSONException:");
					e.printStackTrace();
					hideBlacklistBar();
				} catch (PomeloException e) {
					Log.i(tag, "请求黑名单列表PomeloException:");
					e.printStackTrace();
					hideBlacklistBar();
				}

			}
		}).start();
	}

	/**
	 * Posts to the main-thread handler because the failure paths run on the worker thread, where
	 * views must not be touched.
	 */
	private void hideBlacklistBar() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				blackListBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The first call wraps a new BlacklistAdapter in a swing-in animation adapter attached to the
	 * list. Later calls only notify the existing adapter that the data changed.
	 */
	private void addListData() {
		if (adapter == null) {
			adapter = new BlacklistAdapter(this, blacklists, handler);
			SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(
					adapter);
			swingRightInAnimationAdapter.setAbsListView(blacklist);
			blacklist.setAdapter(swingRightInAnimationAdapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Send errors are only logged, so a failed request leaves the list and its rows unchanged.
	 */
	private void cancelBlacklists(final long friendID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OnDataHandler onDataHandler = new OnDataHandler() {
					@Override
					public void onData(PomeloMessage.Message message) {
						Log.i(tag,
								"取消黑名单列表:" + message.getBodyJson().toString());
						SendMessageUtil.sendMessage(message.getBodyJson()
								.toString(), handler, CANCEL_BLACKLISTS);
					}
				};
				try {
					RequestChatService.getInstance().cancelBlacklists(friendID,
							onDataHandler);
				} catch (JSONException e) {
					Log.i(tag, "取消列表JSONException:");
					e.printStackTrace();
				} catch (PomeloException e) {
					Log.i(tag, "取消列表PomeloException:");
					e.printStackTrace();
				}

			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case BLACKLIST_BACK:
				blackListBar.setVisibility(View.GONE);
				String jsonStrs = msg.getData().getString("jsonStr");
				// Only a code of 200 counts as success; any other code leaves the list as it was,
				// with the spinner already hidden.
				if (JsonParser.getCode2(jsonStrs) == 200) {
					Gson gson = new Gson();
					Type listType = new TypeToken<BlacklistInfo>() {
					}.getType();

					BlacklistInfo blacklistInfo = gson.fromJson(jsonStrs,
							listType);

					// A count of zero leaves the list untouched, so no adapter is created when the
					// user has no entries.
					if (blacklistInfo.getCount() > 0) {
						blacklists = blacklistInfo.getBlacklists();
						addListData();
					}
				}
				break;
			case CANCEL_BLACKLISTS:

				String jsonStr = msg.getData().getString("jsonStr");
				if (JsonParser.getCode2(jsonStr) == 200) {
					// The reply carries the removed user's id, so entries are matched by id rather
					// than by the position that was tapped.
					long id = JsonParserIM.getBlackListUserID(jsonStr);
					for (int i = 0; i < blacklists.size(); i++) {
						if (blacklists.get(i).getTarget() == id) {
							blacklists.remove(blacklists.get(i));
						}
					}
					addListData();
				}
				break;
			case BLACKREMOVE_ITEM:
				int position = msg.getData().getInt("position");
				// The position is read against the list as it stands when the message is handled,
				// so it must still be a valid index then.
				cancelBlacklists(blacklists.get(position).getTarget());
				break;
			}
		}

	};
	/**
	 * Opens the personal page for the tapped entry, passing its target id as a string under
	 * "othercenter".
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(BlacklistActivity.this,
					NewPersonalAcitivity_.class);
			intent.putExtra("othercenter",
					String.valueOf(blacklists.get(position).getTarget()));
			BlacklistActivity.this.startActivity(intent);
		};
	};
	AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Returning true marks the long press as handled, so no item click follows it.
			return true;
		}
	};

	/**
	 * Sends one cancel request per entry, each on its own thread. Entries leave the list one by
	 * one as their CANCEL_BLACKLISTS replies arrive.
	 */
	private void removeAll() {
		allsize = blacklists.size();
		for (int i = 0; i < blacklists.size(); i++) {
			cancelBlacklists(blacklists.get(i).getTarget());
		}

	}

	/**
	 * A position of 0 or more asks about that single entry by name. -1 asks about removing
	 * everything, and confirming then calls removeAll.
	 */
	private void initDialog(final int position) {
		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		if (position >= 0)
			dialogModel.setContent(StringUtil
					.getString(R.string.remove_blacklist)
					+ "\t"
					+ blacklists.get(position).getTargetName() + " ?");
		else
			dialogModel.setContent(StringUtil
					.getString(R.string.remove_all_blacklist));
		dialogModel.setOk(StringUtil.getString(R.string.general_button_ok));
		dialogModel.setCancel(StringUtil.getString(R.string.cancel));

		dialogModel.setType(1);
		delDialog = new UpdateDialog(this, dialogModel,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						delDialog.dismiss();
						if (position >= 0)
							cancelBlacklists(blacklists.get(position)
									.getTarget());
						else
							removeAll();
					}
				});

		delDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A click on the text view opens the confirm dialog with -1, meaning remove all.
		case R.id.text:
			initDialog(-1);
			break;
		case R.id.back:
			finish();
			break;
		}
	}
}
