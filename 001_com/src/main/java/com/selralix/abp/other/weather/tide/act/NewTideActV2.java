/*
 * Shows the detail screen for one map point identified by a geohash, with a tab strip above a
 * ViewPager2 holding tide, wave, weather, fishing, microbe, currents and calendar pages. onCreate
 * wires the views, listeners and tab adapter, then initData reads the intent extras and starts one
 * combined network request. When that request answers, the callback builds the tab list, attaches
 * the pager adapter and may load an interstitial ad. The tab list mTabList is shared by the tab
 * adapter, the page-change callback and the pager adapter, so its order defines page positions.
 * The screen also collects or removes the point as a saved spot, shares a screenshot of the whole
 * layout, and starts navigation from the stored user location.
 */
package com.selralix.abp.other.weather.tide.act;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.V2MonthsAgeFragment;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.BitmapUtils;
import com.selralix.util.VideoDownloadUtil;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.ad.AdInterstitialHelper;
import com.fenvirio.adapter.TideTabAdapter;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.com.ComCollectRequest;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.dialog.ShareAndNavDialog;
import com.fenvirio.dialog.YQCreatePointDialog;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.event.PaySuccessEvent;
import com.fenvirio.fragment.CalendarFragment;
import com.fenvirio.fragment.CurrentsFragment;
import com.fenvirio.fragment.MicrobeFragment;
import com.fenvirio.fragment.TideDetailFragment;
import com.fenvirio.fragment.WeatherDetailFragment;
import com.fenvirio.fragment.WindWavesFragment;
import com.fenvirio.fragment.YQNewFragment;
import com.fenvirio.fragment.YQV3Fragment;
import com.fenvirio.model.TideTabModel;
import com.fenvirio.utils.LoginMapUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses BaseActivity. It registers with EventBus in onCreate and unregisters in onDestroy, so
 * the subscriber below only receives events while the activity exists.
 */
public class NewTideActV2 extends BaseActivity {
    private static final String TAG = "NewTideActV2";
    private View flParent;
    private ViewPager2 viewPagerTide;
    private TextView tvTitle;
    private TextView tvLatLng;
    private RecyclerView recyclerViewTabs;
    private View rlBack;
    private View rlMore;
    private View rlCollect;
    private ImageView ivCollect;
    private TideTabAdapter mTideTabAdapter;
    /**
     * Geohash of the point being shown. It is read once from EXTRA_GEO_HASH and passed to every
     * page fragment, to collect and delete calls, and to navigation.
     */
    private String mGeoHash;
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_GEO_HASH = "extra_geo_hash";
    /**
     * The next six fields cache page fragments so that later calls, such as VIP unlocks or
     * collect-state updates, reach the same instance the pager is showing.
     */
    private CalendarFragment mCalendarFragment;
    private CurrentsFragment mCurrentsFragment;
    private MicrobeFragment mMicrobeFragment;
    private YQNewFragment mYQFragment;
    private TideDetailFragment mV2TideNewFragment;
    private YQV3Fragment mYQV3Fragment;
    /**
     * In-flight detail request, kept so a newer request or onDestroy can dispose of it before its
     * callback touches the views.
     */
    private ComDetailRequest mComDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_tide_act);
        // Registration happens before initData, because initData may call finish() when the
        // geohash is missing, and onDestroy then unregisters in either case.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initTabAdapter();
        // initView must run first, because the listener and adapter setup below read the view
        // fields it assigns.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity, and dispose
        // keeps a late network answer from running the callback against dead views.
        EventBus.getDefault().unregister(this);
        if (mComDetailRequest != null) {
            mComDetailRequest.dispose();
        }
    }

    /**
     * Receives every posted EventBus event, since the parameter type is Object, and reacts only to
     * PaySuccessEvent. Each getter creates its fragment if none is cached yet, so showWrapVip is
     * always called on a non-null instance.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof PaySuccessEvent) {
            getV2TideFragment().showWrapVip();
            getYQFragment().showWrapVip();
            getCurrentsFragment().showWrapVip();
            getMicrobeFragment().showWrapVip();
        }
    }


    private void initView() {
        flParent = findViewById(R.id.flParent);
        viewPagerTide = findViewById(R.id.viewPagerTide);
        tvTitle = findViewById(R.id.tvTitle);
        tvLatLng = findViewById(R.id.tvLatLng);
        recyclerViewTabs = findViewById(R.id.recyclerViewTabs);
        rlBack = findViewById(R.id.rlBack);
        rlMore = findViewById(R.id.rlMore);
        rlCollect = findViewById(R.id.rlCollect);
        ivCollect = findViewById(R.id.ivCollect);

        // Posted so the padding is applied after the view is attached. The top padding equals the
        // stored status-bar height, which keeps the content below the status bar on this immersive
        // screen.
        flParent.post(() -> {
            int statusHeight = SDBasePref.getStatusHeight();
            flParent.setPadding(0, statusHeight, 0, 0);
        });
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        // The collect icon's selected state doubles as the saved flag, as set by
        // refreshCollectImage: selected means the spot is saved, so a tap deletes it, and
        // otherwise a tap starts collecting.
        rlCollect.setOnClickListener(v -> {
            if (ivCollect.isSelected()) {
                deleteCollect();
            } else {
                collect();
            }

        });
        // The dialog reports which action was chosen. The tapped view v is handed to share so the
        // share popup can anchor to it.
        rlMore.setOnClickListener(v -> {
            ShareAndNavDialog dialog = new ShareAndNavDialog(this);
            dialog.setCallBack(new ShareAndNavDialog.CallBack() {
                @Override
                public void shareBack() {
                    dialog.dismiss();
                    share(v);
                }

                @Override
                public void navBack() {
                    dialog.dismiss();
                    navigateClick();
                }
            });
            dialog.show();
        });
        viewPagerTide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for programmatic setCurrentItem calls alike. It keeps the
                // strip background, the highlighted tab and the strip's scroll position in step
                // with the visible page. mTabList must already hold an entry at this position.
                Log.e(TAG, "onPageSelected position: " + position);
                TideTabModel tabModel = mTabList.get(position);
                setTabBg(tabModel.getTag());
                mTideTabAdapter.setSelected(tabModel);
                recyclerViewTabs.scrollToPosition(position);
            }
        });
    }

    private void initData() {
        mGeoHash = getIntent().getStringExtra(EXTRA_GEO_HASH);
        // A missing or empty geohash ends the screen at once, before any request is made or any
        // coordinate text is decoded.
        if (TextUtils.isEmpty(mGeoHash)) {
            finish();
            return;
        }
        setLatLngText();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(mGeoHash)) {
            // The icon's starting state comes from the locally stored saved-spot list, not from
            // the server.
            refreshCollectImage(MyPreferences.isCollectSpots(mGeoHash));
        } else {
            refreshCollectImage(false);
        }
        requestAllData(mGeoHash);
    }

    /**
     * Updates the selected flag and the drawable together, because the click listener decides
     * between collect and delete by reading isSelected.
     */
    private void refreshCollectImage(boolean isCollect) {
        ivCollect.setSelected(isCollect);
        ivCollect.setImageResource(isCollect ? R.drawable.tide_collect : R.drawable.tide_not_collect);
    }


    private void collect() {
        // When the saved-spot limit is reached, the VIP prompt is shown instead and nothing is
        // saved.
        if (isShowJiLiDialog()) {
            return;
        }
        YQCreatePointDialog dialog = new YQCreatePointDialog(this);
        // On confirm, the title shows the new name and the point is added along with a
        // RefreshMarkerEvent carrying this geohash. The icon and the tide page switch to the
        // collected state right away, without waiting for the add to finish.
        dialog.setConfirmListener((pointName, pointType) -> {
            tvTitle.setText(pointName);
            RefreshMarkerEvent event = new RefreshMarkerEvent(1);
            event.setGeohash(mGeoHash);
            event.setClearPinMarker(true);
            event.setPerformClick(true);
            ComCollectRequest.addFishPoint(mGeoHash, pointName, pointType, event);
            refreshCollectImage(true);
            getV2TideFragment().showCollect();
        });
        // The dialog is shown before the name is pre-filled. The current title is offered as the
        // default name unless it is still the generic map-centre label.
        dialog.show();
        String tempName = tvTitle.getText().toString();
        if (!getString(R.string.Map_Center_Point).equals(tempName)) {
            dialog.setPointName(tempName);
        }
    }

    private void deleteCollect() {
        // Needs the stored spot record for its server id. If no record exists for this geohash,
        // nothing happens and the icon stays selected.
        FishPointBean bean = MyPreferences.getCollectSpot(mGeoHash);
        if (bean != null) {
            ComCollectRequest.deleteFishPoint(bean.getSpotid(), bean.getGeohash());
            refreshCollectImage(false);
            getV2TideFragment().cancelCollect();
        }
    }

    private void navigateClick() {
        // Navigation needs both ends. If no stored user location or no spot geohash is available,
        // it returns silently without showing any message.
        String myLocation = MyPreferences.getMyLocation();
        if (TextUtils.isEmpty(myLocation)) {
            return;
        }
        String spotGeoHash = mGeoHash;
        if (TextUtils.isEmpty(spotGeoHash)) {
            return;
        }
        LoginMapUtils.startNavigate(this, myLocation, spotGeoHash);
    }

    /**
     * Handlers the share popup calls when the user chooses to save a video by its local id or to
     * save a photo from a URL under a title.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long localPlayId) {
            new VideoDownloadUtil().down(localPlayId, NewTideActV2.this);
        }

        @Override
        public void savePhoto(String url, String title) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            // 下载图片
            videoDownloadUtil.downImageBitmap(url, NewTideActV2.this, title);
        }
    };

    private void share(View v) {
        // Captures the whole layout as shown, using its current size. The view must be laid out,
        // because Bitmap.createBitmap throws when either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(flParent.getWidth(), flParent.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        flParent.draw(canvas);
        // The captured bitmap is passed through the share-bitmap helper before it is written to a
        // file. The saved path becomes the image payload for the share popup.
        bitmap = BitmapUtils.getShareBitmap(bitmap, this);
        String imagePath = BitmapUtils.saveExifBitmap(bitmap, this, false, true);
        Share share = new Share(ShareType.ImgShare, imagePath);
        new SelectSharePopupWindow(this, share, mShareCall).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }


    private void initTabAdapter() {
        mTideTabAdapter = new TideTabAdapter();
        // Tapping a tab jumps straight to its page without scrolling animation. The page-change
        // callback then fires too and repeats the same selection work.
        mTideTabAdapter.setCallBack((position, tabModel) -> {
            setTabBg(tabModel.getTag());
            viewPagerTide.setCurrentItem(position, false);
            recyclerViewTabs.scrollToPosition(position);
        });
        recyclerViewTabs.setAdapter(mTideTabAdapter);
    }


    private void setLatLngText() {
        // Element 0 of the decoded pair is used as latitude and element 1 as longitude. The stored
        // unit picks the format, DMS, DM or DD, and position type 1 puts latitude first. For
        // example, DD with type 1 gives "latString,lngString", and any other type gives
        // "lngString,latString". Any other unit leaves the label unchanged.
        double[] doubleValue = Geohash.decode(mGeoHash);
        if (SDBasePref.getCoordinateUnit().equals("DMS")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                String txt = UtilityConversion.getLatDMSString(doubleValue[0]) + "," + UtilityConversion.getLngDMSString(doubleValue[1]);
                tvLatLng.setText(txt);
            } else {
                String txt = UtilityConversion.getLngDMSString(doubleValue[1]) + "," + UtilityConversion.getLatDMSString(doubleValue[0]);
                tvLatLng.setText(txt);
            }
        } else if (SDBasePref.getCoordinateUnit().equals("DM")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                String txt = UtilityConversion.getLatDMString(doubleValue[0]) + "," + UtilityConversion.getLngDMString(doubleValue[1]);
                tvLatLng.setText(txt);
            } else {
                String txt = UtilityConversion.getLngDMString(doubleValue[1]) + "," + UtilityConversion.getLatDMString(doubleValue[0]);
                tvLatLng.setText(txt);
            }
        } else if (SDBasePref.getCoordinateUnit().equals("DD")) {
            if (SDBasePref.getLatLngPositionType() == 1) {
                String txt = UtilityConversion.getLatDDString(doubleValue[0]) + "," + UtilityConversion.getLngDDString(doubleValue[1]);
                tvLatLng.setText(txt);
            } else {
                String txt = UtilityConversion.getLngDDString(doubleValue[1]) + "," + UtilityConversion.getLatDDString(doubleValue[0]);
                tvLatLng.setText(txt);
            }
        }
    }

    private void requestAllData(String geoHash) {
        // The loading dialog stays up until the callback runs. Any older request is disposed
        // first, so only the newest request's callback updates the screen.
        showLoadingDialog();
        if (mComDetailRequest != null) {
            mComDetailRequest.dispose();
        }
        mComDetailRequest = new ComDetailRequest((hasTideData, isSuccess) -> {
            dismissLoadingDialog();
            // The tide tab is preselected when tide data exists, and the weather tab otherwise.
            // The strip background and the adapter selection follow that choice before the list is
            // filled.
            if (hasTideData) {
                setTabBg("TAB_TIDE");
                mTideTabAdapter.setSelectedTag("TAB_TIDE");
            } else {
                setTabBg("TAB_WEATHER");
                mTideTabAdapter.setSelectedTag("TAB_WEATHER");
            }
            // The tab list is built inside the callback, so the strip and the pager stay empty
            // until the request answers.
            initTabModelList();
            mTideTabAdapter.setData(mTabList);
            addTideViewPage(hasTideData);
            // The ad check runs after the pages are attached, so any ad loads over the finished
            // screen.
            showInterstitialAd();
        });
        mComDetailRequest.requestAllData(geoHash);
    }

    /**
     * Tab entries in display order. Their positions are the pager page positions, and getFragment
     * maps each entry's tag to a fragment.
     */
    private final List<TideTabModel> mTabList = new ArrayList<>();

    private void addTideViewPage(boolean hasTideData) {
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return mTabList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // hasTideData is captured when the adapter is built, so each page creation uses
                // the answer of the request that built it.
                return getFragment(position, hasTideData);
            }
        };
        // Setting the offscreen limit to the tab count keeps every page alive once it is created.
        // With save disabled, the pager does not restore its own state, and pages are rebuilt from
        // the adapter.
        viewPagerTide.setOffscreenPageLimit(mTabList.size());
        viewPagerTide.setSaveEnabled(false);
        viewPagerTide.setAdapter(fragmentStateAdapter);
        // Starts on page 0 when tide data exists, and on page 1 otherwise. onPageSelected then
        // updates the strip to match the page actually shown.
        if (hasTideData) {
            viewPagerTide.setCurrentItem(0);
        } else {
            viewPagerTide.setCurrentItem(1);
        }
    }

    public Fragment getFragment(int position, boolean hasTideData) {
        TideTabModel tabModel = mTabList.get(position);
        // Tide, fishing, microbe, currents and calendar pages come from the cached getters, while
        // wave and weather pages are made fresh on each call. The calendar tab shows
        // CalendarFragment only with tide data and V2MonthsAgeFragment otherwise. Any unknown tag
        // also falls back to V2MonthsAgeFragment.
        if ("TAB_TIDE".equals(tabModel.getTag())) {
            return getV2TideFragment();
        } else if ("TAB_WAVE".equals(tabModel.getTag())) {
            return WindWavesFragment.newInstance(mGeoHash);
        } else if ("TAB_WEATHER".equals(tabModel.getTag())) {
            return WeatherDetailFragment.newInstance(mGeoHash);
        } else if ("TAB_FISHING".equals(tabModel.getTag())) {
            return getYQFragment();
        } else if ("TAB_MICROBE".equals(tabModel.getTag())) {
            return getMicrobeFragment();
        } else if ("TAB_CURRENTS".equals(tabModel.getTag())) {
            return getCurrentsFragment();
        } else if ("TAB_CALENDAR".equals(tabModel.getTag())) {
            if (hasTideData) {
                return getCalendarFragment();
            } else {
                return V2MonthsAgeFragment.newInstance();
            }
        } else {
            return V2MonthsAgeFragment.newInstance();
        }
    }

    /**
     * Each getter below creates its fragment on first use with the current mGeoHash, so mGeoHash
     * must be set before the first call.
     */
    private TideDetailFragment getV2TideFragment() {
        if (mV2TideNewFragment == null) {
            mV2TideNewFragment = TideDetailFragment.newInstance(mGeoHash);
        }
        return mV2TideNewFragment;
    }


    private YQNewFragment getYQFragment() {
        if (mYQFragment == null) {
            mYQFragment = YQNewFragment.newInstance(mGeoHash);
        }
        return mYQFragment;
    }

    private MicrobeFragment getMicrobeFragment() {
        if (mMicrobeFragment == null) {
            mMicrobeFragment = MicrobeFragment.newInstance(mGeoHash);
        }
        return mMicrobeFragment;
    }

    private CurrentsFragment getCurrentsFragment() {

        if (mCurrentsFragment == null) {
            mCurrentsFragment = CurrentsFragment.newInstance(mGeoHash);
        }
        return mCurrentsFragment;
    }

    private CalendarFragment getCalendarFragment() {
        if (mCalendarFragment == null) {
            mCalendarFragment = CalendarFragment.newInstance(mGeoHash);
        }
        return mCalendarFragment;
    }

    private YQV3Fragment getYQV3Fragment() {
        if (mYQV3Fragment == null) {
            mYQV3Fragment = YQV3Fragment.newInstance(mGeoHash);
        }
        return mYQV3Fragment;
    }


    private boolean isShowJiLiDialog() {
        // A limit is reached when the saved count is at or above the maximum. For example, with a
        // maximum of 5 and 5 saved spots, 5 >= 5 opens the dialog and returns true, so the caller
        // stops. Both dialog buttons open the VIP recharge screen.
        int maxSpotCount = MyPreferences.getMaxSpotCount();
        int currentCount = MyPreferences.getCollectSpots().size();
        if (currentCount >= maxSpotCount) {
            YQJiLiDialog dialog = new YQJiLiDialog(this);
            dialog.setCallBack(new YQJiLiDialog.CallBack() {
                @Override
                public void clickBuyVip() {
                    dialog.dismiss();
                    VipRechargeActivity.start(NewTideActV2.this);
                }

                @Override
                public void clickWatchVideo() {
                    dialog.dismiss();
                    VipRechargeActivity.start(NewTideActV2.this);
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    private void setTabBg(String tag) {
        // The tide tab uses one background drawable for the strip, and every other tag uses the
        // other one.
        if ("TAB_TIDE".equals(tag)) {
            recyclerViewTabs.setBackgroundResource(R.drawable.layer_38435d_r12);
        } else {
            recyclerViewTabs.setBackgroundResource(R.drawable.layer_cee9ff_r12);
        }
    }

    /**
     * Appends seven tabs in a fixed order: tide, wave, weather, fishing, microbe, currents,
     * calendar. The tide entry sets no second normal colour or image, unlike the other six.
     */
    private void initTabModelList() {
        TideTabModel model1 = new TideTabModel();
        model1.setTag("TAB_TIDE");
        model1.setText(getString(R.string.public_General_Tide));
        model1.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model1.setNormalImage(R.drawable.ic_detail_tab_tide_normal);
        model1.setTextColorSelected(getColor(android.R.color.white));
        model1.setSelectedImage(R.drawable.ic_detail_tab_tide_selected);
        mTabList.add(model1);


        TideTabModel model2 = new TideTabModel();
        model2.setTag("TAB_WAVE");
        model2.setText(getString(R.string.Weather_Details_Waves));
        model2.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model2.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model2.setNormalImage(R.drawable.ic_detail_tab_wave_normal);
        model2.setNormalImage2(R.drawable.ic_detail_tab_wave_normal_2);
        model2.setTextColorSelected(getColor(android.R.color.white));
        model2.setSelectedImage(R.drawable.ic_detail_tab_wave_selected);
        mTabList.add(model2);


        TideTabModel model3 = new TideTabModel();
        model3.setTag("TAB_WEATHER");
        model3.setText(getString(R.string.public_General_Weather));
        model3.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model3.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model3.setNormalImage(R.drawable.ic_detail_tab_weather_normal);
        model3.setNormalImage2(R.drawable.ic_detail_tab_weather_normal_2);
        model3.setTextColorSelected(getColor(android.R.color.white));
        model3.setSelectedImage(R.drawable.ic_detail_tab_weather_selected);
        mTabList.add(model3);


        TideTabModel model4 = new TideTabModel();
        model4.setTag("TAB_FISHING");
        model4.setText(getString(R.string.text_fishing));
        model4.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model4.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model4.setNormalImage(R.drawable.ic_detail_tab_fishing_normal);
        model4.setNormalImage2(R.drawable.ic_detail_tab_fishing_normal_2);
        model4.setTextColorSelected(getColor(android.R.color.white));
        model4.setSelectedImage(R.drawable.ic_detail_tab_fishing_selected);
        mTabList.add(model4);

        TideTabModel model5 = new TideTabModel();
        model5.setTag("TAB_MICROBE");
        model5.setText(getString(R.string.text_microbe));
        model5.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model5.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model5.setNormalImage(R.drawable.ic_detail_tab_microbe_normal);
        model5.setNormalImage2(R.drawable.ic_detail_tab_microbe_normal_2);
        model5.setTextColorSelected(getColor(android.R.color.white));
        model5.setSelectedImage(R.drawable.ic_detail_tab_microbe_selected);
        mTabList.add(model5);


        TideTabModel model6 = new TideTabModel();
        model6.setTag("TAB_CURRENTS");
        model6.setText(getString(R.string.text_currents));
        model6.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model6.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model6.setNormalImage(R.drawable.ic_detail_tab_currents_normal);
        model6.setNormalImage2(R.drawable.ic_detail_tab_currents_normal_2);
        model6.setTextColorSelected(getColor(android.R.color.white));
        model6.setSelectedImage(R.drawable.ic_detail_tab_currents_selected);
        mTabList.add(model6);


        TideTabModel model7 = new TideTabModel();
        model7.setTag("TAB_CALENDAR");
        model7.setText(getString(R.string.text_calendar));
        model7.setTextColorNormal(getColor(R.color.color_8FB3D1));
        model7.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        model7.setNormalImage(R.drawable.ic_detail_tab_calendar_normal);
        model7.setNormalImage2(R.drawable.ic_detail_tab_calendar_normal_2);
        model7.setTextColorSelected(getColor(android.R.color.white));
        model7.setSelectedImage(R.drawable.ic_detail_tab_calendar_selected);
        mTabList.add(model7);
    }

    //展示插页广告
    private void showInterstitialAd() {
        // A stored time of 0 means no timestamp is saved yet. That first call only records the
        // current time and shows nothing.
        long time = MyPreferences.getInsertScreenAdloadTimes();
        if (time == 0) {
            MyPreferences.setInsertScreenAdloadTimes(System.currentTimeMillis());
            return;
        }
        //vip用户，防沉迷状态不为0,不显示广告
        if (MyPreferences.getVipType() == 2 ||
                MyPreferences.getMinorStatStatus() != 0) {
            return;
        }
        //间隔时间大于等于设置间隔
        int frequency = MyPreferences.getAdInterstitialInterval();
        // The interval is in seconds and is compared in milliseconds. For example, an interval of
        // 60 needs 60 * 1000 = 60000 ms. A stored time 90000 ms ago passes, since 90000 >= 60000,
        // and 30000 ms ago does not. The long cast keeps the multiplication from overflowing int
        // for large intervals.
        if (System.currentTimeMillis() - time >= (long) frequency * 1000) {
            AdInterstitialHelper helper = new AdInterstitialHelper(this);
            helper.loadAd();
        }
    }

}
