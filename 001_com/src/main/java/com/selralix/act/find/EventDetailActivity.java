/*
 * Shows the detail screen for one event. The Event passed in the launching intent under "object"
 * supplies only its id. From that id, the event detail and the first page of event chat messages
 * are fetched over HTTP and bound to the views. The parsed detail is kept in eventDetail, which
 * the click handlers, the member grid adapter and the join-group Handler all read, so those paths
 * depend on a finished detail load. Cancelling a join, coming back from the join or member-list
 * screens, and a refresh broadcast each reload the detail through getEventData. The horizontal
 * chat strip pages backwards, using the chat time of the last loaded message as the cursor.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.ChatMapActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.ImageModel;
import com.selralix.model.MyInformation;
import com.selralix.model.Poster;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventDetail;
import com.selralix.model.find.EventTalk;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.Geohash;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.window.ConfirmDialog;
import com.selralix.view.window.EventMenuWindow;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.find_event_detail)
public class EventDetailActivity extends Activity {
    private String tag = "EventDetailActivity";
    @ViewById
    TextView titleRightText, titleText;
    @ViewById
    ImageView titleRightImage, userPhoto, userType, userCountry, eventImage, sex, lookeventDescImage, eventPositionImage;
    @ViewById
    TextView userName, from, charm, distance, eventName, eventPersonNum, eventDesc, eventTime, eventPosition, lookeventDescText, eventCounts, eventNum,
            eventGoodCount, groupMembers, groupsNum, eventPhone, contactName, maleNum, femaleNum,eventJoinTv;
    @ViewById
    RelativeLayout eventImageGrp, goEventGrp;
    @ViewById
    LinearLayout lookeventDesc, grp,bottomGrp;
    @ViewById
    GridView groupUserGrp;
    @ViewById
    ScrollView scroll;
    @ViewById
    PullToRefreshHorizontalScrollView eventTalkScroll;
    /**
     * eventTalkGrp1 is the RelativeLayout that initEventTalkGrp fills with avatar and bubble
     * views. eventTalkGrp and eventTalkTitleGrp are only shown or hidden together with it.
     */
    @ViewById
    RelativeLayout eventTalkGrp, eventTalkGrp1;
    @ViewById
    LinearLayout eventTalkTitleGrp;
    /**
     * True while the description is expanded to its full line count. The lookeventDesc click
     * toggles it.
     */
    private boolean isPull = false;

    /**
     * Request codes matched in onActivityResult. The join screen always triggers a reload when it
     * returns, whatever its result code.
     */
    private static final int TO_EVENT_JOINACT = 1008;
    /**
     * The member-list screen triggers a reload only when its result carries a true "flag" extra.
     */
    private static final int GO_EVENT_USER_LIST = 1010;
    /**
     * Chat messages from every loaded page, in load order. Pull-up reads the last element's chat
     * time as the paging cursor. The list is cleared only when a non-empty page requested with
     * before 0 arrives.
     */
    private List<EventTalk> data = new ArrayList<>();
    /**
     * The last avatar added to the chat strip, used as the RIGHT_OF anchor for the next one.
     * Resetting it to null makes the next avatar start at the left edge with id 1.
     */
    private View rightView;

    /**
     * Only the id of this object is used. Every reload path reads it again.
     */
    private Event intentEvent;
    /**
     * Replaced by each 200 response from getEventData. The parse result is assigned before its
     * null check, so an unparseable body leaves this field null.
     */
    private EventDetail eventDetail;
    /**
     * Holds whichever confirmation is currently showing, either cancel-join or place-call. Each
     * listener dismisses the dialog through this field.
     */
    private ConfirmDialog confirmDialog;
    /**
     * getEventData creates a new progress dialog on every call and stores the latest one here. The
     * HTTP callbacks and onDestroy dismiss it.
     */
    private ProgressDialog load;
    /**
     * The Message.what used to pass the join-group reply from the chat callback to handleMessage.
     */
    final int HANDLER_KEY_ADDGROUP=7;
    /**
     * The stored login user, read once in init. It is compared against the poster's user number to
     * set isMyEvent.
     */
    private UserInfo userInfo;

    /**
     * Only ever set to true, in initContentData, when the logged-in uid equals the poster's user
     * number. It gates the owner menu, selects the owner member-list screen, and refuses joining
     * one's own event.
     */
    private boolean isMyEvent=false;




    @AfterViews
    void init() {
        // The title actions and content groups stay hidden until the detail arrives. A 200
        // response in getEventData shows grp and bottomGrp, and titleRightImage appears only for
        // the owner.
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);
        grp.setVisibility(View.GONE);
        bottomGrp.setVisibility(View.GONE);
        titleText.setText(StringUtil.getString(R.string.event));
        // The launching intent must carry an Event under "object". Without it, intentEvent is null
        // and the next line throws.
        intentEvent = (Event) getIntent().getSerializableExtra("object");
        // The detail request and the first chat page (before 0) are sent independently, and either
        // may finish first.
        getEventData(intentEvent.getId());
        getEventTalkData(intentEvent.getId(), 0);
        // The HTTP callbacks are posted later to the main looper, so this field is filled before
        // initContentData can read it.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        // The listener's constructor switches the strip to pull-from-both-ends mode.
        eventTalkScroll.setOnRefreshListener(new OnRefreshListener(eventTalkScroll));
        // A "com.selralix.event.refresh" broadcast reloads the event detail while this screen
        // is alive.
        registerBoradcastReceiver();
    }

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.event.refresh");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Receivers registered through registerReceiver run on the main thread. This one reloads only
     * the detail; the chat strip is left as it is.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.selralix.event.refresh".equals(action)) {
                getEventData(intentEvent.getId());
            }


        }
    };


    /**
     * Binds a parsed detail to the header, info rows, member grid and counts. It runs again on
     * every reload, so a view that only one branch changes keeps whatever an earlier pass set.
     */
    private void initContentData(EventDetail event) {
        if (event != null) {
            // Ownership needs a poster, a stored user with a non-empty uid, and exact string
            // equality between that uid and the poster's user number.
            if(event.getPoster()!=null&&userInfo!=null&& !StringUtil.isStringNull(userInfo.getUid())&&userInfo.getUid().equals(event.getPoster().getUserno())){
                isMyEvent=true;
                titleRightImage.setVisibility(View.VISIBLE);
            }

            if(event.getPoster()!=null&&event.getPoster().getUserType()==1){
                userType.setVisibility(View.VISIBLE);
            }else {
                userType.setVisibility(View.GONE);
            }
            // A new adapter is created per load. Cell 0 is always the poster, read from the
            // eventDetail field rather than from this list.
            groupUserGrp.setAdapter(new EventUserAdapter(event.getActivityUsers()));
            // Distance stays hidden unless all four coordinates are non-zero. A zero value on
            // either side is treated as an unknown location.
            distance.setVisibility(View.GONE);
            if (!StringUtil.isStringNull(event.getPosition())) {
                UserSet userSet = Utility.getMyset();
                double mylatitude = userSet.getLatitude();
                double mylongitude = userSet.getLongitude();
                double[] loc = Geohash.decode(event.getPosition());
                if (mylatitude != 0 && mylongitude != 0 && loc != null && loc[0] != 0 && loc[1] != 0) {
                    distance.setVisibility(View.VISIBLE);
                    // The first decoded geohash value is paired with our latitude and the second
                    // with our longitude.
                    double range = LocationUtil.GetDistance(mylatitude, mylongitude, loc[0], loc[1]);
                    distance.setText(UtilityConversion.getDistance1(range, userSet, this));
                }
            }

            DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.camera_friends_sends_pictures_no, 0);
            DisplayImageOptions options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 360);
            // Only the first image id is shown, sized to the screen width and 210dp tall; for
            // example 1080 by about 630 pixels at density 3.
            if (event.getImageIds() != null && event.getImageIds().length > 0) {
                int width = DensityUtils.getScreenW(this);
                int height = DensityUtils.dip2px(this, 210);

                String imageUrl = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0], width, height, false);
                ImageLoader.getInstance().displayImage(imageUrl, eventImage, options);
            } else {
                // An event without images gets a plain white banner, and the image click handler
                // then does nothing.
                eventImage.setImageResource(R.color.white);
            }
            if (!StringUtil.isStringNull(event.getName())) {
                eventName.setText(event.getName());
            }
            if (!StringUtil.isStringNull(event.getContacts())) {
                contactName.setText(event.getContacts());
            }
            // A max count of zero or less is shown as 999 in the same format string.
            if (event.getMaxCount() > 0) {
                String eventPersoninfo = StringUtil.getString(R.string.eventPersoninfo);
                eventPersonNum.setText(String.format(eventPersoninfo, event.getMaxCount()));
            } else {
                String eventPersoninfo = StringUtil.getString(R.string.eventPersoninfo);
                eventPersonNum.setText(String.format(eventPersoninfo, 999));
            }

            // The cost, when present, is appended to the person-count text after a dash separator.
            if (!StringUtil.isStringNull(event.getCost())) {
                eventPersonNum.append("  -  ");
                String eventCostInfo = StringUtil.getString(R.string.eventCostinfo);
                eventPersonNum.append(String.format(eventCostInfo, event.getCost()));
            }

            // Without an address, both the text and its pin icon are hidden.
            if (!StringUtil.isStringNull(event.getAddress())) {
                eventPosition.setText(event.getAddress());
            } else {
                eventPosition.setVisibility(View.GONE);
                eventPositionImage.setVisibility(View.GONE);
            }
            // Start and end timestamps are formatted as year/month/day hour:minute and joined with
            // " - ".
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String stringTime = UtilityDateTime.getInstance().timestampToDate(event.getStartDate(), timestampFormat);
            stringTime += " - " + UtilityDateTime.getInstance().timestampToDate(event.getEndDate(), timestampFormat);
            eventTime.setText(stringTime);

            if (!StringUtil.isStringNull(event.getSummary())) {
                eventDesc.setText(event.getSummary());
                eventDesc.invalidate();
            }
            // getLineCount is only meaningful after layout, so the check is posted to the main
            // looper. Text longer than two lines is clamped to two, and the expand toggle is
            // shown.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventDesc.getLineCount() > 2) {
                        eventDesc.setLines(2);
                        lookeventDesc.setVisibility(View.VISIBLE);
                    } else {
                        lookeventDesc.setVisibility(View.GONE);
                    }
                }
            });

            // This local holds the event's poster and hides the userInfo field, which is the
            // logged-in user, for the rest of this block.
            Poster userInfo = event.getPoster();
            if (userInfo != null) {
                if (!StringUtil.isStringNull(userInfo.getAvatar())) {
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(userInfo.getAvatar(), 100, 100, false);
                    ImageLoader.getInstance().displayImage(imageUrl, userPhoto, options1);
                }
                if (!StringUtil.isStringNull(userInfo.getNickname())) {
                    userName.setText(userInfo.getNickname());
                }
                // Gender 1 selects the male icon and 2 the female icon; any other value falls
                // through to the third icon.
                if (userInfo.getGender() == 1) {
                    sex.setImageResource(R.drawable.community_release_male);
                } else if (userInfo.getGender() == 2) {
                    sex.setImageResource(R.drawable.community_release_female);
                } else {
                    sex.setImageResource(R.drawable.community_gay);
                }
                // Prefixing "" turns the number into a CharSequence. Passing a plain int to
                // setText would look it up as a string resource id.
                charm.setText("" + userInfo.getGlamour());

                // The flag comes from the SC code when present, otherwise from the mobile prefix
                // through Utility.backImageUrl. When neither is set, the flag and the "from" label
                // are hidden.
                if (!StringUtil.isStringNull(userInfo.getSC())) {
                    userCountry.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("http://pic.fishapp.example/group1/flag/" + userInfo.getSC() + ".png", userCountry);
                } else {
                    String mobilePrefix = userInfo.getMobilePrefix();
                    Log.i(tag, "手机号：" + mobilePrefix);
                    if (!StringUtil.isStringNull(mobilePrefix)) {
                        userCountry.setVisibility(View.VISIBLE);
                        from.setVisibility(View.VISIBLE);
                        String imageUrl = Utility.backImageUrl(mobilePrefix);
                        Log.i(tag, "imageUrl：" + imageUrl);
                        ImageLoader.getInstance().displayImage(imageUrl, userCountry);
                    } else {
                        userCountry.setVisibility(View.GONE);
                        from.setVisibility(View.GONE);
                    }
                }
                // A telephone value is stored as prefix&number. Exactly two parts are shown as "+"
                // plus both parts, so "1&5550100" becomes "+15550100". Any other value is shown as
                // is.
                if (!StringUtil.isStringNull(event.getTelphone())) {
                    String[] tel = event.getTelphone().split("&");
                    if (tel.length == 2) {
                        eventPhone.setText("+" + tel[0] + tel[1]);
                    } else {
                        eventPhone.setText(event.getTelphone());
                    }
                }
                eventCounts.setText("" + event.getActivityCounts());
                String goodCount = StringUtil.getString(R.string.eventReCount);
                eventGoodCount.setText(String.format(goodCount, event.getGoodCount(), event.getrCounts()));

                // groupMembers shows the joined users only, while groupsNum adds one for the
                // poster. For example, 4 users show 4 and 5. A null list shows 1 in both.
                if(event.getActivityUsers()!=null){
                    String members = StringUtil.getString(R.string.groupMembers);
                    groupMembers.setText(String.format(members, event.getActivityUsers().size()));
                    String numPerson = StringUtil.getString(R.string.numPerson);
                    groupsNum.setText(String.format(numPerson, (event.getActivityUsers().size()+1)));
                }else {
                    String members = StringUtil.getString(R.string.groupMembers);
                    groupMembers.setText(String.format(members, 1));
                    String numPerson = StringUtil.getString(R.string.numPerson);
                    groupsNum.setText(String.format(numPerson, 1));
                }
                String numPerson = StringUtil.getString(R.string.numPerson);
                eventNum.setText(String.format(numPerson, event.getGroupMembers()));
                // The plain numbers set in the later gender block overwrite these formatted
                // strings.
                if (event.getGender() != null) {
                    numPerson = StringUtil.getString(R.string.numPerson);
                    maleNum.setText(String.format(numPerson, event.getGender().getMale()));
                    numPerson = StringUtil.getString(R.string.numPerson);
                    femaleNum.setText(String.format(numPerson, event.getGender().getFemale()));
                }

                // isJoin 1 means the current user has joined, so the button offers cancelling in
                // red. The eventJoin click handler branches on the same values.
                if(event.getIsJoin()==1){
                    eventJoinTv.setText(StringUtil.getString(R.string.EventJoinChanel));
                    eventJoinTv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                }else {
                    eventJoinTv.setText(StringUtil.getString(R.string.EventJoin));
                    eventJoinTv.setTextColor(getResources().getColor(R.color.weather_selector));
                }

                if (event.getGender() != null) {
                    femaleNum.setText("" + event.getGender().getFemale());
                    maleNum.setText("" + event.getGender().getMale());
                }

                // Posted so the scroll reset runs after this pass's content changes have been laid
                // out.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.scrollTo(0, 0);
                    }
                });
            }

        }
    }

    /**
     * Grid adapter for the member avatars. Position 0 is the poster from eventDetail, and each
     * later position p shows users.get(p - 1).
     */
    class EventUserAdapter extends BaseAdapter {
        private List<EventDetail.ActivityUsers> users;

        public EventUserAdapter(List<EventDetail.ActivityUsers> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            // the poster alone is shown when there are no joined users
            if (users == null) {
                return 1;
            }
            // The poster cell is added to the count until there are more than five users, and then
            // the count is capped. For example, 3 users give 4 cells and 5 users give 6, but 6
            // users give 5 cells: the poster plus the first four users.
            return users.size() <= 5 ? users.size() + 1 : 5;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data object; getView reads the list and eventDetail directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and ignores convertView, so no state from a recycled
            // cell carries over.
            View view = LayoutInflater.from(EventDetailActivity.this).inflate(R.layout.find_event_users_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.itemUserPhoto);
            ImageView userType = (ImageView) view.findViewById(R.id.userType);
            // For the poster cell, the badge is only updated when an avatar is present. Tapping
            // the cell opens the poster's personal page through the "othercenter" extra.
            if (position == 0) {
                final Poster user = eventDetail.getPoster();
                if (user != null && !StringUtil.isStringNull(user.getAvatar())) {
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(user.getAvatar(), 0, 0, false);
                    ImageLoader.getInstance().displayImage(imageUrl, image, options);
                    if(user.getUserType()==1){
                        userType.setVisibility(View.VISIBLE);
                    }else {
                        userType.setVisibility(View.GONE);
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(EventDetailActivity.this, NewPersonalAcitivity_.class);
                        intent.putExtra("othercenter", user.getUserno());
                        startActivity(intent);
                    }
                });
            } else {
                // Shifted by one because cell 0 is the poster.
                EventDetail.ActivityUsers activityUser = users.get(position - 1);
                if (activityUser != null) {
                    final Poster user = activityUser.getUser();
                    if (user!=null&&!StringUtil.isStringNull(user.getAvatar())) {
                        DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
                        String imageUrl = DisPlayImageOption.getInstance().getImageWH(user.getAvatar(), 0, 0, false);
                        ImageLoader.getInstance().displayImage(imageUrl, image, options);
                    }
                    if(user!=null&&user.getUserType()==1){
                        userType.setVisibility(View.VISIBLE);
                    }else {
                        userType.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(EventDetailActivity.this, NewPersonalAcitivity_.class);
                            intent.putExtra("othercenter", user.getUserno());
                            startActivity(intent);
                        }
                    });
                }
            }
            return view;
        }

    }

    @Click({R.id.back, R.id.eventPositionGrp, R.id.eventJoin, R.id.eventImage, R.id.lookeventDesc, R.id.userGrp, R.id.goEventGrp
            , R.id.callOutGrp, R.id.seeAllGroups, R.id.joinTalk,R.id.titleRightImage})
    void OnClick(View v) {
        // One handler for all the ids in the @Click list, dispatched by view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.eventPositionGrp://位置
                Intent intent = new Intent(this, ChatMapActivity.class);
                // The map screen receives the two decoded values in reverse order, the second one
                // first, together with the address text.
                double[] loc = Geohash.decode(eventDetail.getPosition());
                intent.putExtra("loc", new double[]{loc[1],loc[0]});
                intent.putExtra("flag", true);
                intent.putExtra("str", eventDetail.getAddress());
                startActivity(intent);
                break;
            case R.id.eventJoin://加入活动
                // A user who is not logged in is sent to the login screen, and nothing else
                // happens.
                if (!SharedPreferenceUtil.getInstance().isLogin(this,false)) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    return;
                }
                if(eventDetail!=null){
                  // The checks run in order: own event, already started, then stopped (flag 1).
                  // Because of that order, a started event shows the started message even when it
                  // is also stopped.
                  if(isMyEvent){
                      ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinError));
                      return;
                  }
                    // getStartDate is compared with the current epoch milliseconds. The started
                    // message differs depending on whether the user has joined.
                    if(new Date().getTime()>eventDetail.getStartDate()){
                        if(eventDetail.getIsJoin()==0){
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinHasStart));
                        }else {
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinOutHasStart));
                        }
                        return;
                    }

                    if(eventDetail.getFlag()==1){
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventJoinStop));
                        return;
                    }
                    // Two separate checks: 0 opens the join screen for a result, and 1 asks to
                    // confirm cancelling. Any other value does nothing.
                    if(eventDetail.getIsJoin()==0){
                        Intent intent2 = new Intent(this, EventJoinActivity_.class);
                        intent2.putExtra("object", eventDetail);
                        startActivityForResult(intent2, TO_EVENT_JOINACT);
                    }
                    if(eventDetail.getIsJoin()==1){
                        confirmDialog = new ConfirmDialog(this, StringUtil.getString(R.string.confirm), StringUtil
                                .getString(R.string.deleteJoinEvent), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                chanelEventJoin();
                            }
                        });
                        confirmDialog.show();
                    }

                }
                break;
            case R.id.eventImage://图片
                // An event without images shows a blank picture and has no gallery to open.
                if (eventDetail.getImageIds() == null || eventDetail.getImageIds().length == 0) {
                    break;
                }
                int[] w_h = new int[2];
                w_h[0] = DensityUtils.getScreenW(this);
                // The height is 10/16 of the width, with integer division done first. For example,
                // 1080 / 16 = 67, times 10 gives 670, so loadsize is "_1080x670.jpg".
                w_h[1] = w_h[0] / 16 * 10;
                String loadsize = "_" + w_h[0] + "x" + w_h[1] + ".jpg";
                ArrayList<ImageModel> data = new ArrayList<ImageModel>();
                // Every image id becomes one gallery entry, and the gallery opens at the first
                // one.
                for (int i = 0; i < eventDetail.getImageIds().length; i++) {
                    ImageModel model = new ImageModel();
                    model.setKey("old");
                    model.setPath(eventDetail.getImageIds()[i]);
                    data.add(model);
                }
                Intent intent2 = new Intent(this, PictureGalleryActivity.class);
                intent2.putExtra("data",data);
                intent2.putExtra("position", 0);
                intent2.putExtra("isTopicImg",true);
                intent2.putExtra("loadsize",loadsize);

                startActivity(intent2);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.lookeventDesc://详情
                // The first tap expands to the current line count. A later tap collapses back to
                // two lines only when the text is longer than two; otherwise isPull stays true.
                if (!isPull) {
                    eventDesc.setLines(eventDesc.getLineCount());
                    lookeventDescImage.setImageResource(R.drawable.event_desc_up);
                    isPull = true;
                } else {
                    if (eventDesc.getLineCount() > 2) {
                        lookeventDescImage.setImageResource(R.drawable.event_desc_down);
                        eventDesc.setLines(2);
                        isPull = false;
                    }
                }

                break;
            case R.id.userGrp:
                Intent intent3 = new Intent();
                intent3.setClass(this, NewPersonalAcitivity_.class);
                intent3.putExtra("othercenter", eventDetail.getPoster().getUserno());
                startActivity(intent3);
                break;
            case R.id.goEventGrp:
                // Opens the poster's other events, but only when the poster has a user number.
                if (eventDetail != null && eventDetail.getPoster() != null && !StringUtil.isStringNull(eventDetail.getPoster().getUserno())) {
                    Intent intent4 = new Intent(this, EventAboutUs_.class);
                    intent4.putExtra("str", eventDetail.getPoster().getUserno());
                    startActivity(intent4);
                }
                break;
            case R.id.callOutGrp://拨打电话
                // The number is built the same way as the displayed phone: two & parts are joined
                // after "+", and otherwise "+" is put in front of the raw value. ACTION_CALL dials
                // without further prompting and requires the CALL_PHONE permission.
                confirmDialog = new ConfirmDialog(this, StringUtil.getString(R.string.confirm), StringUtil
                        .getString(R.string.conformCallOut), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Intent intent;
                        if (!StringUtil.isStringNull(eventDetail.getTelphone()) && eventDetail.getTelphone().contains("&")) {
                            String[] tel = eventDetail.getTelphone().split("&");
                            if (tel.length == 2) {
                                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + tel[0] + tel[1]));
                            } else {
                                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + eventDetail.getTelphone()));
                            }
                        } else {
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + eventDetail.getTelphone()));
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                });
                confirmDialog.show();
                break;
            case R.id.seeAllGroups://查看所有群组成员
                // The owner gets the editable list, opened for a result so that removals can
                // trigger a reload. Everyone else gets a read-only list.
                if(isMyEvent){
                    Intent intent5 = new Intent();
                    intent5.setClass(this, MyEventUserListActivity_.class);
                    intent5.putExtra("object", eventDetail);
                    startActivityForResult(intent5, GO_EVENT_USER_LIST);
                }else {
                    Intent intent6 = new Intent(this, OtherEventUserListActivity_.class);
                    intent6.putExtra("object", eventDetail);
                    startActivity(intent6);
                }


                break;
            case R.id.joinTalk://加入群聊
                if (!SharedPreferenceUtil.getInstance().isLogin(this,false)) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    return;
                }
                // When the user is already a member, the group row is read from the local database
                // by group id and uid, and the chat opens if that row exists. The method returns
                // without contacting the server either way, and the cursor is closed in finally.
                if(eventDetail!=null&&eventDetail.isInGroup()){
                    UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
                    Cursor cursor = TableHandleQuery.getInstance().queryGroupinfo(eventDetail.getGroup().getId(), userInfo.getUid());
                    try {
                        if (cursor != null && cursor.getCount() > 0) {
                            GroupInfo groupInfo = CursorUtilsIM.getInstance().getGroupInfo(cursor);
                            if (groupInfo != null) {
                                Intent intentChat = new Intent(this, ChatActivity.class);
                                Bundle mBundles = new Bundle();//封装数据
                                mBundles.putSerializable("object", groupInfo);
                                mBundles.putString("str", "group");
                                intentChat.putExtras(mBundles);
                                startActivity(intentChat);
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    return;
                }
                // Otherwise a join request goes to the chat server. Its reply is handed to the
                // Handler under HANDLER_KEY_ADDGROUP, so the follow-up UI work happens in
                // handleMessage.
                OnDataHandler onDataHandlerBack = new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        Log.i(tag, "主动加入群组:" + message.getBodyJson());
                        SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, HANDLER_KEY_ADDGROUP);
                    }
                };
                MyInformation myInformation = CachData.getInstance().getMyInformation();
                // Without cached profile data, no join request is sent.
                if (myInformation != null) {
                    try {
                        RequestChatService.getInstance().joinGroup(eventDetail.getGroup().getId(), myInformation.getId(), "", onDataHandlerBack);
                    } catch (org.json.JSONException e) {
                        Log.i(tag, "加入群组失败0");
                        e.printStackTrace();
                    } catch (PomeloException e) {
                        Log.i(tag, "加入群组失败1");
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.titleRightImage:
                if(isMyEvent){
                    // Kept in a field so that onDestroy can dismiss the menu if it is still
                    // showing.
                    menu=new EventMenuWindow(this,eventDetail,null);
                    menu.showAtLocation(titleRightImage, Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the current user from this event's participants with an HTTP DELETE, passing the
     * user's id as "ids". Only a reply code of 0 reloads the detail and shows the removed toast. A
     * missing code stays at -1, so any other outcome is silent.
     */
    private void chanelEventJoin() {
        MyInformation myInformation = CachData.getInstance().getMyInformation();
        RequestParams params = FindHttpParamsHelper.getInstance().getUserParams();
        Loger.i(tag, userInfo.toString());
        params.put("ids",myInformation.getId());


        HttpHelper.getInstance().del(this, "https://api.fishapp.example/v2/my/activity/delusers/" + eventDetail.getId(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    int code = -1;
                    try {
                        code = response.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        getEventData(intentEvent.getId());
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventdeluser));
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored. Leaving the join screen in any way reloads the detail.
        switch (requestCode) {
            case TO_EVENT_JOINACT:
                getEventData(intentEvent.getId());
                break;
            case GO_EVENT_USER_LIST:
                if(isMyEvent){
                    // A reload happens only when the returned intent exists and carries "flag" set
                    // to true.
                    boolean flag=data != null && data.getBooleanExtra("flag",false);
                    if(flag){
                        getEventData(intentEvent.getId());
                    }

                }
                break;
        }

    }

    /**
     * Appends one page of chat messages to the strip as avatar and bubble pairs. A non-empty page
     * requested with before 0 first clears the data, the views and the anchor. An empty page hides
     * the whole section only on the first request (before 0 or less); on older pages, the views
     * already shown stay.
     */
    private void initEventTalkGrp(List<EventTalk> temp, long before) {
        if (temp != null && temp.size() > 0) {
            Log.i(tag, "temp ==" + temp.size());
            if(before==0){
                data.clear();
                eventTalkGrp1.removeAllViews();
                rightView = null;
            }
            data.addAll(temp);
            for (int i = 0; i < temp.size(); i++) {
                ImageView imageiew = new ImageView(this);
                // Each avatar is a 50dp square with a 10dp left margin and a 60dp right margin,
                // vertically centred.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPXFromdp(50), getPXFromdp(50));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(getPXFromdp(10), 0, getPXFromdp(60), 0);
                // Avatars are chained by view id: the first gets id 1 and aligns left, and each
                // later one gets the previous id plus one and is placed RIGHT_OF it. For example,
                // a first page of 3 gives ids 1 to 3, and the next page continues from 4.
                if (rightView == null) {
                    rightView = imageiew;
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    imageiew.setId(1);
                } else {
                    imageiew.setId(rightView.getId() + 1);
                    params.addRule(RelativeLayout.RIGHT_OF, rightView.getId());
                }
                imageiew.setLayoutParams(params);
                rightView = imageiew;
                Poster user = temp.get(i).getFrom();
                if (user != null && !StringUtil.isStringNull(user.getAvatar())) {
                    DisplayImageOptions options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 360);
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(user.getAvatar(), 100, 100, false);
                    ImageLoader.getInstance().displayImage(imageUrl, imageiew, options1);
                }

                eventTalkGrp1.addView(imageiew);

                EmojiconTextView text = new EmojiconTextView(this);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_LEFT, imageiew.getId());
                // Bubbles alternate within a page: even indexes sit below their avatar with the
                // down background, and odd ones sit above with the up background. The index
                // restarts at 0 for every page, so the pattern restarts too.
                if (i % 2 == 0) {
                    params.addRule(RelativeLayout.BELOW, imageiew.getId());
                    text.setBackgroundResource(R.drawable.event_talk_down);
                    text.setPadding(getPXFromdp(5), getPXFromdp(15), getPXFromdp(5), getPXFromdp(5));
                }else {
                    params.addRule(RelativeLayout.ABOVE, imageiew.getId());
                    text.setBackgroundResource(R.drawable.event_talk_up);
                    text.setPadding(getPXFromdp(5), getPXFromdp(5), getPXFromdp(5), getPXFromdp(15));
                }
                // Each bubble is at most 200dp wide and three lines long, with the end of the text
                // ellipsized.
                text.setMaxWidth(getPXFromdp(200));
                text.setMaxLines(3);
                text.setEllipsize(TextUtils.TruncateAt.END);
                if (temp.get(i) != null && !StringUtil.isStringNull(temp.get(i).getContent())) {
                    text.setText(temp.get(i).getContent());
                }
                text.setTextColor(getResources().getColor(R.color.white));
                text.setLayoutParams(params);
                eventTalkGrp1.addView(text);
            }
        } else {
            Log.i(tag, "temp == null");
            if(before<=0){
                eventTalkGrp.setVisibility(View.GONE);
                eventTalkGrp1.setVisibility(View.GONE);
                eventTalkTitleGrp.setVisibility(View.GONE);
            }else {
                eventTalkGrp.setVisibility(View.VISIBLE);
                eventTalkGrp1.setVisibility(View.VISIBLE);
                eventTalkTitleGrp.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Reloads the event detail and shows a new progress dialog while the request runs. User
     * parameters are attached only when logged in; otherwise the request is sent with empty
     * parameters.
     */
    private void getEventData(String id) {
        load=new ProgressDialog(this,"");
        load.show();

        RequestParams params = new RequestParams();
        if(SharedPreferenceUtil.getInstance().isLogin(this,false)){
             params = FindHttpParamsHelper.getInstance().getUserParams();
        }
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.fishapp.example/v2/activity/" + id, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (statusCode == 200) {
                    // The content groups are shown on any 200 response, before the body is parsed.
                    grp.setVisibility(View.VISIBLE);
                    bottomGrp.setVisibility(View.VISIBLE);
                    Type type = new TypeToken<EventDetail>() {
                    }.getType();
                    eventDetail = (EventDetail) JsonParserHelper.gsonObj(response.toString(), type);
                    if (eventDetail != null) {
                        initContentData(eventDetail);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * Loads one page of event chat. A before value of 0 asks for the newest page; otherwise it
     * carries the chat time used as a cursor. The pull-to-refresh indicator is completed on both
     * the success and the failure path.
     */
    private void getEventTalkData(String id, final long before) {
        RequestParams params = FindHttpParamsHelper.getInstance().getEventTalkList(this, before);
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.fishapp.example/v2/activityChat/" + id, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                eventTalkScroll.onRefreshComplete();
                if (statusCode == 200) {
                    Type type = new TypeToken<ArrayList<EventTalk>>() {
                    }.getType();
                    // The response body is expected to be a JSON array of chat messages.
                    List<EventTalk> temp = JsonParserHelper.gsonList(response.toString(), type);
                    initEventTalkGrp(temp, before);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);
                eventTalkScroll.onRefreshComplete();
            }
        });

    }

    private EventMenuWindow menu;

    public int getPXFromdp(float dpValue) {
        return DensityUtils.dip2px(this, dpValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The menu and the progress dialog are dismissed so that their windows do not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (menu != null) {
            menu.dismiss();
        }
        if (load != null && load.isShowing()) {
            load.dismiss();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. It handles only
     * the join-group reply, read from the "jsonStr" string in the message data.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle data = null;
            String jsonStr2 = "";
            CreateGroupBack groups;
            switch (msg.what) {
            case HANDLER_KEY_ADDGROUP:
                data = msg.getData();
                jsonStr2 = data.getString("jsonStr");
                Log.i(tag,"jsonStr2===》"+jsonStr2);
                // The code from the reply selects the outcome. 200 means joined; 3003 goes with
                // the group-dismissed message; any other code is shown as an ErrCodeIM error text
                // at the top.
                int ret = JsonParser.getCode2(jsonStr2);
                switch (ret) {
                    case 200:
                        // Marking the detail as in-group makes the next chat tap open the local
                        // group row instead of sending another join request.
                        eventDetail.setInGroup(true);
                        ToastUtli.getInstance().showToast(R.string.add_group_successful, Toast.LENGTH_LONG);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<CreateGroupBack>() {
                        }.getType();
                        groups = gson.fromJson(jsonStr2, listType);
                        // The returned group is stored locally before the chat opens, so a later
                        // lookup by group id and uid can find it.
                        FriendFragmentUtil friendFragmentUtil = new FriendFragmentUtil(getApplicationContext());
                        friendFragmentUtil.insertGroup(groups);
                        Loger.i(tag, "进入聊天界面");
                        Intent intentChat = new Intent(EventDetailActivity.this, ChatActivity.class);
                        Bundle mBundles = new Bundle();//封装数据
                        mBundles.putSerializable("object", groups.getGroupInfo());
                        mBundles.putString("str", "group");
                        intentChat.putExtras(mBundles);
                        startActivity(intentChat);
                        Loger.i(tag, "进入聊天界面2222222s");
                        break;
                    case 3003:
                        // Sends a "dismiss.neargroup" broadcast, shows the dismissed-group toast,
                        // and closes this screen.
                        Intent mIntent2 = new Intent("dismiss.neargroup");
                        sendBroadcast(mIntent2);
                        Log.i(tag, "群组被解散");
                        ToastUtli.getInstance().showToast(getString(R.string.dismiss_group), Toast.LENGTH_LONG);
                        finish();
                        break;

                    default:
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(ret), Toast.LENGTH_LONG);
                        break;
                }
                break;

        }
        }
    };

    /**
     * Handles both pull directions on the chat strip. Pull-down reloads the newest page with
     * before 0, which clears the strip. Pull-up asks for messages older than the chat time of the
     * last loaded one.
     */
    class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {
        private PullToRefreshHorizontalScrollView mPtflv;
        public OnRefreshListener(PullToRefreshHorizontalScrollView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
            // The label shows the current date and time as the last update, in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            getEventTalkData(intentEvent.getId(), 0);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
            // With no messages loaded the cursor stays 0, so pulling up behaves the same as a
            // pull-down reload.
            long time = 0;
             if (data != null&&data.size()>0) {
                 time=data.get(data.size() - 1).getChatTime();
             }
            getEventTalkData(intentEvent.getId(), time);
        }
    }


}
