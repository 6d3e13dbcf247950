/*
 * Lists events in a pull-to-refresh list, shows a placeholder when there are none, and lets a
 * logged-in user start creating one. getData fetches a page by creation-time cursor, and Gson
 * parses it into Event objects. addAdapter merges them into data, which backs an EventAdapter
 * wrapped in a bottom swing-in animation. A com.selralix.event.refresh broadcast, or a result for
 * request 1010 carrying flag true, reloads the first page. goPub asks the server before opening
 * the create screen, and only a return code of 0 opens it.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.adapter.EventAdapter;
import com.selralix.model.find.Event;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.io.Serializable;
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

@EActivity(R.layout.find_event)
public class EventActivity extends Activity {
    @ViewById
    TextView titleText;
    @ViewById
    PullToRefreshListView eventList;
    /**
     * Empty-state layout, shown in place of eventList whenever data holds no events after a load.
     */
    @ViewById
    LinearLayout eventNot;
    /**
     * Shared by getData and goPub; goPub replaces it with a new dialog on every call, and
     * onDestroy dismisses whichever is current.
     */
    private ProgressDialog load;
    private String tag = "EventActivity";
    private List<Event> data = new ArrayList<Event>();
    private EventAdapter adapter = null;
    /**
     * Only the first getData call shows the progress dialog; pull refreshes and broadcast reloads
     * rely on the list indicator.
     */
    private boolean isFirst = true;

    @AfterViews
    void init() {
        titleText.setText(StringUtil.getString(R.string.event));
        eventList.setOnRefreshListener(new OnRefreshListener(eventList));
        // The request is asynchronous, so its result arrives after init has also set the click
        // listener and registered the receiver.
        getData(0);
        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EventActivity.this, EventDetailActivity_.class);
                // Positions are one above data indices, hence position - 1; the whole Event is
                // passed as a Serializable extra under object.
                intent.putExtra("object", (Serializable) data.get(position - 1));
                startActivity(intent);
            }
        });
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerBoradcastReceiver();

    }

    private void registerBoradcastReceiver() {
        // 注册广播接收
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.event.refresh");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * The title button and the empty-state create button take the same path: logged-in users go
     * through goPub, and others are sent to LoginActivity with the open_next/close_main
     * transition.
     */
    @Click({R.id.back, R.id.titleRightText, R.id.eventNotCreate})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.titleRightText:
                if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
                    goPub();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }

                break;
            case R.id.eventNotCreate:
                if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
                    goPub();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 is handled, and only a returned boolean extra flag set to true
        // reloads the first page; a null intent or a missing flag does nothing.
        switch (requestCode) {
            case 1010:
                if (data != null) {
                    boolean flag = data.getBooleanExtra("flag", false);
                    if (flag) {
                        getData(0);
                    }
                }
                break;
        }

    }

    /**
     * Reloads the first page, which replaces data, whenever the refresh action arrives while the
     * activity is registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selralix.event.refresh".equals(intent.getAction())) {
                getData(0);
            }
        }

    };


    /**
     * time is the paging cursor: 0 replaces data with the newest events, and a positive createTime
     * asks for the page after that row and appends it.
     */
    private void getData(final long time) {
        if (isFirst) {
            isFirst = false;
            load = new ProgressDialog(this, "");
            load.show();
        }
        RequestParams params = FindHttpParamsHelper.getInstance().getEventList(time);
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.tackle-hub.example/v2/activitylist", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                eventList.onRefreshComplete();
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (statusCode == 200) {
                    // An empty first-page response still goes through addAdapter with an empty
                    // list, clearing data and showing eventNot; an empty later page changes
                    // nothing.
                    if (StringUtil.jsonNotEmpty(response)) {
                        Type listType = new TypeToken<ArrayList<Event>>() {
                        }.getType();
                        List<Event> temp = JsonParserHelper.gsonList(response.toString(), listType);
                        addAdapter(temp, time);
                    } else if (time <= 0) {
                        addAdapter(new ArrayList<Event>(), time);
                    }
                }
                Log.i(tag, "111111");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                // Without an error body nothing is shown; with one, code 101000 maps to the
                // network_position toast and any other code goes to Utility.onFailure.
                if (errorResponse != null && !StringUtil.isStringNull(errorResponse.toString())) {
                    if (JsonParser.getCode2(errorResponse) == 101000) {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.network_position));
                    } else {
                        Utility.onFailure(statusCode, errorResponse);
                    }
                    if (load != null && load.isShowing()) {
                        load.dismiss();
                    }
                    Log.i(tag, "22222");
                }
                // Refresh completion runs whether or not there is an error body, so the pull
                // spinner stops on every failure.
                eventList.onRefreshComplete();

            }
        });
    }

    /**
     * Opens a progress dialog, asks the server with the user params, and decides from the reply
     * whether to open the create screen.
     */
    public void goPub() {
        load = new ProgressDialog(this, "");
        load.show();

        RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.tackle-hub.example/v2/my/hasUnfinished", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (statusCode == 200) {
                    if (StringUtil.jsonObjNotEmpty(response)) {
                        // Return code 0 opens EventCreateActivity_; any other code shows the
                        // hasEvent string and opens nothing. A non-200 status or an empty body
                        // only closes the dialog.
                        int code = JsonParserHelper.getRetCode(response);
                        if (code == 0) {
                            Intent scanIntent = new Intent(EventActivity.this, EventCreateActivity_.class);
                            startActivity(scanIntent);
                            overridePendingTransition(R.anim.open_next, R.anim.close_main);
                        } else {
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.hasEvent));
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                eventList.onRefreshComplete();
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
            }
        });
    }

    /**
     * Null input is ignored; time<=0 replaces data and a positive time appends, so 10 rows plus a
     * page of 10 gives 20.
     */
    private void addAdapter(List<Event> temp, long time) {
        if (temp != null) {
            if (time <= 0) {
                data.clear();
                data.addAll(temp);
            } else {
                data.addAll(temp);
            }
            // Visibility follows the merged size: a first page of 0 items shows eventNot and hides
            // eventList, and any non-empty data does the reverse.
            if (data != null && data.size() <= 0) {
                eventNot.setVisibility(View.VISIBLE);
                eventList.setVisibility(View.GONE);
            } else {
                eventNot.setVisibility(View.GONE);
                eventList.setVisibility(View.VISIBLE);
            }
            // The EventAdapter is built over data and wrapped in SwingBottomInAnimationAdapter
            // only once, and setAbsListView gives the wrapper the inner ListView it animates.
            // Later loads notify the inner adapter instead.
            if (adapter == null) {
                adapter = new EventAdapter(data, this);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                swingBottomInAnimationAdapter.setAbsListView(eventList.getListView());
                eventList.setAdapter(swingBottomInAnimationAdapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerBoradcastReceiver in init, and the dialog is dismissed
        // so one left open by a pending request does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
        if (load != null && load.isShowing()) {
            load.dismiss();
        }

    }

    /**
     * Pull-down reloads from cursor 0, while pull-up pages on from the last loaded event.
     */
    class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public OnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);


        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            getData(0);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // 上拉加载
            long time = 0;
            // The createTime of the last row becomes the cursor; with no rows it stays 0 and a
            // pull-up reloads the first page.
            if (data != null && data.size() > 0) {
                time = data.get(data.size() - 1).getCreateTime();
            }
            getData(time);
        }
    }


}
