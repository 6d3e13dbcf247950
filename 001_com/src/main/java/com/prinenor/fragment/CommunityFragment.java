/*
 * Shows community topics in three swipeable pages of a ViewPager: page 0 is the distance list
 * (sort code DISTANCE), page 1 the recommended list (RECOMMEND) and page 2 the international list
 * (INTERNAT), each a pull-to-refresh ListView backed by its own list field. Every request goes
 * through getDataFromServer, and the integer handlerKey passed along decides in the response
 * callback which list is replaced or appended and which view is updated; first loads use keys 1, 5
 * and 6, pull gestures use 2, 4 and 7. Pull-up sends the last row's create time and merges the
 * reply, dropping duplicate ids, while pull-down and first loads replace the list and build a new
 * adapter. A five-second timer thread ends stuck spinners, and two flags stop repeated pull-downs
 * on pages 1 and 2. Tab titles, page swipes, retry taps and broadcast actions all lead back into
 * the same request path.
 */
package com.prinenor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selralix.R;
import com.selralix.adapter.CommunityListviewAdapter;
import com.selralix.adapter.MyPagerAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.CommunityGambitParammet;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the three tab titles wired in findViews.
 */
public class CommunityFragment extends Fragment implements View.OnClickListener {
	
	private String tag = "CommunityFragment";
    private Activity mActivity;
    /**
     * communityList is page 0 (distance) and communityList3 is page 2 (international);
     * communityList2 below is page 1 (recommended). All three are found in InitViewPager, one per
     * inflated page.
     */
    PullToRefreshListView communityList, communityList3;
    PullToRefreshListView communityList2;
    private ImageLoader mImageLoader;
    private CommunityListviewAdapter adapter;
    private TextView communityDistance, communityInternat, communityRecommend;
    public static boolean isPublish = false;
    public ProgressDialog loading;
    private String sortString;
    private ViewPager mPager;// 页卡内容
    private List<View> listViews; // Tab页面列表
    private ImageView cursor;// 动画图片
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * Rows of page 1. A fresh load replaces the reference; a pull-up merge changes this same
     * object in place; onPull reads its last element for paging.
     */
    List<CommunityGambitInfo> listInfos = new ArrayList<CommunityGambitInfo>();
    /**
     * temp, internaltemp and distancetemp hold the most recent parsed reply for pages 1, 2 and 0;
     * after a replace, the main list and its temp name the same object.
     */
    List<CommunityGambitInfo> temp = new ArrayList<CommunityGambitInfo>();
    /**
     * Rows of page 2, handled the same way as listInfos.
     */
    List<CommunityGambitInfo> hoteInfos = new ArrayList<CommunityGambitInfo>();
    List<CommunityGambitInfo> internaltemp = new ArrayList<CommunityGambitInfo>();

    /**
     * Rows of page 0, handled the same way as listInfos.
     */
    List<CommunityGambitInfo> distanceInfos = new ArrayList<CommunityGambitInfo>();
    List<CommunityGambitInfo> distancetemp = new ArrayList<CommunityGambitInfo>();
    private UserInfo userInfo;
    private RelativeLayout nearNoDataGrp,hotNoDataGrp,globalNoDataGrp;
    private ImageView nearNoDataIv,hotNoDataIv,globalNoDataIv;
    private TextView nearNoDataTv;
    /**
     * Message keys passed through getDataFromServer: 1, 5 and 6 mark a first load of pages 1, 2
     * and 0 through requestDate; 2, 4 and 7 mark pull requests of the same pages; 3 is the timeout
     * message MyThread sends to handler.
     */
    private final int HANDLER_KEY_RECOMMEND = 1;
    private final int HANDLER_KEY_INTERNAT = 5;
    private final int HANDLER_DISTANCE_DATA = 6;
    private final int HANDLER_DISTANCE = 7;
    private final int HANDLER_HOTE = 4;
    private final int HANDLER_KEY_UPNEWS = 2; //上拉刷新
    private final int HANDLER_KEY_TIMER = 3;
    /**
     * Sort codes written into the request by setParameter. requestDate compares the sort with the
     * literals 6 and 7, so these values must stay in step with it. They share numbers with the
     * handler keys above but are a separate set.
     */
    private final int DISTANCE = 8;
    private final int INTERNAT = 7;
    private final int RECOMMEND = 6;
    long t1, t2;
    UserSet userSet;
    String lang;
    private String whereType = "1",isSortData="1";
    // 下拉刷新标识
    private boolean isRecommendRefish = true, isInternalRefish = true, isDisRefish = true;
    /**
     * Gson needs this captured generic type to parse a JSON array into
     * ArrayList<CommunityGambitInfo>; every response branch passes it to gsonList.
     */
    Type listType = new TypeToken<ArrayList<CommunityGambitInfo>>() {}.getType();
    /**
     * Keeps the activity for the preference, dialog and adapter calls; it is set here, before
     * onCreateView, which relies on it.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Language and user info are read before findViews, because findViews already sends the first
     * distance request with them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View communityView = inflater.inflate(R.layout.community_viewpager, null);
        lang = SharedPreferenceUtil.getInstance().getLanguage(mActivity);
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(mActivity);
        // Order matters: findViews finds cursor, InitImageView then positions cursor and computes
        // offset and bmpW, and InitViewPager builds MyOnPageChangeListener, whose fields read
        // those two values when it is constructed.
        findViews(communityView);
        InitImageView();
        InitViewPager(communityView);
        // The receiver is unregistered in onDestroy.
        registerBoradcastReceiver();
        return communityView;
    }

    /**
     * Builds the three pages from one layout, wires a retry tap and a pull listener for each, and
     * hands them to the pager in the order distance, recommended, international, which is the
     * index order used by onPageSelected, onClick and getPage.
     */
    private void InitViewPager(View communityView) {
        mPager = (ViewPager) communityView.findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        userSet = Utility.getMyset();

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // Each page inflates the same layout, so ids repeat; every lookup below is scoped to its
        // own page view.
        View viewList = mInflater.inflate(R.layout.community, null);
        View viewList2 = mInflater.inflate(R.layout.community, null);
        View viewList3 = mInflater.inflate(R.layout.community, null);

        communityList = (PullToRefreshListView) viewList.findViewById(R.id.community_list);
        nearNoDataGrp = (RelativeLayout) viewList.findViewById(R.id.nearnodataGrp);
        nearNoDataIv = (ImageView) viewList.findViewById(R.id.nearnodataIv);
        nearNoDataTv = (TextView) viewList.findViewById(R.id.nearnodataTv);
        // Tapping a page's no-data area retries that page's first load; the three handlers differ
        // only in the sort code, which picks the list the reply fills.
        nearNoDataGrp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestDate(setParameter(null, null, lang,DISTANCE,sortString));
				
			}
		});
        
        communityList2 = (PullToRefreshListView) viewList2.findViewById(R.id.community_list);
        hotNoDataGrp = (RelativeLayout) viewList2.findViewById(R.id.nearnodataGrp);
        hotNoDataIv = (ImageView) viewList2.findViewById(R.id.nearnodataIv);
        hotNoDataGrp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestDate(setParameter(null, null, lang,RECOMMEND,sortString));
				
			}
		});

        communityList3 = (PullToRefreshListView) viewList3.findViewById(R.id.community_list);
        globalNoDataGrp = (RelativeLayout) viewList3.findViewById(R.id.nearnodataGrp);
        globalNoDataIv = (ImageView) viewList3.findViewById(R.id.nearnodataIv);
        globalNoDataGrp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestDate(setParameter(null, null, lang,INTERNAT,sortString));
				
			}
		});

        // MyDistanceOnRefreshListener drives page 0, MyOnRefreshListener page 1 and
        // MyHoteOnRefreshListener page 2; each constructor also turns on both pull directions.
        communityList.setOnRefreshListener(new MyDistanceOnRefreshListener(communityList));
        communityList2.setOnRefreshListener(new MyOnRefreshListener(communityList2));
        communityList3.setOnRefreshListener(new MyHoteOnRefreshListener(communityList3));
        listViews.add(viewList);
        listViews.add(viewList2);
        listViews.add(viewList3);
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        // Created after InitImageView has run, so its one and two fields are computed from the
        // final offset and bmpW.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Returns 0 before onCreateView has built the pager, the same index as the first page.
     */
    public int getPage(){
        return mPager != null ? mPager.getCurrentItem() : 0;
    }

    /**
     * Besides finding the tab titles and cursor, creates the loading dialog, gets the shared image
     * loader and starts the first load of page 0; pages 1 and 2 load when first shown, in
     * onPageSelected.
     */
    private void findViews(View communityView) {
        loading = new ProgressDialog(mActivity, "");
        mImageLoader = ImageLoader.getInstance();
        communityInternat = (TextView) communityView.findViewById(R.id.community_internat);
        communityDistance = (TextView) communityView.findViewById(R.id.community_distance);
        communityRecommend = (TextView) communityView.findViewById(R.id.community_recommend);
        cursor = (ImageView) communityView.findViewById(R.id.cursor);
        communityRecommend.setOnClickListener(this);
        communityInternat.setOnClickListener(this);
        communityDistance.setOnClickListener(this);
        // DISTANCE is neither 6 nor 7, so requestDate sends this with key 6
        // (HANDLER_DISTANCE_DATA).
        requestDate(setParameter(null, null, lang,DISTANCE,sortString));
    }

    /**
     * Unregisters the receiver registered in onCreateView and closes the loading dialog if it is
     * still showing, before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mBroadcastReceiver);
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    // 精华刷新
    private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
        // onPull serves both gestures of page 1: with no rows yet, push stays 0 and before stays
        // null, so even a pull-up acts as a fresh load; otherwise pull-up sets push 1 and
        // pull-down sets push 2.
        String after = null, before = null;
        // Blocks further pull-down requests for this page until the response sets the flag back.
        isRecommendRefish = false;// 下拉刷新标识重置为false
        int push = 0;
        if (listInfos != null && listInfos.size() > 0) {
            if (pullUp) {
                Log.i(tag, "最新加载更多");
                // Pull-up anchors the request at the create time of the last row shown; after
                // stays null in every case.
                before = listInfos.get(listInfos.size() - 1).getCreateTime();
                push = 1;
            } else {
                Log.i(tag, "最新下拉刷");
                after = null;
                push = 2;
            }
        }
        CommunityGambitParammet parammet = setParameter(after, before, lang,RECOMMEND,sortString);
        // Only a logged-in user's info is sent; otherwise the URL builder receives null.
        UserInfo userInfo = null;
        if(SharedPreferenceUtil.getInstance().isLogin(mActivity, false)){
        	userInfo = SharedPreferenceUtil.getInstance().getUserInfo(mActivity);
        }
        List<NameValuePair> paramet = UrlMakerParameter.getInstance().communityGambit(parammet, userInfo);
        // Key 2 routes the reply to the page 1 branch that merges or replaces listInfos and then
        // reopens isRecommendRefish.
        getDataFromServer(paramet, "https://api.community-app.example/v2/topics", HANDLER_KEY_UPNEWS, push);
    }

    // 国际
    private void onPullHot(final PullToRefreshListView mPtrlv, final boolean pullUp) {
        // Paging works as in onPull.
        String after = null, before = null;
        // Reopened when the success or failure callback for key 4 arrives.
        isInternalRefish = false;// 下拉刷新标识
        int push = 0;
        if (hoteInfos != null && hoteInfos.size() > 0) {
            if (pullUp) {
                Log.i(tag, "最新加载更多");
                before = hoteInfos.get(hoteInfos.size() - 1).getCreateTime();
                push = 1;
            } else {
                Log.i(tag, "最新下拉刷");
                after = null;
                push = 2;
            }
        }
        CommunityGambitParammet parammet = setParameter(after, before, lang,INTERNAT,sortString);
        UserInfo userInfo = null;
        if(SharedPreferenceUtil.getInstance().isLogin(mActivity, false)){
        	userInfo = SharedPreferenceUtil.getInstance().getUserInfo(mActivity);
        }
        List<NameValuePair> paramet = UrlMakerParameter.getInstance().communityGambit(parammet, userInfo);
        // Key 4 routes the reply to hoteInfos and communityList3.
        getDataFromServer(paramet, "https://api.community-app.example/v2/topics", HANDLER_HOTE, push);
    }

    /**
     * Same paging as onPull, for page 0 and with key 7; unlike the other two pages, no flag gates
     * its pull-down.
     */
    private void onPullDistance(final PullToRefreshListView mPtrlv, final boolean pullUp) {
        String after = null, before = null;
        isDisRefish = true;// 下拉刷新标识
        int push = 0;
        if (distanceInfos != null && distanceInfos.size() > 0) {
            if (pullUp) {
                Log.i(tag, "最新加载更多");
                before = distanceInfos.get(distanceInfos.size() - 1).getCreateTime();
                push = 1;
            } else {
                Log.i(tag, "最新下拉刷");
                after = null;
                push = 2;
            }
        }
        CommunityGambitParammet parammet = setParameter(after, before, lang,DISTANCE,sortString);
        UserInfo userInfo = null;
        if(SharedPreferenceUtil.getInstance().isLogin(mActivity, false)){
        	userInfo = SharedPreferenceUtil.getInstance().getUserInfo(mActivity);
        }
        List<NameValuePair> paramet = UrlMakerParameter.getInstance().communityGambit(parammet, userInfo);
        // Key 7 routes the reply to distanceInfos and communityList.
        getDataFromServer(paramet, "https://api.community-app.example/v2/topics", HANDLER_DISTANCE, push);
    }

    /**
     * First-load path shared by findViews, the retry taps, onPageSelected and the broadcast
     * receiver; it always uses push 0, so the list is replaced.
     */
    private void requestDate(CommunityGambitParammet info) {
        Log.i(tag, "info参数:" + info.toString());
        // Unlike the onPull methods, user info is read here whether or not a user is logged in.
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(mActivity);
        List<NameValuePair> paramet = UrlMakerParameter.getInstance().communityGambit(info, userInfo);
        int handlerKey;
        // Sort 6 is RECOMMEND and 7 is INTERNAT; any other sort, such as DISTANCE (8), goes to key
        // 6.
        if (info.getSort() == 6) {
            handlerKey = HANDLER_KEY_RECOMMEND;
        } else if (info.getSort() ==7){
            handlerKey = HANDLER_KEY_INTERNAT;
        }else{
        	handlerKey = HANDLER_DISTANCE_DATA;
        }
        getDataFromServer(paramet, "https://api.community-app.example/v2/topics",handlerKey,0);
    }

    /**
     * Builds the request for one page; login-dependent fields come from the userInfo field, which
     * is read in onCreateView and refreshed in onPageSelected.
     */
    private CommunityGambitParammet setParameter(String after,String before,String lang,int isType,String sortString){
        CommunityGambitParammet info = new CommunityGambitParammet();
        // Each request asks for 10 topics.
        info.setSize(10);
        if (isType == RECOMMEND) {
            info.setSort(RECOMMEND);
        } else if (isType ==INTERNAT){
        	 // The international sort also sends the user's sc value when logged in.
        	 if(SharedPreferenceUtil.getInstance().isLogin(getActivity(), false)){
        		 info.setSc(userInfo.getSc());
             }
            info.setSort(INTERNAT);
        }else{
        	info.setSort(DISTANCE);
        }
        // Logged-in requests carry the session id as access token and the uid as user number;
        // anonymous requests carry neither.
        if(SharedPreferenceUtil.getInstance().isLogin(mActivity, false)){
            info.setAccessToken(userInfo.getSessionid());
            info.setUserno(userInfo.getUid());
        }
        info.setAfter(after);
        info.setBefore(before);
        return info;
    }

    /**
     * 过滤重复数据
     *
     * @param distanceInfo
     * @return
     */
    private List<CommunityGambitInfo> removeReapt(List<CommunityGambitInfo> distanceInfo) {
        // Keeps the first row for each id and drops later ones, keeping the original order; for
        // example, ids [a, b, a, c] give [a, b, c].
        List<CommunityGambitInfo> newArray = new ArrayList<CommunityGambitInfo>();
        ArrayList<String> isReapt = new ArrayList<String>();
        for (int i = 0; i < distanceInfo.size(); i++) {
            CommunityGambitInfo cgi = distanceInfo.get(i);
            String idString = cgi.getId();
            // A null id counts like any other value: the first row with a null id is kept and
            // later ones are dropped.
            if (!isReapt.contains(idString)) {
                isReapt.add(idString);
                newArray.add(cgi);
            }
        }
        return newArray;
    }

    // 精华下拉刷新
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        /**
         * Pull-down also starts a five-second timer that stops the spinners regardless of the
         * response. The pull-down request is skipped while isRecommendRefish is false, that is,
         * while an earlier request has not yet been answered. Pull-up is never skipped.
         */
        private PullToRefreshListView mPtflv;

        /**
         * Mode.BOTH enables both pull-down and pull-up on the list.
         */
        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "精华下拉刷新");
            // t1 records when the last pull-down started; it is shared by all three listeners.
            t1 = System.currentTimeMillis();
            // Each pull-down starts a new timer thread, which posts HANDLER_KEY_TIMER after five
            // seconds.
            new Thread(new MyThread()).start();
            if (isRecommendRefish) {
                onPull(mPtflv, false);
            }
        }

        /**
         * Pull-up is never gated and calls onPull with pullUp true.
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "精华上拉加载");
            onPull(mPtflv, true);
        }
    }

    /**
     * Page 2 listener: same flow as MyOnRefreshListener, gated by isInternalRefish and calling
     * onPullHot.
     */
    class MyHoteOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyHoteOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "国际下拉刷新");
            t1 = System.currentTimeMillis();
            new Thread(new MyThread()).start();
            if (isInternalRefish) {
                onPullHot(mPtflv, false);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "国际上拉加载");
            onPullHot(mPtflv, true);
        }

    }

    /**
     * Page 0 listener: pull-down always starts the timer and calls onPullDistance, with no flag
     * check.
     */
    class MyDistanceOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyDistanceOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "距离下拉刷新");
            t1 = System.currentTimeMillis();
            new Thread(new MyThread()).start();
            onPullDistance(mPtflv, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "距离上拉加载");
            onPullDistance(mPtflv, true);
        }
    }

    // 超时后通知停止下拉刷新
    public class MyThread implements Runnable {

        /**
         * Sleeps on its own thread so the UI thread is not blocked, then posts to handler, which
         * runs the completion on the thread that owns the handler.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(5000);// 线程暂停5秒，单位毫秒
                // Only what is set here matters, because handleMessage reads nothing but what.
                Message message = new Message();
                message.what = HANDLER_KEY_TIMER;
                handler.sendMessage(message);// 发送消息
            } catch (Exception e) {
            }
        }

    }

    /**
     * Clears the image loader's memory cache each time the fragment pauses, so images are loaded
     * again on return, then ends the analytics page started in onResume.
     */
    @Override
    public void onPause() {
        ImageLoader.getInstance().clearMemoryCache();
        super.onPause();
        MobclickAgent.onPageEnd("Main_Community");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Starts analytics page tracking under the same page name that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Main_Community");
        MobclickAgent.onResume(getActivity());
    }

    // handler处理
    Handler handler = new Handler() {

        // Only the timer key is handled, and it ends the refresh state of all three lists, not
        // just the one that was pulled.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_TIMER:// 停止刷新
                    Log.i(tag, "超时啦。。。。。。关闭下拉刷新");
                    communityList.onRefreshComplete();
                    communityList2.onRefreshComplete();
                    communityList3.onRefreshComplete();
                    break;
            }
        };
    };

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // Measures the cursor bitmap and centres it under the first of three equal tab widths.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: a 1080 px wide screen and a 120 px bitmap give (360 - 120) / 2 = 120 px of
        // margin on each side of the cursor within a tab.
        offset = (screenW / 3 - bmpW) / 2;
        // imgageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * Moves the cursor between tabs and loads a page whose list is empty when it is shown.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * one is the width of one tab slot, margin plus bitmap plus margin; with the numbers from
         * InitImageView, 120 * 2 + 120 = 360, and two = 720.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Broadcasts, loads if needed and restyles the tab titles, then slides the cursor from the
         * position of the previous tab (currIndex) to the new one.
         */
        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            // Re-reads user info so the login checks below and later setParameter calls see the
            // current account.
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getActivity());
            switch (arg0) {
                case 0:
                    // Page 0 broadcasts show.distance and the other pages broadcast
                    // hidden.distance.
                    Intent cIntent = new Intent("show.distance");
                    getActivity().sendBroadcast(cIntent);
                    Log.i(tag, "bmpW" + bmpW);
                    if (currIndex == 1) {
                        Log.i(tag, "currIndex == 1" + offset + "offset     one" + one);
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    // Page 0 loads only when userSet reports isLoc and no rows are held.
                    if(userSet != null && userSet.isLoc()){
                    	if(distanceInfos==null || distanceInfos.size()==0){
                    		//请求新数据
                            requestDate(setParameter(null, null, lang,DISTANCE,sortString));
                    	}
                    }
                    isDisType();
                    break;
                case 1:
                    Intent intent = new Intent("hidden.distance");
                    getActivity().sendBroadcast(intent);
                    Log.i(tag, "bmpW1" + bmpW);
                    if (currIndex == 0) {
                        Log.i(tag, "currIndex == 0" + offset + "offset     one" + one);
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    // Page 1 loads whenever its list is still empty when shown.
                    if(listInfos==null || listInfos.size() ==0){
                		//请求新数据
                        requestDate(setParameter(null, null,lang,RECOMMEND,sortString));
                	}
                    isRecommendType();
                    break;
                case 2:
                    Intent intent2 = new Intent("hidden.distance");
                    getActivity().sendBroadcast(intent2);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    // Page 2 loads if its list is null, or empty while logged in; a logged-out
                    // user also gets a toast each time the page is shown.
                    if(hoteInfos==null || (hoteInfos.size()==0
                    		&& SharedPreferenceUtil.getInstance().isLogin(userInfo, getActivity(), false))){
                        requestDate(setParameter(null, null, lang,INTERNAT,sortString));
                    }
                    if (!SharedPreferenceUtil.getInstance().isLogin(userInfo, getActivity(),false)) {
                        ToastUtli.getInstance().showToast(getActivity().getResources().getString(R.string.show_nternational), Toast.LENGTH_SHORT);
                    }
                    isInternatType();
                    break;
            }
            // Recorded before the animation starts, so the next selection slides from this tab.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            cursor.startAnimation(animation);
        }

    }

    /**
     * 推荐显示
     */
    private void isRecommendType() {
        // Marks page 1's title as selected: lanse colour and size 18 for it, heise and 16 for the
        // other two; isInternatType and isDisType do the same for their own tabs.
        communityInternat.setTextColor(getResources().getColor(R.color.heise));
        communityDistance.setTextColor(getResources().getColor(R.color.heise));
        communityRecommend.setTextColor(getResources().getColor(R.color.lanse));
        communityRecommend.setTextSize(18.0f);
        communityDistance.setTextSize(16.0f);
        communityInternat.setTextSize(16.0f);
    }

    /**
     * 国际
     */
    private void isInternatType() {
        communityInternat.setTextColor(getResources().getColor(R.color.lanse));
        communityRecommend.setTextColor(getResources().getColor(R.color.heise));
        communityDistance.setTextColor(getResources().getColor(R.color.heise));
        communityInternat.setTextSize(18.0f);
        communityRecommend.setTextSize(16.0f);
        communityDistance.setTextSize(16.0f);
    }

    /**
     * 距离显示
     */
    private void isDisType() {
        communityDistance.setTextColor(getResources().getColor(R.color.lanse));
        communityRecommend.setTextColor(getResources().getColor(R.color.heise));
        communityInternat.setTextColor(getResources().getColor(R.color.heise));
        communityDistance.setTextSize(18.0f);
        communityRecommend.setTextSize(16.0f);
        communityInternat.setTextSize(16.0f);
    }

    /**
     * Listens for four actions: two reload page 0 and two reload all three pages.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.refreshtopic");
        myIntentFilter.addAction("com.selralix.action.refreshtopic.nearby");
        myIntentFilter.addAction("com.selralix.action.upadtauntil");
        myIntentFilter.addAction("update.my.information");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.selralix.action.refreshtopic")) {
                Log.i(tag, "开始刷新。。。。");
                requestDate(setParameter(null, null, lang,DISTANCE,sortString));
            } else if (action.equals("com.selralix.action.refreshtopic.nearby")) {
                requestDate(setParameter(null, null, lang,DISTANCE,sortString));
            } else if (action.equals("com.selralix.action.upadtauntil") || action.equals("update.my.information")) {
            	requestDate(setParameter(null, null, lang,DISTANCE,sortString));
                requestDate(setParameter(null, null, lang,INTERNAT,sortString));
                requestDate(setParameter(null, null, lang,RECOMMEND,sortString));
            }
        }
    };

    /**
     * Tapping the tab of the page already shown scrolls its list back to the top; tapping another
     * tab switches pages, and onPageSelected does the rest.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_distance:
            	if(mPager.getCurrentItem()==0){
            		communityList.setSelection(0);
            	}
                mPager.setCurrentItem(0);
                break;
            case R.id.community_recommend:
            	if(mPager.getCurrentItem()==1){
            		communityList2.setSelection(0);
            	}
                mPager.setCurrentItem(1);
                break;
            case R.id.community_internat:
            	if(mPager.getCurrentItem()==2){
            		communityList3.setSelection(0);
            	}
                mPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Sends a GET with the given parameters and handles the JSON array reply in the callback;
     * handlerKey picks the page, and push picks merge (1) or replace (any other value).
     */
    private void getDataFromServer(List<NameValuePair> params, String url, final int handlerKey, final int push) {
        HttpHelper.getInstance().get(getActivity(), url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                // Only a 200 status with a non-empty array changes any list; an empty reply leaves
                // the rows as they were.
                if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
                    Log.i(tag, response.toString());
                    if (handlerKey == HANDLER_KEY_UPNEWS) {
                        temp = JsonParserHelper.gsonList(response.toString(), listType);
                        System.gc();
                        // Merge: append, remove duplicates by id, then refill the same list object
                        // and notify its adapter; for example, held ids [1, 2, 3] plus a page [3,
                        // 4] become [1, 2, 3, 4].
                        if (push == 1) {
                            listInfos.addAll(temp);
                            List<CommunityGambitInfo> infos = removeReapt(listInfos);
                            listInfos.clear();
                            listInfos.addAll(infos);
                            notifyListChanged(communityList2);
                        } else {
                            // Replace: the list field now points at the parsed result, and
                            // setNewsAdapter builds a new adapter for it.
                            listInfos = temp;
                            setNewsAdapter();
                        }
                        communityList2.onRefreshComplete();
                    } else if(handlerKey==HANDLER_HOTE){
                    	internaltemp = JsonParserHelper.gsonList(response.toString(), listType);
                    	System.gc();
                    	if (push == 1) {
                    		hoteInfos.addAll(internaltemp);
                        	List<CommunityGambitInfo> infos = removeReapt(hoteInfos);
                            hoteInfos.clear();
                            hoteInfos.addAll(infos);
                            notifyListChanged(communityList3);
                        } else {
                        	hoteInfos = internaltemp;
                            setHotAdapter();
                        }
                    	communityList3.onRefreshComplete();
                    } else if(handlerKey == HANDLER_DISTANCE){
                    	distancetemp = JsonParserHelper.gsonList(response.toString(), listType);
                    	System.gc();
                    	if (push == 1) {
                    		distanceInfos.addAll(distancetemp);
                        	List<CommunityGambitInfo> infos = removeReapt(distanceInfos);
                            distanceInfos.clear();
                            distanceInfos.addAll(infos);
                            notifyListChanged(communityList);
                        } else {
                        	distanceInfos = distancetemp;
                        	setAdapterDistance();
                        }
                    	communityList.onRefreshComplete();
                    } else if (handlerKey == HANDLER_KEY_RECOMMEND) {
                        // First-load branches also swap the no-data view back to the list, since
                        // an earlier failed load may have hidden it.
                        communityList2.setVisibility(View.VISIBLE);
                        hotNoDataGrp.setVisibility(View.GONE);
                        listInfos = JsonParserHelper.gsonList(response.toString(), listType);
                        setNewsAdapter();
                    } else if (handlerKey == HANDLER_KEY_INTERNAT) {
                        communityList3.setVisibility(View.VISIBLE);
                        globalNoDataGrp.setVisibility(View.GONE);
                        hoteInfos = JsonParserHelper.gsonList(response.toString(), listType);
                        setHotAdapter();
                    } else if(handlerKey == HANDLER_DISTANCE_DATA){
                    	communityList.setVisibility(View.VISIBLE);
                        nearNoDataGrp.setVisibility(View.GONE);
                        distanceInfos = JsonParserHelper.gsonList(response.toString(), listType);
                        setAdapterDistance();
                    }
                }
                // Runs whatever the reply held, so a pull's flag is reopened and its spinner
                // stopped even when the reply was empty or not 200.
                if(handlerKey == HANDLER_KEY_UPNEWS){
                	isRecommendRefish = true;
                	communityList2.onRefreshComplete();
            	}else if(handlerKey==HANDLER_HOTE){
            		isInternalRefish = true;
            		communityList3.onRefreshComplete();
            	} else if(handlerKey == HANDLER_DISTANCE){
            		communityList.onRefreshComplete();
            	}
            }

            // Reopens the pull flags and stops the spinners as on success; first-load keys also
            // hide the list and show that page's no-data group with a failure image chosen by
            // language, which a tap retries.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            	Loger.i(tag,"handlerKey:" + handlerKey);
            	if(handlerKey == HANDLER_KEY_UPNEWS){
            		isRecommendRefish = true;
            		communityList2.onRefreshComplete();
            	}else if(handlerKey==HANDLER_HOTE){
            		isInternalRefish = true;
            		communityList3.onRefreshComplete();
            	} else if (handlerKey == HANDLER_DISTANCE){
            		communityList.onRefreshComplete();
            		setNoDataImage(nearNoDataIv);
            	} else if (handlerKey == HANDLER_DISTANCE_DATA){//附近
                    communityList.onRefreshComplete();
                    communityList.setVisibility(View.GONE);
                    nearNoDataGrp.setVisibility(View.VISIBLE);
                    nearNoDataIv.setVisibility(View.VISIBLE);
                    setNoDataImage(nearNoDataIv);
                } else if (handlerKey == HANDLER_KEY_RECOMMEND) {//精华
                	communityList2.onRefreshComplete();
                    communityList2.setVisibility(View.GONE);
                    hotNoDataGrp.setVisibility(View.VISIBLE);
                    setNoDataImage(hotNoDataIv);
                } else if (handlerKey == HANDLER_KEY_INTERNAT) {//全球
                    communityList3.onRefreshComplete();
                    communityList3.setVisibility(View.GONE);
                    globalNoDataGrp.setVisibility(View.VISIBLE);
                    setNoDataImage(globalNoDataIv);
                } 
                // A positive status means the server answered: error code 101000 shows
                // nolation_tip, and any other parsed error goes to ErrCode.showError. A status of
                // 0 or less is treated as no network.
                if (statusCode > 0) {
                    if (errorResponse != null && !StringUtil.isStringNull(errorResponse.toString())) {
                        try {
                            if(errorResponse.getInt("code")==101000){
                                ToastUtli.getInstance().showToast(R.string.nolation_tip);
                            }else{
                                ErrCode.showError(errorResponse);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtli.getInstance().showToast(R.string.network_unaccessible, Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Reopens page 1 pull-downs, then builds a fresh adapter over listInfos only when it has rows;
     * an empty list keeps the previous adapter and shows a no-topics toast.
     */
    private void setNewsAdapter() {
        isRecommendRefish = true;
        if (listInfos != null && listInfos.size() > 0) {
            adapter = new CommunityListviewAdapter(mActivity, listInfos, mImageLoader,true);
            // The row adapter is wrapped in a swing-in animation adapter, which must be told the
            // ListView it animates.
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(communityList2.getListView());
            communityList2.setAdapter(swingBottomInAnimationAdapter);
            // Pauses image loading while this list scrolls or flings.
            communityList2.setOnScrollListener(new PauseOnScrollListener(mImageLoader, true, true));
        }
        if(listInfos.size()==0){
            ToastUtli.getInstance().showToast(R.string.no_topice_date);
        }
        System.gc();
    }

    /**
     * Same as setNewsAdapter for page 2, with false passed to the row adapter and image loading
     * paused on scroll but not on fling.
     */
    private void setHotAdapter() {
        isInternalRefish = true;
        if (hoteInfos != null && hoteInfos.size() > 0) {
            adapter = new CommunityListviewAdapter(mActivity, hoteInfos, mImageLoader,false);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(communityList3.getListView());
            communityList3.setAdapter(swingBottomInAnimationAdapter);
            communityList3.setOnScrollListener(new PauseOnScrollListener(mImageLoader, true, false));
        }
        if(hoteInfos.size()==0){
            ToastUtli.getInstance().showToast(R.string.no_topice_date);
        }
    }

    /**
     * Page 0 switches between its list and the no-data view itself: rows show the list, and no
     * rows show the no-data image with a message chosen by checkDistanceMax.
     */
    private void setAdapterDistance() {
        isDisRefish = false;
        if (distanceInfos != null && distanceInfos.size() > 0) {
        	adapter = new CommunityListviewAdapter(mActivity, distanceInfos, mImageLoader,false);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(communityList.getListView());
            communityList.setAdapter(swingBottomInAnimationAdapter);
            communityList.setOnScrollListener(new PauseOnScrollListener(mImageLoader, true, false));
            nearNoDataGrp.setVisibility(View.GONE);
            communityList.setVisibility(View.VISIBLE);
        } 
        
        if(distanceInfos.size()==0){
            nearNoDataGrp.setVisibility(View.VISIBLE);
            nearNoDataIv.setImageResource(R.drawable.near_nodata);
            communityList.setVisibility(View.GONE);
            if(SharedPreferenceUtil.getInstance().checkDistanceMax()){
            	nearNoDataTv.setText(StringUtil.getString(R.string.maxdistance_nodata));
            }else{
            	nearNoDataTv.setText(StringUtil.getString(R.string.distance_nodata));
            }
        }
        
    }
    
    /**
     * Used after a merge, where the list is changed in place. The refreshable ListView may wrap
     * the adapter in a HeaderViewListAdapter, so it is unwrapped first; if no BaseAdapter is
     * found, nothing is notified.
     */
    private void notifyListChanged(PullToRefreshListView list) {
        ListAdapter listAdapter = list.getRefreshableView().getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (listAdapter instanceof BaseAdapter) {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Picks the failure image for zh_cn, en, ja or zh_tw; any other language gets the English
     * image.
     */
    private void setNoDataImage(ImageView imageView){
		String country = Utility.getLanguageEnv();
		Loger.i(tag, "country:" +country);
		if("zh_cn".equals(country)){
			imageView.setImageResource(R.drawable.community_failure_zh);
		}else if("en".equals(country)){
			imageView.setImageResource(R.drawable.community_failure_en);
		} else if("ja".equals(country)){
			imageView.setImageResource(R.drawable.community_failure_ja);
		}else if("zh_tw".equals(country)){
			imageView.setImageResource(R.drawable.community_failure_tw);
		}else{
			imageView.setImageResource(R.drawable.community_failure_en);
		}
	}

    /**
     * Both callbacks are empty, so a running TimeCount has no effect on the view.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }

    }
}
