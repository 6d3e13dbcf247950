/*
 * Shows the detail screen of a finished event. On start it reads an Event from the intent extra
 * "object", fetches the full EventDetail for that id over HTTP, and fills the views from it in
 * initContentData. The same fetch runs again whenever the refresh broadcast arrives, so the
 * receiver is registered in init and unregistered in onDestroy. The parsed eventDetail field is
 * shared state that the click handlers and the participant adapter read. isMyEvent is set when the
 * logged-in user is the poster; it hides the rating button and decides which participant-list
 * screen opens. Taps open the map, the image gallery, the poster's profile, the poster's events, a
 * call confirmation or the rating window, which needs a login.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.im.ChatMapActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.ImageModel;
import com.selralix.model.Poster;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventDetail;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Geohash;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.RingView;
import com.selralix.view.window.ConfirmDialog;
import com.selralix.view.window.EventLikeWindow;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 历史活动
 */
@EActivity(R.layout.find_event_about_us_detail)
public class EventFinishedDetailActivity extends Activity {

    /**
     * Log tag for the Log and Loger calls below, taken from the simple class name.
     */
    private String tag = EventFinishedDetailActivity.class.getSimpleName();

    @ViewById
    RingView ring;
    @ViewById
    TextView likenum, eventCounts, eventGoodCount, getBadNum, getGoodNum;
    @ViewById
    LinearLayout grp;
    @ViewById
    TextView groupsNum, eventName, eventPersonNum, eventPosition, eventTime, eventDesc, lookeventDescText;
    @ViewById
    TextView contactName, eventPhone;
    @ViewById
    GridView groupUserGrp;
    @ViewById
    TextView goLike;
    @ViewById
    ScrollView scroll;
    @ViewById
    ImageView eventPositionImage, lookeventDescImage, eventImage;
    @ViewById
    ImageView userPhoto, sex, userCountry;
    @ViewById
    TextView userName, charm, distance, from;
    @ViewById
    TextView titleText, titleRightText;
    @ViewById
    ImageView titleRightImage, userType;
    @ViewById
    LinearLayout lookeventDesc;
    @ViewById
    RelativeLayout goEventGrp;

    /**
     * True while the description is expanded to its full line count and false while it is clipped
     * to two lines; the lookeventDesc click flips it.
     */
    private boolean isPull = false;
    /**
     * Starts false and becomes true only in initContentData, when the logged-in uid equals the
     * poster's userno; nothing sets it back to false. onSuccess reads it before initContentData
     * runs, so on the first load the rating button is shown and then hidden again.
     */
    private boolean isMyEvent = false;

    /**
     * Event passed in by the caller; only its id is used, both for the first fetch and for every
     * broadcast-triggered refetch.
     */
    private Event intentEvent;

    /**
     * Replaced on every 200 response with the parsed result, or with null if parsing fails. Every
     * click branch except back reads it, as does the adapter's first cell.
     */
    private EventDetail eventDetail;

    private ConfirmDialog confirmDialog;
    private EventLikeWindow likeWindow;

    /**
     * Hides the rating button and the content group until the first response arrives, then starts
     * the fetch and registers the refresh receiver.
     */
    @AfterViews
    void init() {
        titleRightImage.setVisibility(View.GONE);
        titleRightText.setVisibility(View.GONE);
        titleText.setText(StringUtil.getString(R.string.event));

        intentEvent = (Event) getIntent().getSerializableExtra("object");
        goLike.setVisibility(View.GONE);
        grp.setVisibility(View.GONE);
        getEventData(intentEvent.getId());

        registerBoradcastReceiver();

    }

    /**
     * Registered once in init and unregistered in onDestroy, so the receiver lives for the whole
     * life of the activity.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.event.datail.refresh");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // 收到刷新广播时重新加载活动详情
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Any refresh broadcast refetches the same event id and redraws every view through
        // onSuccess.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selralix.event.datail.refresh".equals(action)) {
                getEventData(intentEvent.getId());
            }
        }
    };


    /**
     * A single handler dispatches on the clicked view id. Most branches pass eventDetail, or a
     * value taken from it, to the next screen.
     */
    @Click({R.id.back, R.id.eventImage, R.id.lookeventDesc, R.id.userGrp, R.id.eventPositionGrp, R.id.callOutGrp, R.id.seeAllGroups, R.id.goLike, R.id.goEventGrp})
    void onClicl(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.eventPositionGrp:
                Intent intent = new Intent(this, ChatMapActivity.class);
                // The decoded geohash is read latitude-first elsewhere (index 0 goes into
                // GetDistance next to mylatitude), so the two values are swapped here and the map
                // receives longitude first.
                double[] loc = Geohash.decode(eventDetail.getPosition());
                intent.putExtra("loc", new double[]{loc[1], loc[0]});
                intent.putExtra("flag", true);
                intent.putExtra("str", eventDetail.getAddress());
                startActivity(intent);
                break;
            case R.id.eventImage:
                // An event without images shows a blank picture and has no gallery to open.
                if (eventDetail.getImageIds() == null || eventDetail.getImageIds().length == 0) {
                    break;
                }
                String loadsize;
                int[] w_h = new int[2];
                w_h[0] = DensityUtils.getScreenW(this);
                // The height is four fifths of the screen width, using integer division. A 1080 px
                // screen gives 1080/5*4 = 864, so loadsize becomes "_1080x864.jpg"; a 1082 px
                // screen also gives 864.
                w_h[1] = w_h[0] / 5 * 4;
                loadsize = "_" + w_h[0] + "x" + w_h[1] + ".jpg";
                ArrayList<ImageModel> data = new ArrayList<>();
                for (int i = 0; i < eventDetail.getImageIds().length; i++) {
                    {
                        ImageModel model = new ImageModel();
                        // Each image id becomes an ImageModel with key "old" and the id as its
                        // path, in server order.
                        model.setKey("old");
                        model.setPath(eventDetail.getImageIds()[i]);
                        data.add(model);
                    }
                }
                intent = new Intent(this, PictureGalleryActivity.class);
                intent.putExtra("data", data);
                // The gallery always opens on the first image, whichever image is showing.
                intent.putExtra("position", 0);
                intent.putExtra("isTopicImg", true);
                intent.putExtra("loadsize", loadsize);
                startActivity(intent);
                EventFinishedDetailActivity.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.lookeventDesc:
                Log.i(tag, "isPull" + isPull);
                // Expanding sets the line count to the layout's full line count. Collapsing back
                // to two lines only happens when the text has more than two lines; otherwise
                // isPull stays true.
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
                intent = new Intent();
                intent.setClass(this, NewPersonalAcitivity_.class);
                // Opens the poster's personal page, keyed by the poster's userno.
                intent.putExtra("othercenter", eventDetail.getPoster().getUserno());
                startActivity(intent);
                break;
            case R.id.goEventGrp:
                // Opens the poster's event list, and only when a poster with a non-empty userno is
                // known.
                if (eventDetail != null && eventDetail.getPoster() != null &&!StringUtil.isStringNull(eventDetail.getPoster().getUserno())) {
                    intent = new Intent(this, EventAboutUs_.class);
                    intent.putExtra("str", eventDetail.getPoster().getUserno());
                    startActivity(intent);
                }
                break;
            case R.id.callOutGrp:
                confirmDialog = new ConfirmDialog(this, StringUtil.getString(R.string.confirm), StringUtil.getString(R.string.conformCallOut), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Intent callOutIntent = null;
                        // A number stored as "prefix&number" with exactly two parts is dialled as
                        // "+" plus both parts, so "86&12345" becomes "tel:+8612345". Any other
                        // value, such as "1&2&3" or one without "&", is dialled as "+" followed by
                        // the raw string.
                        if (!StringUtil.isStringNull(eventDetail.getTelphone()) && eventDetail.getTelphone().contains("&")) {
                            String[] tel = eventDetail.getTelphone().split("&");
                            if (tel.length == 2) {
                                callOutIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + tel[0] + tel[1]));
                            } else {
                                callOutIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + eventDetail.getTelphone()));
                            }
                        } else {
                            callOutIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + eventDetail.getTelphone()));
                        }
                        if (callOutIntent != null) {
                            startActivity(callOutIntent);
                        }
                    }
                });
                confirmDialog.show();
                break;
            case R.id.seeAllGroups:
                // The poster gets MyEventUserListActivity_ and everyone else gets
                // OtherEventUserListActivity_; both receive the whole eventDetail.
                if (isMyEvent) {
                    intent = new Intent(this, MyEventUserListActivity_.class);
                    intent.putExtra("object", eventDetail);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, OtherEventUserListActivity_.class);
                    intent.putExtra("object", eventDetail);
                    startActivity(intent);
                }
                break;
            case R.id.goLike:
                // A logged-out user is sent to login, and the return skips opening the rating
                // window.
                if (!SharedPreferenceUtil.getInstance().isLogin(this, false)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    return;
                }
                likeWindow = new EventLikeWindow(this, eventDetail);
                likeWindow.showAtLocation(goLike, Gravity.CENTER, 0, 0);
                break;

        }
    }

    /**
     * Progress dialog for the current fetch; each call to getEventData replaces it with a new one.
     */
    private ProgressDialog load;

    /**
     * Logged-in users send the shared user params with the request, while guests send empty
     * params. The response handler dismisses the dialog and then either fills the screen or
     * reports the failure.
     */
    private void getEventData(String id) {
        load = new ProgressDialog(this, "");
        load.show();
        RequestParams params = new RequestParams();
        if (SharedPreferenceUtil.getInstance().isLogin(this, false))
            params = FindHttpParamsHelper.getInstance().getUserParams();
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.fishevents.example/v2/activity/" + id, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (load != null)
                    load.dismiss();
                // The content group is first shown here, so if the first fetch fails it stays
                // hidden.
                grp.setVisibility(View.VISIBLE);
                if (!isMyEvent) {
                    goLike.setVisibility(View.VISIBLE);
                }
                // Only status 200 is parsed. A 200 whose body does not parse leaves eventDetail
                // null and the views as they were.
                if (statusCode == 200) {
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
                if (load != null)
                    load.dismiss();
                // The error is handed to Utility.onFailure; nothing else on screen changes.
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * Fills every view from one EventDetail. It runs on each successful fetch, so each view is
     * either overwritten or explicitly hidden.
     */
    private void initContentData(EventDetail event) {
        if (event != null) {
            UserInfo loginuser = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
            // Marks the event as the user's own when the stored uid matches the poster's userno;
            // the poster cannot rate their own event.
            if (loginuser != null && !StringUtil.isStringNull(loginuser.getUid()) && loginuser.getUid().equals(event.getPoster().getUserno())) {
                isMyEvent = true;
                goLike.setVisibility(View.GONE);
            }
            // A user who has already rated (evaluated == 1) or did not join (isJoin == 0) also
            // gets no rating button.
            if (event.getEvaluated() == 1 || event.getIsJoin() == 0) {//已经评价过或未参加
                goLike.setVisibility(View.GONE);
            }
            // A new adapter is set each time, built on this response's participant list.
            groupUserGrp.setAdapter(new EventUserAdapter(event.getActivityUsers()));

            // Distance starts hidden and is shown only when both the user's stored location and
            // the event's geohash decode to non-zero coordinates; a zero in any of them counts as
            // unknown.
            distance.setVisibility(View.GONE);
            if (!StringUtil.isStringNull(event.getPosition())) {
                UserSet userSet = Utility.getMyset();
                double mylatitude = userSet.getLatitude();
                double mylongitude = userSet.getLongitude();
                double[] openlongitude = Geohash.decode(event.getPosition());
                if (mylatitude != 0 && mylongitude != 0 && openlongitude != null && openlongitude[0] != 0 && openlongitude[1] != 0) {
                    distance.setVisibility(View.VISIBLE);
                    double range = LocationUtil.GetDistance(mylatitude, mylongitude, openlongitude[0], openlongitude[1]);
                    distance.setText(UtilityConversion.getDistance1(range, userSet, this));
                }
            }
            DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 0);
            DisplayImageOptions options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);

            // The cover shows the first image id, sized to the screen width and 210 dp tall; with
            // no images it is set to plain white, which matches the eventImage click doing
            // nothing.
            if (event.getImageIds() != null && event.getImageIds().length > 0) {
                int width = DensityUtils.getScreenW(this);
                int height = DensityUtils.dip2px(this, 210);
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0], width, height, false);
                ImageLoader.getInstance().displayImage(imageUrl, eventImage, options);
            } else
                eventImage.setImageResource(R.color.white);
            if (!StringUtil.isStringNull(event.getName()))
                eventName.setText(event.getName());
            String eventPersoninfo = StringUtil.getString(R.string.eventPersoninfo);
            // A max count of zero or less is shown as 999 in the same format string.
            if (event.getMaxCount() > 0) {
                eventPersonNum.setText(String.format(eventPersoninfo, event.getMaxCount()));
            } else {
                eventPersonNum.setText(String.format(eventPersoninfo, 999));
            }
            // The cost, when present, is appended to the same line after "  -  ".
            if (!StringUtil.isStringNull(event.getCost())) {
                eventPersonNum.append("  -  ");
                String eventCostInfo = StringUtil.getString(R.string.eventCostinfo);
                eventPersonNum.append(String.format(eventCostInfo, event.getCost()));
            }
            if (!StringUtil.isStringNull(event.getAddress())) {
                eventPosition.setText(event.getAddress());
            } else {
                eventPosition.setVisibility(View.GONE);
                eventPositionImage.setVisibility(View.GONE);
            }
            if (!StringUtil.isStringNull(event.getContacts()))
                contactName.setText(event.getContacts());

            // Start and end are formatted as "yyyy-MM-dd HH:mm" and joined by " — ", for example
            // "2020-01-01 09:00 — 2020-01-01 18:00" in that pattern.
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String stringTime = UtilityDateTime.getInstance().timestampToDate(event.getStartDate(), timestampFormat);
            stringTime += " — " + UtilityDateTime.getInstance().timestampToDate(event.getEndDate(), timestampFormat);
            eventTime.setText(stringTime);

            if (!StringUtil.isStringNull(event.getSummary()))
                eventDesc.setText(event.getSummary());

            // The line count is only known after layout, so this check is posted. Longer text is
            // clipped to two lines; text of two lines or fewer hides the expand toggle.
            eventDesc.post(new Runnable() {
                @Override
                public void run() {
                    Loger.i(tag, "eventDesc.getLineCount():" + eventDesc.getLineCount());
                    if (eventDesc.getLineCount() > 2) {
                        eventDesc.setLines(2);
                    } else {
                        lookeventDesc.setVisibility(View.GONE);
                    }
                }
            });

            Poster userInfo = event.getPoster();
            if (userInfo != null) {
                // Poster userType 1 shows the badge; any other value hides it.
                if (event.getPoster() != null && event.getPoster().getUserType() == 1) {
                    userType.setVisibility(View.VISIBLE);
                } else {
                    userType.setVisibility(View.GONE);
                }
                if (!StringUtil.isStringNull(userInfo.getAvatar())) {
                    String imageUrl1 = DisPlayImageOption.getInstance().getImageWH(userInfo.getAvatar(), 100, 100, false);
                    ImageLoader.getInstance().displayImage(imageUrl1, userPhoto, options1);
                }
                if (!StringUtil.isStringNull(userInfo.getNickname())) {
                    userName.setText(userInfo.getNickname());
                }
                // Gender 1 and 2 each map to their own icon; every other value uses the third
                // icon.
                if (userInfo.getGender() == 1) {
                    sex.setImageResource(R.drawable.community_release_male);
                } else if (userInfo.getGender() == 2) {
                    sex.setImageResource(R.drawable.community_release_female);
                } else {
                    sex.setImageResource(R.drawable.community_gay);
                }

                charm.setText(userInfo.getGlamour() + "");
                // The flag comes from SC when it is present, otherwise from the mobile prefix
                // through Utility.backImageUrl. The "from" label is switched on or off only in the
                // mobile-prefix branch.
                if (!StringUtil.isStringNull(userInfo.getSC())) {
                    userCountry.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("http://pic.fishevents.example/group1/flag/" + userInfo.getSC() + ".png", userCountry);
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
                // Uses the same "prefix&number" rule as the call dialog: two parts are shown as
                // "+" followed by both parts, and anything else is shown unchanged without a plus.
                if (!StringUtil.isStringNull(event.getTelphone())) {
                    String[] tel = event.getTelphone().split("&");
                    if (tel.length == 2) {
                        eventPhone.setText("+" + tel[0] + tel[1]);
                    } else {
                        eventPhone.setText(event.getTelphone());
                    }
                }
                eventCounts.setText(event.getActivityCounts() + "");
                String goodCount = StringUtil.getString(R.string.eventReCount);
                eventGoodCount.setText(String.format(goodCount, event.getGoodCount(), event.getrCounts()));
                if (event.getActivityUsers() != null) {
                    String numPerson = StringUtil.getString(R.string.numPerson);
                    // Adds one for the poster, who fills the adapter's first cell; no participant
                    // list gives 1.
                    groupsNum.setText(String.format(numPerson, event.getActivityUsers().size() + 1));
                } else {
                    String numPerson = StringUtil.getString(R.string.numPerson);
                    groupsNum.setText(String.format(numPerson, 1));
                }
                getGoodNum.setText(StringUtil.getString(R.string.getGood) + ":" + event.getActGoodScore());
                getBadNum.setText(StringUtil.getString(R.string.getBad) + ":" + event.getActBadScore());
                if (event.getActGoodScore() == 0 && event.getActBadScore() == 0) {
                    likenum.setText("0%");
                } else {
                    // The approval rate is good / (good + bad) * 100, rounded. For example, 3 good
                    // and 1 bad gives 75%, and the ring is set to 75. With both at zero the text
                    // is "0%" and the ring is not touched, which also avoids dividing by zero.
                    float floatnum = (float) event.getActGoodScore() / (float) (event.getActGoodScore() + event.getActBadScore()) * 100f;
                    likenum.setText(Math.round(floatnum) + "%");
                    ring.setAngle(Math.round(floatnum));
                }
                // Posted after the content changes so the scroll view returns to the top once
                // layout has settled.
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
     * Grid of avatars: cell 0 is always the poster, and cell n shows participant n-1.
     */
    class EventUserAdapter extends BaseAdapter {

        private List<EventDetail.ActivityUsers> users;

        public EventUserAdapter(List<EventDetail.ActivityUsers> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            // 没有参与者时只显示发起人
            if (users == null) {
                return 1;
            }
            // With five or fewer participants, the count is size + 1 (5 gives 6 cells); with more
            // than five it is 5 (6 participants give 5 cells). A null list gives just the poster's
            // cell.
            return users.size() <= 5 ? users.size() + 1 : 5;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView looks the data up itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated for every call; convertView is not reused.
            View view = LayoutInflater.from(EventFinishedDetailActivity.this).inflate(R.layout.find_event_users_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.itemUserPhoto);
            ImageView userType = (ImageView) view.findViewById(R.id.userType);
            Poster user = null;
            if (position == 0) {
                // The poster comes from the activity's current eventDetail, not from the list this
                // adapter was built with.
                user = eventDetail.getPoster();
                if (user != null && !StringUtil.isStringNull(user.getAvatar())) {
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 360);
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(user.getAvatar(), 0,
                            0, false);
                    ImageLoader.getInstance().displayImage(imageUrl, image, options);
                }
                if (user != null && user.getUserType() == 1) {
                    userType.setVisibility(View.VISIBLE);
                } else {
                    userType.setVisibility(View.GONE);
                }
            } else {
                // Offset by one because position 0 is taken by the poster.
                EventDetail.ActivityUsers activityUser = users.get(position - 1);
                if (activityUser != null) {
                    user = activityUser.getUser();
                    if (user != null && !StringUtil.isStringNull(user.getAvatar())) {
                        DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
                        String imageUrl = DisPlayImageOption.getInstance().getImageWH(user.getAvatar(), 0, 0, false);
                        ImageLoader.getInstance().displayImage(imageUrl, image, options);
                    }
                    if (user!=null&&user.getUserType() == 1) {
                        userType.setVisibility(View.VISIBLE);
                    } else {
                        userType.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Closes a rating window that is still open when the screen comes back into view, for example
     * after returning from another activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (likeWindow != null && likeWindow.isShowing())
            likeWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init; the receiver is released when the activity is
        // destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }
}
