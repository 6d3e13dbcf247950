/*
 * Shows the signed-in user's news messages from the server in a pull-to-refresh list, and opens a
 * chat or a profile when a row is tapped. onCreate loads the first page on a plain thread and
 * hands the JSON back through handler, which replaces newFriendData and builds the adapter in
 * setData. Later pulls run GetNewsTask: pulling down asks for items after the first row's
 * createTime and prepends them, pulling up asks for items before the last row's and appends them.
 * The shared isRefersh flag keeps these loads from overlapping, and a per-user preference keeps
 * the first row's time between visits.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.NewFriendListAdapter;
import com.selralix.model.MessageBean;
import com.selralix.model.Poster;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;
import com.selralix.util.UtilityIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 和您相关的消息
 */
public class MsgNewFriendActivity extends Activity implements View.OnClickListener {

    /**
     * Rows in display order; index 0 gives the "after" cursor for pull-down and the last index
     * gives the "before" cursor for pull-up.
     */
    private List<MessageBean> newFriendData;
    private PullToRefreshListView newFriendList;
    private ProgressDialog loading;
    private String tag = "NewFriendListActivity";
    /**
     * The what code that sendMessage sets and handler matches for the first-page response.
     */
    private final int HANDLER_KEY_ONE = 1;
    private NewFriendListAdapter adapter;

    private UserInfo userInfo;
    private long lastTime;// 上次更新时间
    /**
     * Page size sent with every request, both the first load and each pull.
     */
    private final int SIZE = 10;
    private ImageLoader mImageLoader;
    /**
     * True while a load is in flight; set by addMedageCount and GetNewsTask and cleared once their
     * result has been handled.
     */
    private boolean isRefersh = false;
    /**
     * Shown only when the first load returns the literal "[]"; a valid first page hides it again.
     */
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it,
        // which is the order Window requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.new_friend_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        mImageLoader = ImageLoader.getInstance();
        // init must run first, because it creates loading and reads userInfo and lastTime, which
        // addMedageCount and setData depend on.
        init();
        addMedageCount();
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen holds: the rows, the open dialog, the adapter field, the
        // list's adapter and ImageLoader's memory cache.
        if(null!=newFriendData) newFriendData.clear();
        if(loading.isShowing()) loading.dismiss();
        this.adapter=null;
        ImageLoader.getInstance().clearMemoryCache();
        newFriendList.removeAllViews();
        newFriendList.setAdapter(null);
        System.gc();
        super.onDestroy();
    }

    private void init() {
        // userInfo has to be set before getLastTime, whose preference file name includes the uid.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
        lastTime = getLastTime();
        newFriendData = new ArrayList<MessageBean>();
        findViewById(R.id.back).setOnClickListener(this);
        noData = (TextView) findViewById(R.id.no_data);
        ((TextView) findViewById(R.id.title)).setText(R.string.msg_friend);
        loading = new ProgressDialog(this, "");

        newFriendList = (PullToRefreshListView) findViewById(R.id.new_friend_list);
        newFriendList.setOnItemClickListener(itemClick);
        initPullToRefreshListView(newFriendList);
    }

    /**
     * Loads the first page. With no network it closes the dialog, shows a toast and leaves
     * isRefersh false, so a pull can still load. Otherwise isRefersh is set before the thread
     * starts, so pulls are refused until handler clears it.
     */
    private void addMedageCount() {
        loading.show();
        if (!Utility.isNetworkOpen(getApplicationContext())) {
            loading.dismiss();
            ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
        } else {
            isRefersh = true;
            new Thread() {
                public void run() {
                    super.run();
                    if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                        // Both cursors are null, which is the same request GetNewsTask sends when
                        // the list is empty.
                        List<NameValuePair> paramss = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()),
                                SIZE, null, null, 1);
                        String jsonStr = CounectServiceHttps.connectserviceGet("https://api.fishapp.example/v2/my/news", paramss, getApplicationContext());
                        Log.i(tag, "jsonStr:" + jsonStr);
                        // The request runs on this worker thread; the views are changed only on
                        // the main thread through handler.
                        sendMessage(jsonStr, HANDLER_KEY_ONE);
                    } else {
                        // Logged out, nothing is fetched: the dialog closes and pulls are taken again.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                isRefersh = false;
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Created on the main thread, so it applies the first-page response there. "[]" shows noData,
     * a getCode2 result of -10 replaces the rows, and a network error or any other code leaves the
     * screen as it was. isRefersh is cleared in every case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_ONE:
                    loading.dismiss();
                    String jsonStr = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(jsonStr)) {
                        if (jsonStr.equals("[]")) {
                            noData.setVisibility(View.VISIBLE);
                        } else if (JsonParser.getCode2(jsonStr) == -10) {
                            noData.setVisibility(View.GONE);
                            // Assigns a new list object, and setData then builds a fresh adapter
                            // around it.
                            newFriendData = JsonParser.getMessageTaken(jsonStr);
                            setData();
                        }
                    }
                    isRefersh = false;
                    break;
            }
        }
    };

    /**
     * Saves the first row's createTime for the next visit and, when there are rows, wraps a new
     * NewFriendListAdapter in a bottom swing-in animation adapter.
     */
    private void setData() {
        // setLastTime writes only to preferences and its parameter shadows the field. The lastTime
        // given to the adapter below is therefore still the value read in init, that is the time
        // saved on the previous visit, or 0 on the first.
        if (newFriendData != null && newFriendData.size() > 0) setLastTime(UtilityConversion.stringToLong(newFriendData.get(0).getCreateTime()));

        if (newFriendData != null && newFriendData.size() > 0) {
            adapter = new NewFriendListAdapter(this, newFriendData, mImageLoader, lastTime);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            // The animation adapter is given the inner ListView from getListView(), not the
            // pull-to-refresh wrapper.
            swingBottomInAnimationAdapter.setAbsListView(newFriendList.getListView());
            newFriendList.setAdapter(swingBottomInAnimationAdapter);
        }
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is one higher than the data index, so the row at position 1 reads
            // element 0.
            if(newFriendData.get(position-1)!=null) {
                Poster poster=newFriendData.get(position-1).getPoster();
                // Friends, as judged by isFriend on the user's uid and the poster's unino, go to a
                // chat; anyone else goes to their profile page.
                if(UtilityIM.isFriend(userInfo.getUid(),poster.getUnino())){
                    FriendInfo friendInfo=new FriendInfo();
                    // A Member cached under the poster's userno supplies name, photo and alias.
                    // Failing that, the poster's own nickname and avatar are used and cached as a
                    // new Member so that later lookups find them.
                    Member member = UtilityData.getInstance().getMember(poster.getUserno());
                    friendInfo.setUserId(UtilityConversion.stringToLong(poster.getUserno()));
                    if(null!=member){
                        friendInfo.setNickname(member.getNickname());
                        friendInfo.setPhoto(member.getPhoto());
                        friendInfo.setFollowerAlias(member.getShowName());
                    }else{
                        friendInfo.setNickname(poster.getNickname());
                        friendInfo.setPhoto(poster.getAvatar());
                        Member member2 = new Member();
                        member2.setNickname(poster.getNickname());
                        member2.setPhoto(poster.getAvatar());
                        UtilityData.getInstance().addMemberMap(UtilityConversion.stringToLong(poster.getUserno()), member2);
                    }

                    Intent intent = new Intent(MsgNewFriendActivity.this, ChatActivity.class);
                    Bundle mBundle = new Bundle();
                    // ChatActivity receives the FriendInfo under "object" and the string "person"
                    // under "str".
                    mBundle.putSerializable("object", friendInfo);
                    mBundle.putString("str", "person");
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next,R.anim.close_main);

                }else{
                    Intent intent = new Intent(MsgNewFriendActivity.this, OthersPersonalCenterActivity.class);
                    // The profile screen gets the poster's userno under "str" and true under
                    // "null".
                    intent.putExtra("null", true);
                    intent.putExtra("str", poster.getUserno());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Packs the JSON into the message bundle under "jsonStr", the key that handler reads back.
     */
    private void sendMessage(String jsonStr, int HANDLERKEY) {
        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = HANDLERKEY;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initPullToRefreshListView(PullToRefreshListView rtflv) {
        PullToRefreshListView ptrlv = rtflv;
        // BOTH lets the list be pulled down for newer rows and up for older ones.
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setOnRefreshListener(new MyOnRefreshListener(ptrlv));
    }

    /**
     * Turns each pull into a GetNewsTask, passing false for a pull-down and true for a pull-up.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The "last updated" label shows the time of this pull with abbreviated date and time;
            // a pull-up leaves it unchanged.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            new GetNewsTask(mPtflv, false).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            new GetNewsTask(mPtflv, true).execute();
        }
    }

    /**
     * Fetches one page for a pull in the background, then merges it into newFriendData on the main
     * thread and stops the pull indicator.
     */
    class GetNewsTask extends AsyncTask<String, Void, String> {
        private PullToRefreshListView mPtrlv;
        private boolean pullUp = false;

        public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
            mPtrlv = ptrlv;
            this.pullUp = pullUp;
        }

        @Override
        protected String doInBackground(String... params) {
            // Only one of these cursors is set per pull: before for a pull-up, after for a
            // pull-down.
            String before = null;
            String after = null;
            String response="";
            // isRefersh lets only one load run at a time. A pull made while another load runs
            // returns an empty string, for which onPostExecute only stops the refresh indicator.
            if (!isRefersh){
                isRefersh=true;
                // With no rows, both cursors stay null and either pull makes the same request as
                // the first load.
                if (null != newFriendData && newFriendData.size() > 0) {
                    if (pullUp) {
                        Log.i(tag, "底部加载更多");
                        if (newFriendData.size() > 0) {
                            before = newFriendData.get(newFriendData.size()-1).getCreateTime();
                            Log.i(tag, "before====" + before );
                        }
                    } else {
                        Log.i(tag, "最新下拉刷新");
                        if (newFriendData.size() > 0) {
                            after = newFriendData.get(0).getCreateTime();
                            Log.i(tag, "after====" + after);
                        }
                    }
                }
                // A logged-out user gets no request; the flag is cleared and response stays empty.
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                    List<NameValuePair> paramss = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE,
                            after, before, 1);
                    response = CounectServiceHttps.connectserviceGet("https://api.fishapp.example/v2/my/news", paramss, getApplicationContext());
                } else {
                    isRefersh = false;
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result comes from a skipped load or a logged-out user. The flag is left
            // for the load that may still run (a logged-out pull has already cleared its own); the
            // refresh indicator is stopped.
            if(!Utility.isStringNull(result)){
                Log.i(tag, "result===" + result );
                // A "[]" page, a network error or a code other than -10 adds nothing but still
                // ends the load below.
                if (!result.equals("[]")) {
                    if (!ErrCode.isNetWorkError(result)) {
                        if (JsonParser.getCode2(result) == -10) {
                            List<MessageBean> tempList = JsonParser.getMessageTaken(result);
                            if (pullUp) {
                                // Example: with 10 rows and 10 new ones, oldSize is 10, the new
                                // rows take indices 10 to 19 and the list is moved to position 10.
                                int oldSize = newFriendData.size();
                                Log.i(tag, "添加前：" + newFriendData.size());
                                newFriendData.addAll(tempList);
                                Log.i(tag, "添加后：" + newFriendData.size());
                                // adapter is still null when the first load gave no rows, so
                                // setData builds one here.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    setData();
                                }
                                newFriendList.setSelection(oldSize);
                            } else {
                                // 在上面添加
                                List<MessageBean> merged = new ArrayList<MessageBean>();
                                merged.addAll(tempList);
                                merged.addAll(newFriendData);
                                newFriendData.clear();
                                newFriendData.addAll(merged);
                                merged.clear();
                                Log.i(tag, "上添加后:" + newFriendData.size());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    setData();
                                }
                            }
                            tempList.clear();
                        }
                    }
                }
                // This is the only place a finished request clears the flag, so a later pull can
                // load again.
                isRefersh = false;
                mPtrlv.onRefreshComplete();
            } else {
                mPtrlv.onRefreshComplete();
            }
        }
    }

    /**
     * Reads the time saved by setLastTime from a preference file named per user, such as
     * "MSGFRIEND42" for uid 42; it returns 0 when nothing was stored.
     */
    private long getLastTime() {
        SharedPreferences sharedPre = getApplicationContext().getSharedPreferences("MSGFRIEND" + userInfo.getUid(), Context.MODE_PRIVATE);
        return sharedPre.getLong("lastTime", 0);
    }

    /**
     * commit writes synchronously on the calling thread, which is the main thread for both callers
     * of setData.
     */
    private void setLastTime(long lastTime) {
        SharedPreferences sharedPre = getApplicationContext().getSharedPreferences("MSGFRIEND" + userInfo.getUid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("lastTime", lastTime);
        editor.commit();
    }

}
