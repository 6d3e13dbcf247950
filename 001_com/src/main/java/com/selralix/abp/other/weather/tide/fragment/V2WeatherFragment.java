/*
 * Shows the multi-day weather forecast for the owning activity's fishing spot in a pinned-header
 * list. onCreateView inflates and binds a new layout on every call, then calls
 * updataWeatherInfoList with null so the records come from the activity's cache, keyed by the
 * spot's geohash. When any records exist, setAdapter puts the spot and records into a reused
 * WeatherViewData and sets a new WeatherAdapter on the list.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.adapter.WeatherAdapter;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherViewData;
import com.selralix.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class V2WeatherFragment extends Fragment {
    /**
     * Shared instance from newInstance; onDestroy does not clear it, so it stays until the process
     * ends or the field is reassigned.
     */
    public static V2WeatherFragment fragment;
    @Bind(R.id.weatherList)
    PinnedHeaderListView weatherList;
    View view;
    NewTideActV2 tideActV2;
    List<WeatherInfo> weatherInfoList=new ArrayList<>();
    /**
     * Single data object reused across setAdapter calls; each call overwrites its spot and
     * records.
     */
    WeatherViewData data=new WeatherViewData();

    public  V2WeatherFragment(){

    }

    public V2WeatherFragment(NewTideActV2 act){
        tideActV2=act;
    }
    /**
     * Returns one shared instance. Once it is created, each later call replaces the kept activity
     * with the one passed in.
     */
    public static V2WeatherFragment newInstance(NewTideActV2 act) {
        if (fragment==null)
            fragment = new V2WeatherFragment(act);
        else
            fragment.tideActV2 = act;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.v2_weather_fragment,container,false);
        ButterKnife.bind(this, view);
        updataWeatherInfoList(null);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Does nothing while the activity is missing, has no util or is finishing. A null list loads
     * from the cache, which needs a non-null userFishingSpots; a non-null list is used as given.
     * An empty result keeps the current adapter.
     */
    public void updataWeatherInfoList(List<WeatherInfo> list){
        if (tideActV2==null||tideActV2.tideFragmentUtil==null||tideActV2.isFinishing())
            return;
        if(list==null){
            weatherInfoList=tideActV2.tideFragmentUtil.addCach(tideActV2.userFishingSpots.getGeohash());
        }else
        weatherInfoList=list;
        if(weatherInfoList!=null&&weatherInfoList.size()>0) {
            setAdapter();
        }
    }

    private void setAdapter(){
        if(weatherInfoList==null||weatherInfoList.size()<=0||tideActV2==null)
            return;

        data.setFishingSpots(tideActV2.userFishingSpots);
        data.setWeatherinfos(weatherInfoList);
        WeatherAdapter weatherAdapter=new WeatherAdapter(tideActV2,data);
        // The adapter is always built, but it is only attached once weatherList has been bound.
        if(weatherList!=null)
            weatherList.setAdapter(weatherAdapter);
    }
}
