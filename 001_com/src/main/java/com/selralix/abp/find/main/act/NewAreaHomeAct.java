/*
 * Shows a home screen for one of three scopes, chosen by the intent's "type" extra: a region
 * (area), a radius around the device (nearby), or a single fishing place (place). Startup reads
 * the intent, requests the scope's home data through AreaHttpUtils, builds the scope's header and
 * attaches four tabbed list fragments to a ViewPager. When the response arrives, the fragments get
 * a shared Bundle of scope parameters, and the header fills with a slideshow and counts. Weather
 * arrives separately as a store event delivered to onEventMainThread. The region and distance
 * pickers report back through events that trigger a fresh request. Scroll position decides whether
 * the large header or a compact title bar is shown.
 */
package com.selralix.abp.find.main.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.MyFragmentPagerAdapter;
import com.selralix.abp.find.main.fragment.FisheSpeciesListFragment;
import com.selralix.abp.find.main.fragment.FisherManListFragment;
import com.selralix.abp.find.main.fragment.GroupListFragment;
import com.selralix.abp.find.main.fragment.HotNoteFragment;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.main.util.AraaUtils;
import com.selralix.abp.find.main.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.AreaSlideShowView;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.find.areaquery.view.ScrollableLayout;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.util.SpannableStringUtils;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AreaHomeStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.service.LocationService;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareImageUrl;
import com.selralix.share.ShareType;
import com.selralix.util.DensityUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.util.statistics.UmengEventUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public class NewAreaHomeAct extends BasicActivity {
    /**
     * Region code for the current scope. It starts as the intent's "id" extra. It is then replaced
     * by the nearby geo lookup, by a picked region and by the place header's region, so each later
     * request or bundle uses whatever value is current at that moment.
     */
    private String hasc;
    /**
     * Page size, sent as "limit" with every home request.
     */
    private int limit = 20;
    /**
     * One of TYPE_AREA, TYPE_NEARBY or TYPE_PLACE; an empty or missing extra becomes TYPE_NEARBY
     * in init. Several methods switch on it, so it must be set before initTopView runs.
     */
    private String type;
    HotNoteFragment mHotNoteFragment;
    FisherManListFragment mFisherManListFragment;
    FisheSpeciesListFragment mFisheSpeciesListFragment;
    GroupListFragment mGroupListFragment;

    @Bind(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.headLay)
    RelativeLayout headLay;
    @Bind(R.id.titleName)
    TextView titleName;
    @Bind(R.id.titleBack)
    ImageView titleBack;
    @Bind(R.id.titleRight)
    ImageView titleRight;
    @Bind(R.id.titleShare)
    ImageView titleShare;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;

    /**
     * Header views cached from the inflated area or place layout. They stay null in nearby mode,
     * and titleCamera and titleDis each come from only one of the two layouts, which is why they
     * are null-checked before use.
     */
    FrameLayout slideFra;
    LinearLayout cityLin;
    TextView titleCityName, titleCapture, titleFish, titleTemp, titleWeather, titleDis;
    LinearLayout titleWeatherLay;
    ImageView titleCamera;
    SimpleDraweeView titleZoomImage;


    /**
     * Current header slideshow; it is recreated on every area or place response and destroyed when
     * a new region is picked.
     */
    AreaSlideShowView slideShowView;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private AreaHomeStore store;

    /**
     * Accepted values of the "type" extra, each selecting a scope.
     */
    public static final String TYPE_AREA = "area";
    public static final String TYPE_NEARBY = "nearby";
    public static final String TYPE_PLACE = "place";
    private String placeId;
    /**
     * Nearby radius, sent as "distance"; it starts at 50 and is replaced when an Integer picker
     * event arrives.
     */
    private int distance = 50;
    AreaHttpUtils mAreaHttpUtils;
    LoadingDialog loadingDialog;

    public static final int DEAFULT_DISTANCE = 50;

    /**
     * Last successful home response. The header builders, slide clicks and share all read it, so
     * they assume a response has already arrived.
     */
    AreaNearHomeBean.DataEntity dataInfo;

    /**
     * Log tag: the class's fully qualified name.
     */
    String tag = getClass().getName();


    /**
     * Index of the selected tab, 0 to 3 in the order of fragmentList in initBotView;
     * upDateFragment reloads only this tab.
     */
    private int curPos = 0;

    /**
     * Index of the slide on show in the header slideshow: 0 is the cover, 1 and up are ads. A
     * value above 0 makes weather updates keep the city and weather blocks hidden.
     */
    private int curAdPos = 0;

    /**
     * Display name of the region or place, used for the compact title and passed as "title" to the
     * analysis screen.
     */
    private String titleNameStr;

    /**
     * Replaces the header content to suit the type. Area and place each inflate their own layout,
     * cache its child views in fields and wire clicks to headClick; the area layout supplies the
     * camera button and the place layout the water-area block. Nearby inflates nothing and uses
     * the base title bar with a drop-down marker instead. Any other type leaves the header empty.
     */
    private void initTopView() {
        rlHead.removeAllViews();
        View view;
        switch (type) {
            case TYPE_AREA:
                dissTopView();
                view = View.inflate(NewAreaHomeAct.this, R.layout.layout_area_top, null);
                slideFra = (FrameLayout) view.findViewById(R.id.slideFra);
                cityLin = (LinearLayout) view.findViewById(R.id.cityLin);
                titleCityName = (TextView) view.findViewById(R.id.titleCityName);
                titleCapture = (TextView) view.findViewById(R.id.titleCapture);
                titleFish = (TextView) view.findViewById(R.id.titleFish);
                titleTemp = (TextView) view.findViewById(R.id.titleTemp);
                titleWeather = (TextView) view.findViewById(R.id.titleWeather);
                titleWeatherLay = (LinearLayout) view.findViewById(R.id.titleWeatherLay);
                titleCamera = (ImageView) view.findViewById(R.id.titleCamera);
                titleShare.setVisibility(View.GONE);
                rlHead.addView(view);
                titleWeatherLay.setOnClickListener(headClick);
                titleCityName.setOnClickListener(headClick);
                titleCamera.setOnClickListener(headClick);
                titleBack.setOnClickListener(headClick);
                titleRight.setOnClickListener(headClick);
                // Weather is requested at once because the region code is already known from the
                // intent; the answer comes back as a Weather store event.
                String key = AreaHomeStore.Event.Weather.name();
                actionsCreator.sendMessage(key, hasc);
                titleBack.setImageResource(R.drawable.ic_area_back);
                // The back and analysis buttons are both resized to 35dp converted to pixels.
                int s = DensityUtil.dip2px(this, 35);
                titleBack.getLayoutParams().width = s;
                titleBack.getLayoutParams().height = s;

                titleRight.setImageResource(R.drawable.ic_area_asay);
                titleRight.getLayoutParams().width = s;
                titleRight.getLayoutParams().height = s;
                headLay.setBackground(null);
                break;
            case TYPE_NEARBY:
                // Nearby uses the base bar's subtitle and drop-down marker, and tapping its centre
                // reaches the distance picker through headClick. The overlay bar headLay stays
                // hidden because there is no large header.
                setTitle(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));

                ivTitleImage.setVisibility(View.VISIBLE);
                ivTitleImage.setImageResource(R.drawable.ship_sanjiao_black);
                centerLin.setOnClickListener(headClick);

                headLay.setVisibility(View.GONE);
                break;
            case TYPE_PLACE:
                dissTopView();

                view = View.inflate(NewAreaHomeAct.this, R.layout.layout_area_fishfield_top, null);
                slideFra = (FrameLayout) view.findViewById(R.id.slideFra);
                cityLin = (LinearLayout) view.findViewById(R.id.cityLin);

                titleCityName = (TextView) view.findViewById(R.id.titleCityName);
                titleCapture = (TextView) view.findViewById(R.id.titleCapture);
                titleFish = (TextView) view.findViewById(R.id.titleFish);
                titleTemp = (TextView) view.findViewById(R.id.titleTemp);
                titleWeather = (TextView) view.findViewById(R.id.titleWeather);
                titleWeatherLay = (LinearLayout) view.findViewById(R.id.titleWeatherLay);
                titleDis = (TextView) view.findViewById(R.id.titleDis);
                rlHead.addView(view);
                titleBack.setOnClickListener(headClick);
                titleRight.setOnClickListener(headClick);
                titleShare.setVisibility(View.GONE);
                titleShare.setOnClickListener(headClick);
                titleBack.setImageResource(R.drawable.ic_area_back);
                s = DensityUtil.dip2px(this, 35);
                titleBack.getLayoutParams().width = s;
                titleBack.getLayoutParams().height = s;

                titleRight.setImageResource(R.drawable.ic_area_asay);
                titleRight.getLayoutParams().width = s;
                titleRight.getLayoutParams().height = s;
                headLay.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化对象
     */
    private void init() {
        // The dispatcher and store must exist before initTopView sends the weather request.
        initDependencies();
        // Extras: "id" holds the region code, "type" the scope and "string" the place id.
        hasc = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        placeId = getIntent().getStringExtra("string");
        if (TextUtils.isEmpty(type))
            type = TYPE_NEARBY;

        // The first request goes out with no before/after bounds; the loading dialog shown in
        // init(Bundle) stays up until mHttpCallBack answers.
        initData(0, 0);

        // In nearby mode a region code is resolved from location. The handler shows the text of
        // message 104 as a toast. On message 105 it adopts the returned code when that code is
        // non-empty. The first request has already been sent by then, so the new code only reaches
        // later requests, bundles and screens.
        if (type.equals(TYPE_NEARBY)) {
            SyncUtil syncUtil = new SyncUtil(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 104:
                            Bundle b = msg.getData();
                            String str = b.getString("jsonStr");
                            ToastHelper.getInstance().showToast(str);
                            break;
                        case 105:
                            PublicHasc.DataEntity item = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                            if (item != null) {
                                if (!StringUtils.isStringNull(item.getHasc())) {
                                    hasc = item.getHasc();
                                }
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
            syncUtil.getHascByGeo(hasc);
        }
    }

    /**
     * Builds the home request's parameters, sends the request, then resets bundle to the scope
     * parameters with no stories. Nearby sends distance, place sends placeId, and area or any
     * other type sends hasc. before and after are sent only when positive, and every call in this
     * class passes 0, 0. The bundle built here is the one initBotView hands to the fragments at
     * startup; upDateFragment replaces it once data arrives.
     */
    private void initData(long before, long after) {

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (type.equals(TYPE_NEARBY)) {
            // Location permission is requested on each nearby request, and refusing it ends the
            // activity.
            checkPermission();
            if (before > 0)
                map.put("before", before);
            if (after > 0) {
                map.put("after", after);
            }
            map.put("distance", distance);
        } else if (type.equals(TYPE_PLACE)) {
            map.put("placeId", placeId);
            if (before > 0)
                map.put("before", before);
            if (after > 0) {
                map.put("after", after);
            }
        } else {
            map.put("hasc", hasc);
            if (before > 0)
                map.put("before", before);
            if (after > 0) {
                map.put("after", after);
            }
        }
        map.put("limit", limit);
        mAreaHttpUtils.areaHome(map);
        bundle = new Bundle();
        bundle.putString("hasc", hasc);
        bundle.putString("type", type);
        bundle.putInt("distance", distance);
        bundle.putString("placeId", placeId);
        bundle.putSerializable("storiesBeans", null);
    }

    /**
     * Requests fine location. Success only logs; failure shows a long toast with the location note
     * and finishes the activity.
     */
    private void checkPermission() {
        PermissionUtil.getInsatance().requestPermission(NewAreaHomeAct.this, PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                Loger.i(tag, "---onSuccess----");
            }

            @Override
            public void onFail() {
                Loger.i(tag, "---onFail----");
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_LocationAuthNote), Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    /**
     * Single click handler for the header, the compact bar and the base bar, dispatching on view
     * id. Paired ids share a case because both bars offer the same action: ivRightimage and
     * titleRight open the analysis, and ivRightimage1 and titleShare open sharing.
     */
    View.OnClickListener headClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            Bundle b = new Bundle();
            switch (v.getId()) {
                case R.id.titleBack:
                    finish();
                    break;
                case R.id.ivRightimage:
                case R.id.titleRight://analysis

                    // The analysis is logged as a place event or a region event. The target goes
                    // as "id" (placeId) for a place and as "hasc" otherwise, so the analysis
                    // screen receives exactly one of the two.
                    if (type.equals(TYPE_PLACE))
                        UmengEventUtils.onEvent("PLACE_FISH_ANALYSIS");
                    else
                        UmengEventUtils.onEvent("REGION_FISH_ANALYSIS");
                    intent = new Intent(NewAreaHomeAct.this, FishAnalysisAct.class);
                    if (type.equals(TYPE_PLACE)) {
                        b.putString("id", placeId);
                    } else
                        b.putString("hasc", hasc);
                    b.putString("title", titleNameStr);
                    intent.putExtras(b);
                    startActivity(intent);
                    break;
                case R.id.ivRightimage1:
                case R.id.titleShare:
                    share(v);
                    break;
                // In area mode a tap on the centre opens the region picker, preset with the
                // current region when the database has one for hasc. In any other mode it opens
                // the distance picker at the position found for the current distance as text, such
                // as "50" for the default.
                case R.id.centerLin:
                    if (type.equals(TYPE_AREA)) {
                        UmengEventUtils.onEvent("REGION_CHANGE_REGION");
                        Region mRegion = null;
                        mRegion = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                        intent = new Intent(NewAreaHomeAct.this, ChooseAddressAct.class);
                        if (mRegion != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("object", mRegion);
                            intent.putExtras(mBundle);
                        }
                        startActivity(intent);
                    } else {
                        intent = new Intent(NewAreaHomeAct.this, NearBySelectDisAct.class);
                        b.putInt("pos", NearBySelectDisAct.getPos("" + distance));
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                    break;
                // The title, the city name or the marker opens the region picker whatever the
                // type, preset the same way.
                case R.id.tvTitle:
                case R.id.titleCityName:
                case R.id.ivTitleImage:
                    Region mRegion = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    intent = new Intent(NewAreaHomeAct.this, ChooseAddressAct.class);
                    if (mRegion != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("object", mRegion);
                        intent.putExtras(mBundle);
                    }
                    startActivity(intent);
                    break;
                // The tide screen opens only when the store holds a geohash for the region and a
                // saved user location exists; otherwise the tap does nothing.
                case R.id.titleWeatherLay:
                    if (!StringUtils.isStringNull(store.loc)) {
                        String locStr = CatchesPreferences.getMyLocation();
                        if (!StringUtils.isStringNull(locStr)) {
                            TideBean itemBean = new TideBean();
                            itemBean.setGeohash(store.loc);
                            itemBean.setName(HascUtil.hascToCity(hasc));
                            intent = new Intent(NewAreaHomeAct.this, NewTideActV2.class);
                            intent.putExtra(NewTideActV2.EXTRA_TITLE, itemBean.getName());
                            intent.putExtra(NewTideActV2.EXTRA_GEO_HASH, itemBean.getGeohash());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.titleCamera:
                    intent = new Intent(NewAreaHomeAct.this, CameraMainAct.class);
                    b.putInt("camera_type", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the home request's result. Both paths dismiss the loading dialog only if it is
     * still showing, because it is shown once at startup and later requests, such as after a
     * region change, arrive with it already closed.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String msg) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

            // A failure with no message falls back to the generic load-failure text. The toast is
            // posted through runOnUiThread, so it runs on the UI thread whichever thread reports
            // the failure.
            if (TextUtils.isEmpty(msg)) {
                msg = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            }
            final String s = msg;
            Loger.e(tag, "======" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showToast(s);
                }
            });
        }

        @Override
        public void onSuss(Object d) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // The payload is cast to the home data entity; any other type throws
            // ClassCastException here.
            dataInfo = (AreaNearHomeBean.DataEntity) d;
            showUi();
        }
    };

    /**
     * EventBus subscriber for three kinds of event: a store Weather event updates the header
     * weather, an AddressEvent switches to the picked region, and an Integer is a distance picker
     * position. Event.valueOf throws IllegalArgumentException when the operation type is not an
     * Event name.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AreaHomeStore.MainStoreEvent) {
            String operationType = ((AreaHomeStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "--onEventMainThread--type:" + operationType);
            AreaHomeStore.Event eventType = AreaHomeStore.Event.valueOf(operationType);
            switch (eventType) {
                case Weather:
                    WeatherInfo wInfo = (WeatherInfo) ((AreaHomeStore.MainStoreEvent) event).getObject();
                    updataWeatherInfo(wInfo);
                    break;
            }
        } else if (event instanceof AddressEvent) {
            if (event != null) {
                // The picked region becomes the new scope: it is saved as the home region, the
                // data and weather are requested again, and an "AreaHomeHasc" broadcast goes out.
                // The old slideshow is destroyed and curAdPos reset to 0, so the next weather
                // update does not hide the header blocks; a new slideshow is built when the data
                // returns.
                Region mRegion = ((AddressEvent) event).getmRegion();
                hasc = mRegion.getHasc();
                AnglerPreferences.setAreaHomeHasc(hasc);

                initData(0, 0);
                String key = AreaHomeStore.Event.Weather.name();
                actionsCreator.sendMessage(key, hasc);

                Intent intent = new Intent("AreaHomeHasc");
                sendBroadcast(intent);
                if (slideShowView != null) {
                    slideShowView.destory();
                    curAdPos = 0;
                }
            }
        } else if (event instanceof Integer) {
            // The Integer indexes NearBySelectDisAct.mDList, and that entry is parsed as the new
            // radius; for example, an entry "10" sets distance to 10 before the reload. parseInt
            // throws NumberFormatException on a non-numeric entry.
            int pos = (int) event;
            distance = Integer.parseInt(NearBySelectDisAct.mDList.get(pos));
            initData(0, 0);
        }
    }


    /**
     * Fills the header temperature and weather text from a store WeatherInfo. The info is
     * converted to WeatherData, and pos picks one entry of its arrays; null info or a negative pos
     * leaves the header unchanged. The current temperature is airtemperature[pos], and the weather
     * name comes from that entry's precipitation, total cloud, high cloud and snow. Text views are
     * null-checked because nearby mode never inflates them.
     */
    private void updataWeatherInfo(WeatherInfo wInfo) {
        if (wInfo != null) {
            Time t = new Time();
            t.setToNow();
            int time = t.hour * 60 + t.minute;
            WeatherData mWeatherData = store.tideFragmentUtil.weathInfosToWeatherData(wInfo);
            int pos = store.tideFragmentUtil.getweatherDataPos(mWeatherData);
            if (pos >= 0) {
                String shunit = UnitsUtil.getInstance().getTemperatureUnit();
                String tem = UnitsUtil.getInstance().getTemperature(mWeatherData.getAirtemperature()[pos] + "");
                if (titleTemp != null)
                    titleTemp.setText(tem + shunit);
                float weatherT, tcloudcover, hcloudcover, snow;
                weatherT = StringUtils.toFloat(mWeatherData.getPrecipitation()[pos]);
                tcloudcover = StringUtils.toFloat(mWeatherData.getTcloudcover()[pos]);
                hcloudcover = StringUtils.toFloat(mWeatherData.getHcloudcover()[pos]);
                snow = StringUtils.toFloat(mWeatherData.getSnow()[pos]);
                String weatherName = TideWeatherUtil.getWeatherName(weatherT, tcloudcover, hcloudcover, snow);

                // The range spans the minimum and maximum over the whole airtemperature array,
                // each passed through unit conversion. For example, a minimum of 12 and a maximum
                // of 20 give 12, the unit, a dash, 20, the unit, two spaces and then the weather
                // name.
                float max = store.tideFragmentUtil.getMax(mWeatherData.getAirtemperature());
                float min = store.tideFragmentUtil.getMin(mWeatherData.getAirtemperature());
                String title = UnitsUtil.getInstance().getTemperature(min + "") + shunit + "-" +
                        UnitsUtil.getInstance().getTemperature(max + "") + shunit + "  " + weatherName;
                if (titleWeather != null)
                    titleWeather.setText(title);
                // While an ad slide is showing, the city, weather and analysis views are hidden
                // again, matching what onPageSelected does for slides above 0.
                if (curAdPos > 0) {
                    if (cityLin != null) {
                        cityLin.setVisibility(View.GONE);
                    }
                    if (titleWeatherLay != null) {
                        titleWeatherLay.setVisibility(View.GONE);
                    }
                    if (titleRight != null) {
                        titleRight.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Applies a successful response. Stories go to the shared StoriesModule list when present, and
     * the fragments are refreshed for every type. The header is rebuilt only when the response has
     * a header and the type is area or place, since nearby has no header to fill.
     */
    private void showUi() {
        if (dataInfo != null) {
            if (dataInfo.getData() != null) {
                StoriesModule.getInstance().setAreaHomeList(dataInfo.getData());
            }

            upDateFragment();
            if (dataInfo.getHeader() != null) {
                switch (type) {
                    case TYPE_AREA:
                        showAreaTopUi();
                        break;
                    case TYPE_PLACE:
                        showFishFieldUi();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the area header from dataInfo. The previous slideshow is removed before a new one
     * is inflated into slideFra, so repeated responses do not stack slideshows. Slides are the
     * region cover followed by the top ads, at screen width and 200dp high. Dots appear only when
     * at least one ad exists, because the cover alone already makes the list one long.
     */
    void showAreaTopUi() {
        slideFra.removeAllViews();
        slideShowView = (AreaSlideShowView) LayoutInflater.from(NewAreaHomeAct.this).inflate(R.layout.layout_slider_view, null, false);
        slideFra.addView(slideShowView);

        ArrayList<SlideModel> sliderData = getSliderData();

        slideShowView.setShowDot(sliderData != null && sliderData.size() > 1);
        slideShowView.setData(sliderData);
        int h = (int) getResources().getDimension(R.dimen.dp_200);
        int w = DensityUtil.getScreenW(this);
        slideShowView.setImgW_H(w, h);
        slideShowView.startPlay();
        slideShowView.setBotBg(R.drawable.area_slideshow_bg);
        slideShowView.setmOnClickBack(new AreaSlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int pos) {
                // slide 0 is the cover, ads start at 1
                if (pos > 0) {
                    // Slide n maps to top ad n - 1; with three ads, tapping slide 2 opens
                    // topAd.get(1).
                    AreaNearHomeBean.TopAdBean topAdBean = dataInfo.getAd().getTopAd().get(pos - 1);
                    gotoAd(topAdBean);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // curAdPos records the slide for updataWeatherInfo. The cover (0) shows the city,
                // weather and analysis views, and any ad slide hides them.
                curAdPos = position;
                Loger.i(tag, "----onPageSelected------pos-----------" + position);
                if (position == 0) {
                    if (cityLin != null) {
                        cityLin.setVisibility(View.VISIBLE);
                    }
                    if (titleRight != null) {
                        titleRight.setVisibility(View.VISIBLE);
                    }
                    if (titleWeatherLay != null) {
                        titleWeatherLay.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cityLin != null) {
                        cityLin.setVisibility(View.GONE);
                    }

                    if (titleWeatherLay != null) {
                        titleWeatherLay.setVisibility(View.GONE);
                    }
                    if (titleRight != null) {
                        titleRight.setVisibility(View.GONE);
                    }

                }
            }
        });
        // The region name is derived from the code, not from the response, and fills the header
        // city, the overlay title and the compact title.
        String hascName = HascUtil.hascToCity(hasc);
        if (titleCityName != null)
            titleCityName.setText(hascName);
        if (titleCityName != null)
            titleName.setText(hascName);
        titleNameStr = hascName;
        if (tvTitle != null)
            tvTitle.setText(titleNameStr);

        // The header's catch and species counts are inserted into localized format strings.
        String catN = String.format(StringUtils.getString(R.string.Discover_Main_CatchTimeNumber), dataInfo.getHeader().getCatchCount());
        String catFN = String.format(StringUtils.getString(R.string.public_MyFootprint_NumSpecies), dataInfo.getHeader().getCatchFishCount());
        if (titleCapture != null)
            titleCapture.setText(catN);
        if (titleFish != null)
            titleFish.setText(catFN);
    }

    /**
     * Lists the area slides. Index 0 is the region cover, tagged "0". It is followed by one slide
     * per top ad, labelled as an ad with the ad's name and tagged "1" to "n". With no ad block or
     * no top-ad list, only the cover remains.
     */
    private ArrayList<SlideModel> getSliderData() {
        ArrayList<SlideModel> slideModelList = new ArrayList<>();
        slideModelList.add(new SlideModel(dataInfo.getHeader().getHascCover(), "", "", "0"));
        if (dataInfo.getAd() != null && dataInfo.getAd().getTopAd() != null)
            for (int i = 1; i <= dataInfo.getAd().getTopAd().size(); i++) {
                AreaNearHomeBean.TopAdBean item = dataInfo.getAd().getTopAd().get(i - 1);
                slideModelList.add(new SlideModel(item.getUrl(), getString(R.string.public_General_Ad), item.getName(), i + ""));
            }
        return slideModelList;
    }

    /**
     * Opens an ad only when its type is non-empty; the destination is chosen from the href type,
     * the href and the story fields.
     */
    void gotoAd(AreaNearHomeBean.TopAdBean topAdBean) {
        if (!TextUtils.isEmpty(topAdBean.getType()))
            GotoAdDetails.gotoAct(topAdBean.getHrefType(), topAdBean.getHref(), topAdBean.getStoriesId(), topAdBean.getStoriesType(), this);
    }

    /**
     * Builds the place slideshow and stat blocks, then requests weather for the place's region.
     * Requires a header; with no images, the default place image is used as the cover.
     */
    void showFishFieldUi() {
        slideFra.removeAllViews();

        slideShowView = (AreaSlideShowView) LayoutInflater.from(NewAreaHomeAct.this).inflate(R.layout.layout_slider_view, null, false);
        slideFra.addView(slideShowView);

        // A null image list leaves this list empty, so the default place image stays as the cover.
        ArrayList<String> images = new ArrayList<>();
        if (dataInfo.getHeader().getImages() != null)
        for (AreaNearHomeBean.ImageUrl url : dataInfo.getHeader().getImages()) {
            images.add(url.getImageUrl());
        }

        // the cover is a random one of the place images
        Random random = new Random();
        String url = ShareImageUrl.fishplace;
        if (images.size() > 0) {
            // nextInt(size) returns 0 to size - 1, for example 0, 1 or 2 for three images, so each
            // response may show a different cover.
            int s = random.nextInt(images.size());
            url = images.get(s);
        }

        // Same layout as getSliderData but with the chosen cover: the cover is tagged "0" and the
        // ad slides are tagged from "1". This slideshow is 220dp high.
        ArrayList<SlideModel> slideModelList = new ArrayList<>();
        slideModelList.add(new SlideModel(url, "", "", "0"));
        if (dataInfo.getAd() != null && dataInfo.getAd().getTopAd() != null) {
            int i = 1;
            for (AreaNearHomeBean.TopAdBean adBean : dataInfo.getAd().getTopAd()) {
                AreaNearHomeBean.TopAdBean item = adBean;
                slideModelList.add(new SlideModel(item.getUrl(), getString(R.string.public_General_Ad), item.getName(), "" + i));
                i++;
            }
        }
        slideShowView.setData(slideModelList);
        int h = (int) getResources().getDimension(R.dimen.dp_220);
        int w = DensityUtil.getScreenW(this);
        slideShowView.setImgW_H(w, h);
        slideShowView.startPlay();
        slideShowView.setBotBg(R.drawable.area_slideshow_bg);
        slideShowView.setmOnClickBack(new AreaSlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int pos) {
                // Same mapping as in the area header: slide n opens top ad n - 1.
                if (pos > 0) {
                    AreaNearHomeBean.TopAdBean topAdBean = dataInfo.getAd().getTopAd().get(pos - 1);
                    gotoAd(topAdBean);
                }
            }

            @Override
            public void onPageSelected(int position) {
                curAdPos = position;
                if (position == 0) {
                    if (cityLin != null) {
                        cityLin.setVisibility(View.VISIBLE);
                    }
                    if (titleRight != null) {
                        titleRight.setVisibility(View.VISIBLE);
                    }
                    if (titleWeatherLay != null) {
                        titleWeatherLay.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cityLin != null) {
                        cityLin.setVisibility(View.GONE);
                    }
                    if (titleWeatherLay != null) {
                        titleWeatherLay.setVisibility(View.GONE);
                    }
                    if (titleRight != null) {
                        titleRight.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Names and stat blocks need place info; without it they keep their layout defaults, but
        // weather is still requested below.
        if (dataInfo.getHeader().getPlaceInfo() != null) {
            if (titleCityName != null)
                titleCityName.setText(dataInfo.getHeader().getPlaceInfo().getName());
            if (titleCityName != null)
                titleName.setText(dataInfo.getHeader().getPlaceInfo().getName());
            titleNameStr = dataInfo.getHeader().getPlaceInfo().getName();
            if (tvTitle != null)
                tvTitle.setText(titleNameStr);
            // Each stat block is a two-line span: the number on top, bold at 1.4x size, and its
            // label below at 0.7x, both white and centred.
            SpannableStringBuilder catN =
                    SpannableStringUtils.getBuilder(dataInfo.getHeader().getCatchCount() + "\n")
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(1.4f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .setBold()
                            .append(StringUtils.getString(R.string.Discover_Main_CaptureTime))
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(0.7f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .create();
            SpannableStringBuilder catFN =
                    SpannableStringUtils.getBuilder(dataInfo.getHeader().getCatchFishCount() + "\n")
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(1.4f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .setBold()
                            .append(StringUtils.getString(R.string.Discover_Main_SpeciesFish))
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(0.7f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .create();
            if (titleCapture != null)
                titleCapture.setText(catN);
            if (titleFish != null)
                titleFish.setText(catFN);
            // The value is shown in m² up to 0.01 km² and in km² above that. For example, 5000
            // gives "5000.00" m² and 20000 gives "0.02" km². String.format uses the default
            // locale, so the decimal separator follows it.
            double area = dataInfo.getHeader().getPlaceInfo().getArea();
            String a = String.format("%.2f", area * 1000 / 1000);
            String unit = "m²";
            // switch to km² once the area exceeds 0.01 km²
            if (area / 1000 / 1000 > 0.01) {
                a = String.format("%.2f", (area / 1000 / 1000));
                unit = "km²";
            }
            SpannableStringBuilder filidAreas =
                    SpannableStringUtils.getBuilder(a)
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(1.4f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .setBold()
                            .append(unit + "\n")
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(0.8f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .append(StringUtils.getString(R.string.public_General_WaterArea))
                            .setForegroundColor(ContextCompat.getColor(NewAreaHomeAct.this, R.color.white))
                            .setProportion(0.7f)
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .create();
            if (titleDis != null)
                titleDis.setText(filidAreas);
            // The place's region code replaces hasc before the weather request below, so the
            // weather shown is for the place's region; an empty code keeps the old value.
            if (!TextUtils.isEmpty(dataInfo.getHeader().getPlaceInfo().getHasc()))
                hasc = dataInfo.getHeader().getPlaceInfo().getHasc();
        }

        String key = AreaHomeStore.Event.Weather.name();
        actionsCreator.sendMessage(key, hasc);
    }

    /**
     * Opens the share popup for the place at the bottom centre, over the tapped view. The title is
     * the place name. The summary is the fixed start-page text, because the local summary starts
     * empty. The image is the first place image, or the default place image if there is none.
     * Nothing happens when the response has no header.
     */
    private void share(View b) {
        if (dataInfo.getHeader() != null) {
            String title = dataInfo.getHeader().getPlaceInfo().getName();
            String summary = "";
            if (StringUtils.isStringNull(summary)) {
                summary = StringUtils.getString(R.string.public_StartPage_StartFromHere);
            }
            String imgUrl = ShareImageUrl.fishplace;
            if (dataInfo.getHeader().getImages() != null) {
                if (dataInfo.getHeader().getImages() != null && dataInfo.getHeader().getImages().size() > 0) {
                    imgUrl = dataInfo.getHeader().getImages().get(0).getImageUrl();
                }
            }
            Share share = new Share(placeId, ShareType.fishplace, title, imgUrl, summary);
            SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(NewAreaHomeAct.this, share);
            menuWindow.showAtLocation(b,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Registers this activity and a new AreaHomeStore with the shared dispatcher; actionsCreator
     * sends weather requests through it, and the store's MainStoreEvent results are handled in
     * onEventMainThread. onDestroy unregisters the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new AreaHomeStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onResume() {
        // Analytics session tracking; onPause closes what onResume opens.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_area_home;
    }

    /**
     * Startup order matters. Views are bound first, and the loading dialog exists before any
     * request can call back. The HTTP helper is created before init() sends the first request.
     * init() sets type and the store before initTopView switches on type and sends the weather
     * request. initBotView then creates the fragments that upDateFragment feeds.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(NewAreaHomeAct.this);
        loadingDialog.show();
        LocationService.getLocationService().startLocation(this);
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        init();
        initTopView();
        initBotView();
        scrollableLayout.setOnScrollListener(mOnScrollListener);
    }


    /**
     * Switches between the large header and the compact title bar as the page scrolls, and nearby
     * always keeps its subtitle. For area and place the threshold is the header height minus the
     * overlay bar height. With a 600px header and a 120px bar, scrolling to 480px or more hides
     * the overlay and shows the compact bar with the name.
     */
    ScrollableLayout.OnScrollListener mOnScrollListener = new ScrollableLayout.OnScrollListener() {
        @Override
        public void onScroll(int currentY, int maxY) {
            if (type.equals(TYPE_NEARBY))
                setTitle(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
            else {
                int h = rlHead.getHeight() - headLay.getHeight();
                // once the header has scrolled away, show the compact title bar
                if (currentY >= h) {
                    headLay.setVisibility(View.GONE);
                    setTitle(titleNameStr);

                    setLeftDefault();
                    int s = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_26);
                    int w = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_10);
                    // The compact bar gets a 26dp analysis icon with a 10dp right margin. Area
                    // also shows the drop-down marker and makes the title, the centre and the icon
                    // clickable.
                    switch (type) {
                        case TYPE_AREA:
                            ivRightimage.setVisibility(View.VISIBLE);
                            ivRightimage.setImageResource(R.drawable.find_fish_black);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
                            params.rightMargin = w;
                            ivRightimage.setLayoutParams(params);

                            ivTitleImage.setVisibility(View.VISIBLE);
                            ivTitleImage.setImageResource(R.drawable.ship_sanjiao_black);
                            centerLin.setOnClickListener(headClick);
                            ivRightimage.setOnClickListener(headClick);
                            tvTitle.setOnClickListener(headClick);
                            break;
                        case TYPE_PLACE:
                            s = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_26);
                            w = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_10);
                            ivRightimage.setVisibility(View.VISIBLE);
                            ivRightimage.setImageResource(R.drawable.find_fish_black);

                            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(s, s);
                            params3.rightMargin = w;
                            ivRightimage.setLayoutParams(params3);

                            // The share icon is shown here, as the header's share stays hidden.
                            ivRightimage1.setVisibility(View.VISIBLE);
                            ivRightimage1.setImageResource(R.drawable.home_item_share);
                            ivRightimage.setOnClickListener(headClick);
                            ivRightimage1.setOnClickListener(headClick);

                            // The share icon is slightly larger, 28dp, with the same 10dp margin.
                            s = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_28);
                            w = (int) NewAreaHomeAct.this.getResources().getDimension(R.dimen.dp_10);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(s, s);
                            params2.rightMargin = w;
                            ivRightimage1.setLayoutParams(params2);
                            break;
                        default:
                    }
                } else {
                    // Below the threshold the overlay bar is hidden first and shown again only for
                    // area and place, so nearby stays without it; dissTopView then runs for every
                    // type.
                    headLay.setVisibility(View.GONE);
                    switch (type) {
                        case TYPE_NEARBY:

                            break;
                        case TYPE_AREA:
                            headLay.setVisibility(View.VISIBLE);
                            break;
                        case TYPE_PLACE:
                            headLay.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    dissTopView();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the bound views and leaves the dispatcher, mirroring ButterKnife.bind and
        // initDependencies.
        super.onDestroy();
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
    }

    /**
     * Scope parameters shared with the tab fragments. It is replaced in initData and
     * upDateFragment, and each fragment receives the current instance through setmBundle.
     */
    Bundle bundle = new Bundle();

    /**
     * Builds a new bundle with the scope parameters and the stories AraaUtils extracts from the
     * response for this hasc, and gives that same instance to all four fragments. Only the tab at
     * curPos reloads now: tab 0 with firstInitData, the others with postData(true). The remaining
     * tabs load through initData(false) when next selected.
     */
    private void upDateFragment() {
        bundle = new Bundle();
        bundle.putString("hasc", hasc);
        bundle.putString("type", type);
        bundle.putInt("distance", distance);
        bundle.putString("placeId", placeId);
        ArrayList<StoriesBean> mStoriesBeans = AraaUtils.setData(dataInfo, hasc);
        bundle.putSerializable("storiesBeans", mStoriesBeans);
        mHotNoteFragment.setmBundle(bundle);
        mFisherManListFragment.setmBundle(bundle);
        mFisheSpeciesListFragment.setmBundle(bundle);
        mGroupListFragment.setmBundle(bundle);
        switch (curPos) {
            case 0:
                mHotNoteFragment.firstInitData();
                break;
            case 1:
                mFisherManListFragment.postData(true);
                break;
            case 2:
                mFisheSpeciesListFragment.postData(true);
                break;
            case 3:
                mGroupListFragment.postData(true);
                break;
        }

    }

    /**
     * Creates the four tab fragments, hands them the startup bundle from initData and attaches
     * them to the pager with their titles. The list order fixes the tab indexes 0 to 3 used by
     * upDateFragment and onPageSelected, so fragmentList and titleList must stay in the same
     * order.
     */
    private void initBotView() {
        mHotNoteFragment = HotNoteFragment.newInstance();
        mFisherManListFragment = FisherManListFragment.newInstance();
        mFisheSpeciesListFragment = FisheSpeciesListFragment.newInstance();
        mGroupListFragment = GroupListFragment.newInstance();
        mHotNoteFragment.setmBundle(bundle);
        mFisherManListFragment.setmBundle(bundle);
        mFisheSpeciesListFragment.setmBundle(bundle);
        mGroupListFragment.setmBundle(bundle);

        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();
        fragmentList.add(mHotNoteFragment);
        fragmentList.add(mFisherManListFragment);
        fragmentList.add(mFisheSpeciesListFragment);
        fragmentList.add(mGroupListFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add(StringUtils.getString(R.string.public_General_Posts));
        titleList.add(StringUtils.getString(R.string.public_TopCharts_Friend));
        titleList.add(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Species));
        titleList.add(StringUtils.getString(R.string.public_General_GroupChatC));
        FragmentManager fm = getSupportFragmentManager();
        viewpager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentList, titleList));
        // The scrollable layout follows the first fragment's list until a tab change points it at
        // the selected one.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

        pagerStrip.setViewPager(viewpager);
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                switch (position) {
                    case 0:
                        mHotNoteFragment.initData(false);
                        break;
                    case 1:
                        mFisherManListFragment = (FisherManListFragment) fragmentList.get(position);
                        mFisherManListFragment.initData(false);
                        break;
                    case 2:
                        mFisheSpeciesListFragment = (FisheSpeciesListFragment) fragmentList.get(position);
                        mFisheSpeciesListFragment.initData(false);
                        break;
                    case 3:
                        mGroupListFragment = (GroupListFragment) fragmentList.get(position);
                        mGroupListFragment.initData(false);
                        break;
                }
                curPos = position;
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab, matching curPos 0.
        viewpager.setCurrentItem(0);
    }

}
