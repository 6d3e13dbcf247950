/*
 * Shows a swipeable set of catch records, one image per page, with a detail panel that is refilled
 * for whichever page is selected. The records come from StoriesModule's shared catch record list,
 * read once in initViewPager. initData(position, isInit) stores the chosen record in mCatchrecord
 * and fills species, method, bait, size, release, time, place, map and weather rows from it. The
 * map fragment is added in initFragment; on the first page its marker is drawn when the map
 * reports it has loaded, and on later page changes setFishPoint redraws it directly. Whether the
 * place name and map are shown depends on whether the viewer owns the record and on its privacy
 * setting.
 */
package com.selralix.abp.news.main.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.Media.MediaPreview;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.widget.group.ItemView;
import com.fenvirio.model.Units;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 捕获记录展示
* */
public class CatchesRecordAct extends BasicActivity {
    private TextView tvImagesIndex;
    private ViewPager vpRecord;
    private CombinationMapFragment mapFragment;
    private LinearLayout llFishPoint;
    private ItemView ivFishName;//品种
    private ItemView ivFishingType;//钓法
    private ItemView ivBait;//鱼饵
    private ItemView ivLength;//长度
    private ItemView ivWeight;//重量
    private ItemView ivRelease;//放流
    private ItemView ivDate;//日期
    private ItemView ivTime;//时间
    private ItemView ivFishingPlace;//钓点
    private LinearLayout llWeather;//天气
    private ItemView ivWeatherRecord;//天气记录
    private ItemView ivWeather;//天气
    private ItemView ivTemperature;//温度
    private ItemView ivWind;//风
    private ItemView ivAirPressure;//气压
    private ItemView ivHumidity;//湿度
    private ItemView ivWave;//浪高
    private ItemView ivTide;//潮汐
    /**
     * Each element supplies both one pager image and the detail rows for that page, so pager
     * positions and list indices match.
     */
    private List<StoriesBean.CatchrecordBean> mCatchrecords;//页面的数据(图片，捕获记录）
    /**
     * Replaced by initData on every page change; the full-screen button and the marker code read
     * it, so they act on the page selected at that moment.
     */
    private StoriesBean.CatchrecordBean mCatchrecord;//当前页面的数据
    /**
     * Only onMapLoaded acts: it draws the current record's marker once the map is ready, which
     * covers the first page, where setFishPoint skips drawing.
     */
    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            addMyMarkerGaode();
        }

        @Override
        public void onCameraChangeFinish(double[] doubles1, float zooms) {

        }

        @Override
        public void onCameraMoveStart() {

        }
    };


    @Override
    protected int getContentView() {
        return R.layout.act_catches_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initView binds the rows initData writes, initViewPager loads
        // mCatchrecords before initData(0) reads it, and initFragment creates mapFragment before
        // any marker code runs.
        initView();
        setTitleBar();

        initViewPager();
        initFragment();
        // isInit true leaves marker drawing to onMapLoaded, because the map fragment has only just
        // been committed.
        initData(0,true);
    }

    private void initView() {
        tvImagesIndex = findViewById(R.id.tvImagesIndex);
        vpRecord = findViewById(R.id.vpRecord);
        ivFishName =  findViewById(R.id.ivFishName);
        ivFishingType = findViewById(R.id.ivFishingType);
        ivBait = findViewById(R.id.ivBait);
        ivLength = findViewById(R.id.ivLength);
        ivWeight = findViewById(R.id.ivWeight);
        ivRelease = findViewById(R.id.ivRelease);
        ivDate = findViewById(R.id.ivDate);
        ivTime = findViewById(R.id.ivTime);
        ivFishingPlace = findViewById(R.id.ivFishingPlace);
        llFishPoint = findViewById(R.id.llFishPoint);
        llWeather = findViewById(R.id.llCollection);

        ivWeatherRecord = findViewById(R.id.ivWeatherRecord);
        ivWeather = findViewById(R.id.ivWeather);
        ivTemperature = findViewById(R.id.ivTemperature);
        ivWind = findViewById(R.id.ivWind);
        ivAirPressure = findViewById(R.id.ivAirPressure);
        ivHumidity = findViewById(R.id.ivHumidity);
        ivWave = findViewById(R.id.ivWave);
        ivTide = findViewById(R.id.ivTide);

        //全屏查看
        View rlFullScreen = findViewById(R.id.rlFullScreen);
        // Passes the spot geohash of the record selected at click time to SingleMapAct.
        rlFullScreen.setOnClickListener(view1 -> {
            Intent intent = new Intent(CatchesRecordAct.this, SingleMapAct.class);
            intent.putExtra("GEOHASH", mCatchrecord.getSpotGeohash());
            startActivity(intent);
        });
    }

    private void setTitleBar() {
        setTitle(StringUtils.getString(R.string.Home_CatchRecord_DisplayShow));
        setLeftDefault();
    }

    private void initViewPager() {
        //页面的数据
        mCatchrecords = StoriesModule.getInstance().getCatchrecords();
        // The counter starts at page 1: with 3 records it reads "1/3", and selecting index 2 shows
        // "3/3".
        tvImagesIndex.setText("1/" + mCatchrecords.size());
        RecordPagerAdapter adapter = new RecordPagerAdapter();
        vpRecord.setAdapter(adapter);
        vpRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tvImagesIndex.setText((i + 1) + "/" + mCatchrecords.size());
                // Each swipe refills every detail row from the newly selected record, and isInit
                // false lets setFishPoint redraw the marker on the map that is already loaded.
                initData(i,false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置数据
     */
    private void initData(int position,boolean isInit) {
        // position must be a valid index into mCatchrecords.
        mCatchrecord = mCatchrecords.get(position);

        //品种
        String fishName = StringUtils.getString(R.string.noData);
        String fishLatin = mCatchrecord.getFishLatin();
        // Click listeners are cleared first because the same rows are reused for every page, and a
        // record with no resolvable name must not keep the previous page's click target.
        ivFishName.setOnClickListener(null);
        // A Latin name takes priority and is resolved through the local fish database. Only
        // records without one fall back to the custom name, which is then passed as both the name
        // and the key.
        if (!StringUtils.isStringNull(fishLatin)) {
            String name = FishDBHelper.getInstance().queryFishByLatin(fishLatin).getFishName();
            if (!StringUtils.isStringNull(name)) {
                fishName = name;
                ivFishName.setOnClickListener(v -> goToTagAct(name, fishLatin));
            }
        } else {
            String customFish = mCatchrecord.getCustomFishName();
            if (!StringUtils.isStringNull(customFish)) {
                fishName = customFish;
                ivFishName.setOnClickListener(v -> goToTagAct(customFish, customFish));
            }
        }
        //数量
        String fishNameCount = fishName + " " + "×" + mCatchrecord.getCounts();
        SpannableString spannableString = new SpannableString(fishNameCount);
       spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)),   fishName.length() + 1, fishNameCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ivFishName.setRightText(spannableString);

        //钓法
        String fishWay = (String) Utility.putFishFly().get(mCatchrecord.getMethod());
        if (!StringUtils.isStringNull(fishWay)) {

            ivFishingType.setRightText(fishWay);
            ivFishingType.setOnClickListener(v -> goToTagAct(fishWay, mCatchrecord.getMethod()));
        } else {
            ivFishingType.setRightText(StringUtils.getString(R.string.noData));
            ivFishingType.setOnClickListener(null);
        }
        //饵料
        String baitName = StringUtils.getString(R.string.public_Catch_UnknownBait);
        // The bait id is resolved through BaitUtils. With no bean, the label stays the
        // unknown-bait string and the secondary text is a single space, because brand and type
        // both stay empty.
        EquipmentBean bean = BaitUtils.getBaitBeanById(mCatchrecord.getBait());
        String btandName = "";
        String type = "";
        ivBait.setOnClickListener(null);
        if (bean != null) {
            String beanName = Utility.getInfoName(bean.getName());
            btandName = Utility.getInfoName(bean.getBrandName());
            type = Utility.getInfoName(bean.getClassName());
            if (!StringUtils.isStringNull(beanName)) {
                baitName = beanName;
                ivBait.setOnClickListener(v -> {
                    goToTagAct(beanName, mCatchrecord.getBait());
                });
            }
        }

        ivBait.setRightText(baitName, btandName + " " + type);
        //长度
        double length = mCatchrecord.getLength();
        // A zero or negative length counts as not recorded.
        if (length > 0) {
            ivLength.setRightText(length + " cm");
        } else {
            ivLength.setRightText(StringUtils.getString(R.string.noData));
        }
        //重量
        String weight = mCatchrecord.getWeight();
        // Weight is shown as stored with "kg" appended and is not converted, unlike the weather
        // values, which go through the unit settings.
        if (!StringUtils.isStringNull(weight)) {
            ivWeight.setRightText(weight + " kg");
        } else {
            ivWeight.setRightText(StringUtils.getString(R.string.noData));
        }
        // 0 means not released; any other value shows the released text.
        if (mCatchrecord.getIsRelease() == 0) {
            ivRelease.setRightText(StringUtils.getString(R.string.Home_CatchRecord_NoReleasing));
        } else {
            ivRelease.setRightText(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Release));
        }
        ivRelease.setDividerVisibility(View.GONE);//不显示底部分割线
        //时间
        long catchTime = mCatchrecord.getCatchTime();
        // Only a positive timestamp is formatted into the date and time rows.
        if (catchTime > 0) {
            String date = UtilityDateTime.timestampToDate1(catchTime);
            ivDate.setRightText(date);
            String time = UtilityDateTime.timestampToTime1(catchTime);
            ivTime.setDividerVisibility(View.GONE);//不显示底部分割线
            ivTime.setRightText(time);
        }
        //钓点地名，坐标点
        int privacySettings = mCatchrecord.getPrivacySettings();
        //隐私设置
        if (mCatchrecord.getUserno() == MyPreferences.getUserNo()) {
            //本人
            setFishPlace();
            setFishPoint(isInit);
        } else {
            //游客
            switch (privacySettings) {
                case 0://对自已可见
                    //隐藏
                    ivFishingPlace.setVisibility(View.GONE);
                    llFishPoint.setVisibility(View.GONE);
                    break;
                case 1://只显示钓点名
                    setFishPlace();
                    llFishPoint.setVisibility(View.GONE);
                    break;
                case 2://对所有人可见
                    setFishPlace();
                    setFishPoint(isInit);
                    break;
            }
        }
        //天气
        StoriesBean.CatchrecordBean.WeatherDataBean weatherData = mCatchrecord.getWeatherData();
        // Cleared on each page so the weather record row shows only its label.
        ivWeatherRecord.setRightText("");
        if (weatherData != null) {
            llWeather.setVisibility(View.VISIBLE);
            ivWeatherRecord.getLeftTextView().setTextColor(Color.BLACK);
            // The condition name is derived from precipitation, total cloud cover, high cloud
            // cover and snow. All four strings must hold numbers, because Float.parseFloat throws
            // on anything else.
            String weathers = WeatherUtils.getWeatherName(this,Float.parseFloat(weatherData.getPrecipitation()),
                    Float.parseFloat(weatherData.getTcloudcover()),Float.parseFloat(weatherData.getHcloudcover()),
                    Float.parseFloat(weatherData.getSnow()));
            ivWeather.setRightText(weathers);
            // Temperature and pressure are converted to the user's unit settings, while humidity
            // is shown as stored with a percent sign.
            Units units = UnitsUtil.getUnitsInstance();
            if (!StringUtils.isStringNull(weatherData.getTemperature())) {
                String temperature = UnitsUtil.getTemperature(units,weatherData.getTemperature())  + CatchesUnitsUtil.getTemperatureUnit(units);
                ivTemperature.setRightText(temperature);
            } else {
                ivTemperature.setRightText(StringUtils.getString(R.string.noData));
            }
            if (!StringUtils.isStringNull(weatherData.getWindLevel())){
                // Joins a speed description derived from the integer wind level with the formatted
                // level text.
                String windLevel = TideWeatherUtil.getWindSpeedStr(StringUtils.toInt(weatherData.getWindLevel())) + " " + String.format(StringUtils.getString(R.string.public_Weather_Level), weatherData.getWindLevel());
                ivWind.setRightText(windLevel);
            } else {
                ivWind.setRightText(StringUtils.getString(R.string.noData));
            }
            if (!StringUtils.isStringNull(weatherData.getPressure())){
                String pressure = UnitsUtil.getAirPressure(units,weatherData.getPressure()) + CatchesUnitsUtil.getAirPressureUnits(units);
                ivAirPressure.setRightText(pressure);
            } else {
                ivAirPressure.setRightText(StringUtils.getString(R.string.noData));
            }
            if (!StringUtils.isStringNull(weatherData.getHumidity())){
                String humidity = weatherData.getHumidity() + "%";
                ivHumidity.setRightText(humidity);
            } else {
                ivHumidity.setRightText(StringUtils.getString(R.string.noData));
            }
            // The wave and tide rows appear only when the wave height parses to a value above
            // zero; a missing wave direction falls back to noData.
            if (!StringUtils.isStringNull(weatherData.getWave()) && StringUtils.toFloat(weatherData.getWave()) > 0) {
                String wave = CatchesUnitsUtil.getLength(units,StringUtils.toDouble(weatherData.getWave()));
                String heightUnits = UnitsUtil.getHeightUnits(units);
                String dirpw =  "";
                if (!StringUtils.isStringNull(weatherData.getDirpw())) {
                    dirpw = WeatherUtils.getWindDirectionStr(this,StringUtils.toDouble(weatherData.getDirpw()));
                } else {
                    dirpw = StringUtils.getString(R.string.noData);
                }
                ivWave.setRightText(dirpw + " " + wave + heightUnits);
                ivWave.setVisibility(View.VISIBLE);
                ivTide.setVisibility(View.VISIBLE);

                // The weather time is formatted as yyyy-MM-dd and split. Its year, month and day
                // go to YQCalendarUtils.getNLModel, whose chineseDay value picks the tide name.
                String dateStr = DateUtils.formatDateToYyyyMmDd(StringUtils.toLong(weatherData.getWeatherTime()));
                String[] dateSplit = dateStr.split("-");
                String tideName = TideTextImageUtils.getTideName(this, YQCalendarUtils.getNLModel(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]), Integer.parseInt(dateSplit[2])).chineseDay);
                ivTide.setRightText(tideName);
            } else {
                ivWave.setVisibility(View.GONE);
                ivTide.setVisibility(View.GONE);
            }
        }else {
            llWeather.setVisibility(View.GONE);
        }
        
    }

    /**
     * The second argument is stored under "fishlatin" whatever it holds: callers pass a Latin
     * name, a custom name, a method code or a bait id. An empty key is left out of the bundle.
     */
    private void goToTagAct(String fishname, String method) {
        Intent intent = new Intent(CatchesRecordAct.this, QueryTagsAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", fishname);
        if (!TextUtils.isEmpty(method)) {
            bundle.putString("fishlatin", method);
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The map block is shown only when the record has a geohash. It redraws at once only after the
     * first load, and only when the fragment exists.
     */
    private void setFishPoint(boolean isInit) {
        if (!StringUtils.isStringNull(mCatchrecord.getSpotGeohash())) {
            llFishPoint.setVisibility(View.VISIBLE);
            if (mapFragment != null && !isInit) {
                addMyMarkerGaode();
            }
        } else {
            llFishPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Gesture and map type are both passed as 0, and the fragment replaces whatever is in flMap.
     */
    private void initFragment() {
        // 开启Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle args = new Bundle();
        args.putInt("MAP_GESTURE", 0); //手势
        args.putInt("MAP_TYPE", 0); //地图类型
        mapFragment.setArguments(args);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    private void setFishPlace() {
        String fishPlace = mCatchrecord.getPlacename();
        if (!StringUtils.isStringNull(fishPlace)) {
            ivFishingPlace.setRightText(fishPlace);
            ivFishingPlace.setVisibility(View.VISIBLE);
        } else {
            ivFishingPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the previous marker first. Regions whose hasc starts with CN, HK, MO or TW use the
     * two-argument call, and the others use the four-argument call with 7f and null; hasc must be
     * non-null here.
     */
    private void addMyMarkerGaode() {
        mapFragment.clear();
        String geohash = mCatchrecord.getSpotGeohash();
        String hasc = mCatchrecord.getHasc();
        if (hasc.startsWith("CN") || hasc.startsWith("HK") || hasc.startsWith("MO") || hasc.startsWith("TW")) {
            mapFragment.addMyLocationMark(geohash, true);
        } else {
            mapFragment.addMyLocationMark(geohash, true,7f,null);
        }
    }

    private void addMyMarkerGoogle() {
        mapFragment.clear();
        String geohash = mCatchrecord.getSpotGeohash();
        mapFragment.addMyLocationMark(geohash, true);
    }

    //Image 转ImageModel
    private ArrayList<LocalMedia> imageToImageModel(ArrayList<String> urls) {
        ArrayList<LocalMedia> imageModels = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            LocalMedia imageModel = new LocalMedia();
            imageModel.setPath(urls.get(i));
            imageModel.setLocal(false);
            imageModels.add(imageModel);
        }
        return imageModels;
    }

    /**
     * Builds one ImageView per record up front and keeps them all for the adapter's lifetime. With
     * a null or empty record list, views stays null and getCount returns 0.
     */
    class RecordPagerAdapter extends PagerAdapter {
        private List<View> views;
        ArrayList<String> urls;

        public RecordPagerAdapter() {
            if (mCatchrecords != null && !mCatchrecords.isEmpty()) {
                views = new ArrayList<>();
                urls = new ArrayList<>();
                for (int i = 0; i < mCatchrecords.size(); i++) {
                    String imgUrl = mCatchrecords.get(i).getLogo();
                    urls.add(imgUrl);
                    ImageView imageView = new ImageView(CatchesRecordAct.this);
                    if (!StringUtils.isStringNull(imgUrl)) {
                        // A stored logo is loaded through ImageSizeUtil's URL with a 30-second
                        // timeout and a placeholder on loading or error; a record without a logo
                        // loads the placeholder itself.
                        Glide.with(imageView).load(ImageSizeUtil.getImageUrl(imgUrl)).timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(imageView);
                    } else {
                        //默认图片
                        Glide.with(imageView).load(R.drawable.picture_no).timeout(30000)
                                .placeholder(R.drawable.picture_no)
                                .error(R.drawable.picture_no)
                                .into(imageView);
                    }


                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    views.add(imageView);
                    // Captured so each image opens the preview at its own index within the full
                    // URL list.
                    int finalI = i;
                    imageView.setOnClickListener(v -> {
                        MediaPreview.previewLocalPicture(CatchesRecordAct.this,
                                imageToImageModel(urls),
                                finalI);
                    });
                }

            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns a prebuilt view rather than inflating one, so each position always maps to
            // the same ImageView.
            View view = views.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return null == views ? 0 : views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in views, so it can be added to the container again when the
            // page comes back.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return view == o;
        }
    }
    
}
