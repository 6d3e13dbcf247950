/*
 * Shows one shared catch story in full: an image pager over every catch record's pictures, the
 * first record's fish, size, tackle, location map and recorded weather and tide, plus like and
 * comment controls. onCreate binds the views and the map, then fetches the review list and,
 * whatever its outcome, the story detail. Only the detail response fills mStoriesBean and builds
 * the comment and input dialogs, so controls that need them do nothing until it arrives. A like
 * goes through storiesZan, which on success sends a local broadcast that this activity's own
 * receiver also hears, and that receiver is where the like count changes. Map lifecycle calls are
 * forwarded to CatchesDetailMapManage, and the receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.fenvirio.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.bean.StoriesDetailMoreBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.fragment.ReviewListDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.adapter.YQTackleAdapter;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.YQPicListDialog;
import com.fenvirio.map.CatchesDetailMapManage;
import com.fenvirio.model.Units;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.center.blurview.ShapeBlurView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YQFishCatchDetailActivity extends BaseActivity {
    private View rlBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private ImageView ivShare;
    private ViewPager viewPager;
    private TextView tvPicNum;
    /**
     * attrTvHera shows the catch method label looked up through Utility.putFishFly, not a name.
     */
    private TextView attrTvName, attrTvLength, attrTvWeight, attrTvHera, attrTvTime;

    private RecyclerView recyclerview;
    private FrameLayout mWrapMapView;
    private ImageView attrIvNameRight;
    private TextView tvSunriseSunset, tvPressure, tvHumidity;
    private ImageView ivWeatherIcon;
    private TextView tvWeatherStatus, tvWeatherTemp, tvWeatherText1;
    private TextView tvPhraseText, tvTideText, tvWaveDir;
    private View llInput;
    private ImageView ivZan;
    private View llZan;
    private TextView tvZanCount;
    private View llComment;
    private TextView tvCommentCount;

    /**
     * The distance icon is hidden in initView and shown only when a stored location of the user
     * exists.
     */
    private ImageView ivDistanceStr;
    private TextView tvDistanceStr;
    private TextView tvPrivateDec;
    /**
     * Blur overlay drawn over the map when the record's privacy value keeps the exact spot from
     * this viewer.
     */
    private ShapeBlurView blurPrivate;
    private View wrapYqTackle;
    private View wrapYqPrivacy;
    private View tideWrap;
    private View weatherWrap;

    /**
     * Story id from the launch intent, used for the review list, the detail and like requests, and
     * the outgoing like broadcasts.
     */
    private String mStoriesId;
    /**
     * Null until the detail request succeeds; goToPersonalPage, the share callbacks, the like
     * reply and the receiver skip their work while it is null.
     */
    private StoriesBean mStoriesBean;
    /**
     * The comment list and input dialogs are created in intFragment only after the detail loads;
     * the click handlers null-check them, so taps before then do nothing.
     */
    private ReviewListDialogFragment reviewListDialogFragment;
    private InputDialogFragment inputDialogFragment;
    private ImagePagerAdapter mImagePagerAdapter;
    private YQTackleAdapter mYQTackleAdapter;
    private CatchesDetailMapManage mMapManage;
    private YQPicListDialog mYQPicListDialog;
    /**
     * Starts as the INDEX extra and afterwards follows the selected page; it is read when the
     * detail arrives, to choose the first page shown.
     */
    private int mCurrentPosition;

    /**
     * Launches the screen: "id" picks the story and "INDEX" the image page to open on, both read
     * back by getIntentInfo.
     */
    public static void start(Context context, String id, int INDEX) {
        Intent intent = new Intent(context, YQFishCatchDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("INDEX", INDEX);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent and extras as start but returns it instead of starting it.
     */
    public static Intent startIntent(Context context, String id, int INDEX) {
        Intent intent = new Intent(context, YQFishCatchDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("INDEX", INDEX);
        return intent;
    }

    /**
     * Order matters: views must be found before the listeners, adapter and map are attached to
     * them, and the receiver is registered first so like broadcasts sent later reach it. The
     * detail request is not sent here but chained behind the review list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_fish_catch_detail);
        registerBroadcastReceiver();
        getIntentInfo();
        initView();
        initListener();
        initAdapter();
        initMap(savedInstanceState);
        requestReviewList();

    }

    /**
     * An intent without "INDEX" yields 0, which later shows the first page.
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        mStoriesId = intent.getStringExtra("id");
        mCurrentPosition = intent.getIntExtra("INDEX", 0);
    }

    /**
     * Looks up views inside their include wrappers; the fish-info arrow and distance icon start
     * hidden and are revealed by the detail response.
     */
    private void initView() {
        rlBack = findViewById(R.id.rlBack);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        ivShare = findViewById(R.id.ivShare);
        viewPager = findViewById(R.id.viewPager);
        attrIvNameRight = findViewById(R.id.attrIvNameRight);
        tvPicNum = findViewById(R.id.tvPicNum);
        // Stays hidden until the fish database confirms the Latin name, so no link to a missing
        // entry is offered.
        attrIvNameRight.setVisibility(View.GONE);
        View wrapYqAttr = findViewById(R.id.attrWrapYq);
        attrTvName = wrapYqAttr.findViewById(R.id.attrTvName);
        attrTvLength = wrapYqAttr.findViewById(R.id.attrTvLength);
        attrTvWeight = wrapYqAttr.findViewById(R.id.attrTvWeight);
        attrTvHera = wrapYqAttr.findViewById(R.id.attrTvHera);
        attrTvTime = wrapYqAttr.findViewById(R.id.attrTvTime);

        wrapYqTackle = findViewById(R.id.wrapYqTackle);
        recyclerview = wrapYqTackle.findViewById(R.id.recyclerview);

        wrapYqPrivacy = findViewById(R.id.wrapYqPrivacy);
        mWrapMapView = wrapYqPrivacy.findViewById(R.id.mapView);
        ivDistanceStr = wrapYqPrivacy.findViewById(R.id.ivDistanceStr);
        tvDistanceStr = wrapYqPrivacy.findViewById(R.id.tvDistanceStr);
        ivDistanceStr.setVisibility(View.GONE);
        tvPrivateDec = wrapYqPrivacy.findViewById(R.id.tvPrivateDec);
        blurPrivate = wrapYqPrivacy.findViewById(R.id.blurPrivate);

        weatherWrap = findViewById(R.id.weatherWrap);
        tvSunriseSunset = weatherWrap.findViewById(R.id.tvSunriseSunset);
        tvPressure = weatherWrap.findViewById(R.id.tvPressure);
        tvHumidity = weatherWrap.findViewById(R.id.tvHumidity);
        ivWeatherIcon = weatherWrap.findViewById(R.id.ivWeatherIcon);
        tvWeatherStatus = weatherWrap.findViewById(R.id.tvWeatherStatus);
        tvWeatherTemp = weatherWrap.findViewById(R.id.tvWeatherTemp);
        tvWeatherText1 = weatherWrap.findViewById(R.id.tvWeatherText1);

        tideWrap = findViewById(R.id.tideWrap);
        tvPhraseText = tideWrap.findViewById(R.id.tvPhraseText);
        tvTideText = tideWrap.findViewById(R.id.tvTideText);
        tvWaveDir = tideWrap.findViewById(R.id.tvWaveDir);

        llInput = findViewById(R.id.llInput);
        ivZan = findViewById(R.id.ivZan);
        llZan = findViewById(R.id.llZan);
        tvZanCount = findViewById(R.id.tvZanCount);
        llComment = findViewById(R.id.llComment);
        tvCommentCount = findViewById(R.id.tvCommentCount);


    }

    /**
     * Wires the clicks; the comment and input taps do nothing until intFragment has run.
     */
    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        ivAvatar.setOnClickListener(v -> goToPersonalPage());
        ivShare.setOnClickListener(this::clickShare);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mImagePagerAdapter != null) {
                    String page = (position + 1) + "/" + mImagePagerAdapter.getCount();
                    tvPicNum.setText(page);
                }
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llComment.setOnClickListener(v -> {
            if (reviewListDialogFragment != null) {
                reviewListDialogFragment.show();
            }
        });
        llInput.setOnClickListener(v -> {
            if (inputDialogFragment != null) {
                inputDialogFragment.show();
            }
        });
        llZan.setOnClickListener(v-> storiesZan());
    }

    /**
     * The tackle adapter starts empty; it is filled from the detail response, and its wrapper is
     * hidden when the record has no tackle.
     */
    private void initAdapter() {
        mYQTackleAdapter = new YQTackleAdapter(0);
        recyclerview.setAdapter(mYQTackleAdapter);
    }

    /**
     * Must run after mStoriesBean is set, because the comment dialog is keyed by the bean's own
     * story id, while the input dialog uses the id from the intent.
     */
    private void intFragment() {
        reviewListDialogFragment = new ReviewListDialogFragment(this);
        reviewListDialogFragment.setCallBack(new ReviewListDialogFragment.CallBack() {

            @Override
            public void onShowInput() {
                inputDialogFragment.show();
            }

            @Override
            public void onShowOther(long userNo, long reviewno, String nickname, String content) {
                if (inputDialogFragment != null) {
                    inputDialogFragment.setReplyerInfo(userNo, reviewno, nickname, content);
                    inputDialogFragment.show();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        reviewListDialogFragment.setData(mStoriesBean.getStoriesid());
        inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setData(mStoriesId, 0);
        // After a review is posted, the list is refreshed in place if it is open or opened
        // otherwise. The count shown is raised locally by one instead of being fetched again, so 7
        // becomes 8.
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            if (reviewListDialogFragment != null) {
                if (reviewListDialogFragment.isShowing()) {
                    reviewListDialogFragment.refresh();
                } else {
                    reviewListDialogFragment.show();
                }
            }

            if (mStoriesBean != null) {
                mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() + 1);
                tvCommentCount.setText(String.valueOf(mStoriesBean.getReviewCount()));
            }
        });
    }

    /**
     * Opens the author's profile with the user number passed as the string "id", adding "ShopNo"
     * only when the story carries shop info. It does nothing before the detail loads.
     */
    private void goToPersonalPage() {
        if (mStoriesBean == null) return;
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(mStoriesBean.getUserno()));
        StoriesBean.ShopInfoBean shopInfo = mStoriesBean.getShopInfo();
        if (shopInfo != null) {
            bundle.putLong("ShopNo", shopInfo.getShopno());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the share payload for the picture now on screen and shows the popup anchored at the
     * bottom centre.
     */
    private void clickShare(View view) {
        Share share = ShareUtil.getShareBean(mStoriesBean, viewPager.getCurrentItem());
        SelectSharePopupWindow window = new SelectSharePopupWindow(this, share, sharePopupWindowEvent, mShareCall);
        // When the device has no navigation bar, clipping is turned off, so the popup window may
        // extend past the screen bounds down to the bottom edge.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(this))
            window.setClippingEnabled(false);
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Results from the share popup: actions that remove or hide the story close this screen, while
     * recommend and featured changes are copied onto the held bean so it matches the popup's
     * result.
     */
    private final SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
        @Override
        public void notInterest(StoriesBean bean) {
            finish();
        }

        @Override
        public void notLookPeople(StoriesBean bean) {
            finish();
        }

        @Override
        public void del(StoriesBean storiesBean) {
            finish();
        }

        @Override
        public void recommend(StoriesBean storiesBean) {
            if (mStoriesBean != null) {
                mStoriesBean.setRecommended(storiesBean.getRecommended());
            }
        }

        @Override
        public void recommendcancel(StoriesBean storiesBean) {
            if (mStoriesBean != null) {
                mStoriesBean.setRecommended(storiesBean.getRecommended());
            }
        }

        @Override
        public void featured(StoriesBean storiesBean) {
            if (mStoriesBean != null) {
                mStoriesBean.setShowChannels(storiesBean.getShowChannels());
            }
        }

        @Override
        public void featuredcancel(StoriesBean storiesBean) {
            if (mStoriesBean != null) {
                mStoriesBean.setShowChannels(storiesBean.getShowChannels());
            }
        }

        // Pass, recall and refuse need no change on this screen.
        @Override
        public void pass(StoriesBean bean) {

        }

        @Override
        public void recall(StoriesBean bean) {

        }

        @Override
        public void refuse(StoriesBean bean) {

        }
    };
    /**
     * Save actions from the share popup each create a fresh VideoDownloadUtil and hand it this
     * activity.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long id) {
            VideoDownloadUtil utils = new VideoDownloadUtil();
            utils.down(id, YQFishCatchDetailActivity.this);
        }

        @Override
        public void savePhoto(String url, String describe) {
            VideoDownloadUtil utils = new VideoDownloadUtil();
            utils.downImageBitmap(url, YQFishCatchDetailActivity.this, describe);

        }
    };

    /**
     * Asks for the first 20 reviews. The detail request is sent from both callbacks, so the detail
     * loads whether the review list succeeds or fails.
     */
    private void requestReviewList() {
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", mStoriesId);
        params.put("limit", 20);
        StoriesModule.getInstance().storiesReviewList(params, new StoriesModule.ReviewListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> beans, int count) {
                requestStoriesDetailMore();
            }

            @Override
            public void onFail() {
                requestStoriesDetailMore();
            }
        });
    }

    /**
     * Fills the whole screen from one response. Null data or a finishing activity stops it before
     * any view is touched, and a failure is ignored, leaving the layout's defaults.
     */
    private void requestStoriesDetailMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", mStoriesId);
        StoriesModule.getInstance().storiesDetailMore(params, new StoriesModule.StoriesDetailMoreCallback() {
            @Override
            public void onSuccess(StoriesDetailMoreBean detailMoreBean) {
                StoriesBean data = detailMoreBean.getData();
                if (data == null) return;
                if (isFinishing()) return;
                mStoriesBean = detailMoreBean.getData();
                // The dialogs are built here because they read the bean that was just assigned.
                intFragment();
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    // Glide shows the placeholder while loading; an empty avatar URL skips loading
                    // and sets the same placeholder directly.
                    Glide.with(ivAvatar.getContext()).load(data.getAvatar()).placeholder(R.drawable.picture_no).into(ivAvatar);
                } else {
                    ivAvatar.setImageResource(R.drawable.picture_no);
                }
                tvName.setText(data.getNickname());
                List<String> imageUrls = new ArrayList<>();
                List<StoriesBean.CatchrecordBean> catchrecords = data.getCatchrecords();
                // Only the first catch record drives the text, tackle, map and weather sections;
                // all records feed the image list further down.
                if (catchrecords != null && !catchrecords.isEmpty()) {
                    StoriesBean.CatchrecordBean recordBean = catchrecords.get(0);
                    Date date = new Date();
                    date.setTime(recordBean.getCatchTime());
                    String Time = RelativeDateFormat.format(YQFishCatchDetailActivity.this, date);
                    tvTime.setText(Time);

                    // The record's method key is looked up in the map from Utility.putFishFly; a
                    // key absent from that map gives null text.
                    Map<?, ?> putFishFly = Utility.putFishFly();
                    String equipMethod = (String) putFishFly.get(recordBean.getMethod());
                    attrTvHera.setText(equipMethod);
                    long sec = recordBean.getCatchTime();
                    String s = getString(R.string.text_capture_time) + ": " + DateUtils.formatDateToYyyyMmDdHhMm(sec);
                    attrTvTime.setText(s);

                    String latin = recordBean.getFishLatin();
                    Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
                    // The link to fish details is offered only when the local fish database knows
                    // this Latin name.
                    if (fish == null || TextUtils.isEmpty(fish.getLatin())) {
                        attrIvNameRight.setVisibility(View.GONE);
                    } else {
                        attrIvNameRight.setVisibility(View.VISIBLE);
                        attrIvNameRight.setOnClickListener(v -> FishDetailAct.start(v.getContext(), latin));
                        attrTvName.setOnClickListener(v -> FishDetailAct.start(v.getContext(), latin));
                    }
                    // A custom name wins over the database name; with neither, the view keeps
                    // whatever text it had.
                    if (!TextUtils.isEmpty(recordBean.getCustomFishName())) {
                        attrTvName.setText(recordBean.getCustomFishName());
                    } else if (!TextUtils.isEmpty(latin) && fish != null) {
                        attrTvName.setText(fish.getFishName());
                    }
                    // The length is truncated by the int cast, so 35.8 shows as "35".
                    String len = String.valueOf((int) recordBean.getLength());
                    attrTvLength.setText(len);
                    attrTvWeight.setText(recordBean.getWeight());

                    // Builds up to six tackle entries, always in the order rod, reel, line, bait,
                    // hook, floats. Each is added only when its id is non-empty and takes its
                    // label from resources.
                    List<SyncEquipments> mEquipList = new ArrayList<>();
                    if (!TextUtils.isEmpty(recordBean.getRod())) {
                        SyncEquipments rodEquipment = new SyncEquipments();
                        rodEquipment.setEquipName(getString(R.string.Mine_Equip_Rod));
                        rodEquipment.setName(recordBean.getRodName());
                        rodEquipment.setEquipmentId(recordBean.getRod());
                        rodEquipment.setImages(recordBean.getRodImages());
                        mEquipList.add(rodEquipment);
                    }
                    if (!TextUtils.isEmpty(recordBean.getReel())) {
                        SyncEquipments reelEquipment = new SyncEquipments();
                        reelEquipment.setEquipName(getString(R.string.Mine_Equip_Reel));
                        reelEquipment.setName(recordBean.getReelName());
                        reelEquipment.setEquipmentId(recordBean.getReel());
                        reelEquipment.setImages(recordBean.getReelImages());
                        mEquipList.add(reelEquipment);
                    }
                    if (!TextUtils.isEmpty(recordBean.getLine())) {
                        SyncEquipments lineEquipment = new SyncEquipments();
                        lineEquipment.setEquipName(getString(R.string.Mine_Equip_Line));
                        lineEquipment.setName(recordBean.getLineName());
                        lineEquipment.setEquipmentId(recordBean.getLine());
                        lineEquipment.setImages(recordBean.getLineImages());
                        mEquipList.add(lineEquipment);
                    }
                    if (!TextUtils.isEmpty(recordBean.getBait())) {
                        SyncEquipments baitEquipment = new SyncEquipments();
                        baitEquipment.setEquipName(getString(R.string.Mine_Equip_Bait));
                        baitEquipment.setName(recordBean.getBaitName());
                        baitEquipment.setEquipmentId(recordBean.getBait());
                        baitEquipment.setImages(recordBean.getBaitImages());
                        mEquipList.add(baitEquipment);
                    }
                    if (!TextUtils.isEmpty(recordBean.getHook())) {
                        SyncEquipments hookEquipment = new SyncEquipments();
                        hookEquipment.setEquipName(getString(R.string.Mine_Equip_Hook));
                        hookEquipment.setName(recordBean.getHookName());
                        hookEquipment.setEquipmentId(recordBean.getHook());
                        hookEquipment.setImages(recordBean.getHookImages());
                        mEquipList.add(hookEquipment);
                    }
                    if (!TextUtils.isEmpty(recordBean.getFloats())) {
                        SyncEquipments floatsEquipment = new SyncEquipments();
                        floatsEquipment.setEquipName(getString(R.string.Mine_Equip_Floats));
                        floatsEquipment.setName(recordBean.getFloatsName());
                        floatsEquipment.setEquipmentId(recordBean.getFloats());
                        floatsEquipment.setImages(recordBean.getFloatsImages());
                        mEquipList.add(floatsEquipment);
                    }
                    if (!mEquipList.isEmpty()) {
                        wrapYqTackle.setVisibility(View.VISIBLE);
                        mYQTackleAdapter.setData(mEquipList);
                    } else {
                        wrapYqTackle.setVisibility(View.GONE);
                    }

                    // Without a spot geohash, the whole location section is hidden.
                    if (!TextUtils.isEmpty(recordBean.getSpotGeohash())) {
                        wrapYqPrivacy.setVisibility(View.VISIBLE);
                        double[] latLng = Geohash.decode(recordBean.getSpotGeohash());
                        int Privacy = recordBean.getPrivacySettings();
                        long userno = recordBean.getUserno();
                        long userNo = MyPreferences.getUserNo();
                        // The spot is blurred unless the privacy value is 2 or the record belongs
                        // to the signed-in user. Only in that second branch does tapping the map
                        // open the location screen.
                        if (Privacy != 2 && userno != userNo) {
                            if (mMapManage != null) {
                                mMapManage.moveCamera(latLng[0], latLng[1], false);
                            }
                            blurPrivate.setVisibility(View.VISIBLE);
                            tvPrivateDec.setVisibility(View.VISIBLE);
                        } else {
                            if (mMapManage != null) {
                                mMapManage.moveCamera(latLng[0], latLng[1], true);
                                mMapManage.setOnMapClickListener(() -> {
                                    // The label passed as the address is the fish name currently
                                    // shown, read when the map is tapped.
                                    String addressName = attrTvName.getText().toString();
                                    startFishMapActivity(addressName, recordBean.getPoslocation());
                                });
                            }
                            blurPrivate.setVisibility(View.GONE);
                            tvPrivateDec.setVisibility(View.GONE);
                        }
                        // The distance runs from the spot geohash to the stored user location, is
                        // formatted in the user's units and is prefixed by the distance label.
                        String myLocation = MyPreferences.getMyLocation();
                        if (!TextUtils.isEmpty(myLocation)) {
                            ivDistanceStr.setVisibility(View.VISIBLE);
                            Units units = UnitsUtil.getUnitsInstance();
                            String distanceStr = getString(R.string.Home_Settings_UnitDistance) + LocationUtils.getDistanceAndUnitFromGeoStr(units, tvDistanceStr.getContext(), recordBean.getSpotGeohash(), myLocation);
                            tvDistanceStr.setText(distanceStr);
                        }
                    } else {
                        wrapYqPrivacy.setVisibility(View.GONE);
                    }

                    // Weather and tide come from the same first record.
                    initWeatherData(recordBean);

                    // Image order is each record's logo followed by its extra images, so a first
                    // record with a logo and two pictures plus a second with only a logo give four
                    // pages.
                    for (StoriesBean.CatchrecordBean recordBean1 : catchrecords) {
                        imageUrls.add(recordBean1.getLogo());
                        List<String> images = recordBean1.getImages();
                        if (images != null && !images.isEmpty()) {
                            imageUrls.addAll(images);
                        }
                    }

                }
                // The adapter is created even when there are no records, in which case the pager
                // has no pages.
                mImagePagerAdapter = new ImagePagerAdapter(imageUrls);
                // Tapping a page opens the picture list dialog and moves it to the tapped index.
                mImagePagerAdapter.setCallBack(position -> {
                    getYQPicListDialog().show();
                    getYQPicListDialog().setData(position);
                });
                viewPager.setAdapter(mImagePagerAdapter);
                String textPageNum;
                // The requested page is applied only when it lies inside the list; 0 needs no
                // jump, and an index out of range falls back to page one. With five images and
                // INDEX 3 the text reads "4/5"; with no images it reads "1/0".
                if (mCurrentPosition > 0 && mCurrentPosition < imageUrls.size()) {
                    viewPager.setCurrentItem(mCurrentPosition);
                    textPageNum = (mCurrentPosition + 1) + "/" + imageUrls.size();
                } else {
                    textPageNum = "1" + "/" + imageUrls.size();
                }
                tvPicNum.setText(textPageNum);

                // The icon and counters are set from the bean here; later changes come from
                // storiesZan, the receiver and the review listener.
                isCollected(mStoriesBean.getIsZaned() == 1);
                tvZanCount.setText(String.valueOf(mStoriesBean.getZanCount()));
                tvCommentCount.setText(String.valueOf(mStoriesBean.getReviewCount()));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
    /**
     * Sends one toggle request and lets the server reply decide the new state: a positive zan id
     * means liked. A non-200 response, a non-zero body code or a network failure leaves the screen
     * unchanged.
     */
    private void storiesZan() {
        Map<String, String> params = new HashMap<>();
        params.put("storiesid", mStoriesId);
        HttpUtil.getInstance().apiNews().storiesZan(params).enqueue(new Callback<CodeModel>() {
            @Override
            public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    CodeModel.DataBean dataBean = response.body().getData();
                    if (dataBean != null && mStoriesBean != null) {
                        if (dataBean.getZanid() > 0) {
                            mStoriesBean.setIsZaned(1);
                            isCollected(true);
                            // collectedAnim also broadcasts the change, and the count shown is
                            // updated by this activity's receiver when that broadcast arrives.
                            collectedAnim(true);
                        } else {
                            mStoriesBean.setIsZaned(0);
                            isCollected(false);
                            collectedAnim(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeModel> call, Throwable t) {
            }
        });
    }
    /**
     * Only swaps the like icon; it does not touch the count or the bean.
     */
    public void isCollected(boolean isCollected) {
        if (isCollected) {
            ivZan.setImageResource(R.drawable.ic_detail_like);
        } else {
            ivZan.setImageResource(R.drawable.ic_detail_unlike);
        }
    }

    /**
     * Plays the same bounce on the icon for both states, then sends a local ZAN_OR_CANCEL
     * broadcast with ACTION "ADD" or "DELETE" and the story id. Any listener for it, this screen
     * included, can then adjust its count.
     */
    private void collectedAnim(boolean isCollected) {
        if (isCollected) {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivZan);

            Intent intent2 = new Intent("ZAN_OR_CANCEL");
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("storiesid", mStoriesId);
            intent2.putExtras(bundle);
            // LocalBroadcastManager keeps one process-wide instance, so this reaches the receiver
            // registered in registerBroadcastReceiver even though a different context is passed.
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent2);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new OvershootInterpolator())
                    .playOn(ivZan);

            Intent intent2 = new Intent("ZAN_OR_CANCEL");
            Bundle bundle2 = new Bundle();
            bundle2.putString("ACTION", "DELETE");
            bundle2.putString("storiesid", mStoriesId);
            intent2.putExtras(bundle2);
            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent2);
        }


    }

    /**
     * Opens the location screen for the catch's position string, marked as "GROUP" and not a fish
     * point. The "flag" extra, set to false, is added only when the viewer is not the author.
     */
    private void startFishMapActivity(String addressName, String poslocation) {
        EMLocation object = new EMLocation();
        object.setAddr(addressName);
        object.setGeo(poslocation);
        object.setType("GROUP");
        object.setFishPoint(false);

        Intent intent = new Intent(this, ChatLocShareAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        if (mStoriesBean.getUserno() != MyPreferences.getUserNo()) {
            bundle.putBoolean("flag", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        // Listens for three actions on the local manager; this registration is paired with the
        // unregister in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("STORIES_DELETE");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        myIntentFilter.addAction("STORIES_NO_INTEREST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Adjusts the like state and count of the loaded story when a ZAN_OR_CANCEL broadcast names
     * it.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("ZAN_OR_CANCEL")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String action2 = bundle.getString("ACTION", null);
                    String storiesid = bundle.getString("storiesid", null);
                    // The id is compared with the loaded bean's id, so broadcasts that arrive
                    // before the detail loads are dropped.
                    if (!TextUtils.isEmpty(action2) && !TextUtils.isEmpty(storiesid) && (mStoriesBean != null) && storiesid.equals(mStoriesBean.getStoriesid())) {
                        // Each matching broadcast moves the count by one: 4 becomes 5 on "ADD" and
                        // 3 on any other action. Two "ADD" broadcasts would add two.
                        if ("ADD".equals(action2)) {
                            mStoriesBean.setIsZaned(1);
                            mStoriesBean.setZanCount(mStoriesBean.getZanCount() + 1);
                        } else {
                            mStoriesBean.setIsZaned(0);
                            mStoriesBean.setZanCount(mStoriesBean.getZanCount() - 1);
                        }
                        tvZanCount.setText(String.valueOf(mStoriesBean.getZanCount()));
                    }
                }
            }
        }
    };

    /**
     * Pager over its own copy of the URL list. Each page is a single ImageView that also serves as
     * the page key, so isViewFromObject compares by identity.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private final ArrayList<String> mUrls = new ArrayList<>();
        private CallBack mCallBack;

        public ImagePagerAdapter(List<String> urls) {
            mUrls.clear();
            mUrls.addAll(urls);
        }

        private List<String> getData() {
            return mUrls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = mUrls.get(position);
            Glide.with(container.getContext()).load(url).into(imageView);
            // The click reports the page index, which the activity uses to open the picture list
            // dialog at that image.
            imageView.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.clickItem(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since the page object is that view.
            container.removeView(((View) object));
        }

        public void setCallBack(CallBack callBack) {
            mCallBack = callBack;
        }

        public interface CallBack {
            void clickItem(int position);
        }
    }

    /**
     * Created on first use with the current adapter's URL list and reused afterwards. It needs
     * mImagePagerAdapter to exist, which holds because only that adapter's page clicks call it.
     */
    private YQPicListDialog getYQPicListDialog() {
        if (mYQPicListDialog == null) {
            mYQPicListDialog = new YQPicListDialog(this, mImagePagerAdapter.getData());
        }
        return mYQPicListDialog;
    }

    private void initMap(Bundle savedInstanceState) {
        // Needs mWrapMapView, so it runs after initView; the saved state is passed on so the map
        // can restore itself.
        mMapManage = new CatchesDetailMapManage(this, mWrapMapView);
        mMapManage.onCreate(savedInstanceState);
    }

    /**
     * Without weather data, both the weather and tide cards are hidden. Otherwise they are filled
     * from the record's weather bean, its spot geohash and the catch date.
     */
    private void initWeatherData(StoriesBean.CatchrecordBean recordBean) {
        StoriesBean.CatchrecordBean.WeatherDataBean weatherData = recordBean.getWeatherData();
        if (weatherData == null) {
            weatherWrap.setVisibility(View.GONE);
            tideWrap.setVisibility(View.GONE);
            return;
        }
        weatherWrap.setVisibility(View.VISIBLE);
        tideWrap.setVisibility(View.VISIBLE);
        double[] tmpGeo = Geohash.decode(recordBean.getSpotGeohash());
        // The catch date string is split on "-" into year, month and day, which feed the sun times
        // and the lunar calendar lookup, so it must have three numeric parts in that order.
        String dataStr = DateUtils.formatDateToYyyyMmDd(recordBean.getCatchTime());
        String[] split = dataStr.split("-");
        int year = Integer.parseInt(split[0]);
        int mouth = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);

        // Pressure is truncated to a whole number before unit conversion, so "1013.7" becomes
        // 1013.
        String pressureStr = String.valueOf((int) StringUtils.toDouble(weatherData.getPressure()));
        Units units = UnitsUtil.getUnitsInstance();
        pressureStr = UnitsUtil.getAirPressure(units, pressureStr) + " " + CatchesUnitsUtil.getAirPressureUnits(units);
        tvPressure.setText(pressureStr);

        // Humidity is truncated too, so "67.9" shows as "67%".
        String humidity = (int) StringUtils.toDouble(weatherData.getHumidity()) + "%";
        tvHumidity.setText(humidity);


        // Passes the second decoded coordinate first, then the first one, followed by the date
        // parts and the device time zone.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(tmpGeo[1], tmpGeo[0],
                Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());
        if (sunMoonTime != null) {
            double sunrise = sunMoonTime.getSunRise()[0];
            double sunset = sunMoonTime.getSunSet()[0];
            String riseAndSet = "";
            // A time of 0 or below is left out. Both positive give "sunrise/sunset", only sunset
            // positive gives the sunset alone, and neither gives empty text.
            if (sunrise > 0) {
                riseAndSet = UtilityDateTime.doubleToHourNoNegative(sunrise);
            }
            if (sunset > 0) {
                if (TextUtils.isEmpty(riseAndSet)) {
                    riseAndSet = UtilityDateTime.doubleToHourNoNegative(sunset);
                } else {
                    riseAndSet = riseAndSet + "/" + UtilityDateTime.doubleToHourNoNegative(sunset);
                }
            }
            tvSunriseSunset.setText(riseAndSet);
        }

        float precipitation = StringUtils.toFloat(weatherData.getPrecipitation());
        float tcloudcover = StringUtils.toFloat(weatherData.getTcloudcover());
        float winds = StringUtils.toInt(weatherData.getSnow());
        // The icon name is "weather_" plus the code from TideWeatherUtil, resolved by name;
        // getIdentifier returns 0 when no drawable matches.
        String image = "weather_" + TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, 0F, winds);
        int resourceId = ivWeatherIcon.getContext().getResources().getIdentifier(image, "drawable", ivWeatherIcon.getContext().getPackageName());
        ivWeatherIcon.setImageResource(resourceId);
        // Takes the same inputs as the icon, so the text and the icon agree.
        String weatherName = WeatherUtils.getWeatherName(this, precipitation, tcloudcover, 0F, winds);
        tvWeatherStatus.setText(weatherName);

        String temStr = UnitsUtil.getTemperature(units, weatherData.getTemperature()) + CatchesUnitsUtil.getTemperatureUnit(units);
        tvWeatherTemp.setText(temStr);

        // The wind line is the direction text plus the converted speed and its unit, separated by
        // one space.
        String direction = WeatherUtils.getWindDirectionStr2(this, StringUtils.toDouble(weatherData.getDirpw()));
        String windsStr = UnitsUtil.getWindSpeed(units, weatherData.getWindspeed()) + UnitsUtil.getWindSpeedUnits(units);
        String WeatherText = direction + " " + windsStr;
        tvWeatherText1.setText(WeatherText);


        // The lunar day of the catch date selects both the moon phase name and the tide name.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(year, mouth, day);
        String moonAgeName = TideTextImageUtils.getMoonAgeName(this, nlModel.chineseDay);
        tvPhraseText.setText(moonAgeName);
        String tideName = TideTextImageUtils.getTideName(this, nlModel.chineseDay);
        tvTideText.setText(tideName);

        // The English locale keeps a dot as the decimal separator. A height of 0.84 shows "0.8",
        // and a direction of 123.7 degrees shows its compass text and "123°".
        String swellHeightStr = String.format(Locale.ENGLISH, "%.1f", StringUtils.toDouble(weatherData.getWvhgt()));
        double swellDirValue = StringUtils.toDouble(weatherData.getWvdir());
        String swellDirStr = WeatherUtils.getWindDirectionStr(this, swellDirValue) + " " + ((int) swellDirValue) + "°";
        String fishFferent = swellDirStr + "  " + getString(R.string.text_high) + " " + swellHeightStr + "m";
        tvWaveDir.setText(fishFferent);

    }

    /**
     * Map lifecycle calls are forwarded so the map view resumes, pauses, saves and is destroyed
     * along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManage != null) {
            mMapManage.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManage != null) {
            mMapManage.onPause();
        }
    }

    /**
     * Unregistering here balances the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManage != null) {
            mMapManage.onDestroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapManage != null) {
            mMapManage.onSaveInstanceState(outState);
        }
    }
}
