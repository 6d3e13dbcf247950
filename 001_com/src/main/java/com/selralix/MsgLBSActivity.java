/*
 * Shows the logged-in user's news messages in a pull-to-refresh list, fetched over HTTPS a page at
 * a time, and opens a chat with a message's poster when an item is tapped. The first page is
 * fetched on a plain thread, which posts the raw JSON to the main-thread handler. Pull gestures
 * run GetNewsTask, which uses the newest or oldest createTime in infoList as a cursor and merges
 * the results into that list. Every view update goes through the handler, and infoList is shared
 * by the handler, the click path and the background task.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.ChatNearByAdapter;
import com.selralix.model.MessageBean;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MsgLBSActivity extends Activity implements View.OnClickListener {

    /**
     * Stays null until the first non-empty load, so the append case checks for null. It is rebuilt
     * on the first load and on each pull-down, and only notified on a pull-up.
     */
    private ChatNearByAdapter adapter;
    private String tag = "ChatNearByActivity";
    /**
     * Read once in init and handed to every adapter, while the network calls read the user info
     * from preferences again.
     */
    private UserInfo info;
    private PullToRefreshListView list;
    /**
     * These what codes select the handler branch: the first full load, an adapter rebuild after a
     * pull-down, and a notify after a pull-up.
     */
    private final int HANDLER_KEY_DATA = 1;
    private final int HANDLER_KEY_REFRESH = 2;
    private final int HANDLER_KEY_ADD = 3;

    private ImageLoader mImageLoader;
    private ProgressDialog loading;
    /**
     * Ordered newest first, which the cursors rely on: index 0 supplies the after cursor and the
     * last item supplies the before cursor.
     */
    private List<MessageBean> infoList = new ArrayList<MessageBean>();
    /**
     * Page size sent with every request, both the first load and each pull.
     */
    private final int SIZE = 10;
    /**
     * Shown in place of the list when the first load parses to null or to no items.
     */
    private RelativeLayout noData;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A custom title must be requested before setContentView, and its layout set with
        // setFeatureInt after it, or the window rejects the feature.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.chatnear_list);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        init();

    }

    private void init() {
        loading = new ProgressDialog(this, "");
        mImageLoader = ImageLoader.getInstance();
        info = SharedPreferenceUtil.getInstance().getUserInfo(
                getApplicationContext());
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.msg_lbs));
        findViewById(R.id.add).setVisibility(View.GONE);

        noData = (RelativeLayout) findViewById(R.id.rel_nodata);
        list = (PullToRefreshListView) findViewById(R.id.follow_list);
        list.setOnItemClickListener(ItemClick);

        initPullToRefreshListView(list);

        // When the user is not logged in, no first load runs and the progress dialog is never
        // shown.
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {

            addTopicFriend();
        }
    }

    protected void onResume() {
        super.onResume();

    }

    private void addTopicFriend() {

        // Dismissed only by the HANDLER_KEY_DATA branch, which runs after this thread posts its
        // result.
        loading.show();

        new Thread() {
            @SuppressWarnings("unchecked")
            public void run() {

                // The first page has both cursors null, so it asks for the latest SIZE messages.
                List<NameValuePair> paramss = UrlMakerParameter.getInstance()
                        .getNewsMessage(
                                SharedPreferenceUtil.getInstance()
                                        .getUserInfo(getApplicationContext()),
                                SIZE, null, null,0);

                String str = CounectServiceHttps.connectserviceGet(
                        "https://api.tackle.example/v2/my/news", paramss, getApplicationContext());
                Log.i(tag, "jsonStr:" + str);

                // The network call runs off the main thread, and the handler is created on the
                // main thread, so the parsing and view changes happen there.
                sendMessage(str, HANDLER_KEY_DATA);
            }
        }.start();

    }

    AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
            Log.i(tag, "position:" + arg2 + "   arg3=" + arg3);
            // The click position is one ahead of the infoList index, so position 1 opens
            // infoList.get(0).
            toGroupDetail(arg2 - 1);
        }
    };

    /**
     * A cached Member for the poster supplies the nickname, photo and alias. Otherwise the
     * poster's own nickname and avatar are used and cached as a new Member keyed by the numeric
     * userno, so the next tap on this poster finds it.
     */
    private void toGroupDetail(int i) {
        FriendInfo friendInfo = new FriendInfo();

        Member mem = UtilityData.getInstance().getMember(infoList.get(i).getPoster().getUserno());
        friendInfo.setUserId(UtilityConversion.stringToLong(infoList.get(i).getPoster().getUserno()));
        if (mem != null) {
            friendInfo.setNickname(mem.getNickname());
            friendInfo.setPhoto(mem.getPhoto());
            friendInfo.setFollowerAlias(mem.getShowName());
        }else {
            friendInfo.setNickname(infoList.get(i).getPoster().getNickname());
            friendInfo.setPhoto(infoList.get(i).getPoster().getAvatar());
            Member memm=new Member();
            memm.setNickname(infoList.get(i).getPoster().getNickname());
            memm.setPhoto(infoList.get(i).getPoster().getAvatar());
            UtilityData.getInstance().addMemberMap(UtilityConversion.stringToLong(infoList.get(i).getPoster().getUserno()),memm);
        }
        // ChatActivity receives the FriendInfo under "object" and the chat kind "person" under
        // "str".
        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("object", friendInfo);
        mBundle.putString("str", "person");
        intent.putExtras(mBundle);
        startActivity(intent);
        overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    /**
     * Drops the adapter, the in-memory image cache and the list's adapter so the views stop
     * holding message data once the screen closes.
     */
    protected void onDestroy() {
        adapter = null;
        ImageLoader.getInstance().clearMemoryCache();
        list.removeAllViews();
        list.setAdapter(null);
        System.gc();
        super.onDestroy();

    }

    @SuppressWarnings("unchecked")
    private void sendMessage(String str, int i) {
        handler.obtainMessage();
        // The payload travels in a Bundle under "jsonStr". Refresh and append messages pass an
        // empty string because their branches ignore it.
        Message m = handler.obtainMessage();
        m.what = i;
        Bundle b = new Bundle();
        b.putString("jsonStr", str);
        m.setData(b);
        handler.sendMessage(m);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The custom transition has to follow finish so it replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);

        super.onBackPressed();
    }

    Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case HANDLER_KEY_DATA:
                    // The dialog is dismissed before the error check, so it closes even when the
                    // request failed.
                    loading.dismiss();
                    Bundle b = msg.getData();
                    String str = b.getString("jsonStr");
                    // On a network error, infoList and the views keep whatever they showed before.
                    if (!ErrCode.isNetWorkError(str)) {

                        // Replaces infoList outright, so each first load discards any earlier
                        // contents.
                        infoList = JsonParser.getMessageTaken(str);
                        if(infoList!=null&&infoList.size()>0)
                        {
                            noData.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);

                            Log.i(tag, "tempList:" + infoList.size());
                            adapter = new ChatNearByAdapter(
                                    getApplicationContext(), infoList, info, mImageLoader);
                            // The animation wrapper needs the inner ListView from the
                            // pull-to-refresh widget before it is attached.
                            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                                    adapter);
                            swingBottomInAnimationAdapter.setAbsListView(list.getListView());
                            list.setAdapter(swingBottomInAnimationAdapter);
                        }else
                        {
                            noData.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        }
                    }

                    break;
                // A pull-down assigns a new list object to infoList, so the adapter is rebuilt
                // around that new list.
                case HANDLER_KEY_REFRESH:
                    adapter = new ChatNearByAdapter(
                            getApplicationContext(), infoList, info, mImageLoader);
                    SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                            adapter);
                    swingBottomInAnimationAdapter.setAbsListView(list.getListView());
                    list.setAdapter(swingBottomInAnimationAdapter);
                    break;

                // A pull-up appends to the same list object in place, so a notify is all that is
                // sent.
                case HANDLER_KEY_ADD:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Mode BOTH turns on both the pull-down refresh and the pull-up load.
     */
    private void initPullToRefreshListView(final PullToRefreshListView rtflv) {
        // Set a listener to be invoked when the list should be refreshed.
        rtflv.setMode(PullToRefreshBase.Mode.BOTH);
        rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));

    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
    {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv)
        {
            this.mPtflv = ptflv;
            mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            // The current time is shown as the last-updated label before the fetch starts.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Do work to refresh the list here.
            new GetNewsTask(mPtflv, false).execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "上拉加载");
            // Loads messages older than the last one shown.
            new GetNewsTask(mPtflv, true).execute();

        }
    }

    /**
     * Runs the cursor fetch in the background and merges the result into infoList on the main
     * thread. Each gesture creates a new task.
     */
    class GetNewsTask extends AsyncTask<String, Void, String>
    {
        private PullToRefreshListView mPtrlv;
        private boolean pullUp;
        List<MessageBean> temp = new ArrayList<MessageBean>();

        public GetNewsTask(PullToRefreshListView ptrlv,boolean pullUp)
        {
            this.mPtrlv = ptrlv;
            this.pullUp=pullUp;
        }

        @Override
        protected String doInBackground(String... params) {
            String after=null;
            String before=null;

            // When infoList is null or empty, both cursors stay null, so either gesture fetches
            // the latest page.
            if(infoList!=null&&infoList.size()>0) {
                if(pullUp)
                {
                    Log.i(tag,"最新加载更多");
                    // For a pull-up, before is set to the oldest loaded createTime, so the server
                    // returns earlier messages.
                    before=infoList.get(infoList.size()-1).getCreateTime();
                }else
                {
                    Log.i(tag,"最新下拉刷新");
                    // For a pull-down, after is set to the newest loaded createTime, so only
                    // messages newer than the first item come back.
                    after=infoList.get(0).getCreateTime();
                }

            }
            // When the user is not logged in, no request is made and the empty string is returned.
            String str = "";
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                List<NameValuePair> paramss = UrlMakerParameter.getInstance()
                        .getNewsMessage(
                                SharedPreferenceUtil.getInstance()
                                        .getUserInfo(getApplicationContext()),
                                SIZE, after, before,0);

                str = CounectServiceHttps.connectserviceGet(
                        "https://api.tackle.example/v2/my/news", paramss, getApplicationContext());
            }
            return str;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i(tag, "result===" + result);
            // A bare "[]" means nothing new, so the list is left untouched.
            if (!result.equals("[]")) {
                if (!ErrCode.isNetWorkError(result)) {
                    int code = JsonParser.getCode2(result);
                    // Results are merged only when getCode2 returns -10, and any other code leaves
                    // infoList as it was.
                    if (code == -10) {
                        temp = JsonParser.getMessageTaken(result);

                        if(pullUp)
                        {
                            // Older messages go after the existing ones, which keeps infoList
                            // newest first.
                            infoList.addAll(temp);
                            sendMessage("", HANDLER_KEY_ADD);
                        }else
                        {
                            // Newer messages are placed ahead of the existing ones, for example
                            // [A,B] with fetched [X] becomes [X,A,B]. This builds a new list
                            // object, which is why the refresh branch rebuilds the adapter.
                            List<MessageBean> temps = new ArrayList<MessageBean>();
                            temps.clear();
                            temps.addAll(temp);
                            temps.addAll(infoList);
                            infoList = temps;
                            sendMessage("", HANDLER_KEY_REFRESH);
                        }
                    }

                }

            }

            // Called on every path, including empty and failed results, so the pull indicator
            // always stops.
            mPtrlv.onRefreshComplete();
        }
    }

}
