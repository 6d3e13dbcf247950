/*
 * Shows nearby users from the searchArea endpoint in a pull-to-refresh list, with a map panel
 * toggled by two buttons. getSearchArea loads the first page on start and again whenever the
 * nearby broadcast arrives. onPull handles pull-down, which reloads from offset 0, and pull-up,
 * which fetches the next page. Each response is parsed into info, whose user list clearFriends
 * filters and de-duplicates before a NearListAdapter shows it, while friendsCach keeps the
 * unfiltered rows and supplies the paging offset. The receiver registered in findViews is
 * unregistered in onDestroy, and map markers open a CustomInfoWindow that links to the user's
 * profile.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.NearListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.NearByInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParser;
import com.selralix.util.MapViewUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.osmdroid.api.IMap;
import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class NearByActivity extends Activity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the Umeng page name passed in onResume and onPause.
     */
    private final String tag = "NearByActivity";
    // 地图的相关操作
    private IMap mMap;
    private IMapController mapController;
    private MapView mapView;
    private final int HANDLER_KEY_MAP = 5;
    private final int HANDLER_KEY_UPUI = 2;
    private final int HANDLER_KEY_REFRESH = 3;
    private final int HANDLER_KEY_PULLUP = 4;
    private final int HANDLER_KEY_RESETMAP = 6;
    /**
     * Holds the parsed response after clearFriends has filtered it; the list adapter and the item
     * click listener both read this user list, so positions line up.
     */
    private NearByInfo info = new NearByInfo();
    /**
     * Keeps the rows as received, before filtering, so its size counts rows the server has already
     * sent and can be used as the next page offset.
     */
    List<DetailData> friendsCach = new ArrayList<DetailData>();
    private PullToRefreshListView list;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private ProgressDialog dialog;
    private NearListAdapter adapter;
    private int cacheZoom = 5;
    boolean isChina;
    private ImageView cover;
    private ImageView iconView;
    private Button mapbtn;
    private Button listbtn;
    private ImageView add;
    MapViewUtil mapViewUtil;
    Drawable poiIcon;
    Drawable man_near;
    RelativeLayout mapLay;
    ImageView mapLocation;
    UserSet userSet;
    private UserInfo userInfo;
    float textSize = 18f;
    // 当前地图视图缩放级别
    int tempZoom = cacheZoom;
    private BitmapDrawable defaultBitmapDrawable;
    private ImageView animationView;
    private boolean animFlag = false;
    private final int GROUPTYPR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, because requesting it
        // afterwards throws; setFeatureInt then has to come after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.nearby);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        initDisplayOptions();
        findViews();
    }

    private void findViews() {
        registerBoradcastReceiver();
        // The dialog must exist before getSearchArea runs at the end of this method, since that
        // call shows it straight away.
        dialog = new ProgressDialog(NearByActivity.this, "");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more_texts).setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.nearly));
        mImageLoader = ImageLoader.getInstance();
        userSet = Utility.getMyset();
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
                getApplicationContext());
        list = (PullToRefreshListView) findViewById(R.id.fishList);
        list.setOnItemClickListener(listOnItem);
        initPullToRefreshListView(list);

        // Loads the first page, 20 rows from offset 0 with version 1, only when saved settings
        // report a location; otherwise a toast is shown and the list stays empty.
        if (userSet != null && userSet.isLoc()) {
            getSearchArea(userInfo, 20, userSet, 0, 1);
        } else {
            ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in findViews, which onCreate always reaches, so the
        // receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    Bitmap aBitmap;
    int imageW;
    int imageR;
    Bitmap map;

    BitmapDrawable clusterIconbd;
    Bitmap clusterIcon;
    Drawable clusterIconD;

    public void registerBoradcastReceiver() {
        Log.i(tag, "注册广播");
        IntentFilter myIntentFilter = new IntentFilter();
        // The action string must match the one compared in onReceive, or the receiver would be
        // registered but never reload.
        myIntentFilter.addAction("com.selralix.action.nearby");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(tag, "广播接收：" + action);
            // A broadcast repeats the startup request exactly, so it resets the list to the first
            // page rather than appending to it.
            if (action.equals("com.selralix.action.nearby")) {
                Log.i(tag, "REFISH");
                if (userSet != null && userSet.isLoc()) {
                    getSearchArea(userInfo, 20, userSet, 0, 1);
                } else {
                    ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
                }
            }
        }
    };



    private void getSearchArea(UserInfo userInfo, int number, UserSet userSet,
                               int offset, int version) {
        // The dialog stays up until either callback dismisses it.
        dialog.show();
        List<NameValuePair> params = UrlMakerParameter.getInstance()
                .getsearchArea(userInfo, number, userSet.getLongitude(),
                        userSet.getLatitude(), offset, version);
        HttpHelper.getInstance().get(NearByActivity.this, "https://api.fishing-app.example/v2/my/v15/searchArea", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + code);
                if (dialog.isShowing())
                    dialog.dismiss();
                // Only a 200 reply whose JSON text passes Utility.isStringNull is parsed; other
                // codes reaching onSuccess leave the list as it was.
                if (code == 200 && !Utility.isStringNull(response.toString())) {
                    info = JsonParser.getSearchArea(response.toString());
                    // If parsing returns null, the previous rows stay in friendsCach; otherwise
                    // friendsCach takes the parsed list before clearFriends swaps a filtered list
                    // into info, so the cache still holds duplicates and every status.
                    List<DetailData> frineds = info == null ? friendsCach : JsonParser
                            .getSearchArea(response.toString()).getUser();
                    friendsCach = frineds;
                    if (info != null) {
                        // Filtering has to come before the adapter is built, since the adapter is
                        // handed info and shows its current user list.
                        clearFriends();
                        // 发送列表数据
                        adapter = new NearListAdapter(NearByActivity.this, info, mImageLoader);
                        // The swing-in animation wrapper needs the underlying ListView via
                        // setAbsListView before it is set as the list's adapter.
                        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        swingBottomInAnimationAdapter.setAbsListView(list.getListView());
                        list.setAdapter(swingBottomInAnimationAdapter);
                    } else {
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
                    }

                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, JSONObject errorResponse) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Error reporting is left to Utility.onFailure with the status code and any error
                // body.
                Utility.onFailure(code, errorResponse);
            }
        });

    }



    private void initPullToRefreshListView(
            final PullToRefreshListView rtflv) {

        // 设置刷新模式
        rtflv.setMode(PullToRefreshBase.Mode.BOTH);
        rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
    }

    // 执行刷新,上拉下拉,该方法比较繁杂,尽可能简单化
    private void onPull(final PullToRefreshListView mPtrlv,
                        final boolean isMore) {
        // Example: after a first page of 20 raw rows, a pull-up sends offset 20 even if
        // clearFriends has left fewer on screen; with no users shown yet, both gestures send
        // offset 0.
        int offset = 0;
        if (info != null && info.getUser() != null && info.getUser().size() > 0) {
            if (isMore) {
                Log.i(tag, "最新加载更多");
                offset = friendsCach.size();
            } else {
                Log.i(tag, "最新下拉刷新");
                offset = 0;
            }
        }
        // userSet supplies the longitude and latitude for the request, so without it the spinner
        // is stopped and the request is skipped.
        if (userSet == null) {
            mPtrlv.onRefreshComplete();
            ToastUtli.getInstance().showToast(getResources().getString(R.string.loction_fail), Toast.LENGTH_SHORT);
            return;
        }
        List<NameValuePair> params = UrlMakerParameter.getInstance()
                .getsearchArea(userInfo, 20, userSet.getLongitude(),
                        userSet.getLatitude(), offset, 1);
        HttpHelper.getInstance().get(NearByActivity.this, "https://api.fishing-app.example/v2/my/v15/searchArea", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + code);
                // Completing the refresh first stops the pull indicator even when the parse below
                // returns early.
                mPtrlv.onRefreshComplete();
                if (code == 200 && !Utility.isStringNull(response.toString())) {
                    String result = response.toString();
                    if (!result.equals("[]")) {
                        NearByInfo mInfo = new NearByInfo();
                        mInfo = JsonParser.getSearchArea(result);
                        if (mInfo == null)
                            return;
                        // Pull-up appends the new raw page to both the cache and info's filtered
                        // list; pullup then runs clearFriends again, removing rows from the new
                        // page that repeat a user number or have another status.
                        if (isMore) {
                            if (mInfo.getUser() != null) {
                                friendsCach.addAll(mInfo.getUser());
                                info.getUser().addAll(mInfo.getUser());
                            }
                            Log.i(tag, "------------------>pullUp");
                            pullup();
                        } else {
                            // Pull-down replaces both info and the cache with the fresh first
                            // page, then rebuilds the adapter.
                            info = mInfo;
                            List<DetailData> frineds = mInfo
                                    .getUser();
                            friendsCach = frineds;
                            refresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, JSONObject errorResponse) {
                mPtrlv.onRefreshComplete();
                Utility.onFailure(code, errorResponse);
            }
        });

    }

    private void pullup() {
        if (info == null || isFinishing())
            return;
        // clearFriends runs on every page. Once an adapter exists, the filtered rows are only
        // announced with notifyDataSetChanged; the adapter reads info's list each time.
        if (adapter == null) {
            // adapter is still null here only if neither getSearchArea nor refresh has built one,
            // so the list has to be wired up the same way they do.
            clearFriends();
            adapter = new NearListAdapter(NearByActivity.this, info, mImageLoader);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(list.getListView());
            list.setAdapter(swingBottomInAnimationAdapter);
        } else {
            clearFriends();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike pullup, this always replaces the adapter with a new one instead of notifying the
     * existing one.
     */
    private void refresh() {
        if (info != null) {
            clearFriends();

            adapter = new NearListAdapter(NearByActivity.this, info, mImageLoader);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(list.getListView());
            list.setAdapter(swingBottomInAnimationAdapter);
        }
    }

    /**
     * OnRefreshListener2 gives separate callbacks for the two gestures, which lets one listener
     * drive both reload and paging through onPull.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(final PullToRefreshListView ptflv) {
            this.mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        public void onPullDownToRefresh(
                final PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            // Stamps the pull-down header with the current date and time in abbreviated form
            // before the request starts.
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            onPull(mPtflv, false);// 执行下拉
        }

        public void onPullUpToRefresh(
                final PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "上拉加载");
            onPull(mPtflv, true);// 上拉
        }
    }

    /**
     * Keeps rows whose status is 0 or 2 and, for each user number, only the first such row.
     * Example: A status 0, B status 1, A status 2, C status 2 becomes A, C. A null or empty list
     * is left untouched.
     */
    private void clearFriends() {
        if (info != null && info.getUser() != null && info.getUser().size() > 0) {
            ArrayList<String> isReapt = new ArrayList<String>();
            List<DetailData> friends2 = new ArrayList<DetailData>();
            List<DetailData> friends = info.getUser();
            for (int i = 0; i < friends.size(); i++) {
                Log.i(tag, friends.get(i).toString());
                if (friends.get(i).getStatus() == 0 || friends.get(i).getStatus() == 2) {
                    // contains on an ArrayList is a linear scan, so this check costs grow with the
                    // square of the page size.
                    if (!isReapt.contains(friends.get(i).getUserno())) {
                        friends2.add(friends.get(i));
                        isReapt.add(friends.get(i).getUserno());
                    }
                }
            }
            // Replaces the list object in info rather than editing it, so any other reference to
            // the old list, such as friendsCach, keeps the unfiltered rows.
            info.setUser(friends2);
        }
    }

    /**
     * Wraps the string in a Bundle under the key jsonStr and posts it to handler with the given
     * what code.
     */
    private void sendMessage(String jsonStr, int what) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    Marker m = null;

    /**
     * Created with no Looper argument while the activity is constructed, so messages are handled
     * on the main thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1001 carries lat and lng doubles in the message data; mapViewUtil's
                // location is stopped first, then a marker with poiIcon is placed and the map is
                // moved to that point.
                case 1001:
                    mapViewUtil.baiduStop();
                    double lat = msg.getData().getDouble("lat");
                    double lng = msg.getData().getDouble("lng");
                    mapViewUtil.addMark(lat, lng, poiIcon);
                    mapViewUtil.movePoint(lat, lng, mapController);
                    Log.i(tag, "BAIDU_LOCATION");
                    break;
                // HANDLER_KEY_UPUI only redraws the map so that changed markers appear.
                case HANDLER_KEY_UPUI:
                    mapView.postInvalidate(); // 更新标注
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start and session resume here pair with page end and pause in onPause, under the
        // same tag.
        MobclickAgent.onPageStart(tag); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag); // （仅有Activity的应用中SDK自动调用，所以这个可以不写）保证 onPageEnd 在onPause
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // finish and the transition are set before super, so the closing animation is the one
        // requested here.
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location:
                mapViewUtil.startLoc();
                break;
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                break;
            case R.id.map:
                mapLay.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                mapLocation.setVisibility(View.VISIBLE);
                mapbtn.setBackgroundResource(R.drawable.right_on);
                listbtn.setBackgroundResource(R.drawable.left_off);
                // isOne makes the map tab start locating only the first time it is opened; later
                // switches just change visibility.
                if (isOne) {
                    isOne = false;
                    mapViewUtil.startLoc();
                }

                break;
            case R.id.list:
                list.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mapLocation.setVisibility(View.GONE);
                listbtn.setBackgroundResource(R.drawable.left_on);
                mapbtn.setBackgroundResource(R.drawable.right_off);
                mapLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 初始化ImageLoader属性
    private void initDisplayOptions() {
        // The same water_people drawable is passed for all three image states, so avatars fall
        // back to one placeholder.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.water_people, R.drawable.water_people, R.drawable.water_people, 360);
    }

    boolean isOne = true;

    /**
     * Bubble shown when a map marker is tapped: it displays the user's nickname and avatar and
     * opens their profile when the bubble is clicked.
     */
    class CustomInfoWindow extends MarkerInfoWindow {
        ImageView badge;
        TextView title;
        TextView distance;
        RelativeLayout popLayout;

        public CustomInfoWindow(MapView mapView) {
            super(R.layout.bonuspack_bubble, mapView);

            badge = (ImageView) mView.findViewById(R.id.bubble_moreinfo);
            title = (TextView) mView.findViewById(R.id.bubble_title);
            distance = (TextView) mView.findViewById(R.id.bubble_description);
            popLayout = (RelativeLayout) mView.findViewById(R.id.pop);

            // The avatar badge is shown and the description line hidden, so the bubble shows only
            // avatar and name.
            badge.setVisibility(View.VISIBLE);
            distance.setVisibility(View.GONE);

        }

        public void onClose() {
            super.onClose();
        }

        public void onOpen(Object item) {
            super.onOpen(item);
            // Returning false leaves touches unconsumed, so the bubble's own click handling still
            // works.
            mView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
            title.setSingleLine(false);
            distance.setSingleLine(false);
            // The marker's related object must be a DetailData; any other type makes this cast
            // throw when the bubble opens.
            final Marker item2 = (Marker) item;
            final DetailData people = (DetailData) item2.getRelatedObject();
            title.setText(people.getNickname());
            // With an avatar path, an 80 by 80 version is loaded through the shared image loader;
            // otherwise the placeholder drawable is set directly.
            if (info != null && !Utility.isStringNull(people.getAvatar())) {
                String imageUrl = DisPlayImageOption.getInstance()
                        .getImageWH(people.getAvatar(), 80, 80, false);
                mImageLoader.displayImage(imageUrl,
                        badge, options, null);
            } else {
                badge.setImageResource(R.drawable.water_people);
            }
            popLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The map's drawing cache is cleared before the profile activity starts; the
                    // tapped user goes as the othercenter extra with the null flag set to false.
                    mapView.destroyDrawingCache();
                    Intent intent = new Intent(
                            getApplicationContext(),
                            OthersPersonalCenterActivity.class);
                    intent.putExtra("othercenter", people);
                    intent.putExtra("null", false);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Consumes every touch by returning true, so views underneath whatever it is attached to get
     * no events.
     */
    View.OnTouchListener coverOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    AdapterView.OnItemClickListener listOnItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(getApplicationContext(), OthersPersonalCenterActivity.class);
            // The pull-to-refresh list puts its own header row at position 0, so position 1 maps
            // to index 0 of info's filtered user list.
            intent.putExtra("othercenter", info.getUser().get(position - 1));
            intent.putExtra("null", false);
            startActivity(intent);
        }
    };

}
