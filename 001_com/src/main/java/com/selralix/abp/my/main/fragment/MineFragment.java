/*
 * Shows the signed-in user's profile page: avatar, nickname, contribution level, coin count, VIP
 * status and a small current-weather block, plus rows that open other screens. onCreateView binds
 * views and starts a weather request for the stored area code; onActivityCreated then fills the
 * profile from the cached user record. A local broadcast receiver refreshes the avatar or the
 * whole profile when other screens signal changes. Weather results come back through
 * MyEmitStoreChange, which reads cached forecast data for the stored location and fills the
 * weather block. Listeners and dispatcher registration made on view creation are undone in
 * onDestroyView.
 */
package com.selralix.abp.my.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.ui.EquipageMainV3Act;
import com.selralix.abp.my.generalize.act.EffectsAnalysisAct;
import com.selralix.abp.my.merchants.act.StoresListAct;
import com.selralix.abp.my.personal.act.BackpackAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.my.personal.act.FocusBusinessAct;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.abp.other.exercise.act.MyExercieseAct;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideFragmentUtil;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.SettingStore;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.ClickUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * my主界面
 */
public class MineFragment extends Fragment implements
        TideFragmentUtil.TideFragmentUtilEvent {


    private static final String TAG = "MineFragment";
    private Context mContext;
    private Activity mActivity;

    @Bind(R.id.rootView)
    FrameLayout rootView;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.ivVip)
    ImageView ivVip;
    @Bind(R.id.rlAvatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.tvNickname)
    TextView tvNickname;
    @Bind(R.id.tvLevelName)
    TextView tvLevelName;
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.tvGoldCount)
    TextView tvGoldCount;
    @Bind(R.id.rlDynamic)
    RelativeLayout rlDynamic;
    @Bind(R.id.rlBag)
    RelativeLayout rlBag;
    @Bind(R.id.rlVip)
    RelativeLayout rlVip;
    @Bind(R.id.tvVip)
    TextView tvVip;
    @Bind(R.id.llHeader)
    LinearLayout llHeader;
    @Bind(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rlSetting)
    RelativeLayout rlSetting;
    @Bind(R.id.rlMyStore)
    RelativeLayout rlMyStore;
    @Bind(R.id.ivDynamic)
    ImageView ivDynamic;
    @Bind(R.id.ivMyStore)
    ImageView ivMyStore;
    @Bind(R.id.ivBag)
    ImageView ivBag;
    @Bind(R.id.ivEquipment)
    ImageView ivEquipment;
    @Bind(R.id.rlEquipment)
    RelativeLayout rlEquipment;
    @Bind(R.id.ivIcon3)
    ImageView ivIcon3;
    @Bind(R.id.ivFishAnalysis)
    ImageView ivFishAnalysis;
    @Bind(R.id.rlFishAnalysis)
    RelativeLayout rlFishAnalysis;
    @Bind(R.id.ivIcon6)
    ImageView ivIcon6;
    @Bind(R.id.weatherImage)
    SimpleDraweeView weatherImage;
    @Bind(R.id.weatherTemperature)
    TextView weatherTemperature;
    @Bind(R.id.weatherTemperatureUnit)
    TextView weatherTemperatureUnit;
    @Bind(R.id.titleCityName)
    TextView titleCityName;
    @Bind(R.id.weatherLay)
    LinearLayout weatherLay;

    /**
     * Cached user record loaded by init; null until the cache has data, and several navigation
     * methods return early while it is null.
     */
    private MyInformation.DataBean personalBean;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from one another within this fragment.
     */
    private static final int REQUEST_CODE_SETTING = 10001;
    private static final int REQUEST_CODE_EDIT_INFO = 10002;
    private static final int REQUEST_CODE_AVATAR = 10003;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private SettingStore store;
    /**
     * Weather helper created with this fragment as its event listener; it is recreated on each
     * onCreateView.
     */
    TideFragmentUtil tideFragmentUtil;
    /**
     * Area code used both to request weather and, later, to resolve the region's coordinates and
     * city name in showWeatherUi.
     */
    String hasc;
    /**
     * Location string from the region record; it is sent with the weather request and also used as
     * the key when reading cached weather back, so both steps must use the same value.
     */
    String loc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root attributes are not measured against the
        // container.
        View rootView = View.inflate(Global.CONTEXT, R.layout.fragment_mine, null);
        // Binding must happen before any field access below, such as weatherLay.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mActivity = getActivity();
        tideFragmentUtil = new TideFragmentUtil(this);
        // The weather block stays hidden until showWeatherUi finds a forecast slot for the current
        // time, so a failed or empty fetch never shows stale or blank weather.
        weatherLay.setVisibility(View.GONE);

        // Prefers the nearby area code from preferences and falls back to the app cache; if both
        // are empty, no weather request is made.
        hasc = AnglerPreferences.getNearHasc();
        if (StringUtils.isStringNull(hasc)) {
            hasc = AppCache.getInstance().getHasc();

        }
        if (!StringUtils.isStringNull(hasc)) {
            weather(hasc);
        }

        // The dispatcher registration made here is reversed in onDestroyView, so the two calls
        // must stay paired per view lifecycle.
        initDependencies();
        // Must run after mActivity is set above, because registration uses it as the context.
        registerBroadcastReceiver();
        return rootView;
    }

    @Override
    public void onResume() {
        Log.i(TAG, "Fragment id =   is onResume." );
        super.onResume();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new SettingStore();
        dispatcher.register(this, store);
    }


    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHANGE_AVATAR");
        intentFilter.addAction("SYNC_RES_FINISH");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, intentFilter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The profile is filled here, after the views were bound in onCreateView, so every text
        // field already exists.
        init();
    }

    /**
     * Fills the profile views from the cached user record; it is also rerun by the SYNC_RES_FINISH
     * broadcast. With no cached record it returns at once, and the views keep their layout
     * defaults.
     */
    private void init() {
        personalBean = AppCache.getInstance().getMyInformationData();
        if (personalBean == null) return;
        String avatar = personalBean.getAvatar();
        setAvatar(avatar);

        // The VIP badge is decided from the avatar string, so it is refreshed together with the
        // avatar here.
        Utility.showVip(ivVip, avatar);

        String nickname = personalBean.getNickname();
        if (!StringUtils.isStringNull(nickname)) tvNickname.setText(nickname);

        MyInformation.DataBean.ContributiveLevelBean contributiveLevel = personalBean.getContributiveLevel();
        if (contributiveLevel != null) {

            String levelName = contributiveLevel.getLevelName();
            if (!StringUtils.isStringNull(levelName)) {
                // Maps the raw level name to a display string; when no mapping is found the label
                // is hidden instead of showing an empty label.
                String levelName2 = StringUtils.getFishTypeRes(levelName, "contribution_points_title");
                if (!StringUtils.isStringNull(levelName2)) {
                    tvLevelName.setVisibility(View.VISIBLE);
                    tvLevelName.setText(levelName2);
                } else {
                    tvLevelName.setVisibility(View.GONE);
                }
            } else {
                tvLevelName.setVisibility(View.GONE);
            }

            int level = contributiveLevel.getLevel();
            int contributiveScore = personalBean.getContributiveScore();
            int nextScore = contributiveLevel.getNextScore();
            // Produces text such as "Lv.3  120/200" for level 3, score 120 and next threshold 200.
            tvLevel.setText("Lv." + level + "  " + contributiveScore + "/" + nextScore);
        } else {
            tvLevelName.setVisibility(View.GONE);
        }

        MyInformation.DataBean.CoreInfoBean coreInfo = personalBean.getCoreInfo();
        if (coreInfo != null) {

            int stn = coreInfo.getStn();

            tvGoldCount.setText(String.valueOf(stn));
        } else {
            // Without core info, the coin count shows 0 instead of the layout default.
            tvGoldCount.setText("0");
        }

        if (AppCache.getInstance().isVip()) {
            // Whole days left, using integer division by 86,400,000 ms. For example, an expiry
            // 302,400,000 ms ahead (3.5 days) gives 3.
            long remainDays = (personalBean.getVipExpireTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
            String vipRemain = String.format(StringUtils.getString(R.string.Mine_Main_REMAIN), String.valueOf(remainDays));
            tvVip.setText(vipRemain);
        } else {
            tvVip.setText(StringUtils.getString(R.string.Mine_Main_SeniorMember));
        }

        // The store row is shown only for users flagged in the cache as merchant applicants.
        if (AppCache.getInstance().isApplyMerchant()) {
            rlMyStore.setVisibility(View.VISIBLE);
        } else {
            rlMyStore.setVisibility(View.GONE);
        }


    }

    /**
     * Loads a sized avatar URL, or a placeholder drawable when no avatar string is set. The
     * request size is 80 dp converted to pixels for both width and height, so the fetched image
     * matches the square avatar slot.
     */
    private void setAvatar(String avatar) {
        if (!StringUtils.isStringNull(avatar)) {
            int imageLenght = DensityUtils.dip2px(mContext, 80);
            avatar = DisPlayImageOption.getInstance().getImageWH(avatar, imageLenght, imageLenght);
            DisplayImage.getInstance().displayAvatarImage(ivAvatar, avatar);

        } else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.ic_add_avatar);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Undoes the dispatcher registration and the receiver registration from onCreateView; this
        // is needed because both are redone on each new view.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
    }

    @Subscribe
    public void onEventMainThread(Object event) {

    }

    /**
     * Single entry for all 14 clickable views; the id list must match the rows that exist in the
     * layout.
     */
    @OnClick({R.id.rlQrCode, R.id.rlAvatar, R.id.rlDynamic, R.id.rlBag, R.id.rlVip, R.id.rlMyStore, R.id.llHeader, R.id.rlEquipment, R.id.rlFishAnalysis, R.id.rlFeedback, R.id.rlSetting, R.id.weatherLay, R.id.rlAnalysis, R.id.rlExerciese})
    public void onViewClicked(View view) {

        // Continues only when ClickUtil.isFastClick returns true for this view id; otherwise the
        // click is dropped before any navigation.
        if (!ClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {

            case R.id.rlQrCode:
                goToQrcode();
                break;
            case R.id.rlAnalysis:
                startActivity(new Intent(mContext, EffectsAnalysisAct.class));
                break;
            case R.id.rlExerciese:
                // This row starts the activity through the context instead of the fragment, so no
                // result would come back to this fragment.
                Intent intent = new Intent(mContext, MyExercieseAct.class);
                mContext.startActivity(intent);
                break;
            case R.id.rlAvatar:
                goToEditPersonalAct();
                break;
            case R.id.llHeader:
                goToEditPersonalAct();
                break;
            case R.id.rlDynamic:
                goToPersonalAct();
                break;
            case R.id.rlMyStore:
                goToStoreListAct();
                break;
            case R.id.rlBag:
                goToBagAct();
                break;
            case R.id.rlVip:
                goToVipAct();
                break;
            case R.id.rlEquipment:
                goToEquipmentAct();
                break;
            case R.id.rlFishAnalysis:
                goToFishAnalysisAct();
                break;
            case R.id.rlFeedback:
                goToFeedbackAct();
                break;
            case R.id.rlSetting:
                goToSettingAct();
                break;
            case R.id.weatherLay:
                // Opens the tide screen with the city name currently displayed and the stored
                // location from preferences.
                goToTideAct(titleCityName.getText().toString().trim(), AnglerPreferences.getMyLocation());
                break;
        }

    }


    private void goToQrcode() {
        Intent intent = new Intent(mContext, MyQrCodeAct.class);
        startActivity(intent);
    }


    private void goToFishAnalysisAct() {
        Intent intent = new Intent(mContext, FishAnalysisAct.class);
        Bundle bundle = new Bundle();
        // Passes the current user's number from the cache plus a true flag under "BOOLEAN".
        bundle.putString("userno", String.valueOf(AppCache.getInstance().getUserno()));
        bundle.putBoolean("BOOLEAN", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToEquipmentAct() {
        if (personalBean == null) return;
        Intent intent = new Intent(mContext, EquipageMainV3Act.class);
        Bundle bundle = new Bundle();
        // Sends type 3 when the cached record's user number equals the signed-in user's number,
        // and 1 otherwise.
        int type = (personalBean.getUserno() == AppCache.getInstance().getUserno()) ? 3 : 1;
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private void goToSubscribeShop() {
        Intent intent = new Intent(mContext, FocusBusinessAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Public navigation helpers start activities through mActivity, so they only work after
     * onCreateView has set it.
     */
    public void goToStoreListAct() {
        if (personalBean == null) return;
        Intent intent = new Intent(mActivity, StoresListAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    public void goToPersonalAct() {
        if (personalBean == null) return;
        Intent intent = new Intent(mActivity, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    private void goToFeedbackAct() {
        Intent intent = new Intent(mContext, FeedBackAct.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToVipAct() {
        Intent intent = new Intent(mContext, MallPublicWebAct.class);
        Bundle bundle = new Bundle();
        // Type 8 selects the page the mall web screen opens for VIP purchase; the meaning of the
        // value is defined by that screen.
        bundle.putInt("type", 8);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToBagAct() {
        if (personalBean == null) return;
        Intent intent = new Intent(mContext, BackpackAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("subscribeShopCount", personalBean.getSubscribeShopCount());
        bundle.putString("id", String.valueOf(personalBean.getUserno()));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void goToEditPersonalAct() {
        Intent intent = new Intent(mContext, EditPersonalAct.class);
        // The nickname change made there comes back through onActivityResult under
        // REQUEST_CODE_EDIT_INFO.
        startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
    }

    private void goToSettingAct() {
        Intent intent = new Intent(mContext, SettingAct.class);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    /**
     * Listens for CHANGE_AVATAR and SYNC_RES_FINISH, which are registered in
     * registerBroadcastReceiver, and acts only on those two.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("CHANGE_AVATAR".equals(action)) {
                String Avatar = intent.getStringExtra("Avatar");
                // Updates the cached record too, so that a later init does not show the old
                // avatar.
                if (personalBean != null) personalBean.setAvatar(Avatar);
                setAvatar(Avatar);

            } else if ("SYNC_RES_FINISH".equals(action)) {
                // A full resync reloads every profile field from the cache.
                init();
            }


        }
    };

    /**
     * Handles results from the edit and settings screens; a result with no data intent is ignored
     * whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.i(TAG, "onActivityResult requestCode : " + requestCode);
        if(data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_AVATAR:
                if (resultCode == Activity.RESULT_OK) {
                    String Avatar = data.getStringExtra("Avatar");
                    personalBean.setAvatar(Avatar);
                    setAvatar(Avatar);
                }
                break;
            case REQUEST_CODE_EDIT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    String Nickname = data.getStringExtra("Nickname");
                    // An empty nickname in the result leaves the current text unchanged.
                    if (!StringUtils.isStringNull(Nickname)) tvNickname.setText(Nickname);
                }
                break;
        }

    }


    //天气

    private void goToTideAct(String name, String code) {
        // Builds the bean only to carry the name and the geohash into the intent extras.
        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(code);
        Intent intent = new Intent(mContext, NewTideActV2.class);
        intent.putExtra(NewTideActV2.EXTRA_TITLE, tideBean.getName());
        intent.putExtra(NewTideActV2.EXTRA_GEO_HASH, tideBean.getGeohash());
        mContext.startActivity(intent);
    }


    /**
     * Looks up the region for the area code and, when it has a non-empty latlng, stores that value
     * in loc and requests weather for it. With no region or an empty latlng, no request is made
     * and the weather block stays hidden.
     */
    private void weather(String hasc) {

        Loger.i(TAG, "-----hasc:" + hasc);
        //通过region获取latlng,有就获取天气,没有就不获取
        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
        if (region != null && !StringUtils.isStringNull(region.getLatlng())) {
            loc = region.getLatlng();


            if (StringUtils.isStringNull(region.getLatlng())) {
                AdministrationModel model = DBAddressHelper.getInstance().getHascToModel(region.getHasc());
                if (model != null) {
                    loc = model.getLatlng();
                }
            }
            // The second argument is passed as false to getWeather; the results are handled in
            // MyEmitStoreChange.
            tideFragmentUtil.getWeather(loc, false);
        }
    }

    /**
     * Callback from TideFragmentUtil. The change key must be the exact name of an Event constant,
     * because valueOf throws IllegalArgumentException for any other string.
     */
    @Override
    public void MyEmitStoreChange(String change, Object data) {

        Loger.i(TAG, "---key:" + change);
        TideFragmentUtil.Event event = TideFragmentUtil.Event.valueOf(change);
        switch (event) {
            case SEND_WEATHER:
                Loger.i(TAG, "-----SEND_WEATHER:");
                // Reads the forecast list cached for loc, then picks the entry for today's date.
                List<WeatherInfo> weatherInfs = tideFragmentUtil.addCach(loc);
                WeatherInfo weatherInfo = tideFragmentUtil.getWeatherInfo(weatherInfs, UtilityDateTime.getInstance().getDate());
                showWeatherUi(weatherInfo);
                break;
            case SEND_WEATHER_FAIL:
                Loger.i(TAG, "-----SEND_WEATHER_FAIL:");
                // On failure nothing changes, so the weather block keeps whatever visibility it
                // had.
                break;

        }
    }


    /**
     * Fills the weather block from today's forecast. It finds the slot index for the current time
     * and reads every per-slot array at that same index. A negative index, or a view that has
     * already been unbound, leaves the block untouched.
     */
    private void showWeatherUi(WeatherInfo weatherInfo) {

        if (weatherInfo != null) {
            int nowTime = tideFragmentUtil.nowTime();
            WeatherData weatherData = tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
            int pos = tideFragmentUtil.getweatherDataPos(weatherData, nowTime);
            // weatherLay becomes null after unbind, so this check prevents a view update when a
            // late callback arrives after the view was destroyed.
            if (pos >= 0 && weatherLay != null) {
                weatherLay.setVisibility(View.VISIBLE);
                float precipitation = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float tcloudcover = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float hcloudcover = StringUtils.toFloat(weatherData.getHcloudcover()[pos]);
                float snow = StringUtils.toFloat(weatherData.getSnow()[pos]);
                int ttime = StringUtils.toInt(weatherData.getTtime()[pos]);
                String date = UtilityDateTime.getInstance().getDate();
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                double[] latlng = null;
                if (region != null) {
                    // Decodes the region's geohash; the coordinates are then passed to SunMoonTime
                    // as element 1 followed by element 0.
                    latlng = Geohash.decode(region.getLatlng());
                }
                // Expects the date as year, month and day separated by "-", each parseable as an
                // integer; any other format throws here.
                String[] split = date.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);


                String img = "";
                // With coordinates, the icon also depends on sun and moon times for that day and
                // on the slot time; without them, a daily icon is chosen from precipitation, cloud
                // cover and snow only.
                if (latlng != null) {
                    SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], year, month, day, Utility.getTimeZoneD());
                    img = TideWeatherUtil.getWeatherImage(sunMoonTime, ttime, precipitation, tcloudcover, hcloudcover, snow);
                } else {
                    img = TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover, snow);
                }

                // An empty image name leaves weatherImage in its previous state.
                if (!StringUtils.isStringNull(img)) {
                    weatherImage.setVisibility(View.VISIBLE);
                    DisplayImage.getInstance().showWeatherNewsLeftTide(weatherImage, img);
                }

                String unit = "" + weatherData.getAirtemperature()[pos];
                // Converts the raw air temperature for the slot into the user's display unit, and
                // the unit label comes from the same converter.
                String temperature = UnitsUtil.getInstance().getTemperature(unit);
                weatherTemperature.setText(temperature);

                weatherTemperatureUnit.setText(UnitsUtil.getInstance().getTemperatureUnit());

                // The city title comes from the area code, not from the region record looked up
                // above.
                String name = HascUtil.hascToCity(hasc);
                titleCityName.setText(name);
            }

        }

    }

}
