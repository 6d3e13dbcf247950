/*
 * Lets the user find other users by typing a search term or by scanning a QR code, then opens the
 * chosen user's profile. A typed search goes through addSearch, and pull gestures go through
 * onPull. Both send the same paged search request. Their results land in the shared userlist,
 * which setAdapter pushes into one lazily created RadarListAdapter. A scan result comes back
 * through onActivityResult, is AES-decoded into a user number, and opens
 * OthersPersonalCenterActivity directly. The Handler routes messages by their what key, and
 * sendMessage wraps a string into those messages.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.Fans;
import com.selralix.model.Group;
import com.selralix.model.NearByInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.AES;
import com.selralix.util.ErrCode;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 扫描二维码获取userNo
 */
@SuppressWarnings("all")
public class SearchFriendAddActivity extends Activity implements View.OnClickListener {
	private String tag = "AddFansActivity";

	/**
	 * Comes from the "flag" intent extra; the value "1" pre-fills the search box with content and
	 * hides the scan button.
	 */
	private String flag;
	/**
	 * Prefill text from the "content" extra, never null: initView falls back to an empty string.
	 */
	private String content;

	private EditText searchEdit;
	private UserInfo userInfo;
	private ProgressDialog dialog;
	private PullToRefreshListView userList;
	private RadarListAdapter adapter;
	private ImageLoader mImageLoader;
	/**
	 * Message keys for handler; sendMessage puts one in msg.what and handleMessage switches on it.
	 */
	private final int HANDLER_KEY_CAPTUREBACK = 1;
	private final int HANDLER_KEY_SEARCHLIST = 2;
	private final int HANDLER_KEY_REFRESH = 3;
	private final int HANDLER_KEY_PULLUP = 4;

	/**
	 * Sent as the "size" paging parameter in both search requests.
	 */
	private int size;
	
	/**
	 * Replaced by the parsed area data when a HANDLER_KEY_SEARCHLIST message carries code -10.
	 */
	private NearByInfo info = new NearByInfo();
	/**
	 * Backing list for the result rows; item clicks index into it, and pull-up paging uses its
	 * size as the next start offset.
	 */
	private List<DetailData> userlist = new ArrayList<DetailData>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主窗口布局
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 加载标题 否则报错
		setContentView(R.layout.add_fans);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);// 自定义标题
		// Logged-in user whose uid and session id authenticate every search request.
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(this.getApplicationContext());
		mImageLoader=ImageLoader.getInstance();
		initView();
	}

	protected void onDestroy() {

		// The adapter is dropped and the dialog is dismissed before super.onDestroy so the
		// activity's window does not outlive it.
		adapter = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		userList.removeAllViews();
		userList.setAdapter(null);
		super.onDestroy();
	}

	private void initView() {
		Intent intent = getIntent();
		content = intent.getStringExtra("content") != null ? intent
				.getStringExtra("content") : "";
		flag = intent.getStringExtra("flag");
		dialog = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add).setVisibility(View.GONE);
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(getResources().getString(R.string.addfan_sao));
		text.setVisibility(View.VISIBLE);
		text.setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.title);
		title.setText(getResources().getString(R.string.broadselect_add));
		findViewById(R.id.searchbtn).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		// Flag "1" means the screen was opened with text to search, so the box is filled, the
		// cursor is put at its end, and scanning is hidden.
		if (flag.equals("1")) {
			searchEdit.setText(content);
			searchEdit.setSelection(content.length());
			text.setVisibility(View.GONE);
		} else
			text.setVisibility(View.VISIBLE);
		userList=(PullToRefreshListView)findViewById(R.id.userList);
		initPullToRefreshListView(userList);
		userList.setOnItemClickListener(ItemClick);

	}
	
	/**
	 * Copies the group at index arg2 field by field into a serializable GroupInfo and opens
	 * GroupDetailActivity with it under the "neargroup" key.
	 */
	private void toGroupDetail(List<Group> group, int arg2) {
		GroupInfo groupinfo = new GroupInfo();
		groupinfo.setMaxMember(group.get(arg2).getMaxMember());// 人数上限
		groupinfo.setGroupName(group.get(arg2).getGroupName());// 名称
		groupinfo.setGroupDescription(group.get(arg2).getDescription());// 描述
		groupinfo.setCreateUser(group.get(arg2).getCreateUser());// 群主
		groupinfo.setMemberSize(group.get(arg2).getCurrentMumber());// 群成员人数
		groupinfo.setGroupId(group.get(arg2).getId());// groupid
		groupinfo.setPosition(group.get(arg2).getPositionCV());// 位置
		groupinfo.setCreateName(group.get(arg2).getCreateName());// 创建人名字
		groupinfo.setGroupNo(group.get(arg2).getGroupNo());// 群号
		groupinfo.setIsJoin(group.get(arg2).getIsJoin());// 是否加入群
		groupinfo.setJoinType(group.get(arg2).getJoinType());// 加入类型
		Intent intent = new Intent(getApplicationContext(),
				GroupDetailActivity.class);

		Bundle mBundle = new Bundle();
		mBundle.putSerializable("neargroup", groupinfo);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			Log.i(tag, "position:" + position + "   arg3=" + arg3);
			// The pull-to-refresh list reports positions one higher than userlist indexes, so a
			// click at position 1 opens userlist.get(0).
			setParmter(position-1);
		}
	};
	
	/**
	 * Builds a Fans object from the clicked DetailData and passes it to the profile screen as
	 * "othercenter", with the "null" flag set to false.
	 */
	private void setParmter(int position) {
		Fans fan=new Fans();
		fan.setAvatar(this.userlist.get(position).getAvatar());
		fan.setNickname(this.userlist.get(position).getNickname());
		fan.setFans(this.userlist.get(position).getFans());
		fan.setFollowers(this.userlist.get(position).getFollowers());
		fan.setFollows(this.userlist.get(position).getFollows());
		fan.setStatus(this.userlist.get(position).getStatus());
		fan.setGender(this.userlist.get(position).getGender());
		fan.setSign(this.userlist.get(position).getSign());
		fan.setGlamour(this.userlist.get(position).getGlamour());
		fan.setUserno(this.userlist.get(position).getUserno());
		
		Intent mIntent = new Intent(getApplicationContext(),
				OthersPersonalCenterActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("null", false);
		mBundle.putSerializable("othercenter", fan);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {

		// BOTH enables pull-down to reload from the start and pull-up to load the next page.
		rtflv.setMode(Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));

	}
	
	/**
	 * Runs one paged search for the current box text and always ends the refresh animation,
	 * whether the text is empty, the request succeeds, or it fails.
	 */
	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		int start=0;
		// The offset is 0 unless a pull-up happens with rows already shown; then it equals the row
		// count. For example, with 10 rows, a pull-up requests start=10.
		if(userlist!=null&&userlist.size()>0){
			if(pullUp){
				Log.i(tag, "底部加载更多");
				start=userlist.size();
			}else{
				Log.i(tag, "最新下拉刷新");
				start=0;
			}
		}
		String str=searchEdit.getText().toString();
		// With no search text there is nothing to fetch, so only the spinner is stopped.
		if(Utility.isStringNull(str)){
            mPtrlv.onRefreshComplete();
        }else{
        	RequestParams params = new RequestParams();
    		params.put("userno", userInfo.getUid());
    		params.put("accessToken", userInfo.getSessionid());
    		params.put("content", str);
    		params.put("start", start);
    		params.put("size", size);
    		HttpHelper.getInstance().get(this, "https://api.fishing-app.example/v2/my/searchUser",
    				params, new JsonHttpResponseHandler() {
    					public void onSuccess(int statusCode,
    							org.apache.http.Header[] headers, JSONArray response) {
    						if (statusCode == 200 && response != null) {
    							String result = response.toString();
    							Log.i(tag, "up:" + result);
    							// An empty page on pull-down means no matches, so the list is
    							// cleared. On pull-up it only means no more rows, and the shown
    							// rows stay.
    							if(result.equals("[]")){
    								if(!pullUp){
    									userlist.clear();
    									setAdapter();
    								}
    							}else{
    								List<DetailData> tempList=JsonParser.getSearchUser(result);
									Log.i(tag, "tempList:"+tempList.size());
									// Pull-up appends the page to the current rows. Pull-down
									// replaces the list reference, so setAdapter must follow to
									// hand the new list to the adapter.
									if(pullUp){
										userlist.addAll(tempList);
									}else{
										userlist=tempList;
									}
				      				setAdapter();
    							}
    						}
    						mPtrlv.onRefreshComplete();
    					}

    					public void onFailure(int statusCode,
    							org.apache.http.Header[] headers,
    							Throwable throwable, org.json.JSONObject errorResponse) {
    						mPtrlv.onRefreshComplete();
    						Utility.onFailure(statusCode, errorResponse);
    					}
    				});
        }
	}
	
	/**
	 * Bridges the library's two pull directions to onPull, false for pull-down and true for
	 * pull-up.
	 */
	class MyOnRefreshListener implements OnRefreshListener2<ListView>{

		private PullToRefreshListView mPtflv;
		
		public MyOnRefreshListener(PullToRefreshListView ptflv){
			this.mPtflv=ptflv;
			ptflv.setMode(Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			 // Before reloading, stamps the header's last-updated label with the current
			 // abbreviated date and time.
			 String label =DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | 
                     DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
			 refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv,false);
			
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv,true);
			
		}
		
	}

	/**
	 * 关闭软键盘
	 */
	private void keyboardClose() {
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard attached to the window of the currently focused view.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text:
			Intent openCameraIntent = new Intent(v.getContext(), CaptureActivity.class);
			// Request code 0 is used, but onActivityResult does not check the code, so any
			// RESULT_OK return is treated as a scan.
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.searchbtn:
			// Cleared first and then recomputed from the trimmed box text in searchbtn.
			searchString="";
			searchbtn();
			break;
		case R.id.back:
			finish();
			break;
		}

	}

	private void searchbtn() { // 文本框事件
		// Trimming means input made only of spaces counts as empty, and addSearch then shows the
		// "empty input" toast.
		searchString = searchEdit.getText().toString().trim();
		addSearch(searchString);
	}

	String searchString;

	/**
	 * A fresh search always starts at offset 0. The progress dialog is shown before the request
	 * and dismissed in both callbacks.
	 */
	private void addSearch(String searchString) {
		if (searchString.length() > 0) {
			RequestParams params = new RequestParams();
			params.put("userno", userInfo.getUid());
			params.put("accessToken", userInfo.getSessionid());
			params.put("content", searchString);
			params.put("start", 0);
			params.put("size", size);
			dialog.show();
			HttpHelper.getInstance().get(this, "https://api.fishing-app.example/v2/my/searchUser",
					params, new JsonHttpResponseHandler() {
						public void onSuccess(int statusCode,
								org.apache.http.Header[] headers, JSONArray response) {
							dialog.dismiss();
							Log.i(tag, "onSuccessCode:" + statusCode);
							if (statusCode == 200 && response != null) {
								// Response text that the utility treats as null is ignored, and
								// the current list is left unchanged.
								if(Utility.isStringNull(response.toString())){
									
								}else{
									Log.i(tag, "onSuccess:" + response.toString());
									getSearchUserCompleteResponseHandler(response.toString());
								}
							}
						}

						public void onFailure(int statusCode,
								org.apache.http.Header[] headers,
								Throwable throwable, org.json.JSONObject errorResponse) {
							dialog.dismiss();
							Utility.onFailure(statusCode, errorResponse);
						}

					});
		} else
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.addfan_null), Toast.LENGTH_SHORT);
	}

	/**
	 * Clears the rows first, then either loads the parsed users or shows an empty list together
	 * with a "no result" toast when the array is "[]".
	 */
	private void getSearchUserCompleteResponseHandler(String jsonStr) {
		userlist.clear();
		if (!jsonStr.equals("[]")) {
			userlist=JsonParser.getSearchUser(jsonStr);
			setAdapter();
		} else{
			setAdapter();
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
		}
				
	}

	/**
	 * Creates the adapter and its bottom swing-in animation wrapper only once, on the first
	 * non-empty list. After that, every list change goes through setValue. Empty results before
	 * the first adapter exists show nothing.
	 */
	private void setAdapter() {
		if (adapter == null&&userlist!=null&&userlist.size()>0) {
			adapter = new RadarListAdapter(this, userlist,mImageLoader);
			SwingBottomInAnimationAdapter
			 swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
			swingBottomInAnimationAdapter.setAbsListView(userList.getListView());
			userList.setAdapter(swingBottomInAnimationAdapter);
		} else if(adapter != null) {
			adapter.setValue(userlist);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			Log.i(tag, "扫描结果："+scanResult);
			// The scanned text is decrypted with the app's AES key. A null result means the code
			// is not one of this app's user codes, and a toast is shown instead.
			String decodeStr=AES.decode(scanResult, Global.AES_KEY);
			Log.i(tag, "decodeStr："+decodeStr);
			if(decodeStr!=null){
				DetailData datas = new DetailData();
				// Only the user number is known from the scan, so a DetailData carrying just that
				// number is passed to the profile screen.
				datas.setUserno(decodeStr);
				Intent intent = new Intent();
				intent.setClass(this, OthersPersonalCenterActivity.class);
				intent.putExtra("othercenter", datas);
				intent.putExtra("null", false);
				startActivity(intent);
			}else{
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.addfan_zxing), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Packs the string under "jsonStr", the key that handleMessage reads back for each message
	 * type.
	 */
	private void sendMessage(String str, int key) {
		Message msg = handler.obtainMessage();
		msg = handler.obtainMessage();
		msg.what = key;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", str);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String jsonStr;
			switch (msg.what) {
			case HANDLER_KEY_SEARCHLIST:
				jsonStr = msg.getData().getString("jsonStr");
				// "{}" is treated as no result. Otherwise, when the network check passes, response
				// code -10 is the case that stores the area info and closes the keyboard.
				if(jsonStr.equals("{}")){
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
				}else if(!ErrCode.isNetWorkError(jsonStr)){
					if (JsonParser.getCode2(jsonStr) == -10) {
						info = JsonParser.getSearchArea(jsonStr);
						keyboardClose();
					}
				}
				break;
			case HANDLER_KEY_PULLUP:
				// This case needs an adapter to exist already, which setAdapter creates only after
				// a non-empty result.
				adapter.notifyDataSetChanged();
				break;
			case HANDLER_KEY_CAPTUREBACK:
				dialog.dismiss();
				jsonStr = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(jsonStr)) {
					int ret = JsonParser.getFollowNum(jsonStr);
					// Follow result codes 1 and 3 count as success: a toast is shown and the
					// screen finishes. Any other code shows the failure toast.
					if (ret == 1 || ret == 3) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_succeed), Toast.LENGTH_SHORT);
						finish();
					} else
						ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_fail), Toast.LENGTH_SHORT);

				}
				// Sent after every capture-back message, including when a network error is
				// detected, so listeners reload user info.
				Intent mIntent = new Intent("refersh_userinfo");
				sendBroadcast(mIntent);
				break;
			}
		}
	};
}
