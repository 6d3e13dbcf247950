/*
 * Runs a regional fishing home screen in one of three modes: nearby (by distance), area (by the
 * region code in hasc) or place (a fishing spot by id). The mode comes from the launch intent.
 * init binds the views, sends the area-home HTTP request through AreaHttpUtils, builds a header
 * for the mode and sets up a four-tab ViewPager of list fragments. The HTTP callback stores the
 * response in dataInfo, hands stories and a shared Bundle to the fragments, and rebuilds the
 * header slider. Weather is requested through the flux Dispatcher and AreaHomeStore, and the
 * result comes back to onEventMainThread, as do address and distance choices, which rerun
 * initData. A scroll listener switches between the overlay title bar and the activity's own
 * toolbar.
 */
package com.selralix.abp.find.areaquery.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.MyFragmentPagerAdapter;
import com.selralix.abp.find.areaquery.fragment.FisheSpeciesListFragment;
import com.selralix.abp.find.areaquery.fragment.FisherManListFragment;
import com.selralix.abp.find.areaquery.fragment.GroupListFragment;
import com.selralix.abp.find.areaquery.fragment.HotNoteFragment;
import com.selralix.abp.find.areaquery.fragment.StoresListFragment;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.util.AraaUtils;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.AreaSlideShowView;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableLayout;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndex;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndexStr;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.abp.other.weather.tide.view.StepArcView2;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AreaHomeStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareImageUrl;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.DateUtils;
import com.selralix.util.HascUtil;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.model.Units;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

//区域首页
public class NewAreaHomeAct extends BasicActivity {

    /**
     * Mode keys compared with the launch intent's "type" extra and with type in every switch of
     * this class; an empty or absent extra becomes TYPE_NEARBY in initViewData.
     */
    public final static String TYPE_NEARBY="nearby";
    public final static String TYPE_AREA="area";
    public final static String TYPE_PLACE="place";
    /**
     * Starting radius for nearby mode; it is sent as "distance" in both the request map and the
     * fragment bundle until an Integer event replaces it.
     */
    public final static int DEAFULT_DISTANCE=50;
    private ScrollableLayout scrollableLayout;
    private PagerSlidingTabStrip pagerStrip;
    private ViewPager viewpager;
    /**
     * The four tab fragments are created in initBotView; upDateFragment and the page listener call
     * them directly, so they must exist before a response is handled.
     */
    HotNoteFragment  mHotNoteFragment;
    FisherManListFragment mFisherManListFragment;
    FisheSpeciesListFragment mFisheSpeciesListFragment;
    GroupListFragment mGroupListFragment;
    private StoresListFragment mStoresListFragment;

    /**
     * rlHead holds the inflated mode header; headLay is the overlay title bar with back, analysis
     * and share icons, whose visibility the scroll listener switches.
     */
    private RelativeLayout rlHead;

    private RelativeLayout headLay;
    private ImageView titleBack,titleRight,titleShare;
    private TextView titleName;


    private String type;//类型有  附近的（nearby)、区域首页(area)、渔场(place)
    /**
     * Read from the "id" extra, then possibly replaced by the nearby geo lookup, an AddressEvent
     * or the place header's hasc; weather requests and fragment bundles use whatever value it
     * holds at that moment.
     */
    private String hasc;//区域的Hasc 格式
    private int distance=DEAFULT_DISTANCE;//配合附近的使用，默认是50
    private String placeId;//渔场ID
    /**
     * Replaced by a new Bundle in initData and upDateFragment; initBotView gives the first one to
     * all four fragments, and later ones reach them only through upDateFragment.
     */
    private Bundle mBundle=new Bundle();//要设置值给所有的Fragment
    /**
     * Latest successful area-home response, replaced on every success; the slider click handlers
     * read ads from it at click time, so ad indexes follow the newest response.
     */
    AreaNearHomeBean.DataEntity dataInfo;

    /**
     * City or place name used for the toolbar titles and sent as "title" to the analysis screen;
     * it stays null until a header has been drawn.
     */
    private String titleNameStr;

    /**
     * Index of the selected tab, written by the page listener, so upDateFragment reloads only the
     * tab the user is looking at.
     */
    private int curPos=0;
    /**
     * Selected slider page: 0 is the cover slide and anything above 0 is an ad; updataWeatherInfo
     * checks it so a late weather result does not show rows over an ad.
     */
    private int curAdPos=0;

    LoadingDialog loadingDialog;
    AreaHttpUtils mAreaHttpUtils;
    /**
     * Set to true in updataWeatherInfo once a matching weather slot has been drawn.
     */
    boolean isShowWeather;

    //获得控件
    ImageView weatherImage;//天气图片
      TextView  tvRegInfo;//区域信息
    TextView weatherTemperature,weatherTemperatureUnit;//温度、单位
    StepArcView2 arcView;//渔获指数
      TextView  tvMber;//当天最低温度和最高温度
      LinearLayout cityLin;
    FrameLayout slideFra;


    LinearLayout titleWeatherLay;
    TextView titleCityName;//标题的区域名
    TextView  titleCapture;//标题捕获数量
      TextView  titleFish;//标题的鱼种类数量
    TextView titleTemp;//当前温度
    TextView titleWeather;//当前天气
    ImageView titleCamera;//照相机
    TextView titleDis;//渔场面积


    /**
     * Flux parts created by initDependencies: actionsCreator posts Weather requests, store answers
     * them through onEventMainThread, and the pair is registered for this activity and
     * unregistered in onDestroy.
     */
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private AreaHomeStore store;
    @Override
    protected int getContentView() {
        return R.layout.act_area_home;
    }

    /**
     * The order matters: views are bound before initTopView uses rlHead and headLay, the HTTP
     * helper exists before initData sends through it, and initBotView runs after mBundle has been
     * filled with type, hasc and distance. The loading dialog stays up until the HTTP callback
     * dismisses it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Created before initViewData because initData sends the first request through this
        // helper.
        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }
        initViewData();
        initTopView();
        initBotView();
        // Added last because onScroll reads type, rlHead and headLay, which the earlier steps set.
        scrollableLayout.setOnScrollListener(mOnScrollListener);

    }
    /**
     * Binds only the views every mode shares; the header views for each mode are bound later from
     * the layout inflated in initTopView.
     */
    private void initView() {
        rlHead= (RelativeLayout) findViewById(R.id.rl_head);
        pagerStrip= (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        scrollableLayout= (ScrollableLayout) findViewById(R.id.scrollableLayout);

        headLay=(RelativeLayout)findViewById(R.id.headLay);
        titleName= (TextView) findViewById(R.id.titleName);
        titleBack= (ImageView) findViewById(R.id.titleBack);
        titleRight= (ImageView) findViewById(R.id.titleRight);
        titleShare= (ImageView) findViewById(R.id.titleShare);
    }

  /**
   * Builds the header for the current mode: nearby uses the activity toolbar, while area and place
   * inflate their own header into rlHead and restyle the overlay bar icons.
   */
  private void initTopView(){
        // Clears the container so it holds only the header inflated below.
        rlHead.removeAllViews();
        switch (type){
            case TYPE_NEARBY://附近

                setTitle(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
                ivTitleImage.setVisibility(View.VISIBLE);
                ivTitleImage.setImageResource(R.drawable.ship_sanjiao_black);
                // type is set only in initViewData, so in nearby mode a click takes the else
                // branch and opens NearBySelectDisAct with the current radius preselected; for
                // example, distance 50 sends getPos("50") as "pos". onEventMainThread treats a
                // later Integer event as the chosen index.
                centerLin.setOnClickListener((v)->{
                    Bundle bundle=new Bundle();
                    if(type.equals(TYPE_AREA)){
                        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                        Intent intent = new Intent(NewAreaHomeAct.this, ChooseAddressAct.class);
                        if(region!=null){
                            bundle.putSerializable("object",region);
                            bundle.putInt("type",2);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    }else{
                        bundle.putInt("pos", NearBySelectDisAct.getPos(distance+""));
                        Intent intent=new Intent(NewAreaHomeAct.this,NearBySelectDisAct.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Nearby mode has no overlay bar; the scroll listener also returns early for
                // nearby, so the bar stays hidden.
                headLay.setVisibility(View.GONE);
                break;
            case TYPE_AREA:
                dissTopView();
        // These fields are bound only here (and partly in the place branch), which is why later
        // code null-checks them.
        View topView=View.inflate(this,R.layout.layout_area_top,null);
                slideFra=topView.findViewById(R.id.slideFra);
        weatherImage=topView.findViewById(R.id.weatherImage);
        tvRegInfo=topView.findViewById(R.id.tvRegInfo);
        weatherTemperature=topView.findViewById(R.id.weatherTemperature);
                weatherTemperatureUnit=topView.findViewById(R.id.weatherTemperatureUnit);
        arcView=topView.findViewById(R.id.arcView);
        tvMber=topView.findViewById(R.id.tvMber);
                cityLin=topView.findViewById(R.id.cityLin);

        titleCityName=topView.findViewById(R.id.titleCityName);
        titleCapture=topView.findViewById(R.id.titleCapture);
                titleFish=topView.findViewById(R.id.titleFish);
                titleTemp=topView.findViewById(R.id.titleTemp);
        titleWeather=topView.findViewById(R.id.titleWeather);
        titleWeatherLay=topView.findViewById(R.id.titleWeatherLay);
        titleCamera=topView.findViewById(R.id.titleCamera);

        titleShare.setVisibility(View.GONE);
        rlHead.addView(topView);

                // Opens the tide screen only when the store already has a geohash in loc and the
                // user's location is stored; otherwise the tap does nothing.
                titleWeatherLay.setOnClickListener((v) -> {
                    if (StringUtils.isStringNull(store.loc) || StringUtils.isStringNull(MyPreferences.getMyLocation())) {
                       return;
                    }
                    Intent intent = new Intent(this, NewTideActV2.class);
                    intent.putExtra("extra_title", HascUtil.hascToCity(hasc));
                    intent.putExtra("extra_geo_hash", store.loc);
                    startActivity(intent);
                });
                // Opens the address chooser with the region (type 2) when hasc is found in the
                // local region DB, or with no extras when it is not; the choice comes back as an
                // AddressEvent.
                titleCityName.setOnClickListener((v) -> {
                    Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    Intent intent = new Intent(this, ChooseAddressAct.class);
                    if (region != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", region);
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                });
                titleCamera.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("camera_type", 1);
                    Intent intent = new Intent(this, CameraMainAct.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                titleBack.setOnClickListener((v) -> {
                    finish();
                });
                // Place mode sends the place id and every other mode sends hasc; in this area
                // branch it is hasc.
                titleRight.setOnClickListener((v) -> {

                    Bundle bundle = new Bundle();
                    if (this.type.equals(TYPE_PLACE)) {
                        bundle.putString("id", this.placeId);
                    } else {
                        bundle.putString("hasc", hasc);
                    }
                    bundle.putString("title", titleNameStr);
                    Intent intent = new Intent(this, FishAnalysisAct.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });

                // Asks the store for weather with the hasc from the intent; the answer arrives as
                // a Weather event and is drawn by updataWeatherInfo into the views bound above.
                actionsCreator.sendMessage(AreaHomeStore.Event.Weather.name(),hasc);
                //更改图片样子
                titleBack.setImageResource(R.drawable.shadow_back);

                // Resizes the analysis icon to a 20dp square so it matches the shadowed back icon.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_20);
                titleRight.setImageResource(R.drawable.find_fish_white);
                titleRight.getLayoutParams().width= width;
                titleRight.getLayoutParams().height= width;

                headLay.setBackground(null);
        break;
            case TYPE_PLACE://渔场区域
                dissTopView();
                // The place header binds no weatherImage, arcView or text info rows, so
                // updataWeatherInfo stops after filling the title rows in this mode.
                View placeTopView=View.inflate(this,R.layout.layout_area_fishfield_top,null);

                slideFra=placeTopView.findViewById(R.id.slideFra);

                cityLin=placeTopView.findViewById(R.id.cityLin);
                titleCityName=placeTopView.findViewById(R.id.titleCityName);
                titleCapture=placeTopView.findViewById(R.id.titleCapture);
                titleFish=placeTopView.findViewById(R.id.titleFish);
                titleTemp=placeTopView.findViewById(R.id.titleTemp);
                titleWeather=placeTopView.findViewById(R.id.titleWeather);
                titleWeatherLay=placeTopView.findViewById(R.id.titleWeatherLay);
                titleDis=placeTopView.findViewById(R.id.titleDis);

                rlHead.addView(placeTopView);
                titleBack.setOnClickListener((v)->{
                    finish();
                });
                titleRight.setOnClickListener((v)->{

                    Bundle bundle = new Bundle();
                    if (this.type.equals(TYPE_PLACE)) {
                        bundle.putString("id", this.placeId);
                    } else {
                        bundle.putString("hasc", hasc);
                    }
                    bundle.putString("title", titleNameStr);
                    Intent intent = new Intent(this, FishAnalysisAct.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
                titleShare.setVisibility(View.GONE);
                // Shares the place; once the header scrolls away, the collapsed toolbar's
                // ivRightimage1 calls the same share method.
                titleShare.setOnClickListener((v)->{

                    share(v);

                });
                //更改图片样子
                titleBack.setImageResource(R.drawable.shadow_back);

                int w = getResources().getDimensionPixelSize(R.dimen.dp_20);
                titleRight.setImageResource(R.drawable.find_fish_white);
                titleRight.getLayoutParams().width= w;
                titleRight.getLayoutParams().height= w;

                headLay.setBackground(null);
                        break;

        }
    }

    /**
     * initDependencies runs first because the area branch of initTopView and the event handlers
     * later use actionsCreator and store.
     */
    private void initViewData() {
        initDependencies();

        // Extras: "id" carries hasc (in nearby mode it is the value passed to the geo lookup),
        // "type" the mode and "string" the place id.
        hasc = getIntent().getStringExtra("id");
        type= getIntent().getStringExtra("type");
        placeId= getIntent().getStringExtra("string");


        if(TextUtils.isEmpty(type)){//附近的
            type=TYPE_NEARBY;
        }
        // The request goes out before the nearby hasc lookup answers; in nearby mode the map sends
        // distance rather than hasc, so the request does not wait for it.
        initData();
        if (type.equals(TYPE_NEARBY)) {

            //获取hasc
            new SyncUtil(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 105:
                            PublicHasc.DataEntity bean = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                            if (bean != null && !StringUtils.isStringNull(bean.getHasc()))
                                hasc=bean.getHasc();
                            break;
                        case 104:
                            String jsonStr=msg.getData().getString("jsonStr");
                            ToastHelper.getInstance().showToast(jsonStr);
                            break;
                    }
                    super.handleMessage(msg);
                }
            }).getHascByGeo(hasc);
        }
    }

    /**
     * Sends the area-home request for the current mode with a page size of 20, then resets the
     * fragment bundle. It is called again on address and distance changes.
     */
    private void initData() {
        Map<String,Object> maps=new HashMap<>();
        maps.put("type",type);
        // Each mode sends one key: nearby sends distance, place sends placeId, and area sends
        // hasc.
        if(type.equals(TYPE_NEARBY)){//附近
            maps.put("distance",distance);
        }else if(type.equals(TYPE_PLACE)){//渔场
            maps.put("placeId",placeId);
        }else{
            maps.put("hasc",hasc);
        }
        maps.put("limit",20);
        mAreaHttpUtils.areaHome(maps,false);


        //底部的的首次初始化
        mBundle=new Bundle();
        mBundle.putString("hasc",hasc);
        mBundle.putString("type",type);
        mBundle.putInt("distance",distance);
        mBundle.putString("placeId",placeId);
        mBundle.putSerializable("storiesBeans",null);

    }
    /**
     * EventBus subscriber that sorts events by class: store results, address choices and distance
     * indexes.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AreaHomeStore.MainStoreEvent) {
            AreaHomeStore.MainStoreEvent mainStoreEvent = (AreaHomeStore.MainStoreEvent) event;
            String type = mainStoreEvent.getOperationType();
             // Enum.valueOf throws IllegalArgumentException for a name that is not in
             // AreaHomeStore.Event; only Weather is drawn.
             switch (AreaHomeStore.Event.valueOf(type)) {
                case Weather:


                     WeatherInfo arrours = (WeatherInfo) mainStoreEvent.getObject();

                     updataWeatherInfo(arrours);
                    break;

            }

        } else if (event instanceof AddressEvent) {
           //区域修改成功选择用户新的地址
            AddressEvent ev = (AddressEvent) event;
            // Takes the new region code and saves it with setAreaHomeHasc before the reload, so
            // the saved value and this screen agree.
            hasc=  ev.getmRegion().getHasc();
            MyPreferences.setAreaHomeHasc(hasc);
            //全局数据刷新
            initData();
            actionsCreator.sendMessage(AreaHomeStore.Event.Weather.name(),hasc);
            //更改区域首页，选择区域
            Intent intent=new Intent("AreaHomeHasc");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // Drops the old slider and resets the ad index so updataWeatherInfo does not keep rows
            // hidden; the next response builds a new slider.
            if(slideShowView!=null) {
                slideShowView.destory();
                curAdPos=0;
            }

        } else if (event instanceof Integer) {
            //选择距离发送的请求
          int pos=  (int) event;
          distance= Integer.parseInt( NearBySelectDisAct.mDList.get(pos));
          initData();

        }
    }

    /**
     * Draws store weather into the header: it first fills the title rows shared by area and place,
     * then, in area mode only, the icon, temperature, wind line and fishing-level arc. A null
     * WeatherInfo or a negative slot index leaves everything unchanged.
     */
    private void updataWeatherInfo(WeatherInfo arrours) {
        if (arrours != null) {
            Time currentTime = new Time();
            currentTime.setToNow();
            WeatherData weatherData = TideUtil.weathInfosToWeatherData(arrours);
            // pos is the slot index used for every weather array below; a negative value means no
            // matching slot, and the whole update is skipped.
            int pos = store.tideFragmentUtil.getweatherDataPos(weatherData);
            if(pos>=0){
                Units units = UnitsUtil.getUnitsInstance();
                String temp = CatchesUnitsUtil.getTemperatureUnit(units);
                // Converts the slot's air temperature to the user's unit system; the unit suffix
                // comes from the same Units instance.
                String airempt = UnitsUtil.getTemperature(units, weatherData.getAirtemperature()[pos]);
                if(titleTemp!=null){
                    titleTemp.setText(airempt+temp);
                }

                float rain = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float cloud = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float rhc = StringUtils.toFloat(weatherData.getHcloudcover()[pos]);
                float snow = StringUtils.toFloat(weatherData.getSnow()[pos]);
                // Picks a weather name from precipitation, total cloud, high cloud and snow of the
                // same slot.
                String weather = WeatherUtils.getWeatherName(this, rain, cloud, rhc, snow);

                // min and max are taken over the whole air-temperature array, not only the current
                // slot.
                float max = store.tideFragmentUtil.getMax(weatherData.getAirtemperature());
                float min = store.tideFragmentUtil.getMin(weatherData.getAirtemperature());
                // Builds text such as "<min><unit>-<max><unit>  <weather>", with both limits
                // converted to the user's unit system.
                String weatherinfo=UnitsUtil.getTemperature(units, min+"")+temp+"-"+UnitsUtil.getTemperature(units, max+"")+temp+"  "+weather;
                if(titleWeather!=null){
                    titleWeather.setText(weatherinfo);
                }
                // When an ad slide is showing, the city and weather rows are hidden again, so a
                // weather result that arrives late does not cover the ad.
                if(curAdPos>0){
                    if(cityLin!=null){
                        cityLin.setVisibility(View.GONE);
                    }
                    if(titleWeatherLay!=null){
                        titleWeatherLay.setVisibility(View.GONE);
                    }
                }


                this.isShowWeather = true;
                // The views below are bound only in the area header.
                if(weatherImage==null){
                    return;
                }

                // Hour of the slot, used both to pick a day or night style icon and to offset the
                // day timestamp below.
                int hourty = StringUtils.toInt(weatherData.getTtime()[pos]);
                String date= UtilityDateTime.getDate();

                // Decodes the region's stored geohash into a coordinate pair, whose index 1 and
                // index 0 are passed to getSunMoonTime in that order.
                double[]latLng= Geohash.decode(DBRegionHelper.getInstance().queryRerionByHasc(hasc).getLatlng());
                // Expects the date as at least three dash-separated integers in year, month, day
                // order; parseInt throws on anything else.
                String[]currentDate=date.split("-");
                int cuYear=Integer.parseInt(currentDate[0]);
                int cuMon=Integer.parseInt(currentDate[1]);
                int cuDay=Integer.parseInt(currentDate[2]);
                String image="";
                SunMoonTime sunTime=SunMoonTime.getSunMoonTime(latLng[1],latLng[0],cuYear,cuMon,cuDay, Utility.getTimeZoneD());
                // If no sun/moon time is found, image stays empty and the icon is neither shown
                // nor reloaded.
                if(sunTime!=null)
                    image=WeatherUtils.getWeatherImage(sunTime,hourty,rain,cloud,rhc,snow);
                if(!StringUtils.isStringNull(image)) {
                    weatherImage.setVisibility(View.VISIBLE);

                    //小图
                    Glide.with(weatherImage)
                            .load("file:///android_asset/weather_image_white/" + image + ".png")
                            .timeout(30000)
                            .placeholder(R.drawable.picture_no)//占位符
                            .error(R.drawable.picture_no)
                            .into(weatherImage);
                }

                String waterTemperature=UnitsUtil.getTemperature(units,weatherData.getAirtemperature()[pos]);
                weatherTemperature.setText(waterTemperature);
                weatherTemperatureUnit.setText(CatchesUnitsUtil.getTemperatureUnit(units));
                // The casts truncate toward zero, so min 12.7 and max 21.3 show as "12/21".
                tvMber.setText((int)min+"/"+(int)max);



                float dirpw= StringUtils.toFloat(weatherData.getDirpw()[pos]);//风向夹角
                // Turns the wind angle of the slot into a direction label.
                String dir_name=WeatherUtils.getWindDirectionStr2(this,dirpw);

                float windspeed = StringUtils.toFloat(weatherData.getWindspeed()[pos]);
                // The ordinal of the wind-speed enum is shown as the level number, followed by the
                // level's name.
                int speed = WeatherUtils.getWindSpeed(windspeed).ordinal();
                String wind_name = TideWeatherUtil.getWindSpeedStr(speed);
                String title= StringUtils.getString(Utility.getWeekOfDate(date))+" · "+dir_name + " · " + speed+ StringUtils.getString(R.string.Home_TideWeather_Level)+wind_name;
                tvRegInfo.setText(title);



                long timedate=DateUtils.toTimeStamp(arrours.getTday());
                // Adds the slot hour to the day's timestamp in milliseconds; for hour 14 that adds
                // 14*3600*1000 = 50,400,000 ms. The long suffix keeps the product in long
                // arithmetic.
                long currentDate1=timedate+hourty*3600*1000L;

                float[]max_min_temp=Utility.getMaxMiN(weatherData.getAirtemperature());
                float precipi = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float windspee = StringUtils.toFloat(weatherData.getWindspeed()[pos]);
                float winddire = StringUtils.toFloat(weatherData.getWinddirection()[pos]);
                float tcloudcove = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float airpresure = StringUtils.toFloat(weatherData.getAirpressure()[pos]);
                float airtemperat = StringUtils.toFloat(weatherData.getAirtemperature()[pos]);
                // The fishing level is computed from the slot time, the day's temperature range
                // and the slot's precipitation, wind, cloud, pressure and air temperature.
                TideWeatherEnum.TW_FishingLevel level = TideWeatherIndex.getFishingLevel(currentDate1, max_min_temp[1], max_min_temp[0], precipi, windspee, winddire, tcloudcove, airpresure, airtemperat);
                String fisingLStr = TideWeatherIndexStr.getFishingLevelStr2(level);
                // The arc's maximum is the number of levels minus one and its value is the level
                // ordinal; with five levels, for example, the maximum is 4 and the third level
                // shows as 2.
                arcView.setCurrentCount(TideWeatherEnum.TW_FishingLevel.values().length-1, level.ordinal(),fisingLStr);

            }

        }
    }
    /**
     * Receives the area-home request results: on failure it closes the dialog and shows a toast;
     * on success it stores the data and redraws the screen.
     */
    private final AreaHttpUtils.HttpCallBack mHttpCallBack=new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String error) {
            if(loadingDialog.isShowing())
                loadingDialog.dismiss();
            // Falls back to a generic load-failed string when the error text is empty.
            final  String tip = TextUtils.isEmpty(error) ? StringUtils.getString(R.string.public_SysTip_LoadFailB) : error;
            // The toast is posted to the UI thread through runOnUiThread.
            runOnUiThread(() -> ToastHelper.getInstance().showToast(tip));
        }

        @Override
        public void onSuss(Object obj,boolean isEnd) {
            if(loadingDialog.isShowing())
                loadingDialog.dismiss();

            dataInfo= (AreaNearHomeBean.DataEntity) obj;
            showUi();

        }
    };
    /**
     * Pushes the stories to StoriesModule, refreshes the tabs, then redraws the header for area or
     * place mode when the response has a header; nearby mode has no header to fill.
     */
    private void showUi(){
        if(dataInfo!=null){
            if(dataInfo.getData()!=null)
                StoriesModule.getInstance().setAreaHomeList(dataInfo.getData());
            upDateFragment();

        if(dataInfo.getHeader()!=null){
            switch (type){
                case TYPE_AREA:
                    showAreaTopUi();
                    break;
                case TYPE_NEARBY:

                    break;
                case TYPE_PLACE:
                    //渔场
                   showFishFieldUi();
                    break;

            }
        }

        }
    }
    AreaSlideShowView slideShowView;
    /**
     * Rebuilds the area slider from scratch on each response and fills the city name, the titles
     * and the catch and species counts from the header.
     */
    void showAreaTopUi(){
        // Removes the previous slider so repeated responses do not stack sliders.
        slideFra.removeAllViews();
        slideShowView = (AreaSlideShowView) LayoutInflater.from(this).inflate(R.layout.layout_slider_view, null, false);
        slideFra.addView(slideShowView);
        ArrayList<SlideModel> data = getSliderData();
        // Page dots are shown only when there is more than one slide, that is, the cover plus at
        // least one ad.
        slideShowView.setShowDot(data.size()>1);
        slideShowView.setData(data);
        int h= (int) getResources().getDimension(R.dimen.dp_200);
        int w= DensityUtils.getScreenW(this);
        slideShowView.setImgW_H(w,h);
        slideShowView.startPlay();
        slideShowView.setBotBg(R.drawable.bottom_shadow_bg);

        slideShowView.setmOnClickBack(new AreaSlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int pos) {
                // Slide 0 is the cover and slide n is ad n-1; for example, tapping slide 2 opens
                // getTopAd().get(1). Taps on the cover do nothing.
                if(pos>0) {
                    AreaNearHomeBean.TopAdBean  ad=dataInfo.getAd().getTopAd().get(pos-1);
                    gotoAd(ad);
                }
            }

            @Override
            public void onPageSelected(int pos) {
                curAdPos=pos;
                if(pos==0){
                    if(cityLin!=null){
                        cityLin.setVisibility(View.VISIBLE);
                    }
                    if(titleCityName!=null){
                        titleCityName.setVisibility(View.VISIBLE);
                    }
                    if(titleRight!=null){
                        titleRight.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(cityLin!=null){
                        cityLin.setVisibility(View.GONE);
                    }

                }
                if(titleWeatherLay!=null){
                    titleWeatherLay.setVisibility(View.GONE);
                }
            }
        });
        // The city name for hasc fills the header row, the overlay title and the toolbar title,
        // and is saved in titleNameStr for later scroll and analysis use.
        String titleStr =HascUtil.hascToCity(hasc);
        if(titleCityName!=null){
            titleCityName.setText(titleStr );
        }
        if(titleCityName!=null){
            titleName.setText(titleStr );
        }
        titleNameStr=titleStr;
        if(tvTitle!=null){
            tvTitle.setText(titleNameStr);
        }
        // Formats the header's catch count and species count into their localized templates.
        String capture=String.format(StringUtils.getString(R.string.Discover_Main_CatchTimeNumber),dataInfo.getHeader().getCatchCount());
        String fish=String.format(StringUtils.getString(R.string.public_MyFootprint_NumSpecies),dataInfo.getHeader().getCatchFishCount());
        if(titleCapture!=null){
        titleCapture.setText(capture);
        }
        if(titleFish!=null){
            titleFish.setText(fish);}



    }

    /**
     * create data
     */
    private ArrayList<SlideModel> getSliderData() {
        ArrayList<SlideModel> list=new ArrayList<>();
        list.add(new SlideModel(dataInfo.getHeader().getHascCover(),"","",0+""));
        if(dataInfo.getAd()!=null) {
            if (dataInfo.getAd().getTopAd() != null) {
                int pos = 1;
                for (AreaNearHomeBean.TopAdBean ad : dataInfo.getAd().getTopAd()) {
                    list.add(new SlideModel(ad.getUrl(), getString(R.string.public_General_Ad), ad.getName(), pos + ""));
                    pos++;
                }
            }
        }
        return list;
    }
    /**
     * Opens an ad's target through GotoAdDetails; ads with an empty type field are ignored.
     */
    private void gotoAd(AreaNearHomeBean.TopAdBean item){
        if(TextUtils.isEmpty(item.getType())){
            return;
        }
        GotoAdDetails.gotoAct(item.getHrefType(), item.getHref(), item.getStoriesId(), item.getStoriesType(), this);


    }
    /**
     * Place header. It is rebuilt like the area slider, but the cover is one image picked at
     * random from the header images, or the default fishplace image when there is none.
     */
    private void showFishFieldUi(){
        slideFra.removeAllViews();
        slideShowView = (AreaSlideShowView) LayoutInflater.from(this).inflate(R.layout.layout_slider_view, null, false);
        slideFra.addView(slideShowView);
        ArrayList<String>imageList=new ArrayList<>();
        if(dataInfo.getHeader().getImages()!=null)
        for (AreaNearHomeBean.ImageUrl   url:dataInfo.getHeader().getImages()){
            imageList.add(url.getImageUrl());
        }
        // With three header images, for example, nextInt(3) picks index 0, 1 or 2, so the cover
        // can differ between reloads.
        String imageUrl=imageList.isEmpty()?ShareImageUrl.fishplace:imageList.get(new Random().nextInt(imageList.size()));
        ArrayList<SlideModel> data=new ArrayList<>();
        data.add(new SlideModel(imageUrl,"","",0+""));
        if(dataInfo.getAd()!=null) {
            if (dataInfo.getAd().getTopAd() != null) {
                int pos = 1;
                for (AreaNearHomeBean.TopAdBean ad : dataInfo.getAd().getTopAd()) {
                    data.add(new SlideModel(ad.getUrl(), getString(R.string.public_General_Ad), ad.getName(), pos + ""));
                pos++;
                }
            }
        }
        slideShowView.setData(data);
        int h= (int) getResources().getDimension(R.dimen.dp_220);
        int w= DensityUtils.getScreenW(this);
        slideShowView.setImgW_H(w,h);
        slideShowView.startPlay();
        slideShowView.setBotBg(R.drawable.bottom_shadow_bg);
        slideShowView.setmOnClickBack(new AreaSlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int pos) {
                // Same mapping as the area slider: slide n opens top ad n-1.
                if(pos>0) {
                    AreaNearHomeBean.TopAdBean  ad=dataInfo.getAd().getTopAd().get(pos-1);
                        gotoAd(ad);
                }
            }



            @Override
            public void onPageSelected(int pos) {
                curAdPos=pos;
                if(pos==0){
                    if(cityLin!=null){
                        cityLin.setVisibility(View.VISIBLE);
                    }
                    if(titleRight!=null){
                        titleRight.setVisibility(View.VISIBLE);

                    }
                    if(titleWeatherLay!=null){
                        titleWeatherLay.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(cityLin!=null){
                        cityLin.setVisibility(View.GONE);
                    }
                    if(titleWeatherLay!=null){
                        titleWeatherLay.setVisibility(View.GONE);
                    }
                    if(titleRight!=null){
                        titleRight.setVisibility(View.GONE);

                    }
                }

            }
        });

        // Without placeInfo the names, counts and area stay as they were, but weather is still
        // requested with the current hasc.
        if(dataInfo.getHeader().getPlaceInfo()!=null) {
            if (titleCityName != null) {
                titleCityName.setText(dataInfo.getHeader().getPlaceInfo().getName());
            }
            if (titleCityName != null) {
                titleName.setText(dataInfo.getHeader().getPlaceInfo().getName());
            }
            titleNameStr = dataInfo.getHeader().getPlaceInfo().getName();
            if (tvTitle != null) {
                tvTitle.setText(titleNameStr);
            }

            // Each count goes on the first line in bold at 1.4 times size, with its label on the
            // line below at 0.7 times size, both white and centered.
            SpannableStringBuilder capturebuilder = SpannableStringUtils.getBuilder(
                            dataInfo.getHeader().getCatchCount()+ "\n")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(1.4f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .setBold()
                    .append(StringUtils.getString(R.string.Discover_Main_CaptureTime))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(0.7f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .create();
            SpannableStringBuilder fibuilder = SpannableStringUtils.getBuilder(
                            dataInfo.getHeader().getCatchFishCount() + "\n")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(1.4f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .setBold()
                    .append(StringUtils.getString(R.string.Discover_Main_SpeciesFish))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(0.7f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .create();
            if(titleCapture!=null){
                titleCapture.setText(capturebuilder);
            }
            if(titleFish!=null){
                titleFish.setText(fibuilder);
            }

            //面积
            double are = dataInfo.getHeader().getPlaceInfo().getArea();
            double area1;
            String area;
            // Multiplying by 1000 and dividing by 1000 leaves the value unchanged, so square
            // metres are the default: 5,000 gives "5000.00 m²".
            area1 = are * 1000 / 1000;
            area =String.format("%.2f", area1);
            String unit= "m\u00B2";
            // Converts to square kilometres and uses that once the result is above 0.01; for
            // example, 5,000,000 m² becomes "5.00 km²", while 5,000 m² gives 0.005 and stays in
            // m².
            are = are / 1000000;
            if (are > 0.01) {
                area = String.format("%.2f", are);
                unit = "km\u00B2";
            }
            SpannableStringBuilder distancebuilder = SpannableStringUtils.getBuilder(
                            area)
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(1.4f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .setBold()
                    .append(unit+"\n")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(0.8f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append(StringUtils.getString(R.string.public_General_WaterArea))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.white))
                    .setProportion(0.7f)
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .create();
            if(titleDis!=null){
                titleDis.setText(distancebuilder);
            }
            // Switches to the place's own region code when it has one, so the weather request
            // below follows the place's region.
            if (!TextUtils.isEmpty(dataInfo.getHeader().getPlaceInfo().getHasc()))
                hasc = dataInfo.getHeader().getPlaceInfo().getHasc();

        }
        // Sent after hasc may have changed above; the result is drawn by updataWeatherInfo.
        actionsCreator.sendMessage(AreaHomeStore.Event.Weather.name(),hasc);

    }

    /**
     * Handles save actions from the share popup by downloading the video by id, or the image by
     * URL and file name.
     */
    private final ShareMoreUtil.CallBack mShareCall=new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long id) {
            new VideoDownloadUtil().down(id,NewAreaHomeAct.this);
        }

        @Override
        public void savePhoto(String htmlUrl,String fileName) {
            new VideoDownloadUtil().downImageBitmap(htmlUrl, NewAreaHomeAct.this,fileName);
        }
    };
    /**
     * Shares the fishing place with its name, its first header image (or the default fishplace
     * image) and a default description; it returns early when the response has no header.
     */
    private void share(View v) {
        if (dataInfo.getHeader()==null)
            return;
        Share share;
        String title,imageUrl,info,id;

        title = dataInfo.getHeader().getPlaceInfo().getName();
        info = "";
        // info is empty at this point, so the default start-page text becomes the description.
        if (StringUtils.isStringNull(info))
            info = StringUtils.getString(R.string.public_StartPage_StartFromHere);
        if(dataInfo.getHeader().getImages()!=null
                && !dataInfo.getHeader().getImages().isEmpty()) {
            imageUrl = dataInfo.getHeader().getImages().get(0).getImageUrl();
        } else {
            imageUrl =  ShareImageUrl.fishplace;
        }

        id=placeId;
        share = new Share(id, ShareType.fishplace,
                title,
                imageUrl,info);

        SelectSharePopupWindow sh=new SelectSharePopupWindow(this,share,mShareCall);
        // Clipping is turned off on devices without a navigation bar, then the popup opens at the
        // bottom center of the window.
        if(!StatusBarUtils.checkDeviceHasNavigationBar(this)){
            sh.setClippingEnabled(false);
        }
        sh.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    /**
     * Creates a new store and registers it with the shared dispatcher for this activity; onDestroy
     * unregisters the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new AreaHomeStore();
        dispatcher.register(this, store);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }
    /**
     * Gives all four tabs a new bundle with the current mode, hasc, distance, place id and the
     * stories built from dataInfo, then reloads only the selected tab: tab 0 through firstInitData
     * and the others through postData(true).
     */
    private void upDateFragment(){
        mBundle=new Bundle();
        mBundle.putString("hasc",hasc);
        mBundle.putString("type",type);
        mBundle.putInt("distance",distance);
        mBundle.putString("placeId",placeId);
        ArrayList<StoriesBean> storiesBeans = AraaUtils.setData(dataInfo, hasc);
        mBundle.putSerializable("storiesBeans",storiesBeans);
        mHotNoteFragment.setmBundle(mBundle);
        mFisherManListFragment.setmBundle(mBundle);
        mFisheSpeciesListFragment.setmBundle(mBundle);
        mGroupListFragment.setmBundle(mBundle);
        switch (curPos){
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
     * Switches the title area as the header scrolls. Nearby mode always shows the nearby subtitle.
     * In the other modes, once the header is scrolled past, the overlay bar is hidden and the
     * activity toolbar takes the name and the icons for the mode; otherwise the overlay bar is
     * shown again.
     */
    ScrollableLayout.OnScrollListener mOnScrollListener=new ScrollableLayout.OnScrollListener(){
        @Override
        public void onScroll(int currentY, int maxY) {
           if(type.equals(TYPE_NEARBY)){
               setTitle(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
               return;
           }
        // The switch point is the header height minus the overlay bar height; for example, 600 px
        // - 150 px = 450 px, so from currentY 450 onward the toolbar is used.
        int h=    rlHead.getHeight()-headLay.getHeight();
           if(currentY>=h){//显示头部
                headLay.setVisibility(View.GONE);
               setTitle(titleNameStr);
           setLeftDefault();
                //当前ivTitleImage icon
               int size= (int) getResources().getDimension(R.dimen.dp_20);
               int margin= (int) getResources().getDimension(R.dimen.dp_10);
                switch (type){
                    case TYPE_NEARBY:

                        break;
                    case TYPE_AREA:
                    // Area toolbar: a 20dp analysis icon with a 10dp right margin, and a tappable
                    // title that opens the address chooser.
                    ivRightimage.setVisibility(View.VISIBLE);
                    ivRightimage.setImageResource(R.drawable.new_find_fishback);
                    LinearLayout.LayoutParams layRightPara= new LinearLayout.LayoutParams(size, size);
                    layRightPara.rightMargin=margin;


                    ivRightimage.setLayoutParams(layRightPara);
                    //只要图标文字不要
                    ivTitleImage.setVisibility(View.VISIBLE);
                    ivTitleImage.setImageResource(R.drawable.ship_sanjiao_black);
                    // type is area in this branch, so the click always opens the address chooser,
                    // with the region when the local DB knows hasc.
                    centerLin.setOnClickListener((v)->{
                        Bundle bundle=new Bundle();
                        if(type.equals(TYPE_AREA)){
                            Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                            Intent intent = new Intent(NewAreaHomeAct.this, ChooseAddressAct.class);
                            if(region!=null){
                                bundle.putSerializable("object",region);
                                bundle.putInt("type",2);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                        }else{
                            bundle.putInt("pos", NearBySelectDisAct.getPos(distance+""));
                            Intent intent=new Intent(NewAreaHomeAct.this,NearBySelectDisAct.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    ivRightimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                if(type.equals(TYPE_PLACE)){
                   bundle.putString("id",placeId);
               }else {
                           bundle.putString("hasc",hasc);
                       }
                            bundle.putString("title",titleNameStr);
                            Intent intent = new Intent(NewAreaHomeAct.this, FishAnalysisAct.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    tvTitle.setOnClickListener((v)->{
                        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                        Intent intent = new Intent(NewAreaHomeAct.this, ChooseAddressAct.class);
                        if(region!=null){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object",region);
                            bundle.putInt("type",2);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    });
                    break;
                    case TYPE_PLACE:
                    // Place toolbar: a 20dp analysis icon sending the place id, plus a 28dp share
                    // icon; both have a 10dp right margin.
                    int size1= (int) getResources().getDimension(R.dimen.dp_20);
                    int margin1= (int) getResources().getDimension(R.dimen.dp_10);
                    ivRightimage.setVisibility(View.VISIBLE);
                    ivRightimage.setImageResource(R.drawable.new_find_fishback);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size1, size1);

                    layoutParams.rightMargin=margin1;
                    ivRightimage.setLayoutParams(layoutParams);
                    ivRightimage1.setVisibility(View.VISIBLE);
                    ivRightimage1.setImageResource(R.drawable.public_share);
                    ivRightimage.setOnClickListener((v)->{
                        Bundle bundle = new Bundle();
                        bundle.putString("title",titleNameStr);
                        if(type.equals(TYPE_PLACE)){
                            bundle.putString("id",placeId);
                        }else{
                            bundle.putString("hasc",hasc);
                        }
                        Intent intent = new Intent(NewAreaHomeAct.this, FishAnalysisAct.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });

                    ivRightimage1.setOnClickListener((v)->{
                        share(v);
                    });
                    int size2= (int) getResources().getDimension(R.dimen.dp_28);
                    int margin2= (int) getResources().getDimension(R.dimen.dp_10);
                    LinearLayout.LayoutParams shareP = new LinearLayout.LayoutParams(size2, size2);

                    shareP.rightMargin=margin2;
                    ivRightimage1.setLayoutParams(shareP);
                    break;
                }


           }else{
                // The bar is hidden first and shown again only for area and place, so nearby mode
                // never shows it.
                headLay.setVisibility(View.GONE);

                switch (type){
                    case TYPE_NEARBY:

                        break;
                    case TYPE_AREA:
                    case TYPE_PLACE:
                        //设置一下TITLE 的显示
                        headLay.setVisibility(View.VISIBLE);
                        break;
                }
                dissTopView();

                 }
        }
    };

    /**
     * Creates the four tab fragments with the shared bundle, attaches them to the pager and tab
     * strip in the order of their titles, and makes tab 0 the list that ScrollableLayout scrolls.
     */
    private void initBotView() {
         mHotNoteFragment= HotNoteFragment.newInstance();
       mFisherManListFragment=FisherManListFragment.newInstance();
         mFisheSpeciesListFragment=FisheSpeciesListFragment.newInstance();
        mGroupListFragment=GroupListFragment.newInstance();
        mHotNoteFragment.setmBundle(mBundle);
        mFisherManListFragment.setmBundle(mBundle);
        mFisheSpeciesListFragment.setmBundle(mBundle);
        mGroupListFragment.setmBundle(mBundle);

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(mHotNoteFragment);
        fragmentList.add( mFisherManListFragment);
        fragmentList.add(mFisheSpeciesListFragment);
        fragmentList.add(mGroupListFragment);


        List<String> titlelist = new ArrayList<String>();
        titlelist.add(StringUtils.getString(R.string.MessagesHome_SystemNotice_FriendMoment));
        titlelist.add(StringUtils.getString(R.string.public_TopCharts_Friend));
        titlelist.add(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Species));
        titlelist.add(StringUtils.getString(R.string.public_General_GroupChatC));

        FragmentManager fm = getSupportFragmentManager();

        viewpager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentList, titlelist));
        // ScrollableLayout must know which fragment's list to scroll; tab 0 is used until the user
        // switches tabs.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollAbleFragment) fragmentList.get(0));
        pagerStrip.setViewPager(viewpager);
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("onPageSelected","page:"+i);
                switch (i){
                    case 0://乐动态
                        mHotNoteFragment.initData(false);//获取乐动态的列表

                        break;
                    case 1://达人排行榜
                        mFisherManListFragment.initData(false);

                        break;
                    case 2://鱼种类
                        mFisheSpeciesListFragment.initData(false);

                        break;
                    case 3://鱼会
                        mGroupListFragment.initData(false);

                        break;
                    case 4://商店

                        mStoresListFragment=(StoresListFragment) fragmentList.get(i);
                        mStoresListFragment.initData(false);//获取商店的列表
                        break;

                }
                curPos=i;
                // Casts each page to ScrollAbleFragment, so every fragment in the list must
                // implement it.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollAbleFragment) fragmentList.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab, which matches the initial curPos of 0 and the scroll container
        // set above.
        viewpager.setCurrentItem(0);
    }
}
