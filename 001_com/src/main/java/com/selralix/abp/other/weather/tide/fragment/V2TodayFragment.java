/*
 * Shows today's tide and weather for the fishing spot held by the owning NewTideActV2 as a
 * vertical RecyclerView of multi-type items. On first view creation it binds the layout, takes the
 * weather-show map from the activity's tideFragmentUtil and calls updataWeatherInfoList, which
 * loads cached WeatherInfo records by the spot's geohash and, when any exist, calls setAdapter.
 * setAdapter builds its items through getItemList. getItemList first runs todayHours to fill the
 * hourly rows and movement list from the current hour onward, then writes them into the activity's
 * shared tidesData. Item child clicks go back to the activity's event callbacks or open the map
 * screen. updataWeatherInfoList, setAdapter and the item builders dereference act without a null
 * check, so they rely on the fragment having been built with an activity.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.util.MapTypes;
import com.selralix.abp.other.weather.bean.TideMultipleItem;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.adapter.TideFragmentAdapter;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.model.MovementShow;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.abp.other.weather.tide.model.WeatherShow;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class V2TodayFragment extends Fragment{
    /**
     * Log tag for the Loger and Log calls below.
     */
    String tag="V2TodayFragment";

    /**
     * Single shared instance handed out by newInstance; onDestroy clears it only when the
     * destroyed fragment is that instance, so a newer instance is left in place.
     */
    public static V2TodayFragment fragment;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Inflated root kept across onCreateView calls; once it is set, later calls return it without
     * inflating, binding or reloading data.
     */
    View view;

    /**
     * Weather cards keyed by kind; taken from the activity in onCreateView and read by todayHours
     * and getItemList.
     */
    Map<TideFragmentUtil.WeatherShowEnum,WeatherShow> weatherShowMap;
    LinearLayoutManager layoutManager;
    /**
     * Reused list returned by getItemList; it is cleared and refilled on each call, so the adapter
     * and this field share one list object.
     */
    List<TideMultipleItem> tideMultipleItems =new ArrayList<>();
    public TideFragmentAdapter tideFragmentAdapter;
    /**
     * When false, getItemList drops the waves and tides cards; the flag is also passed to the
     * adapter and to the show and movement builders.
     */
    boolean isShowTide;
    NewTideActV2 act;
    /**
     * Hourly rows from the current hour onward, rebuilt by todayHours and handed to tidesData.
     */
    List<WeatherListShow> listWeatherwShow =new ArrayList<>();
    List<MovementShow> moveMentlist=new ArrayList<>();
    /**
     * Daily weather records that getWeatherInfo searches by date; replaced on each
     * updataWeatherInfoList call.
     */
    List<WeatherInfo> weatherInfoList=new ArrayList<>();
    /**
     * Leaves act null, so onCreateView returns the bare layout without loading any data.
     */
    public  V2TodayFragment(){

    }


    public V2TodayFragment(NewTideActV2 act){
        this.act=act;
    }

    /**
     * Returns one shared instance for the given activity. A call with a different activity
     * creates a new instance for that activity.
     */
    public static V2TodayFragment newInstance(NewTideActV2 act) {
        if (fragment==null||fragment.act!=act)
            fragment = new V2TodayFragment(act);
        return fragment;
    }

    Bitmap bitmap;
    /**
     * Returns whatever the bitmap field holds at call time; the capture posted here runs 2000 ms
     * later on the calling thread's looper and only changes what a later call returns.
     */
    public Bitmap getBitmapCache(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(tideFragmentAdapter!=null) {
                    if(tideFragmentAdapter.getWeatherInfoLay()==null)
                        return;
                    View view = tideFragmentAdapter.getWeatherInfoLay();
                    // Measuring with UNSPECIFIED and size 0 lets the layout take its natural size,
                    // and layout applies that size so getWidth and getHeight below report it.
                    int specMode = View.MeasureSpec.UNSPECIFIED;
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, specMode), View.MeasureSpec.makeMeasureSpec(0, specMode));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    bitmap = Bitmap.createBitmap(tideFragmentAdapter.getWeatherInfoLay().getWidth(), tideFragmentAdapter.getWeatherInfoLay().getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                }
            }
        }, 2000);
        return bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view= inflater.inflate(R.layout.v2_today_fragment,container,false);
            ButterKnife.bind(this, view);
            // Returns the layout without an adapter when the activity, its util or its weather map
            // is missing; because view is already set, a later onCreateView does not retry this
            // setup.
            if(act==null||act.tideFragmentUtil==null||act.tideFragmentUtil.getListWeatherShow()==null)
                return view;
            initUi();
            // Tide visibility stays false when the activity has no fishing spot.
            if(act.userFishingSpots!=null)
                isShowTide=act.userFishingSpots.isTrue();
            weatherShowMap=act.tideFragmentUtil.getListWeatherShow();
            // Null is passed because updataWeatherInfoList replaces the list from the cache
            // whenever the spot has a geohash.
            updataWeatherInfoList(null);
            Loger.i(tag,"---onCreateView---");
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment==this)
            fragment=null;
    }

    /**
     * Requires both act and act.userFishingSpots to be non-null, since both are dereferenced.
     */
    public void init(){
        Loger.i(tag,"---init---");
        isShowTide=act.userFishingSpots.isTrue();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound mRecyclerView.
     */
    public void initUi(){
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Callbacks the activity exposes as v2TodayFragmentEvent; setAdapter's click listener calls
     * them for the weather-details and moon-age items.
     */
    public interface V2TodayFragmentEvent {
        void gotoV2MoonAgeFragment();
        void gotoV2WeatherFragment();
    }

    /**
     * The argument is kept only when the activity has no util or spot, or the spot has no geohash;
     * otherwise the cached list for that geohash replaces it. setAdapter runs only when the cached
     * list is non-empty, so an empty cache leaves the recycler without an adapter.
     */
    public void updataWeatherInfoList(List<WeatherInfo> list){
        weatherInfoList=list;
        if(act.tideFragmentUtil!=null&&act.userFishingSpots!=null&&!StringUtils.isStringNull(act.userFishingSpots.getGeohash())){
            weatherInfoList=act.tideFragmentUtil.addCach(act.userFishingSpots.getGeohash());
            if(weatherInfoList!=null&&weatherInfoList.size()>0)
                setAdapter();
        }
    }
     /**
      * Builds a new adapter on every call; returns early until the recycler view is bound.
      */
     public  void setAdapter(){
         if(mRecyclerView==null)
             return;
         List<TideMultipleItem> list=getItemList();
         tideFragmentAdapter = new TideFragmentAdapter(list,isShowTide,getActivity(),act.userFishingSpots.getGeohash(),"");
         mRecyclerView.setAdapter(tideFragmentAdapter);
         mRecyclerView.setVisibility(View.VISIBLE);
         tideFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
             @Override
             public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                 Loger.i(tag,"----weatherDetailsLay-----");
                 // Dispatches on the clicked child's id. The map case wraps the activity's
                 // tideBean name and geohash in an EMLocation marked as a spot and not a fish
                 // point, and sends it serialized under the key "object" to ChatLocShareAct.
                 switch (view.getId()){
                     case R.id.weatherDetailsLay:
                         if(act.v2TodayFragmentEvent!=null)
                             act.v2TodayFragmentEvent.gotoV2WeatherFragment();
                         break;
                     case  R.id.moonAgeLay:
                         if(act.v2TodayFragmentEvent!=null)
                             act.v2TodayFragmentEvent.gotoV2MoonAgeFragment();
                         break;
                     case R.id.toMap:
                         EMLocation location=new EMLocation();
                         location.setAddr(act.tideBean.getName());
                         location.setGeo(act.tideBean.getGeohash());
                         location.setType(MapTypes.spot.name());
                         location.setFishPoint(false);
                         Intent intent=new Intent(V2TodayFragment.this.getActivity(),ChatLocShareAct.class);
                         Bundle bundle=new Bundle();
                         bundle.putSerializable("object", location);
                         intent.putExtras(bundle);
                         startActivity(intent);
                 }
             }
         });
         // After 1300 ms the list is made visible and scrolled; the null checks cover fields that
         // are null when the task runs, and any exception is only logged.
         new Handler().postDelayed(new Runnable() {
             public void run() {
                 try {
                     if(mRecyclerView!=null&&layoutManager!=null) {
                         mRecyclerView.setVisibility(View.VISIBLE);
                             layoutManager.scrollToPositionWithOffset(-1000, -1000);
                             mRecyclerView.smoothScrollToPosition(-100);
                     }
                 }catch (Exception e){
                     Loger.i(tag,"--------------------------");
                 }
             }
         }, 1300);
     }
    /**
     * todayHours runs first so that listWeatherwShow, moveMentlist and the weather map are current
     * before they are stored in tidesData.
     */
    private List<TideMultipleItem> getItemList(){
        todayHours();
        tideMultipleItems.clear();
        List<WeatherShow> show=new ArrayList<>();
        show.clear();
        // Example: with isShowTide false, the waves and tides entries are skipped and every other
        // entry is kept, in the map's iteration order.
        for (TideFragmentUtil.WeatherShowEnum key: weatherShowMap.keySet()) {
            WeatherShow s=weatherShowMap.get(key);
            if(isShowTide){
                show.add(s);
            }else {
                if(key== TideFragmentUtil.WeatherShowEnum.waves||key== TideFragmentUtil.WeatherShowEnum.tides)
                    continue;
                Loger.i(tag,isShowTide+"-----s.name():----:"+key.name());
                show.add(weatherShowMap.get(key));
            }
        }
        act.tidesData.setWeatherShowlist(show);
        act.tidesData.setListWeatherwShow(listWeatherwShow);
        act.tidesData.setMoveMentlist(moveMentlist);
        // One item for each TideItemView constant, in declaration order; every item gets the same
        // weatherInfoList and tidesData and differs only in its view type.
        for (TideMultipleItem.TideItemView type: TideMultipleItem.TideItemView.values()) {
            TideMultipleItem s=new TideMultipleItem(weatherInfoList,act.tidesData);
            s.setItemView(type);
            tideMultipleItems.add(s);
        }

        return tideMultipleItems;
    }
    /**
     * Finds today's record by the current date, converts it to hourly WeatherData and locates the
     * current hour. Rows are built only when that position is non-negative. The hourly list is
     * cleared only once today's record is found, so otherwise the previous rows stay.
     */
    private void todayHours(){
        // currentTime is minutes since midnight from nowTime, and it is passed to
        // getweatherDataPos to find the current hour's index.
        int  currentPos=0,currentTime=nowTime();
        WeatherInfo weatherInfo=null;
        WeatherData data=null;
        weatherInfo=getWeatherInfo(UtilityDateTime.getInstance().getDate());
        // Stored even when null, so tidesData reflects a missing day.
        act.tidesData.setWeatherInfo(weatherInfo);
            if(weatherInfo!=null&&act.tideFragmentUtil!=null){
                int allHour = act.tideFragmentUtil.getAllHours(weatherInfoList);
                Loger.i(tag,listWeatherwShow.size()+"listWeatherwShow^^^^^^^^^^^^^^^^^weatherInfo:"+weatherInfo.toString());
                data= act.tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
                currentPos=act.tideFragmentUtil.getweatherDataPos(data,currentTime);
                Loger.i(tag,currentPos+"#########################");
                listWeatherwShow.clear();

                if(currentPos>=0){
                    act.tidesData.setNowHourPos(currentPos);
                    act.tidesData.setTodayWeather(data);
                    String image;
                    String wind;
                    String waves;
                    float temperature;
                    String ntime;

                    // Example: with 24 hourly slots and currentPos 10, rows are built for indices
                    // 10 through 23, fourteen rows in all; the first is labelled as now and the
                    // rest with their hour value.
                    for (int i=currentPos;i<data.getTtime().length;i++){

                        // Each per-hour array is read at index i, so every array must be at least
                        // as long as getTtime().
                        float precipitation= StringUtils.toFloat(data.getPrecipitation()[i]);
                        float tcloudcover= StringUtils.toFloat(data.getTcloudcover()[i]);
                        float hcloudcover= StringUtils.toFloat(data.getHcloudcover()[i]);
                        float snow= StringUtils.toFloat(data.getSnow()[i]);
                        float windspeed= StringUtils.toFloat(data.getWindspeed()[i]);
                        float waves0= StringUtils.toFloat(data.getWave()[i]);
                        float airtem= StringUtils.toFloat(data.getAirtemperature()[i]);//气温
                        int ttime= StringUtils.toInt(data.getTtime()[i]);
                         image= TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover,snow);
                         wind=TideWeatherUtil.getWindSpeedStr(windspeed);
                         waves=TideWeatherUtil.getWaveStr(waves0);
                         temperature=airtem;
                        if(i==currentPos) {
                            ntime= StringUtils.getString(R.string.Home_TideWeather_AtNow);
                        }else
                        ntime= String.format(StringUtils.getString(R.string.public_General_NumHour),ttime);
                        // Every row carries allHour, which getAllHours computes over the whole
                        // weatherInfoList.
                        WeatherListShow s =new WeatherListShow(act.userFishingSpots.isTrue(),ntime,image,temperature,wind,waves,allHour);
                        listWeatherwShow.add(s);
                    }
                   // These two calls receive weatherShowMap and moveMentlist together with the
                   // current position and tidesData; getItemList reads both after todayHours
                   // returns.
                   act.tideFragmentUtil.getWeatherShowInfo(weatherShowMap,isShowTide,currentPos,weatherInfo,data,act.tidesData);
                    act.tideFragmentUtil.getMovementShow(moveMentlist,isShowTide,currentPos,weatherInfo,data,act.tidesData);
                }

            }
    }

    /**
     * Adds hourly rows from the day after date until the list holds 24 entries, each with a fixed
     * hour count of 24*7. Example: with 14 rows from today, the first 10 hours of the next day are
     * added.
     */
    private void addTo24H(String date){
        WeatherInfo weatherInfo=getWeatherInfo(UtilityDateTime.getInstance().nDaysAfterOneDateString(date,1));
        if(weatherInfo!=null&&act.tideFragmentUtil!=null) {
            WeatherData data = act.tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
            if (data != null && data.getTtime() != null && data.getTtime().length > 0) {
                for (int i = 0; i < data.getTtime().length; i++) {
                    if(listWeatherwShow.size()>=24)
                        return;
                    String image;
                    String wind;
                    String waves;
                    float temperature;
                    String ntime;

                    float precipitation = StringUtils.toFloat(data.getPrecipitation()[i]);
                    float tcloudcover = StringUtils.toFloat(data.getTcloudcover()[i]);
                    float hcloudcover = StringUtils.toFloat(data.getHcloudcover()[i]);
                    float snow = StringUtils.toFloat(data.getSnow()[i]);
                    float windspeed = StringUtils.toFloat(data.getWindspeed()[i]);
                    float waves0 = StringUtils.toFloat(data.getWave()[i]);
                    float airtem = StringUtils.toFloat(data.getAirtemperature()[i]);//气温
                    int ttime = StringUtils.toInt(data.getTtime()[i]);
                    image = TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover, snow);
                    wind = TideWeatherUtil.getWindSpeedStr(windspeed);
                    waves = TideWeatherUtil.getWaveStr(waves0);
                    temperature = airtem;
                    ntime = String.format(StringUtils.getString(R.string.public_General_NumHour),ttime);

                    WeatherListShow s = new WeatherListShow(act.userFishingSpots.isTrue(), ntime, image, temperature, wind, waves, 24*7);
                    listWeatherwShow.add(s);
                }
            }
        }
    }

    /**
     * Linear search that returns the first non-null record whose tday equals day; a null or empty
     * day, a null list or no match gives null.
     */
    private WeatherInfo getWeatherInfo(String day){
        if(weatherInfoList==null)
            return null;
        for (int i=0;i<weatherInfoList.size();i++){
            Log.i(tag,"********weatherInfoList.get(i).getTday():"+weatherInfoList.get(i).getTday());
            if(weatherInfoList!=null&&weatherInfoList.get(i)!=null&&!StringUtils.isStringNull(weatherInfoList.get(i).getTday())) {
                if(!StringUtils.isStringNull(day)&&day.equals(weatherInfoList.get(i).getTday()))
                    return weatherInfoList.get(i);
            }

        }
        return null;
    }

    /**
     * Example: at 14:30 local time this returns 14*60+30 = 870.
     */
    public int nowTime(){
        int realNow=0;
        Time t;
        t=new Time();
        t.setToNow(); // 取得系统时间。
        realNow=(t.hour)*60+t.minute;
        return realNow;
    }


}
