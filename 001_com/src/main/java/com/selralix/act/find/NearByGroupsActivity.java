/*
 * Shows a pull-to-refresh list of groups near the user, fetched by a server search on the
 * longitude and latitude held in the user's settings. init registers a broadcast receiver, wires
 * the list, and makes the first request behind a progress dialog (HANDLER_KEY_GROUP), but only
 * when the settings report a location. Pulling down or up goes through MyOnRefreshListener to
 * onPull, which builds paging parameters and calls getDataFromServer with HANDLER_KEY_REFRESH.
 * Responses are parsed with Gson into info, which setAdapter binds. A "com.selralix.action.nearby"
 * broadcast rewrites isJoin on matching rows and posts HANDLER_KEY_REFRESHDATA so the handler
 * redraws the list, and tapping a row opens either the chat or the group detail screen.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.GroupDetailNewActivity_;
import com.selralix.adapter.NearByGroupListAdapter;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NearByGroupsActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag for every Log call in this class.
     */
    private String tag = NearByGroupsActivity.class.getSimpleName();
    private PullToRefreshListView groupList;
    private ProgressDialog dialog;
    /**
     * Selects the initial-load path in getDataFromServer, the only path that shows and dismisses
     * the progress dialog.
     */
    private final int HANDLER_KEY_GROUP = 1;
    private final int HANDLER_KEY_PULLUP = 2;
    /**
     * Selects the pull-to-refresh path, where the response replaces or extends info depending on
     * the push flag.
     */
    private final int HANDLER_KEY_REFRESH = 3;
    /**
     * The only message code the handler acts on; it makes the adapter redraw after updateGroupType
     * changes rows.
     */
    private final int HANDLER_KEY_REFRESHDATA = 4;
    /**
     * Page size sent with every search; pull-up uses the current row count as the start offset of
     * the next page.
     */
    private final int SIZE = 20;
    /**
     * Passed unchanged as the type argument of every search request.
     */
    private final int GROUPTYPR = 2;

    NearByGroupListAdapter groupAdapter;

    /**
     * Gson target type, so a JSON array response parses into an ArrayList of NearByGroupInfo.
     */
    Type listTypeNearByGroupInfo = new TypeToken<ArrayList<NearByGroupInfo>>() {
    }.getType();
    /**
     * Rows bound to the adapter; null until the first successful response, then replaced or
     * appended to by getDataFromServer.
     */
    List<NearByGroupInfo> info;
    /**
     * Holds the page parsed from the latest refresh response before it is merged into or becomes
     * info.
     */
    private List<NearByGroupInfo> temp = new ArrayList<>();
    UserSet userSet;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, and setFeatureInt can
        // only install the title layout after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.neargroup_list);
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        init();
    }

    private void init() {
        // Paired with the unregisterReceiver call in onDestroy.
        registerBoradcastReceiver();
        dialog = new ProgressDialog(this, "");
        View btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        View rightView = findViewById(R.id.add);
        rightView.setVisibility(View.GONE);
        title.setText(getString(R.string.radar_group));
        TextView create = (TextView) findViewById(R.id.text);
        create.setText(getString(R.string.create_group));
        create.setVisibility(View.GONE);
        create.setOnClickListener(this);
        groupList = (PullToRefreshListView) findViewById(R.id.group_list);
        groupList.setOnItemClickListener(chatItem);
        groupList.setOnRefreshListener(new MyOnRefreshListener(groupList));
        // May be null; onPull checks this before building a request, but the first load below also
        // requires a location.
        userSet = Utility.getMyset();
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
                getApplicationContext());
        // Without a location no first request is made and the list stays empty, though a later
        // pull still searches if userSet is non-null.
        if (userSet != null && userSet.isLoc()) {
            getSearchGroup(userInfo, SIZE, userSet, 0, GROUPTYPR);
        } else {
            ToastUtli.getInstance().showToast(
                    getResources().getString(R.string.loction_fail),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Created on the UI thread, so messages from the broadcast path are handled there; only
     * HANDLER_KEY_REFRESHDATA does anything, and only once an adapter exists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_REFRESHDATA:
                    if (groupAdapter != null) {
                        Log.i(tag, "HANDLER_KEY_REFRESHDATA");
                        groupAdapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {// 解除广播

        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            Log.i(tag, "HANDLER_KEY_GROUP..........");
            // 关闭进度条
            dialog.dismiss();
        }
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    // 声明接收广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(tag, "广播接收：" + action);
            if (action.equals("com.selralix.action.nearby")) {
                String groupId = intent.getStringExtra("groupId");
                // A missing extra counts as 0, which toGroupDetail treats as not joined.
                int isJoin = intent.getIntExtra("isJoin",0);
                Log.i(tag, "groupId==>" + groupId + "  ==isJoinisJoin  :" + isJoin);
                updateGroupType(groupId,isJoin);
            }
        }
    };

    // 注册广播
    public void registerBoradcastReceiver() {
        Log.i(tag, "注册广播");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.nearby");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Sets the join status on every row whose id matches, so duplicates all change, then asks the
     * handler to redraw; with no rows loaded it does nothing.
     */
    private void updateGroupType(String id, int status) {
        if (info != null && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                if (info.get(i).getId().equals(id))
                    info.get(i).setIsJoin(status);
            }
            SendMessageUtil.sendMessage("", handler, HANDLER_KEY_REFRESHDATA);
        }
    }


    /**
     * Chooses the start offset and merge mode: with 20 rows loaded, a pull up sends start 20 and
     * push 1 so the page is appended, while a pull down sends start 0 and push 2 so the page
     * replaces the list. With no rows, both directions send start 0 and push 0.
     */
    private void onPull(PullToRefreshListView mPtrlv, boolean pullUp) {
        int start = 0;
        int push = 0;
        if (info != null && info.size() > 0) {
            if (pullUp) {
                start = info.size();
                push = 1;
            } else {
                Log.i(tag, "最新下拉刷");
                push = 2;
            }
        }
        // Ends the refresh animation here, since no request will run to end it.
        if (userSet == null) {
            mPtrlv.onRefreshComplete();
            return;
        }
        List<NameValuePair> paramss = UrlMakerParameter.getInstance()
                .getsearchArea(userInfo, SIZE, userSet.getLongitude(),
                        userSet.getLatitude(), start, GROUPTYPR);
        getDataFromServer(paramss, push, HANDLER_KEY_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Sends the area search and merges the result by handlerKey: HANDLER_KEY_GROUP parses straight
     * into info, HANDLER_KEY_REFRESH parses into temp and appends it when push is 1 or replaces
     * info otherwise. Both the success and the failure paths end the pull indicator.
     */
    private void getDataFromServer(final List<NameValuePair> params,
                                   final int push, final int handlerKey) {
        if (handlerKey == HANDLER_KEY_GROUP) {
            dialog.show();
        }
        HttpHelper.getInstance().get(this, "https://api.fishing-app.example/v2/my/v15/searchArea",
                params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                // Any other status or a response that fails StringUtil.jsonNotEmpty leaves the
                // list unchanged, but the dialog and refresh indicator are still closed below.
                if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
                    Log.i(tag, "onSuccess:" + response.toString());
                    if (handlerKey == HANDLER_KEY_REFRESH) {
                        temp = JsonParserHelper.gsonList(response.toString(), listTypeNearByGroupInfo);
                        // push is 1 only when onPull saw a non-empty info, so there is a list to
                        // append to.
                        if (push == 1) {
                            info.addAll(temp);
                        } else {
                            info = temp;
                        }
                        // info holds the rows to show.
                        if (info != null) {
                            setAdapter();
                        }

                    } else if (handlerKey == HANDLER_KEY_GROUP) {
                        info = JsonParserHelper.gsonList(response.toString(), listTypeNearByGroupInfo);
                        setAdapter();
                    }
                }
                // Dismissed only for the initial load because only that path showed it.
                if (handlerKey == HANDLER_KEY_GROUP) {
                    dialog.dismiss();
                }
                groupList.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (handlerKey == HANDLER_KEY_GROUP) {
                    dialog.dismiss();
                }
                groupList.onRefreshComplete();
                // Hands the status and error body to Utility.onFailure after the UI is reset.
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * Builds the first page request with start 0 and push 0, so the response replaces info.
     */
    private void getSearchGroup(UserInfo userInfo, int size, UserSet userset,
                                int start, int type) {
        List<NameValuePair> params = UrlMakerParameter.getInstance()
                .getsearchArea(userInfo, size, userset.getLongitude(),
                        userset.getLatitude(), start, type);
        getDataFromServer(params, 0, HANDLER_KEY_GROUP);
    }


    /**
     * First call creates the adapter and wraps it in a SwingBottomInAnimationAdapter, which needs
     * the inner ListView to animate rows; later calls pass the new list to the existing adapter
     * through setValue.
     */
    private void setAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new NearByGroupListAdapter(this, info);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                    groupAdapter);
            swingBottomInAnimationAdapter.setAbsListView(groupList
                    .getListView());
            groupList.setAdapter(swingBottomInAnimationAdapter);
        } else {
            groupAdapter.setValue(info);
        }
    }

    AdapterView.OnItemClickListener chatItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The pull-to-refresh list puts its header at position 0, so tapping the first group
            // gives position 1, which becomes index 0 in info.
            toGroupDetail(position - 1);
        }
    };

    /**
     * Copies the row into a GroupInfo; an isJoin of exactly 1 opens ChatActivity with "str" set to
     * "group" and the serialized GroupInfo. Any other value opens the group detail screen with the
     * group id and a flag that is true for any isJoin above 0, so 2 goes there with flag true.
     */
    private void toGroupDetail(int position) {
        GroupInfo groupinfo = new GroupInfo();
        groupinfo.setMaxMember(info.get(position).getMaxMember());
        groupinfo.setGroupName(info.get(position).getGroupName());
        groupinfo.setGroupDescription(info.get(position).getDescription());
        groupinfo.setCreateUser(info.get(position).getCreateUser());
        groupinfo.setMemberSize(info.get(position).getCurrentMumber());
        groupinfo.setGroupId(info.get(position).getId());
        groupinfo.setPosition(info.get(position).getPositionCV());
        groupinfo.setJoinType(info.get(position).getJoinType());
        groupinfo.setCreateName(info.get(position).getCreateName());
        groupinfo.setGroupNo(info.get(position).getGroupNo());
        groupinfo.setIsJoin(info.get(position).getIsJoin());// 1.已加入
        Bundle mBundle = new Bundle();
        if (info.get(position).getIsJoin() == 1) {
            Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
            mBundle.putString("str", "group");
            mBundle.putSerializable("object", groupinfo);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(),
                    GroupDetailNewActivity_.class);
            intent.putExtra("str", info.get(position).getId());
            intent.putExtra("flag", info.get(position).getIsJoin() > 0);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is set after finish so the exit uses these animations rather than the
        // defaults.
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            default:
                break;
        }
    }

    /**
     * Routes pull-down to a full reload and pull-up to the next page, both through onPull.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            // Mode BOTH enables both pull directions, so both callbacks below can fire.
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            onPull(mPtflv, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "上拉加载");
            onPull(mPtflv, true);
        }

    }

}
