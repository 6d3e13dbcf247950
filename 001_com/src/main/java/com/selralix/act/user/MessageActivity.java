/*
 * Shows the user's system messages in a pull-to-refresh list; the layout, view fields and click
 * binding come from AndroidAnnotations. A pull down reloads the newest page and replaces the list.
 * A pull up asks for messages older than the last item's createTime and appends them, and both
 * paths fill the one data list that the adapter displays. The clear icon opens a confirmation
 * dialog whose OK button sends a delete request, and the list is emptied once the server returns
 * code 0. After each successful load, an unread-count request reports to handler, which broadcasts
 * "message.updata" for message code 24.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.adapter.SysMessageAdapter;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.user_message)
public class MessageActivity extends Activity {

	@ViewById
	PullToRefreshListView messageList;

	private SysMessageAdapter adapter;

	private String tag = MessageActivity.class.getSimpleName();

	/**
	 * The one list shared with the adapter; it is changed in place through clear and addAll so
	 * that notifyDataSetChanged reflects it, and reassigning it would detach the adapter.
	 */
	private List<com.selralix.model.Message> data = new ArrayList<>();

	private boolean isfirst = true;

	@ViewById
	TextView title;

	@ViewById
	ImageView titleRightImage;

	/**
	 * Kept so onclick2 can dismiss the same dialog it was attached to.
	 */
	ClearMessage clear;

	@AfterViews
	void init() {
		title.setText(StringUtil.getString(R.string.Message));
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setImageResource(R.drawable.msg_clear_selector);

		// The listener's constructor sets Mode.BOTH, which turns on both pull down and pull up.
		messageList.setOnRefreshListener(new OnRefreshListener(messageList));

		getData(0);
		initListListener();
	}

	private void initListListener() {
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position 0 is the pull-to-refresh header
				com.selralix.model.Message message = data.get(position - 1);
				// Only messages whose notice has a non-empty href open WebActivity_, with the
				// whole message passed as the "object" extra; other rows do nothing on tap.
				if (message != null && message.getNotice() != null && !StringUtil.isStringNull(message.getNotice().getHref())) {
					Intent intent = new Intent(MessageActivity.this, WebActivity_.class);
					intent.putExtra("object", message);
					startActivity(intent);
				}
			}
		});
	}

	@Click({R.id.titleRightImage, R.id.back_iv})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRightImage:
			// The confirmation appears only when there is something to clear.
			if (data != null && data.size() > 0) {
				clear = new ClearMessage(this, "", StringUtil.getString(R.string.clear_msg), onclick2);
				clear.show();
			}
			break;
		case R.id.back_iv:
			finish();
			break;
		}
	}

	/**
	 * Builds the page request from user params, the push token and a page size of 10; "before" is
	 * left out when it is 0, which asks for the newest page.
	 */
	public RequestParams getMessageParams(long before) {
		RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
		String XGtoken = BindPushUtil.getInstance(MyApplicaton.getInstance().getApplicationContext()).getPushToken(
				MyApplicaton.getInstance().getApplicationContext());
		params.put("apptoken", XGtoken);
		params.put("size", 10);
		if (before > 0) {
			params.put("before", before);
		}
		return params;
	}

	private void getData(final long before) {
		if (isfirst) {
			isfirst = false;
		}
		RequestParams params = getMessageParams(before);
		HttpHelper.getInstance().get(getApplicationContext(), "https://api.service-host.example/pushMsg/my/msgs", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
				// Both callbacks end the refresh animation first, so the spinner stops whether the
				// request succeeds or fails.
				messageList.onRefreshComplete();
				Utility.failureResponseHandler(statusCode, obj);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray obj) {
				messageList.onRefreshComplete();
				if (statusCode == 200 && obj != null && !StringUtil.isStringNull(obj.toString())) {
					// The TypeToken keeps the generic element type, so Gson builds Message objects
					// and not plain maps.
					Type listType = new TypeToken<ArrayList<com.selralix.model.Message>>() {
					}.getType();
					List<com.selralix.model.Message> reqdata = JsonParserHelper.gsonList(obj.toString(), listType);

					addAdapter(reqdata, before);
					// The unread count is refreshed after every successful load, so the badge
					// follows what was just fetched.
					new FriendFragmentUtil(MessageActivity.this, handler).getNewsCount();
				}
			}
		});
	}

	/**
	 * A positive before means an older page and is appended, for example 10 loaded plus 10 more
	 * gives 20; before equal to 0 replaces the list with the newest page. The adapter is created
	 * once and notified after that.
	 */
	private void addAdapter(List<com.selralix.model.Message> reqdata, long before) {
		if (reqdata != null) {
			if (before > 0) {
				data.addAll(reqdata);
			} else {
				data.clear();
				data.addAll(reqdata);
			}
			if (adapter == null) {
				adapter = new SysMessageAdapter(this, data);
				messageList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

		}
	}

	class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public OnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			getData(0);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// On an empty list time stays 0, so a pull up then loads the newest page and replaces
			// the list, just like a pull down.
			long time = 0;
			if (data != null && data.size() > 0) {
				time = data.get(data.size() - 1).getCreateTime();
			}

			getData(time);
		}

	}

	/**
	 * Sends the same user params and push token as a page request, but with no size or cursor; the
	 * local list is cleared only when the reply's code is 0.
	 */
	private void clearMsg() {
		RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
		String XGtoken = BindPushUtil.getInstance(MyApplicaton.getInstance().getApplicationContext()).getPushToken(
				MyApplicaton.getInstance().getApplicationContext());
		params.put("apptoken", XGtoken);
		HttpHelper.getInstance().del(this, "https://api.service-host.example/pushMsg/my/msgClear", params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
				Utility.failureResponseHandler(statusCode, obj);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
				if (statusCode == 200 && obj != null && !StringUtil.isStringNull(obj.toString())) {
					int code = JsonParserHelper.getRetCode(obj);
					if (code == 0) {
						data.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	View.OnClickListener onclick2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses the confirmation first, then sends the delete request, which runs in the
			// background.
			if (clear != null) {
				clear.dismiss();
				clearMsg();
			}
		}
	};

	/**
	 * A confirmation dialog 90% of the screen wide, so a 1080-pixel-wide display gives a 972-pixel
	 * dialog; Cancel only dismisses it, and OK runs the listener passed in.
	 */
	public class ClearMessage extends Dialog {

		private Context context;
		private String title;
		private String content;

		private TextView contetTv, titleTv, ok, cancel;

		public ClearMessage(Context context) {
			super(context);
		}

		public ClearMessage(Context context, String title, String content, View.OnClickListener itemsOnClick) {
			super(context, R.style.MyDialog);
			this.context = context;
			this.title = title;
			this.content = content;
			initDialog(itemsOnClick);
		}

		private void initDialog(View.OnClickListener itemsOnClick) {
			setContentView(R.layout.public_confirm_dialog);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			WindowManager.LayoutParams params = getWindow().getAttributes();

			params.width = (int) (dm.widthPixels * 0.9);
			getWindow().setAttributes(params);

			contetTv = (TextView) findViewById(R.id.dialogContentTv);
			titleTv = (TextView) findViewById(R.id.dialogTitleTv);
			View dialogLineV = (View) findViewById(R.id.dialogTitleTv);
			titleTv.setVisibility(View.GONE);
			dialogLineV.setVisibility(View.GONE);
			ok = (TextView) findViewById(R.id.dialogOkTv);
			cancel = (TextView) findViewById(R.id.dialogCancelTv);
			contetTv.setText(content);
			ok.setOnClickListener(itemsOnClick);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there; only
	 * message code 24 is acted on, and every other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 24:
				Intent intent = new Intent("message.updata");
				sendBroadcast(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		Log.i(tag, "onResume:");
		// The analytics onResume and onPause calls are paired so the library can time each visit
		// to this screen.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
