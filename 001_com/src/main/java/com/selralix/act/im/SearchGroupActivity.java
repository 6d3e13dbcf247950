/*
 * Searches groups by keyword and lists them in a pull-to-refresh list; tapping a group opens its
 * chat if the user has joined it, or its detail screen otherwise. The search button and pull-down
 * fetch the first page of 10 and replace the list, while pull-up requests the next page at the
 * current list size and appends it. onPull performs the request and passes results to setAdapter,
 * which creates the animated adapter on its first call and afterwards hands it the current list. A
 * broadcast receiver, registered in init and unregistered in onDestroy, keeps each shown group's
 * joined state in step with changes announced by other screens.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.adapter.NearByGroupListAdapter;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGroupActivity extends Activity implements OnClickListener {

    private PullToRefreshListView searchgroupPrlv;

    private String tag = "SearchGroupActivity";


    private ProgressDialog loading;
    private EditText searchgroupEt;
    private String searchString;

    private UserInfo userInfo;
    private NearByGroupListAdapter groupAdapter;
    /**
     * Page size sent with every group search request.
     */
    private final int SIZE = 10;
    /**
     * Groups in server order; a fresh search replaces this reference, while the receiver edits
     * entries in place.
     */
    private List<NearByGroupInfo> groupList = new ArrayList<NearByGroupInfo>();
    /**
     * Gson needs this captured ArrayList<NearByGroupInfo> type because the element type is erased
     * at runtime.
     */
    Type listType = new TypeToken<ArrayList<NearByGroupInfo>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.searchgroup_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        init();

    }


    private void init() {
        // Registering here, reached from onCreate, pairs with the single unregisterReceiver call
        // in onDestroy; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerBoradcastReceiver();

        loading = new ProgressDialog(this, "");
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        findViewById(R.id.add).setVisibility(View.GONE);
        title.setText(getString(R.string.serach_add));
        TextView create = (TextView) findViewById(R.id.text);
        create.setText(getString(R.string.create_group));

        create.setVisibility(View.GONE);

        create.setOnClickListener(this);


        searchgroupPrlv = (PullToRefreshListView) findViewById(R.id.searchgroup_prlv);
        searchgroupPrlv.setOnItemClickListener(chatItem);
        searchgroupPrlv.setOnRefreshListener(new MyOnRefreshListener(searchgroupPrlv));


        // The stored user's id and session id become userno and accessToken on each request.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        searchgroupEt = (EditText) findViewById(R.id.searchgroup_et);
        findViewById(R.id.searchgroup_btn).setOnClickListener(this);


    }

    AdapterView.OnItemClickListener chatItem = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                long arg3) {

            // Subtracts one for the refresh header row, so tapping the first group (position 1)
            // opens groupList index 0.
            toGroupDetail(arg2 - 1);


        }
    };


    @Override
    protected void onDestroy() {

        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Must run exactly once per instance to match the registration made in init.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    //注册广播
    public void registerBoradcastReceiver() {
        Log.i(tag, "注册广播");
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action is received; each broadcast is expected to carry groupId and isJoin
        // extras.
        myIntentFilter.addAction("com.selralix.action.nearby");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);

    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(tag, "广播接收：" + action);

            String groupId = intent.getStringExtra("groupId");
            // A missing isJoin extra defaults to 0, so the matching group is stored with 0 and a
            // later tap opens the detail screen rather than chat.
            int isJoin = intent.getIntExtra("isJoin", 0);
            Log.i(tag, "groupId==>" + groupId + "  ==isJoinisJoin  :" + isJoin);
            updateGroupType(groupId, isJoin);

        }

    };


    //更新群状态  是否参加
    private void updateGroupType(String id, int status) {
        if (groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getId().equals(id)) {
                    groupList.get(i).setIsJoin(status);
                }
            }
            setAdapter();
        }
    }

    /**
     * 搜索
     */
    private void onPull(RequestParams params, final boolean pullUp) {
        HttpHelper.getInstance().get(this, "https://api.fishapp.example/v2/my/searchGroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                loading.dismiss();
                if (statusCode == 200) {
                    if (StringUtil.jsonNotEmpty(response)) {
                        List<NearByGroupInfo> tempList = JsonParserHelper.gsonList(response.toString(), listType);
                        Log.i(tag, "tempList:" + tempList.size());

                        if (pullUp) {
                            groupList.addAll(tempList);
                        } else {
                            groupList = tempList;
                        }
                        setAdapter();

                    } else if (!pullUp) {
                        groupList = new ArrayList<NearByGroupInfo>();
                        setAdapter();
                    }
                }
                // Reached on every success path, including non-200 codes, so the pull indicator
                // resets.
                searchgroupPrlv.onRefreshComplete();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                searchgroupPrlv.onRefreshComplete();
                loading.dismiss();
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * The adapter is built on the first call even for an empty list, so an empty first search
     * still gets an attached adapter plus the no-result toast; later calls pass the current list
     * through setValue because searches replace the list reference.
     */
    private void setAdapter() {

        if (groupList == null || groupList.size() <= 0) {
            ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);

        }
        if (groupAdapter == null) {

            groupAdapter = new NearByGroupListAdapter(this, groupList);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(groupAdapter);
            swingBottomInAnimationAdapter.setAbsListView(searchgroupPrlv.getListView());
            searchgroupPrlv.setAdapter(swingBottomInAnimationAdapter);
        } else {
            groupAdapter.setValue(groupList);
        }
    }

    /**
     * Copies the tapped group's fields into a GroupInfo. An isJoin of exactly 1 opens ChatActivity
     * with str "group" and the GroupInfo as a Serializable extra; any other value opens
     * GroupDetailNewActivity_ with the group id as "str" and "flag" set to isJoin > 0. Example:
     * isJoin 0 gives flag false, isJoin 2 gives flag true.
     */
    private void toGroupDetail(int arg2) {
        Intent intent = new Intent();
        GroupInfo groupinfo = new GroupInfo();
        groupinfo.setMaxMember(groupList.get(arg2).getMaxMember());
        groupinfo.setGroupName(groupList.get(arg2).getGroupName());
        groupinfo.setGroupDescription(groupList.get(arg2).getDescription());
        groupinfo.setCreateUser(groupList.get(arg2).getCreateUser());
        groupinfo.setMemberSize(groupList.get(arg2).getCurrentMumber());
        groupinfo.setGroupId(groupList.get(arg2).getId());
        groupinfo.setPosition(groupList.get(arg2).getPositionCV());
        groupinfo.setJoinType(groupList.get(arg2).getJoinType());
        groupinfo.setCreateName(groupList.get(arg2).getCreateName());
        groupinfo.setGroupNo(groupList.get(arg2).getGroupNo());
        groupinfo.setIsJoin(groupList.get(arg2).getIsJoin());
        Bundle mBundle = new Bundle();
        if (groupList.get(arg2).getIsJoin() == 1) {
            intent.setClass(this, ChatActivity.class);

            mBundle.putString("str", "group");
            mBundle.putSerializable("object", groupinfo);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            intent.setClass(this, GroupDetailNewActivity_.class);
            intent.putExtra("str", groupList.get(arg2).getId());
            intent.putExtra("flag", groupList.get(arg2).getIsJoin() > 0);// 状态 参加未参加
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;

            case R.id.searchgroup_btn:
                // After trimming, a query that StringUtil.isStringNull reports as empty shows the
                // addfan_null toast and sends nothing.
                searchString = searchgroupEt.getText().toString().trim();

                if (!StringUtil.isStringNull(searchString)) {
                    RequestParams params = new RequestParams();
                    params.put("userno", userInfo.getUid());
                    params.put("accessToken", userInfo.getSessionid());
                    params.put("content", searchString);
                    params.put("start", 0);
                    params.put("size", SIZE);
                    onPull(params, false);
                    loading.show();
                } else {
                    ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_null), Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }

    }


    class MyOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {

            this.mPtflv = ptflv;
            // Mode.BOTH enables both pull-down and pull-up gestures on the list.
            mPtflv.setMode(Mode.BOTH);

        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Without a previous search there is nothing to reload, so the refresh is ended at
            // once instead of leaving the header in its refreshing state.
            if (!StringUtil.isStringNull(searchString)) {
                RequestParams params = new RequestParams();
                params.put("userno", userInfo.getUid());
                params.put("accessToken", userInfo.getSessionid());
                params.put("content", searchString);
                params.put("start", 0);
                params.put("size", SIZE);
                onPull(params, false);
            } else {
                searchgroupPrlv.onRefreshComplete();
            }
        }

        // 上拉
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // The offset equals the rows already loaded: with 10 groups shown, the request asks
            // for start 10, size 10.
            int start = 0;
            if (groupList != null && groupList.size() > 0) {
                start = groupList.size();
            }

            // Pull-up also needs a previous search; otherwise the footer's refresh is ended
            // straight away.
            if (!StringUtil.isStringNull(searchString)) {
                RequestParams params = new RequestParams();
                params.put("userno", userInfo.getUid());
                params.put("accessToken", userInfo.getSessionid());
                params.put("content", searchString);
                params.put("start", start);
                params.put("size", SIZE);
                onPull(params, true);


            } else {
                searchgroupPrlv.onRefreshComplete();
            }
        }


    }


}
