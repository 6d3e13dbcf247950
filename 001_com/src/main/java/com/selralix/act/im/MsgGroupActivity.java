/*
 * Shows a paged list of group events fetched from a news endpoint, refreshed by pulling either end
 * of the list or by a broadcast. onCreate builds the views through init and requests the first
 * page of SIZE entries. service sends each request and merges the returned page into
 * groupInfoData, the single list behind the adapter. setData then stores the first entry's time in
 * preferences and shows or hides the empty view. Pull-down asks for entries after the first held
 * one and puts them in front, while pull-up asks for entries before the last held one and appends
 * them. Tapping an entry opens the group chat if the user is a member of that group, and otherwise
 * opens the group detail screen.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.adapter.GroupInfoListAdapter;
import com.selralix.model.Group;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupEvent;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgGroupActivity extends Activity implements View.OnClickListener  {
    private String tag = MsgGroupActivity.this.getClass().getSimpleName();
    private ProgressDialog loading;

    private PullToRefreshListView groupInfoList;

    private GroupInfoListAdapter adapter;
    /**
     * Handed to the adapter when it is first built; later pages are added to this same list
     * object, and the adapter is only notified.
     */
    private List<GroupEvent> groupInfoData = new ArrayList<GroupEvent>();

    private ImageLoader mImageLoader;
    /**
     * Page size sent with every request.
     */
    private final int SIZE = 10;

    /**
     * Read once in init from preferences and passed to the adapter when it is built; setData later
     * writes newer times to preferences but never to this field, so the adapter gets the value
     * stored by an earlier visit.
     */
    private long lastTime;
    private UserInfo userInfo;

    /**
     * Gson type token that service uses to decode the JSON array into a list of GroupEvent.
     */
    Type listType = new TypeToken<ArrayList<GroupEvent>>() {
    }.getType();

    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.group_info_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        mImageLoader = ImageLoader.getInstance();
        init();

        // First page: both cursors are null, so there is no after or before bound.
        List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                .getUserInfo(getApplicationContext()), SIZE, null, null, 3);
        service(params, false);

        // This registration is paired with the unregisterReceiver call in onDestroy; Android
        // throws if a receiver that was never registered is unregistered.
        registerBoradcastReceiver();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("dismiss.neargroup");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On this action the entries held are cleared and the first page is requested again
            // with pullUp false, so it is appended to the emptied list.
            if (action.equals("dismiss.neargroup")) {
                Log.i(tag, "群组被解散");
                groupInfoData.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                        .getUserInfo(getApplicationContext()), SIZE, null, null, 3);
                service(params, false);

            }
        }
    };

    @Override
    protected void onDestroy() {
        if (groupInfoData != null)
            groupInfoData.clear();
        if (loading != null && loading.isShowing())
            loading.dismiss();
        adapter = null;
        ImageLoader.getInstance().clearMemoryCache();
        groupInfoList.removeAllViews();
        groupInfoList.setAdapter(null);
        System.gc();
        unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    private void init() {
        // userInfo must be set before getLastTime runs, because the preference file name is built
        // from the uid.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
        lastTime = getLastTime();
        noData = (TextView) findViewById(R.id.no_data);

        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.msg_group);
        // Both loading and groupInfoList must exist before any response arrives, since the
        // handlers in service call them first.
        loading = new ProgressDialog(this, "");
        groupInfoList = (PullToRefreshListView) findViewById(R.id.groupinfolist);

        groupInfoList.setOnItemClickListener(itemClick);
        groupInfoList.setOnRefreshListener(new MyOnRefreshListener(groupInfoList));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * push carries the pullUp flag from service. When the list is still empty after a pull-down,
     * the empty view stays hidden; only an empty first load or an empty pull-up shows it.
     */
    private void setData(boolean push) {
        if (groupInfoData != null && groupInfoData.size() > 0) {
            // Stores the first entry's createTime, the same entry whose time pull-down sends as
            // its after cursor; for entries at times 500 and 400, 500 is stored.
            setLastTime(groupInfoData.get(0).getCreateTime());
            noData.setVisibility(View.GONE);
        } else {
            if (push)
                noData.setVisibility(View.GONE);
            else
                noData.setVisibility(View.VISIBLE);
        }
        if (groupInfoData != null && groupInfoData.size() > 0) {
            // The adapter is built only on the first non-empty result, and it is wrapped in an
            // animation adapter bound to the inner ListView.
            if (adapter == null) {
                adapter = new GroupInfoListAdapter(this, groupInfoData, mImageLoader, lastTime);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                swingBottomInAnimationAdapter.setAbsListView(groupInfoList.getListView());
                groupInfoList.setAdapter(swingBottomInAnimationAdapter);
            } else
                adapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * pullUp true puts the fetched page before the entries held; false appends to it. Only a 200
     * status updates the view, and an empty array still reaches setData.
     */
    private void service(List<NameValuePair> params, final boolean pullUp) {

        HttpHelper.getInstance().get(MsgGroupActivity.this, "https://api.fishapp.example/v2/my/news", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Both callbacks end the refresh animation and close the dialog before anything
                // else, so the list is not left refreshing after a non-200 status or a failure.
                groupInfoList.onRefreshComplete();
                loading.dismiss();
                if (statusCode == 200) {
                    if (StringUtil.jsonNotEmpty(response)) {
                        List<GroupEvent> temp = JsonParserHelper.gsonList(response.toString(), listType);
                        if (pullUp)
                            groupInfoData.addAll(0, temp);
                        else
                            groupInfoData.addAll(temp);
                    }
                    setData(pullUp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                groupInfoList.onRefreshComplete();
                loading.dismiss();
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }


    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // Guards against taps when no entries are held.
            if (groupInfoData == null || groupInfoData.size() == 0)
                return;
            // Positions count one row ahead of the entries, so a tap on position 1 reads index 0.
            GroupEvent info = groupInfoData.get(position - 1);
            if (info != null && info.getGroup() != null) {
                Group group = info.getGroup();
                GroupInfo groupInfo = Utility.groupChange(group);
                // Membership is checked with the uid both as a long and as a string, together with
                // the group id.
                boolean isMember = UtilityIM.isMemberInGroup(UtilityConversion.stringToLong(userInfo.getUid()), group.getId(), userInfo.getUid());
                if (isMember) {
                // Members go straight to the chat, which receives the GroupInfo converted from the
                // tapped Group.
                Intent intent = new Intent(MsgGroupActivity.this, ChatActivity.class);
                intent.putExtra("object", groupInfo);
                intent.putExtra("str", "");
                startActivity(intent);

                overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }else {
                    // Non-members get the detail screen, keyed by the group id.
                    Intent intent = new Intent(getApplicationContext(),GroupDetailNewActivity_.class);
                    intent.putExtra("str", groupInfo.getGroupId());
                    intent.putExtra("flag", false);
                    startActivity(intent);
                }
            }

        }
    };

    private long getLastTime() {
        // Each account has its own preference file, named MSGGROUP plus its uid, so stored times
        // never mix between users.
        SharedPreferences share = getApplicationContext().getSharedPreferences("MSGGROUP" + userInfo.getUid(),
                Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored yet.
        return share.getLong("lastTime", 0);
    }

    private void setLastTime(long lastTime) {
        SharedPreferences sharedPre = getApplicationContext().getSharedPreferences("MSGGROUP" + userInfo.getUid(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("lastTime", lastTime);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            this.mPtflv = ptflv;
            // BOTH enables pull-down and pull-up on the same list.
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }


        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            String after = null, before = null;
            if (groupInfoData.size() > 0) {
            // The after cursor is the first entry's createTime turned into a string; with an empty
            // list both cursors stay null, and the request matches the first-page request.
            after = groupInfoData.get(0).getCreateTime() + "";
            }
            // No request is made when logged out, and the refresh is completed directly instead.
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                        .getUserInfo(getApplicationContext()), SIZE, after, before, 3);
                // true makes service put the new page in front of the held entries.
                service(params, true);
            } else {
                refreshView.onRefreshComplete();
            }
        }

        //上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String after = null, before = null;
            if (groupInfoData.size() > 0) {
                // The before cursor is the last entry's createTime; for held entries 500, 400 and
                // 300 it is "300", and the older page is appended.
                before = groupInfoData.get((groupInfoData.size() - 1)).getCreateTime() + "";
            }
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                        .getUserInfo(getApplicationContext()), SIZE, after, before, 3);
                service(params, false);
            } else {
                refreshView.onRefreshComplete();
            }
        }

    }
}
