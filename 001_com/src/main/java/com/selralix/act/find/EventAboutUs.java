/*
 * Shows the events a user has published and the events they have joined, as two pull-to-refresh
 * lists in a ViewPager under two tab labels with a sliding cursor image. The intent extra "str"
 * picks whose events are shown and falls back to the logged-in user; a non-empty "groupno" extra
 * switches to a one-page group mode that loads only the published list from a group URL. The
 * getMyPubEventData and getMyJoinEventData methods send a GET with a "before" timestamp and parse
 * the reply into EventMy. The addPubAdapter and addJoinAdapter methods then replace or extend the
 * data and switch between the list and its empty-state view. A broadcast receiver registered in
 * init and unregistered in onDestroy reloads the lists and redraws the message dot.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.selralix.adapter.EventMyAdapter;
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.model.UserInfo;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventMy;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.MsgCount;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.CustomViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

@EActivity(R.layout.find_event_about_us)
public class EventAboutUs extends Activity{

    /**
     * Log tag used with Loger and Log throughout this activity.
     */
    private String tag = "EventAboutUs";
    @ViewById
    CustomViewPager eventVp;
    @ViewById
    TextView eventPub,eventJoin;
    @ViewById
    ImageView cursor;
    @ViewById
    TextView titleText,titleRightText;
    @ViewById
    ImageView titleRightImage,msgIcon,msgDian;
    @ViewById
    FrameLayout msgCountGrp;
    @ViewById
    LinearLayout eventGrp;
    /**
     * Fields from here down are shared by init, the page listener, the refresh listeners and the
     * network callbacks; the views are bound once in init.
     */
    private PullToRefreshListView joinList;
    private List<View> views;
    /**
     * Set by InitImageView; onPageSelected uses it to work out how far the cursor slides between
     * tabs.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Index of the page selected last, so onPageSelected knows where the cursor animation starts.
     */
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private View pub, join;
    EventMyAdapter pubAdapter;
    private EventMyAdapter joinAdapter;
    LinearLayout pubEventNot;
    LinearLayout joinEventNot;
    private ProgressDialog load;
    /**
     * Data currently shown in each list; a pull-down reload replaces the object and a pull-up load
     * appends to its lists.
     */
    private EventMy pubData = new EventMy();
    private EventMy joinData = new EventMy();
    /**
     * True when the listed user is the logged-in user; it gates the create-event button, the
     * empty-state wording and the message dot.
     */
    private boolean isMyEvent = false;
    private UserInfo userInfo;
    private PullToRefreshListView pubList;
    /**
     * User id whose events are requested; filled from the intent or the logged-in user before any
     * request is sent.
     */
    private String userno = null;
    /**
     * A non-empty value switches the screen into group mode: one page, no tab strip and a
     * group-specific URL.
     */
    private String groupId = null;
    private String groupName = null;


    /**
     * Runs after the annotated views are bound. It resolves whose events to show, builds the pages
     * and listeners, starts the first loads and registers the receiver, in that order.
     */
    @AfterViews
    void init(){
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);
        msgCountGrp.setVisibility(View.VISIBLE);
        titleText.setText(StringUtil.getString(R.string.myEvent));
       userno = getIntent().getStringExtra("str");
       groupId = getIntent().getStringExtra("groupno");
        groupName = getIntent().getStringExtra("groupname");
         userInfo = SharedPreferenceUtil.getInstance().getUserInfo(EventAboutUs.this);
        Loger.i(tag,"groupId:"+groupId);
        // With no "str" extra the logged-in user's own events are shown.
        if(StringUtil.isStringNull(userno))
        {
            userno = userInfo.getUid();
            isMyEvent = true;
        }else{
            if(userno.equals(userInfo.getUid()))
            {
                isMyEvent = true;
            }else{
                // Another user's events get no message entry; msgDianShow also hides the dot
                // because isMyEvent stays false.
                msgCountGrp.setVisibility(View.GONE);
            }
            // This title is set whenever "str" was given, even when it equals the logged-in uid;
            // group mode overwrites it again below.
            titleText.setText(StringUtil.getString(R.string.otherEvent));
        }
        



        LayoutInflater inflater =getLayoutInflater();
        // Both pages inflate the same layout, so the same ids (eventList, eventNot) are looked up
        // separately inside each page view.
        pub = inflater.inflate(R.layout.find_event_us, null);
        join = inflater.inflate(R.layout.find_event_us, null);
         pubList = (PullToRefreshListView)pub.findViewById(R.id.eventList);
         joinList = (PullToRefreshListView)join.findViewById(R.id.eventList);
        pubEventNot = (LinearLayout)pub.findViewById(R.id.eventNot);
        joinEventNot = (LinearLayout)join.findViewById(R.id.eventNot);
        // Flag 0 makes the listener reload the published list and flag 1 the joined list.
        pubList.setOnRefreshListener(new OnRefreshListener(pubList,0));
        joinList.setOnRefreshListener(new OnRefreshListener(joinList,1));
           views = new ArrayList<View>();
        // In group mode the pager holds only the published page.
        if(!StringUtil.isStringNull(groupId)){
            views.add(pub);
        }else {
            views.add(pub);
            views.add(join);
        }
        eventVp.setScanScroll(true);
        eventVp.setAdapter(new FriendPagerAdapter(views));
        eventVp.setCurrentItem(0);
        eventVp.setOnPageChangeListener(new MyOnPageChangeListener());
        // Sets offset and bmpW; onPageSelected reads these fields each time a page is selected.
        InitImageView();
        // Group mode hides the tab strip and cursor and loads only published events; otherwise
        // both lists load. Only the published load passes true, so only it shows the progress
        // dialog.
        if(!StringUtil.isStringNull(groupId)) {
            eventGrp.setVisibility(View.GONE);
            cursor.setVisibility(View.GONE);
            titleText.setText(StringUtil.getString(R.string.otherGroupEvent));
            getMyPubEventData(0, true);
        }
        else {
            getMyPubEventData(0, true);
            getMyJoinEventData(0);
        }
        // Both empty-state "create" buttons share one listener, which checks login and ownership
        // itself.
        joinEventNot.findViewById(R.id.eventNotCreate).setOnClickListener(createEvent);
        pubEventNot.findViewById(R.id.eventNotCreate).setOnClickListener(createEvent);
        msgDianShow();
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();

    }

    /**
     * Shows the red dot on the message entry only when the user's own events are shown, someone is
     * logged in and the stored count of type 5 messages is above zero; every other case hides it.
     */
    private void msgDianShow() {
        if(isMyEvent && SharedPreferenceUtil.getInstance().isLogin(getApplication(),false)) {
            UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplication());
            // 5: event message type
            int msgCount = MsgCount.getInstance().getMgsCount(getApplication(), info.getUid(),5);
            if (msgCount > 0) {
                msgDian.setVisibility(View.VISIBLE);
            } else {
                msgDian.setVisibility(View.GONE);
            }

        }else{
            msgDian.setVisibility(View.GONE);
        }

    }

    // 注册广播
    private void registerBoradcastReceiver() {
        // Two actions: the refresh action reloads the lists, and "updatde.MSG" only redraws the
        // message dot.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.event.refresh");
        myIntentFilter.addAction("updatde.MSG");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }



    /**
     * Places the cursor image centred in the left half of the screen. Example: screen width 1080
     * and bitmap width 200 give offset (540 - 200) / 2 = 170, so the cursor is drawn from x = 170.
     */
    private void InitImageView() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();
        // 获取分辨率宽度
        int screenW = DensityUtils.getScreenW(this);
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Handles back, both tab labels, the right title text and the message entry; tapping a tab
     * label only changes the pager page, and onPageSelected then moves the cursor.
     */
    @Click({R.id.back,R.id.eventPub,R.id.eventJoin,R.id.titleRightText,R.id.msgCountGrp})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.eventPub:
                eventVp.setCurrentItem(0);
                break;
            case R.id.eventJoin:
                eventVp.setCurrentItem(1);
                break;
            case R.id.titleRightText:
                // Creating an event needs a login; without one the login screen opens with the
                // same transition used elsewhere here.
                if(SharedPreferenceUtil.getInstance().isLogin(this,false))
                    goPub();
                else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                }
                break;
            case R.id.msgCountGrp:
                Intent intentMsg = new Intent(this, EventAboutUsMessageActivity_.class);
                startActivity(intentMsg);
                overridePendingTransition(R.anim.open_next, R.anim.close_main);


                break;

        }

    }
    /**
     * Empty-state create action. A logged-in user viewing someone else's events gets no action; a
     * user who is not logged in is sent to login.
     */
    View.OnClickListener createEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           if(SharedPreferenceUtil.getInstance().isLogin(EventAboutUs.this,false))
           {
               if(isMyEvent)
                goPub();
           }else{
               Intent intent = new Intent(EventAboutUs.this, LoginActivity.class);
               startActivity(intent);
               overridePendingTransition(R.anim.open_next, R.anim.close_main);
           }
        }
    };

    /**
     * Slides the cursor and restyles the two tab labels when the page changes. One page step is
     * offset * 2 + bmpW; with offset 170 and bmpW 200 that is 540, half of a 1080-pixel screen, so
     * the cursor lands centred under the second label.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        int one = offset * 1 + bmpW;// 页卡1 -> 页卡2 偏移量

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * TranslateAnimation deltas are relative to the cursor's matrix position, so 0 means the
         * first tab and offset * 2 + bmpW the second. The selected label becomes 18 with the
         * selected colour and the other 16 with the tip colour.
         */
        public void onPageSelected(int arg0) {
            Log.i(tag, "切换页面卡。。。。。。。。。。:" + arg0);
            Animation animation = null;
            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
                    }
                    eventPub.setTextColor(getResources().getColor(R.color.searchfriend_sel));
                    eventPub.setTextSize(18);
                    eventJoin.setTextSize(16);
                    eventJoin.setTextColor(getResources().getColor(R.color.searchfriend_tip));
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(offset * 4 + bmpW * 2, offset * 2 + bmpW, 0, 0);
                    }
                    eventJoin.setTextColor(getResources().getColor(R.color.searchfriend_sel));
                    eventJoin.setTextSize(18);
                    eventPub.setTextSize(16);
                    eventPub.setTextColor(getResources().getColor(R.color.searchfriend_tip));
                    break;

            }
            // Updated before the animation starts so the next selection animates from this page.
            currIndex = arg0;
            // Without fillAfter the cursor would snap back to the first tab once the 300 ms
            // animation ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    }

    /**
     * Pull-to-refresh handler for one list, with both pull directions enabled. Pull-down reloads
     * the first page; pull-up asks for older events using the last finished event's createTime as
     * the cursor.
     */
    class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;
        private int flag = 0;

        public OnRefreshListener(PullToRefreshListView ptflv,int flag) {
            mPtflv = ptflv;
            this.flag = flag;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current date and time, abbreviated, become the "last updated" label of the
            // pull-down header.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // A pull-down reload passes false, so no progress dialog covers the list; the list's
            // own spinner shows instead.
            if(flag==0)
                getMyPubEventData(0, false);
            else
                getMyJoinEventData(0);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if(flag==0) {
                // The cursor is the createTime of the last finished event. Example: with three
                // finished events the third one's createTime is sent; with none, time is 0, so the
                // request and addPubAdapter act as a full reload that replaces the data.
                List<Event> data = pubData.getFinished();
                long time = 0;
                if (data != null && data.size() > 0)
                    time = data.get(data.size() - 1).getCreateTime();
                getMyPubEventData(time, false);
            }else{
                List<Event> data = joinData.getFinished();
                long time = 0;
                if (data != null && data.size() > 0)
                    time = data.get(data.size() - 1).getCreateTime();
                getMyJoinEventData(time);

            }

        }
    }


    /**
     * A result with request code 1010 and a true "flag" extra reloads both lists; any other result
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1010:
                if(data!=null) {
                    boolean flag = data.getBooleanExtra("flag",false);
                    if(flag) {
                        getMyPubEventData(0, true);
                        getMyJoinEventData(0);
                    }


                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取我发布的
     */
    private void getMyPubEventData(long before, final boolean isFrist){
        if(isFrist) {
            // The dialog is kept in a field so either callback or onDestroy can dismiss it.
            load = new ProgressDialog(EventAboutUs.this, "");
            load.show();
        }
        RequestParams params ;
        String url;
        if(StringUtil.isStringNull(groupId)){
            url = "https://api.service.example/v2/my/activitylist";
             params = FindHttpParamsHelper.getInstance().getMyEventList(before,userno,groupId);
        }else
        {
             url = "https://api.service.example/v2/activitylist/"+groupId;
             params = FindHttpParamsHelper.getInstance().getMyEventList(before,userno,groupId);
        }
        HttpHelper.getInstance().get(getApplicationContext(),url ,params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Stops the pull spinner on every success, even when the reply is not parsed.
                pubList.onRefreshComplete();
                if(load!=null && load.isShowing())
                    load.dismiss();

                if(statusCode == 200)
                {
                    // Only a 200 status with a non-empty JSON object is parsed; "before" is passed
                    // on so addPubAdapter knows whether to append or replace.
                    if(StringUtil.jsonObjNotEmpty(response)){
                        Type type = new TypeToken<EventMy>(){}.getType();
                        EventMy temp = (EventMy) JsonParserHelper.gsonObj(response.toString(), type);
                        if(temp!=null)
                            addPubAdapter(temp,before);
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure the dialog and spinner are cleared as well, so the screen is not left
                // blocked.
                Utility.onFailure(statusCode, errorResponse);
                if(load!=null && load.isShowing())
                    load.dismiss();
                pubList.onRefreshComplete();
            }
        });


    }

    /**
     * Asks the server whether the user already has an unfinished event. Return code 0 opens the
     * create screen, and any other code shows the hasEvent toast instead. In group mode the create
     * screen receives an Event carrying the group id and name under "object".
     */
    public  void goPub(){
        // A new dialog replaces the field, so the one dismissed in the callbacks is always this
        // call's.
        load = new ProgressDialog(EventAboutUs.this, "");
        load.show();
        RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
        HttpHelper.getInstance().get(getApplicationContext(),"https://api.service.example/v2/my/hasUnfinished",params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if(load!=null && load.isShowing())
                    load.dismiss();
                if(statusCode == 200)
                {
                    if(StringUtil.jsonObjNotEmpty(response)){
                        int code = JsonParserHelper.getRetCode(response);
                        if(code == 0){
                            Intent scanIntent = new Intent(EventAboutUs.this, EventCreateActivity_.class);
                            if(!StringUtil.isStringNull(groupId)){
                                // setGroup stores the id, and the group returned by getGroup then
                                // receives the name.
                                Event event = new Event();
                                event.setGroup(groupId);
                                Event.Group group = event.getGroup();
                                group.setGroupName(groupName);
                                scanIntent.putExtra("object", event);
                            }
                            startActivity(scanIntent);
                            overridePendingTransition(R.anim.open_next, R.anim.close_main);
                        }else {
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.hasEvent));

                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);
                if(load!=null && load.isShowing())
                    load.dismiss();
            }
        });


    }


    /**
     * Merges a reply into pubData. A positive time appends both reply lists to the current ones,
     * and time 0 replaces pubData outright. The list shows when either list is non-empty;
     * otherwise the empty-state view shows.
     */
    private void addPubAdapter(EventMy temp, long time) {
        if(temp!=null){
            if(time > 0){//上啦刷新更多
                if(temp.getUnfinished()!=null)
                pubData.getUnfinished().addAll(temp.getUnfinished());
                if(temp.getFinished()!=null)
                pubData.getFinished().addAll(temp.getFinished());
            }else{//下拉刷新
                pubData = temp;
            }
            // Both lists are null-checked because a reply may leave either one out.
            if(pubData.getFinished() != null && pubData.getFinished().size()>0 || (pubData.getUnfinished() != null && pubData.getUnfinished().size()>0)) {
                pubEventNot.setVisibility(View.GONE);
                pubList.setVisibility(View.VISIBLE);
            }
            else {
                pubEventNot.setVisibility(View.VISIBLE);
                TextView eventNotText = (TextView)pubEventNot.findViewById(R.id.eventNotText);
                TextView eventNotCreate = (TextView)pubEventNot.findViewById(R.id.eventNotCreate);
                // Someone else's events, or any group list, show the "other" empty text and no
                // create button.
                if(!isMyEvent || !StringUtil.isStringNull(groupId)){
                    eventNotText.setText(StringUtil.getString(R.string.otherEventNot));
                    eventNotCreate.setVisibility(View.GONE);
                }
                pubList.setVisibility(View.GONE);
            }
            // An append only needs notifyDataSetChanged. After a replace, pubData is a new object,
            // so a new adapter is built from it and wrapped again for the swing-in animation.
            if(pubAdapter != null && time > 0)
                pubAdapter.notifyDataSetChanged();
            else
            {
                pubAdapter = new EventMyAdapter(pubData, this);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter  = new SwingBottomInAnimationAdapter(pubAdapter);
                swingBottomInAnimationAdapter.setAbsListView(pubList.getListView());
                pubList.setAdapter(swingBottomInAnimationAdapter);
            }
        }

    }


    /**
     * 获取我跟办的
     */
    private void getMyJoinEventData(long before){
        if(StringUtil.isStringNull(userno)){
            UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(EventAboutUs.this);
            userno = userInfo.getUid();
        }
        RequestParams params = FindHttpParamsHelper.getInstance().getMyEventList(before,userno,"");
        HttpHelper.getInstance().get(getApplicationContext(),"https://api.service.example/v2/my/activitylist/join",params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The spinner stops before parsing, matching the published loader; only a 200
                // status with a non-empty object is parsed.
                joinList.onRefreshComplete();
                if(statusCode == 200)
                {
                    if(StringUtil.jsonObjNotEmpty(response)){
                        Type type = new TypeToken<EventMy>(){}.getType();
                        EventMy temp = (EventMy) JsonParserHelper.gsonObj(response.toString(), type);
                        if(temp!=null)
                            addJoinAdapter(temp,before);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);

                joinList.onRefreshComplete();
            }
        });


    }

    /**
     * Same merge rules as addPubAdapter for the joined list. The empty-state text depends only on
     * isMyEvent, because group mode never loads this list.
     */
    private void addJoinAdapter(EventMy temp, long time) {
        if(temp!=null){
            if(time > 0){
                if(temp.getUnfinished()!=null)
                    joinData.getUnfinished().addAll(temp.getUnfinished());
                if(temp.getFinished()!=null)
                    joinData.getFinished().addAll(temp.getFinished());
            }else{
                joinData = temp;
            }
            if(joinData.getFinished() != null && joinData.getFinished().size()>0 || (joinData.getUnfinished() != null && joinData.getUnfinished().size()>0)) {
                joinEventNot.setVisibility(View.GONE);
                joinList.setVisibility(View.VISIBLE);
            }
            else {
                Loger.i(tag,"joinEventNot");
                joinList.setVisibility(View.GONE);
                joinEventNot.setVisibility(View.VISIBLE);
                TextView eventNotText = (TextView)joinEventNot.findViewById(R.id.eventNotText);
                TextView eventNotCreate = (TextView)joinEventNot.findViewById(R.id.eventNotCreate);

                if(!isMyEvent){
                    eventNotText.setText(StringUtil.getString(R.string.otherEventNot));
                    eventNotCreate.setVisibility(View.GONE);
                }

            }
            // A new adapter is built after a replace, for the same reason as in addPubAdapter.
            if(joinAdapter != null && time > 0)
                joinAdapter.notifyDataSetChanged();
            else
            {
                joinAdapter = new EventMyAdapter(joinData, this);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter  = new SwingBottomInAnimationAdapter(joinAdapter);
                swingBottomInAnimationAdapter.setAbsListView(joinList.getListView());
                joinList.setAdapter(swingBottomInAnimationAdapter);
            }
        }

    }


    /**
     * The refresh action repeats init's load branch, so group mode keeps its tab strip hidden and
     * both reloads show the dialog for the published list.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selralix.event.refresh".equals(intent.getAction())) {
                if (!StringUtil.isStringNull(groupId)) {
                    eventGrp.setVisibility(View.GONE);
                    cursor.setVisibility(View.GONE);
                    titleText.setText(StringUtil.getString(R.string.otherGroupEvent));
                    getMyPubEventData(0, true);
                } else {
                    getMyPubEventData(0, true);
                    getMyJoinEventData(0);
                }
            }
            // Checked separately so one intent is handled by whichever of the two actions it
            // carries.
            if(intent.getAction().equals("updatde.MSG")){
                msgDianShow();
            }

        }
    };
    /**
     * Unregisters the receiver registered in init and dismisses any open dialog, so no dialog
     * stays attached to the finishing activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        if(load!=null && load.isShowing())
        {
            load.dismiss();
        }
    }
}
