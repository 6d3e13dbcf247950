/*
 * Builds the map info window for one spot and fills it with the spot's name, coordinates,
 * favourite star and current wind. The constructor inflates the layout, binds the views and
 * creates a TideFragmentUtil that reports back through event. setData fills the static parts,
 * blanks the wind views and requests weather for the geohash. The reply arrives in event, and
 * showWeatherInfo picks today's entry and the current time slot to show wind direction and speed.
 * Clicks either toggle the spot's favourite state in the local database and broadcast a
 * FishPointEvent, or open the tide screen for the spot.
 */
package com.selralix.abp.other.weather.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideFragmentUtil;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.MapInfoWindowUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.eventbus.event.FishPointEvent;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.algorithm.UtilityConversion;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapInfoWindowHolder {
    private Activity activity;
    private View mView;
    String tag="MapInfoWindowHolder";
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ivCollect)
    ImageView ivCollect;
    @Bind(R.id.ivWindDirection)
    ImageView ivWindDirection;
    @Bind(R.id.tvWind)
    TextView tvWind;
    @Bind(R.id.tvWindSpeed)
    TextView tvWindSpeed;
    @Bind(R.id.tvLatLng)
    TextView tvLatLng;
    @Bind(R.id.tvWindSpeedUnit)
    TextView tvWindSpeedUnit;

    /**
     * Set by setData and read by the click handler and the weather callback, so setData must run
     * before either of them.
     */
    private String name,geohash;
    /**
     * 0 means not a favourite and 1 means a favourite; setData takes it from whether the local
     * database holds a row for the geohash.
     */
    private int collected;
    private TideFragmentUtil tideFragmentUtil;
   private MapInfoWindowUtil mapInfoWindowUtil=new MapInfoWindowUtil();

    /**
     * The action string goes through Event.valueOf, so a name that matches no constant throws
     * IllegalArgumentException. Success and failure both read the cache for the current geohash,
     * so after a failed request any earlier cached weather is still shown.
     */
    TideFragmentUtil.TideFragmentUtilEvent event = new TideFragmentUtil.TideFragmentUtilEvent() {
        @Override
        public void MyEmitStoreChange(String action, Object obj) {
            TideFragmentUtil.Event aciton = TideFragmentUtil.Event.valueOf(action);
            switch (aciton) {
                case SEND_WEATHER:
                    // A null or empty list leaves the wind views blank, as setData left them.
                    List<WeatherInfo> weathInfos = tideFragmentUtil.addCach(geohash);
                    if (weathInfos != null && weathInfos.size() > 0) {
                        Loger.i(tag, "---SEND_WEATHER----加载回来天气---------");
                        showWeatherInfo(weathInfos);
                    }
                    break;
                case SEND_TIDEHC_FAIL://天气请求失败
                    List<WeatherInfo> weathInfos2 = tideFragmentUtil.addCach(geohash);
                    if (weathInfos2 != null && weathInfos2.size() > 0) {
                        Loger.i(tag, "---SEND_TIDEHC_FAIL----加载回来天气---------");
                        showWeatherInfo(weathInfos2);
                    }



                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Chooses the entry for today's date, turns it into per-slot arrays, then finds the slot for
     * the current time. It returns quietly when there is no entry for today.
     */
    private void showWeatherInfo(List<WeatherInfo> weathInfos) {
        String date= UtilityDateTime.getInstance().getDate();
        WeatherInfo weatherInfo=mapInfoWindowUtil.getWeatherInfo(date,weathInfos);
        if(weatherInfo==null)
            return;
        WeatherData weatherData=tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
        int nowIndex=mapInfoWindowUtil.nowTime();
        int index = tideFragmentUtil.getweatherDataPos(weatherData, nowIndex);
        // The wave array's length is the bound checked for index before the direction and speed
        // arrays are read at that index.
        if (weatherData == null
                || weatherData.getWave() == null || weatherData.getWave().length <= index) {
            return;
        }

        // A missing direction value shows the no-data text. Otherwise the value is parsed as a
        // float and turned into a direction label.
        String windDirectionStr=!StringUtils.isStringNull(weatherData.getWinddirection()[index])?
                TideWeatherUtil.getWindDirectionStr2(StringUtils.toFloat(weatherData.getWinddirection()[index])) : StringUtils.getString(R.string.noData);
        tvWind.setText(windDirectionStr);
        int windDire=StringUtils.toInt(weatherData.getWinddirection()[index]);
        ivWindDirection.setVisibility(View.VISIBLE);
        // setRotation takes degrees, so the arrow turns clockwise by the direction value; it
        // becomes visible here after setData hid it.
        ivWindDirection.setRotation(windDire);
        // UnitsUtil formats the speed in the user's chosen unit and supplies the matching unit
        // label separately.
        String windSpeed=UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[index]);
        String unit=UnitsUtil.getInstance().getWindSpeedResStr();
        tvWindSpeed.setText(windSpeed);
        tvWindSpeedUnit.setText(unit);


    }





    public MapInfoWindowHolder(Activity activity) {
        this.activity = activity;
        // The layout is inflated with the application context, while the activity is kept only for
        // startActivity.
        mView = View.inflate(Global.CONTEXT, R.layout.info_window_point, null);
        ButterKnife.bind(this, mView);
        // Created after ButterKnife.bind, because the callback writes to the bound views.
        tideFragmentUtil=new TideFragmentUtil(event);
    }

    public void setData(String name,String geohash) {
        this.name=name;
        // A spot is a favourite whenever the database returns a row for its geohash.
        int collect=DBFishPointHelper.getInstance().queryByGeohash(geohash)==null?0:1;
        this.collected= collect;
        this.geohash = geohash;

        tideFragmentUtil.getWeather(geohash,true);
        tvName.setText(name);
        setCollectImage(collect);
        // INVISIBLE keeps the arrow's space in the layout. The wind texts are emptied so the
        // previous spot's values do not show until new weather arrives.
        ivWindDirection.setVisibility(View.INVISIBLE);
        tvWind.setText("");
        tvWindSpeed.setText("");
        tvWindSpeedUnit.setText("");

        // The decoded pair is passed to getLatLngString in order to build the coordinate line.
        double[] latlng = Geohash.decode(geohash);
        tvLatLng.setText(UtilityConversion.getLatLngString(latlng[0], latlng[1]));

    }

    private void setCollectImage(int collect) {
        // 0 shows the gray star and any other value the yellow one.
        if (collect == 0)
            ivCollect.setImageResource(R.drawable.star_gray_small);
        else
            ivCollect.setImageResource(R.drawable.star_yellow_small);
    }

    public View getView() {
        return mView;
    }

    @OnClick({R.id.rootView, R.id.ivCollect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                goToTideAct(name,geohash);
                break;
            case R.id.ivCollect:
                // Adding a favourite writes the local database and also calls collectSpots, while
                // removing one only deletes the local row. Both paths post the same event type
                // with the geohash so other listeners can refresh.
                if (collected == 0) {
                    collected = 1;
                    setCollectImage(collected);
                    DBFishPointHelper.getInstance().addFishPointBean(name,geohash);
                    FishPointModule.getInstance().collectSpots(geohash);
                } else {
                    collected = 0;
                    setCollectImage(collected);
                    DBFishPointHelper.getInstance().deleteByGeohash(geohash);
                }

                FishPointEvent fishPointEvent=new FishPointEvent(1,geohash);
                EventBus.getDefault().post(fishPointEvent);

                break;
        }
    }


    private void goToTideAct(String name, String geohash) {
        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(geohash);
        tideBean.setNewCreate(false);

        // The spot travels as a serialized TideBean under the "object" key, with newCreate false.
        Intent intent = new Intent(activity, NewTideActV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", tideBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
}
