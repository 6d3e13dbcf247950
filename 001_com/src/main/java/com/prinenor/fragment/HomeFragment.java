/*
 * Drives the home tide screen: it lists ports near the device, shows a collapsible list of
 * collected ports under a header that pins to the top while scrolling, and can show an ad banner.
 * A location helper and the collected-list adapter report back through handler2. Its messages
 * reload collected ports, reveal the ad, or pass new coordinates to upDataSetTable. From there
 * coordinates go two ways: to updata, which fills the nearby list, and to postLoction, which on a
 * background thread resolves an address from a local cache or a geocoding request and stores it in
 * the user settings. Registered broadcasts trigger the same refresh from stored settings, or a
 * server sync of collected ports that are written to the local database and read back by
 * upcollectDate. onCreateView binds every view in findView before registering the receiver,
 * because the receiver's work touches those views.
 */
package com.prinenor.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.selralix.AdvertisementActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.act.tide.CountryPortListActivity;
import com.selralix.act.tide.MapActivity;
import com.selralix.act.tide.NewTideActivity_;
import com.selralix.adapter.CollectListAdapter;
import com.selralix.adapter.WgfaListAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CacheAddress;
import com.selralix.model.CollectPort;
import com.selralix.model.Info;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MapViewUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.MyScrollView;
import com.selralix.view.MyWebView;
import com.selralix.view.PortData;
import com.selralix.view.swipelistview.BaseSwipeListViewListener;
import com.selralix.view.swipelistview.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener, MyScrollView.OnScrollListener {
    private String tag = "HomeFragment";

    List<Info> Arrayinfo;
    private ListView nearbyPorts;
    /**
     * Nearby ports behind nearbyPorts. Row clicks index straight into this list, so it must stay
     * the list the current adapter was built from.
     */
    private List<PortInfo> listinfo = new ArrayList<PortInfo>();
    private RelativeLayout ad;
    private MyWebView webViewAD;
    private ImageView adCloseBtn;
    private ImageView refresh;
    private PullToRefreshScrollView myScrollView;

    /**
     * True while the collected list is collapsed. A tap on either collect header shows the list
     * and sets this to false; the next tap hides it and sets it back.
     */
    private boolean isExpand = true;

    private SwipeListView collectList;
    /**
     * Screen width in pixels, read in collectSwipeListView just before reload uses it for the
     * swipe offset.
     */
    private int windth;
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    private TextView collectNum;
    private ImageView isopen;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this constructor
     * has to stay.
     */
    public HomeFragment() {

    }

    LinearLayout homeMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(tag, "-----------onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        language = Utility.getGoogleLocLanguage();
        View homeView = inflater.inflate(R.layout.home_fragment, null);
        loc_manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        findView(homeView);
        registerBoradcastReceiver();
        Log.i(tag, "-----------onCreateView");
        return homeView;
    }

    private void findView(View homeView) {
        homeMap = (LinearLayout) homeView.findViewById(R.id.home_map);
        homeMap.setOnClickListener(this);
        homeView.findViewById(R.id.home_list).setOnClickListener(this);
        homeView.findViewById(R.id.home_collect).setOnClickListener(this);
        refresh = (ImageView) homeView.findViewById(R.id.home_refresh);
        refresh.setOnClickListener(this);
        nearbyPorts = (ListView) homeView.findViewById(R.id.nearby_ports_list);
        collectList = (SwipeListView) homeView.findViewById(R.id.collect_list);
        nearbyPorts.setOnItemClickListener(ListOnItemClick);
        ad = (RelativeLayout) homeView.findViewById(R.id.ad);
        webViewAD = (MyWebView) homeView.findViewById(R.id.webViewAd);
        webViewAD.getSettings();
        adCloseBtn = (ImageView) homeView.findViewById(R.id.adCloseBtn);
        adCloseBtn.setOnClickListener(adCloseBtnOnClick);
        ad.setOnClickListener(adOnClick);
        // The ad stays hidden until handler2 receives an AD message carrying its URL.
        initAd();
        myScrollView = (PullToRefreshScrollView) homeView.findViewById(R.id.scrollView);
        // Pull-to-refresh gestures are off; the view serves only as a scrolling container whose
        // inner view reports scroll offsets.
        myScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBuyLayout = (LinearLayout) homeView.findViewById(R.id.home_collect);
        mTopBuyLayout = (LinearLayout) homeView.findViewById(R.id.home_collecttop);

        collectNum = (TextView) mBuyLayout.findViewById(R.id.tide_collectNum);
        // Both lookups use the same id, and the second assignment replaces the first. collectNum
        // therefore ends up as the counter inside the pinned top header.
        collectNum = (TextView) mTopBuyLayout.findViewById(R.id.tide_collectNum);
        isopen = (ImageView) mTopBuyLayout.findViewById(R.id.im_isopen);
        // Taps on the pinned copy of the header go to the home_collecttop case, which runs the
        // same toggle as home_collect.
        mTopBuyLayout.setOnClickListener(this);

        homeMap.setFocusable(true);
        homeMap.setFocusableInTouchMode(true);
        homeMap.requestFocus();
        final View v = homeView.findViewById(R.id.parent_layout);
        // After every layout pass the pinned header is placed again for the current scroll offset,
        // because layout can move mBuyLayout without any scroll.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(myScrollView.getRefreshableView().getScrollY());
            };
        });
        // Scroll changes on the inner scroll view also reposition the pinned header. Both
        // listeners pass the inner view's scrollY to onScroll.
        myScrollView.getRefreshableView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScroll(myScrollView.getRefreshableView().getScrollY());
            }
        });

        // Starts the collect preference at 2, the value the collect toggles save when they hide
        // the list. This matches isExpand starting as true.
        SharedPreferenceUtil.getInstance().saveCollect(getMyActivity(), 2);
        collectSwipeListView();

        // handler2 is given to the location helper so its results arrive as handler messages.
        // startLoc requests a first position right away.
        mapViewUtil = new MapViewUtil(getActivity(), handler2, null);
        mapViewUtil.startLoc();
    }

    /**
     * Sets up swipe callbacks for the collected list, then applies swipe settings through reload
     * once the device width is known.
     */
    private void collectSwipeListView() {

        // A cache color hint of 0 is transparent, which stops the list from painting a solid
        // background behind rows while scrolling.
        collectList.setCacheColorHint(0);
        collectList.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                // The same check runs when a row starts opening, closes, or has its front tapped.
                // Any rows left open are folded away whenever a row other than the checked item is
                // touched.
                if (collectList.getCheckedItemPosition() != position) {
                    collectList.closeOpenedItems();
                }
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                if (collectList.getCheckedItemPosition() != position) {
                    collectList.closeOpenedItems();
                }
            }

            @Override
            public void onStartClose(int position, boolean right) {
            }

            @Override
            public void onClickFrontView(int position) {
                if (collectList.getCheckedItemPosition() != position) {
                    collectList.closeOpenedItems();
                }
                collectClickTime = System.currentTimeMillis();
                // Opening the tide screen is throttled to once per 2000 ms. lastCollectOpenTime only
                // advances when a screen is actually started, so taps within 2 s of the last launch
                // are dropped. The first tap always passes because lastCollectOpenTime starts at 0.
                if (collectClickTime - lastCollectOpenTime > 2000) {
                    lastCollectOpenTime = collectClickTime;
                    Intent mIntent = new Intent(getActivity(), NewTideActivity_.class);
                    Bundle mBundle = new Bundle();
                    // position indexes collectinfo directly, so the adapter set in upcollectDate
                    // must be built from the current collectinfo.
                    mBundle.putSerializable("tide", collectinfo.get(position));
                    mBundle.putSerializable("isMapGoto", false);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }

            }

            @Override
            public void onClickBackView(int position) {

                // Tapping the revealed back view of a row only closes the open rows.
                collectList.closeOpenedItems();

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }
        });
        windth = getDeviceWidth();
        reload();
    }

    /**
     * Fetches the user's collected ports using uid and session id. Nothing from the response is
     * shown directly: each entry is stored in the local table, and the list is rebuilt from the
     * database.
     */
    private void getCollectListData(UserInfo userInfo) {
        List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(),
                userInfo.getSessionid());
        HttpHelper.getInstance().get(getActivity(), "https://api.tide-service.example/v2/my/ports", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        Log.i(tag, "onSuccessCode:" + statusCode);
                        // A non-200 status or an empty array leaves both the local table and the
                        // displayed list unchanged.
                        if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
                            Type listType = new TypeToken<ArrayList<CollectPort>>() {
                            }.getType();
                            List<CollectPort> collect = JsonParserHelper.gsonList(response.toString(), listType);
                            Log.i(tag, "collect  :" + collect.toString());
                            // Each entry is inserted with its own user number and port;
                            // upcollectDate then rereads everything for the current user.
                            for (CollectPort cp : collect) {
                                TableHandle.insertCollectPort(cp.getUserno(), cp.getPort());
                            }
                            upcollectDate();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Utility.onFailure(statusCode, errorResponse);
                    }
                });
    }

    /**
     * Swipe settings for the collected list. On a screen 1080 pixels wide the left offset is 1080
     * * 2 / 3 = 720 pixels. With animation time 0, rows open and close without animation, and a
     * long press can also open a row.
     */
    private void reload() {
        collectList.setSwipeMode(3);
        collectList.setSwipeActionLeft(0);
        collectList.setOffsetLeft(windth * 2 / 3); // left side
        collectList.setAnimationTime(0);
        collectList.setSwipeOpenOnLongPress(true);
    }

    private int getDeviceWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rebuilds collectinfo from the database. It uses the logged-in user's uid, or an empty user
     * number when nobody is logged in, then updates the counter, visibility and adapter.
     */
    private void upcollectDate() {
        if (SharedPreferenceUtil.getInstance().isLogin(getMyActivity(), false)) {
            UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getMyActivity());
            collectinfo = addlistData(userInfo.getUid());

        } else {
            collectinfo = addlistData("");
        }
        // With entries present, the list is shown only when the saved collect state allows it. The
        // counter always wraps the count between two localized strings, so three entries give "("
        // + all_num + "3" + all_ge + ")".
        if (collectinfo.size() > 0) {
            Log.i(tag, "collectinfo   size:" + collectinfo.size());
            if (SharedPreferenceUtil.getInstance().isopen(getMyActivity())) {
                collectList.setVisibility(View.VISIBLE);
            } else {
                Log.i(tag, "关闭");
                collectList.setVisibility(View.GONE);
            }
            collectNum.setVisibility(View.VISIBLE);
            Log.i(tag, "collectinfo:" + collectinfo.size());
            collectNum.setText("("
                    + (getMyActivity().getResources().getString(R.string.all_num) + collectinfo.size() + getMyActivity()
                    .getResources().getString(R.string.all_ge)) + ")");

            // A fresh adapter is built on every rebuild. It receives handler2, so messages it
            // sends are handled in this fragment.
            collectList.setAdapter(new CollectListAdapter(getActivity(), collectinfo, handler2));
        } else {
            // With no entries, the counter still reads 0 and the list is hidden whatever the saved
            // collect state is.
            collectNum.setText("("
                    + (getMyActivity().getResources().getString(R.string.all_num) + collectinfo.size() + getMyActivity()
                    .getResources().getString(R.string.all_ge)) + ")");
            collectList.setVisibility(View.GONE);
            collectinfo.clear();
        }
    }

    /**
     * Two-step lookup: each collected-port row supplies a ports_id, and that id is used to read
     * the full port record. Ids without a record are skipped. A null or empty cursor yields an
     * empty list, never null.
     */
    private List<PortInfo> addlistData(String userno) {
        Cursor cursor = TableHandleQuery.getInstance().queryCollectPort(userno);
        List<PortInfo> portInfos = new ArrayList<PortInfo>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String tid = cursor.getString(cursor.getColumnIndex("ports_id"));
                    Cursor cursorPortInfo = TableHandleQuery.getInstance().idSeekPortsInfo(tid);
                    try {
                        if (cursorPortInfo.getCount() > 0) {
                            // Only the first matching port record is used for each id.
                            cursorPortInfo.moveToNext();
                            portInfos.add(PortData.getPortInfo(cursorPortInfo));
                        }
                    } finally {
                        if (cursorPortInfo != null) {
                            cursorPortInfo.close();
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return portInfos;

    }

    private void initAd() {
        goneAd();
    }

    /**
     * Hides the container, the web view and the close button together, so no part of the banner
     * stays visible on its own.
     */
    private void goneAd() {
        ad.setVisibility(View.GONE);
        webViewAD.setVisibility(View.GONE);
        adCloseBtn.setVisibility(View.GONE);

    }

    private void visibleAd() {
        ad.setVisibility(View.VISIBLE);
        webViewAD.setVisibility(View.VISIBLE);
        adCloseBtn.setVisibility(View.VISIBLE);
    }

    private void initWebView(String url) {
        // URL 加载 HTML
        webViewAD.loadUrl(url);
    }

    /**
     * Message codes for handler2: AD is 1, the collected-list refresh is 5 and the timer is 4.
     * Location results use 1001.
     */
    public final int AD = 1;
    /**
     * Set to false when the close button is tapped. onResume shows the ad again only while this
     * stays true.
     */
    public boolean flagAD = true;
    private final int BASE_HANLDER_COLLECT = 5;
    private final int HANDLER_KEY_TIMER = 4;
    /**
     * Empty until an AD message supplies a URL. While it is empty, banner taps and onResume do
     * nothing with the ad.
     */
    private String url = "";

    View.OnClickListener adOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!url.equals("")) {
                Intent intent = new Intent(v.getContext(), AdvertisementActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    };
    View.OnClickListener adCloseBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goneAd();
            flagAD = false;
        }
    };
    double count = 0;
    /**
     * Collected ports currently shown. upcollectDate replaces it, and swipe row positions index
     * into it.
     */
    private List<PortInfo> collectinfo = new ArrayList<PortInfo>();
    double clat = 0;
    double clng = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // home_collect and home_collecttop share the same toggle. With no collected ports the
            // list is just hidden, and isExpand and the saved state are left alone.
            case R.id.home_collect: {
                Log.i(tag, "home_collect");
                if (collectinfo.size() > 0){
                if (isExpand) {
                    SharedPreferenceUtil.getInstance().saveCollect(getActivity(), 1);
                    collectList.setVisibility(View.VISIBLE);
                    isopen.setImageResource(R.drawable.homecoll_selector2);
                    isExpand = false;
                } else {
                    SharedPreferenceUtil.getInstance().saveCollect(getActivity(), 2);
                    collectList.setVisibility(View.GONE);
                    isopen.setImageResource(R.drawable.homecoll_selector);
                    isExpand = true;
                }}else{
                    collectList.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.home_map: {
                Intent intent11 = new Intent(getActivity(), MapActivity.class);
                // REORDER_TO_FRONT brings an existing map activity forward instead of stacking a
                // new one on top.
                intent11.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent11);
            }

            break;
            case R.id.home_list: {
                Intent intent2 = new Intent(getActivity(), CountryPortListActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The flag is set before startActivity so it is already in place when the port
                // list screen starts.
                ViewpagersActivity.setMapFlag(false);
                startActivity(intent2);
            }
            break;
            case R.id.home_refresh:
                // Spins the icon one full turn around its centre over 800 ms on every tap, whether
                // or not location restarts.
                Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                refresh.startAnimation(rotateAnimation);

                refreshClickTime = System.currentTimeMillis();
                // The icon spins on every tap, but location is restarted at most once per 2000 ms;
                // lastLocRestartTime only advances when a restart happens.
                if (refreshClickTime - lastLocRestartTime > 2000) {
                    lastLocRestartTime = refreshClickTime;
                    mapViewUtil.startLoc();
                }
                break;
            case R.id.home_collecttop: {
                Log.i(tag, "home_collect  top");
                if (collectinfo.size() > 0){
                if (isExpand) {
                    isopen.setImageResource(R.drawable.homecoll_selector2);
                    SharedPreferenceUtil.getInstance().saveCollect(getActivity(), 1);
                    collectList.setVisibility(View.VISIBLE);
                    isExpand = false;
                } else {
                    collectList.setVisibility(View.GONE);
                    isopen.setImageResource(R.drawable.homecoll_selector);
                    SharedPreferenceUtil.getInstance().saveCollect(getActivity(), 2);
                    isExpand = true;
                }}else{
                    collectList.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * If listinfo already holds ports, they are shown again unchanged and the new coordinates only
     * reach the log. A new nearby lookup runs only while listinfo is null or empty; it passes
     * longitude before latitude, plus the value 5.
     */
    private void updata(double latitude, double longitude) {
        if (listinfo != null && listinfo.size() > 0) {
            isVisib(true);
            WgfaListAdapter mAdapter = new WgfaListAdapter(getActivity(), listinfo);
            Log.i(tag, "定位坐标:" + latitude + "longitude:" + longitude);
            // The adapter is wrapped so rows swing in from the right. setAbsListView gives the
            // wrapper its target list before it is attached.
            SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(mAdapter);
            swingRightInAnimationAdapter.setAbsListView(nearbyPorts);
            nearbyPorts.setAdapter(swingRightInAnimationAdapter);
        } else {
            listinfo = PortData.getPortNear(longitude, latitude, 5);
            if (listinfo != null && listinfo.size() > 0) {
                nearbyPorts.setVisibility(View.VISIBLE);
                WgfaListAdapter mAdapter = new WgfaListAdapter(getActivity(), listinfo);
                SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(mAdapter);
                swingRightInAnimationAdapter.setAbsListView(nearbyPorts);
                nearbyPorts.setAdapter(swingRightInAnimationAdapter);
                isVisib(true);
            } else {
                // When no nearby ports are found, the list is hidden.
                isVisib(false);
            }
        }

    }

    /**
     * Posts the visibility change to the calling thread's looper instead of applying it at once,
     * so it runs after the current message finishes. The new Handler binds to the calling thread,
     * which must have a looper.
     */
    private void isVisib(final boolean flag) {
        Log.i(tag, "flag:" + flag);
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                nearbyPorts.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. MapViewUtil and CollectListAdapter both receive it, so their messages are
     * handled here.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rereads collected ports from the database, then folds away swiped-open rows,
                // since the rebuilt adapter may place rows differently.
                case BASE_HANLDER_COLLECT:// 关闭所有滑动
                    Log.i(tag, "关闭所有滑动");
                    upcollectDate();
                    collectList.closeOpenedItems();
                    break;
                case AD:
                    visibleAd();
                    // url is stored before loading so banner taps and onResume can use it later.
                    url = msg.getData().getString("url");
                    initWebView(url);
                    break;
                // Location updates are stopped as soon as one result arrives. The lat and lng pair
                // from the message bundle then goes through upDataSetTable, which ignores zero
                // coordinates.
                case 1001:
                    mapViewUtil.baiduStop();
                    double lat3 = msg.getData().getDouble("lat");
                    double lng3 = msg.getData().getDouble("lng");
                    upDataSetTable(lat3, lng3);
                    Log.i(tag, "百度:lat3:" + lat3 + "lng3:" + lng3);
                    break;
                // The timer message only logs; no refresh happens here.
                case HANDLER_KEY_TIMER:// 动态刷新
                    Log.i(tag, "一个小时 刷新");
                    break;

            }
        }
    };
    private LocationManager loc_manager;
    MapViewUtil mapViewUtil;
    /**
     * Each pair holds a click time and the time of the last real launch or restart. The "last"
     * values start at 0, so the first tap after creation always gets through.
     */
    long listClickTime, lastListOpenTime, refreshClickTime, lastLocRestartTime, collectClickTime, lastCollectOpenTime;

    AdapterView.OnItemClickListener ListOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            listClickTime = System.currentTimeMillis();
            // Nearby-port taps open the tide screen at most once per 3000 ms, and lastListOpenTime
            // moves only when a launch happens. A launch at t=10000 blocks further taps until
            // after t=13000.
            if (listClickTime - lastListOpenTime > 3000) {
                lastListOpenTime = listClickTime;
                Intent mIntent = new Intent(getActivity(), NewTideActivity_.class);
                Bundle mBundle = new Bundle();
                // arg2 is the row position and indexes listinfo, the list the wrapped adapter was
                // built from.
                mBundle.putSerializable("tide", listinfo.get(arg2));
                mBundle.putSerializable("isMapGoto", false);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }

        }

    };

    @Override
    public void onDestroyView() {
        // Location updates stop together with the view, since their results update views this
        // fragment owned.
        mapViewUtil.baiduStop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i(tag, "  onDestroy onDestroy");
        // getMyActivity is used again here, so this runs against the same context that
        // registration used while the fragment is attached.
        getMyActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    public void registerBoradcastReceiver() {
        Log.i(tag, "registerBoradcastReceiver......................");

        // The receiver handles four actions; onReceive compares each incoming action against these
        // exact strings.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.refreshlocation");
        myIntentFilter.addAction("com.selralix.action.upadtacollect");
        myIntentFilter.addAction("com.selralix.action.upadtauntil");
        myIntentFilter.addAction("com.selralix.action.portname");

        // registerReceiver
        getMyActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 定义一个到广播类型
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The refresh-location, port-name and unit broadcasts all rerun upDataSetTable from
            // stored settings. The collect broadcast instead syncs from the server, and only for a
            // logged-in user.
            if (action.equals("com.selralix.action.refreshlocation")) {
                upDataSetTable();
            } else if (action.equals("com.selralix.action.upadtacollect")) {
                Log.i(tag, "同步收藏港口");
                if (SharedPreferenceUtil.getInstance().isLogin(getActivity(), false)) {
                    UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getActivity());
                    getCollectListData(userInfo);
                }
            } else if (action.equals("com.selralix.action.portname")) {
                upDataSetTable();
            } else if (action.equals("com.selralix.action.upadtauntil")) {
                Log.i(tag, "刷新港口单位");
                upDataSetTable();
            }
        }
    };

    @Override
    public void onResume() {
        Log.i(tag, "  onResume onResume");
        // Collected ports are reread on every resume, so changes made on other screens show up
        // when the user returns.
        upcollectDate();
        // The ad comes back after a resume only when a URL has already arrived and the user has
        // not closed the banner.
        if (!url.equals("") && flagAD) {
            visibleAd();
        }
        super.onResume();
        // Starts analytics timing for this page and the hosting activity; onPause ends both.
        MobclickAgent.onPageStart("Main_tides"); // 统计页面
        MobclickAgent.onResume(getMyActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "  onPause onPause");
        MobclickAgent.onPageEnd("Main_tides"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        Log.i(tag, "  onStop onStop");
        super.onStop();
    }

    UserSet userSet;
    private boolean isChina;

    /**
     * Skips any position where either coordinate is exactly 0: latitude 31.2 with longitude 0 does
     * nothing. Otherwise the address lookup starts in the background and the nearby list updates
     * on this thread.
     */
    private void upDataSetTable(final double latitude, final double longitude) {
        if (longitude != 0 && latitude != 0) {
            postLoction(latitude, longitude);
            updata(latitude, longitude);
            Log.i(tag, "更新的定位坐Lat: " + latitude + " Lng: " + longitude);
        }

    }

    String language;

    private void upDataSetTable() {
        // Uses the coordinates saved in the settings, and only when their location flag is set.
        UserSet userSet = Utility.getMyset();
        if (userSet.isLoc()) {
            postLoction(userSet.getLatitude(), userSet.getLongitude());
            updata(userSet.getLatitude(), userSet.getLongitude());
        }
    }

    /**
     * Runs on a new thread because the geocoding request blocks. Each call starts its own thread,
     * so calls made close together can finish in any order.
     */
    private void postLoction(final double latitude, final double longitude) {
        new Thread(new Runnable() {
            public void run() {
                String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
                // When isChina is true, the request goes to the alternative geocoding host.
                if (isChina) {
                    urlString = "http://ditu.google.cn/maps/api/geocode/json";
                }

                Cursor cursor = null;
                try {
                    // A cached address for these exact coordinates is tried first; the network
                    // request happens only when the cache has no row.
                    cursor = TableHandleQuery.getInstance().queryAddress(latitude, longitude);
                    if (cursor != null && cursor.getCount() > 0) {
                        CacheAddress address = CursorUtilsIM.getInstance().getAddress(cursor);
                        // Only a non-empty address is written. The settings are read fresh inside
                        // the thread, just before startdate is updated and saved.
                        if (!StringUtil.isStringNull(address.getAddress())) {
                            UserSet userSet = Utility.getMyset();
                            userSet.setStartdate(address.getAddress());
                            TableHandle.updateSet(userSet);
                        }
                    } else {
                        // The coordinate array is ordered longitude, then latitude.
                        double[] loc = {longitude, latitude};
                        List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamet(loc, language);
                        // The raw JSON response is reduced to a single address string; an empty
                        // result leaves the settings untouched.
                        String jsonStr = CounectService.connectserviceBaiduGet(urlString, params, getActivity());
                        String locString = Utility.getGoogleLoc(jsonStr);
                        if (!StringUtil.isStringNull(locString)) {
                            UserSet userSet = Utility.getMyset();
                            userSet.setStartdate(locString);
                            TableHandle.updateSet(userSet);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onScroll(int scrollY) {
        int mBuyLayout2ParentTop = Math.max(scrollY, mBuyLayout.getTop());
        mTopBuyLayout.layout(0, mBuyLayout2ParentTop, mTopBuyLayout.getWidth(), mBuyLayout2ParentTop
                + mTopBuyLayout.getHeight());
        collectList.closeOpenedItems();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Falls back to the application context while the fragment is detached and getActivity returns
     * null, so preference reads and broadcast calls still get a context.
     */
    public Context getMyActivity() {
        return getActivity() == null ? MyApplicaton.getInstance().getContext() : getActivity();
    }

}
