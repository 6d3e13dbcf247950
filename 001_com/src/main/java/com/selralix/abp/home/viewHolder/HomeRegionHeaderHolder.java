/*
 * Fills the header of a regional home screen: a slideshow of top ads ending with a region cover
 * image, a small weather card, and three counts (species, anglers, groups) that open list screens
 * for the current region code. The constructor inflates the layout and wires click handlers.
 * showAreaTopUi stores the data and region code, rebuilds the slideshow and asks TideUtil for
 * weather at the region's coordinates. TideUtil answers through MyEmitStoreChange, which picks
 * today's WeatherInfo and passes it to showWeatherUi to draw temperature, wind and a fishing-level
 * arc. With several slides the weather card appears only on the cover slide and only when weather
 * was found; with one slide it is shown at once.
 */
package com.selralix.abp.home.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.AreaFisherManListAct;
import com.selralix.abp.find.areaquery.act.AreaGroupListAct;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.view.AreaSlideShowView;
import com.selralix.abp.home.fragment.FragmentHomeRegion;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherEnum;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndex;
import com.selralix.abp.other.weather.tide.util.TideWeatherIndexStr;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.abp.other.weather.tide.view.StepArcView2;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.util.ClickUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.model.enumm.WindLevel;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.Units;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TideUtil's event callback so the TideUtil created in the constructor can hand weather
 * results back to this holder.
 */
public class HomeRegionHeaderHolder implements TideUtil.TideFragmentUtilEvent {

    /**
     * Taken once from the fragment at construction; every screen opened from the header is started
     * from it.
     */
    private final Activity activity;
    private View rootView;
    private FrameLayout slideFra;
    private TextView titleCityName;
    private RelativeLayout weatherCountLay;
    private RelativeLayout changeRegionRel;

    private ImageView weatherImage;
    private TextView weatherTemperature;
    private TextView weatherTemperatureUnit;
    private TextView weatherWind;
    private TextView weatherMaxTemperature;
    private TextView weatherMinTemperature;
    private StepArcView2 arcView;
    private TextView tvFishCount, tvFisherCount, tvGroupCount;

    AreaSlideShowView slideShowView;

    /**
     * Last data given to showAreaTopUi; the slide click listener reads the top ad list from it, so
     * its order must match the slides built by getSliderData.
     */
    AreaNearHomeBean.DataEntity dataInfo;
    /**
     * Current region code; the click handlers read it at tap time and do nothing while it is
     * empty, and showWeatherUi reads it again when weather arrives.
     */
    String hasc;
    /**
     * Coordinate string last sent to TideUtil, taken from the region or, when the region has none,
     * from its administration record.
     */
    String loc;


    /**
     * Set true only when showWeatherUi finds a forecast slot; cleared at the start of each
     * weather() call, and read by onPageSelected to decide whether the card may be shown.
     */
    boolean isShowWeather;

    TideUtil tideFragmentUtil;


    /**
     * TideUtil must exist before any weather request, and initView must run before the next two
     * lines because they use the fields it binds.
     */
    public HomeRegionHeaderHolder(FragmentHomeRegion fragment) {
        activity = fragment.getActivity();
        tideFragmentUtil = new TideUtil(this);
        View view = View.inflate(Global.CONTEXT, R.layout.home_region_header, null);
        initView(view);
        // The region-change row is hidden here, so the listener attached in init cannot be reached
        // while it stays hidden.
        changeRegionRel.setVisibility(View.GONE);
        init();
    }


    /**
     * Binds the views once; the three count panels read hasc when tapped, so they follow later
     * showAreaTopUi calls without being rewired.
     */
    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        slideFra = (FrameLayout) view.findViewById(R.id.slideFra);
        titleCityName = (TextView) view.findViewById(R.id.titleCityName);
        weatherCountLay = (RelativeLayout) view.findViewById(R.id.weatherCountLay);
        changeRegionRel = (RelativeLayout) view.findViewById(R.id.changeRegionRel);
        weatherImage = (ImageView) view.findViewById(R.id.weatherImage);
        weatherTemperature = (TextView) view.findViewById(R.id.weatherTemperature);
        weatherTemperatureUnit = (TextView) view.findViewById(R.id.weatherTemperatureUnit);
        weatherWind = (TextView) view.findViewById(R.id.weatherWind);
        weatherMaxTemperature = (TextView) view.findViewById(R.id.weatherMaxTemperature);
        weatherMinTemperature = (TextView) view.findViewById(R.id.weatherMinTemperature);
        arcView = (StepArcView2) view.findViewById(R.id.arcView);
        tvFishCount = (TextView) view.findViewById(R.id.tvFishCount);
        tvFisherCount = (TextView) view.findViewById(R.id.tvFisherCount);
        tvGroupCount = (TextView) view.findViewById(R.id.tvGroupCount);

        // Species panel: opens the fish analysis screen with the region code and the city name
        // derived from it.
        view.findViewById(R.id.llFishType).setOnClickListener(v -> {
            if(!StringUtils.isStringNull(hasc)) {
                Intent intent = new Intent(activity, FishAnalysisAct.class);
                Bundle bundle = new Bundle();
                String title = HascUtil.hascToCity(hasc);
                bundle.putString("hasc",hasc);
                bundle.putString("title",title);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Anglers panel: opens the area angler list for the region code, marked with type "area".
        view.findViewById(R.id.llFishers).setOnClickListener(v -> {
            if(!StringUtils.isStringNull(hasc)) {
                Intent intent = new Intent(activity, AreaFisherManListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("hasc", hasc);
                bundle.putString("type", "area");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // Groups panel: opens the area group list for the region code, marked with type "area".
        view.findViewById(R.id.llGroup).setOnClickListener(v -> {
            if(!StringUtils.isStringNull(hasc)) {
                Intent intent = new Intent(activity, AreaGroupListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("hasc", hasc);
                bundle.putString("type", "area");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Returns the view bound to R.id.rootView, which showAreaTopUi makes visible.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * The handler goes on only when ClickUtil.isFastClick returns true and a region code is set;
     * if the region is not in the database the address chooser still opens, but without the region
     * or type extras.
     */
    public void init() {
        changeRegionRel.setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                if (!StringUtils.isStringNull(hasc)) {
                    Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    Intent intent = new Intent(activity, ChooseAddressAct.class);
                    if (region != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", region);
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                    }
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * hasc must be stored before the weather request, because showWeatherUi reads this.hasc when
     * the result comes back. Each call discards the old slideshow and inflates a new one.
     */
    public void showAreaTopUi(AreaNearHomeBean.DataEntity data, String hasc) {
        rootView.setVisibility(View.VISIBLE);
        this.dataInfo = data;
        this.hasc = hasc;
        weather(hasc);
        slideFra.removeAllViews();

        slideShowView = (AreaSlideShowView) LayoutInflater.from(activity).inflate(R.layout.layout_slider_view, null, false);
        slideFra.addView(slideShowView);

        // Slides are the top ads in list order followed by the region cover, so the cover is
        // always the last index; with two ads, indexes 0 and 1 are ads and 2 is the cover.
        final ArrayList<SlideModel> sliderData = getSliderData();
        slideShowView.setShowDot(sliderData.size() > 1 ? true : false);

        slideShowView.setData(sliderData);
        int imgH = (int) activity.getResources().getDimension(R.dimen.dp_200);
        int imgW = DensityUtils.getScreenW(activity);


        // Several slides start on an ad, so the weather card is hidden until the cover slide is
        // selected; a single slide is the cover itself, so the card is shown directly.
        if (sliderData.size() > 1) {
            weatherCountLay.setVisibility(View.GONE);
            slideShowView.setBotBg(R.drawable.area_slideshow_bg);
        } else {
            weatherCountLay.setVisibility(View.VISIBLE);
        }
        slideShowView.setImgW_H(imgW, imgH);
        slideShowView.startPlay();
        slideShowView.setmOnClickBack(new AreaSlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int i) {
                // Any index below the last is an ad and maps to the same index in the top ad list;
                // the cover slide is ignored. With three slides, i = 1 opens the second ad and i =
                // 2 does nothing.
                if (i < sliderData.size() - 1) {
                    AreaNearHomeBean.TopAdBean topAdBean = dataInfo.getAd().getTopAd().get(i);
                    gotoAd(topAdBean);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // On the cover slide the card follows isShowWeather, which is still false if the
                // weather answer has not arrived yet.
                if (i == (sliderData.size() - 1)) {//当前是归属的地区的图片
                    if (weatherCountLay != null) {
                        if (isShowWeather)
                            weatherCountLay.setVisibility(View.VISIBLE);
                        else weatherCountLay.setVisibility(View.GONE);
                    }
                } else {
                    if (weatherCountLay != null) {
                        weatherCountLay.setVisibility(View.GONE);
                    }
                }
            }
        });
        String strCity = HascUtil.hascToCity(hasc);
        titleCityName.setText(strCity);

        AreaNearHomeBean.CountsDataBean countsData = data.getCountsData();
        int fishSpeciesCount = countsData.getFishSpeciesCount();
        int fishermanCount = countsData.getFishermanCount();
        int groupCount = countsData.getGroupCount();
        // Each span covers as many leading characters as the count has digits, e.g. 125 colours
        // characters 0 to 2, so it marks the number only when the localized format puts it first.
        final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f6702c"));

        String tag = StringUtils.getString(R.string.Home_General_Species);
        String name0 = String.format(tag, fishSpeciesCount);
        SpannableString ss0 = new SpannableString(name0);
        ss0.setSpan(span, 0, String.valueOf(fishSpeciesCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFishCount.setText(ss0);

        String tag1 = StringUtils.getString(R.string.Promote_Homepage_NumPeople);
        String name1 = String.format(tag1, fishermanCount);
        SpannableString ss1 = new SpannableString(name1);
        ss1.setSpan(span, 0, String.valueOf(fishermanCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFisherCount.setText(ss1);

        String tag2 = StringUtils.getString(R.string.Home_General_Some);
        String name2 = String.format(tag2, groupCount);
        SpannableString ss2 = new SpannableString(name2);
        ss2.setSpan(span, 0, String.valueOf(groupCount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGroupCount.setText(ss2);
    }

    /**
     * WeatherData holds parallel arrays indexed by forecast slot; pos is the slot chosen by
     * TideUtil, and a negative pos or a null info leaves the card as weather() cleared it.
     */
    private void showWeatherUi(WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            WeatherData weatherData = TideUtil.weathInfosToWeatherData(weatherInfo);
            int pos = tideFragmentUtil.getweatherDataPos(weatherData);
            if (pos >= 0) {
                isShowWeather = true;
                float precipitation = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float tcloudcover = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float hcloudcover = StringUtils.toFloat(weatherData.getHcloudcover()[pos]);
                float snow = StringUtils.toFloat(weatherData.getSnow()[pos]);
                int wtime = StringUtils.toInt(weatherData.getTtime()[pos]);
                String nowDay = UtilityDateTime.getDate();
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                //先从sqlite中取出经纬度
                double[] ddLatlng = null;
                if (region != null) {
                    // The decoded coordinate pair is later passed to SunMoonTime in reverse order,
                    // index 1 before index 0.
                    ddLatlng = Geohash.decode(region.getLatlng());
                }
                String imageName = "";
                // Today's date is read as three dash-separated integers, year first.
                String[] dd = nowDay.split("-");
                int ye = Integer.parseInt(dd[0]);
                int mo = Integer.parseInt(dd[1]);
                int da = Integer.parseInt(dd[2]);
                // With coordinates the icon depends on sun and moon times and the slot hour;
                // without them a daily icon is picked from precipitation, cloud and snow only. A
                // null SunMoonTime leaves imageName empty and the icon untouched.
                if (ddLatlng != null) {
                    SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(ddLatlng[1], ddLatlng[0], ye, mo, da, Utility.getTimeZoneD());
                    if (sunMoonTime != null) {
                        imageName = WeatherUtils.getWeatherImage(sunMoonTime, wtime, precipitation, tcloudcover, hcloudcover, snow);
                    }
                } else {
                    imageName = TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover, snow);
                }
                if (!StringUtils.isStringNull(imageName)) {
                    weatherImage.setVisibility(View.VISIBLE);
                    // Icons are PNG files in the app's assets folder, named by the computed image
                    // name.
                    Glide.with(weatherImage).load("file:///android_asset/weather_image_white/" + imageName + ".png").timeout(30000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(weatherImage);
                }
                // Temperatures are converted to the user's unit setting; max and min are taken
                // over the whole day's air temperature array, the current value from the chosen
                // slot.
                Units units = UnitsUtil.getUnitsInstance();
                String temperature = UnitsUtil.getTemperature(units, "" + weatherData.getAirtemperature()[pos]);
                weatherTemperature.setText(temperature);
                weatherTemperatureUnit.setText(CatchesUnitsUtil.getTemperatureUnit(units));
                String temperatureMax = UnitsUtil.getTemperature(units, "" + tideFragmentUtil.getMax(weatherData.getAirtemperature()));
                weatherMaxTemperature.setText(temperatureMax);
                String temperatureMin = UnitsUtil.getTemperature(units, "" + tideFragmentUtil.getMin(weatherData.getAirtemperature()));
                weatherMinTemperature.setText(temperatureMin);

                float dirpw = StringUtils.toFloat(weatherData.getDirpw()[pos]);
                //风向
                String windDirLable = WeatherUtils.getWindDirectionStr2(weatherMinTemperature.getContext(), dirpw);
                //风速描述
                WindLevel windPowerLevel = WeatherUtils.getWindSpeed(StringUtils.toFloat(weatherData.getWindspeed()[pos]));
                // The wind level's ordinal is both the number shown and the key for its
                // description, e.g. ordinal 3 gives "3" plus the level word and the matching
                // description.
                int windPower = windPowerLevel.ordinal();
                String windSpeedStr = TideWeatherUtil.getWindSpeedStr(windPower);

                String week1 = StringUtils.getString(Utility.getWeekOfDate(nowDay));
                // Card line format: weekday · wind direction · level number, level word and
                // description.
                String wind = week1 + " · " + windDirLable + " · " + windPower + StringUtils.getString(R.string.Home_TideWeather_Level) + windSpeedStr;
                weatherWind.setText(wind);

                // Forecast moment in milliseconds: the day's timestamp plus the slot hour times
                // 3,600,000, e.g. slot hour 6 adds 21,600,000.
                long nowTime = DateUtils.toTimeStamp(weatherInfo.getTday()) + StringUtils.toInt(weatherData.getTtime()[pos]) * 60 * 60 * 1000L;

                // The two entries of this array are passed to getFishingLevel as index 1 then
                // index 0.
                float[] weatherTemperatureS = Utility.getMaxMiN(weatherData.getAirtemperature());
                float precipitationD = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float windSpeed = StringUtils.toFloat(weatherData.getWindspeed()[pos]);
                float windDir = StringUtils.toFloat(weatherData.getWinddirection()[pos]);
                float cloud = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float airPressure = StringUtils.toFloat(weatherData.getAirpressure()[pos]);
                float airTemperature = StringUtils.toFloat(weatherData.getAirtemperature()[pos]);
                TideWeatherEnum.TW_FishingLevel fishingLevel = TideWeatherIndex.getFishingLevel(nowTime, weatherTemperatureS[1], weatherTemperatureS[0], precipitationD, windSpeed, windDir, cloud, airPressure, airTemperature);
                String fishingLevelStr2 = TideWeatherIndexStr.getFishingLevelStr2(fishingLevel);
                // The arc's maximum is the number of fishing levels minus one and its value is the
                // level's ordinal, e.g. five levels give a scale from 0 to 4.
                arcView.setCurrentCount(TideWeatherEnum.TW_FishingLevel.values().length - 1, fishingLevel.ordinal(), fishingLevelStr2);
            } else{
                isShowWeather = false;
            }
        } else{
            isShowWeather = false;
        }

    }


    /**
     * Clears the card first so a region without data does not keep the previous region's values,
     * then requests weather for the region's coordinates.
     */
    private void weather(String hasc) {
        isShowWeather = false;
        weatherTemperature.setText("");
        weatherMaxTemperature.setText("");
        weatherMinTemperature.setText("");
        weatherWind.setText("");
        // Resets the arc to level 0 on the same scale showWeatherUi uses.
        arcView.setCurrentCount(TideWeatherEnum.TW_FishingLevel.values().length - 1, 0, "");
        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
        // With no region no request is made and the weather panel stays cleared.
        if (region == null) {
            return;
        }
        loc = region.getLatlng();
        // Falls back to the administration record's coordinates; if that record is missing too,
        // the empty coordinate is still passed on.
        if (StringUtils.isStringNull(region.getLatlng())) {
            AdministrationModel model = DBAddressHelper.getInstance().getHascToModel(region.getHasc());
            if (model != null)
                loc = model.getLatlng();
        }
        tideFragmentUtil.getWeather(loc);

    }

    /**
     * Navigates only when the ad has a non-empty type, passing its link type, link and story id
     * and type to GotoAdDetails.
     */
    void gotoAd(AreaNearHomeBean.TopAdBean topAdBean) {
        if (!TextUtils.isEmpty(topAdBean.getType())) {
            GotoAdDetails.gotoAct(topAdBean.getHrefType(), topAdBean.getHref(), topAdBean.getStoriesId(), topAdBean.getStoriesType(), activity);
        }
    }

    /**
     * Ad slides carry the ad label and are numbered "1" upward in list order; the cover slide
     * comes last with empty labels and number "0". The list is never empty, e.g. two ads give "1",
     * "2", "0".
     */
    private ArrayList<SlideModel> getSliderData() {
        ArrayList<SlideModel> listSlide = new ArrayList<>();
        if (dataInfo.getAd() != null && dataInfo.getAd().getTopAd() != null) {
            int i = 1;
            for (AreaNearHomeBean.TopAdBean one : dataInfo.getAd().getTopAd()) {
                listSlide.add(new SlideModel(one.getUrl(), StringUtils.getString(R.string.public_General_Ad), one.getName(), i + ""));
                i++;
            }
        }
        listSlide.add(new SlideModel(dataInfo.getHeader().getHascCover(), "", "", "0"));
        return listSlide;
    }


    /**
     * The event name is converted with Enum.valueOf, which throws IllegalArgumentException for a
     * name not in TideUtil.Event; only SEND_WEATHER is handled. Its payload is the list of daily
     * WeatherInfo, from which the entry for today's date is passed on, and a null match simply
     * marks the weather as unavailable.
     */
    @Override
    public void MyEmitStoreChange(String event, Object obj) {
        switch (TideUtil.Event.valueOf(event)) {
            case SEND_WEATHER: {
                List<WeatherInfo> list = (List<WeatherInfo>) obj;
                String day = UtilityDateTime.getDate();
                showWeatherUi(tideFragmentUtil.getWeatherInfo(list, day));
                break;
            }
        }
    }
}
