/*
 * Serves an area home page and its weather. An AreaHome action with a hasc string requests area
 * data over HTTP and emits either AreaHome with the response's data part or AreaHome_Fail. A
 * Weather action resolves the hasc to coordinates from local region tables, keeps them in loc, and
 * asks TideUtil for the weather. TideUtil calls back into MyEmitStoreChange, which reads the
 * cached weather for loc and emits the entry for UtilityDateTime.getDate() under Weather.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.db.publicDB.model.Region;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaHomeStore extends Store implements TideUtil.TideFragmentUtilEvent {
    String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity info = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case AreaHome:
                    areaHome(type, (String) info.getObject());
                    break;
                case Weather:
                    weather(type, (String) info.getObject());
                    break;
            }
        }
    }

    /**
     * Shared between weather() and the TideUtil callback. The callback reads loc when it fires, so
     * it sees the location of the latest weather() call.
     */
    public String loc;

    private void weather(String actType, String hasc) {
        Region region = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
        // Region coordinates take priority; the administration table is tried only when
        // StringUtils.isStringNull reports them missing. If that lookup returns null, loc keeps
        // the region's value.
        loc = region.getLatlng();
        if (StringUtils.isStringNull(region.getLatlng())) {
            AdministrationModel model = DBAddressHelper.getInstance().getHascToModel(region.getHasc());
            if (model != null) {
                loc = model.getLatlng();
            }
        }
        tideFragmentUtil.getWeather(loc);
    }

    /**
     * Created with this store as its event target, so TideUtil results arrive through
     * MyEmitStoreChange.
     */
    public TideUtil tideFragmentUtil = new TideUtil(this);

    @Override
    public void MyEmitStoreChange(String key, Object obj) {
        Loger.i(tag, "---key:" + key);
        switch (TideUtil.Event.valueOf(key)) {
            case SEND_WEATHER:
            // Success and failure are handled alike: both read whatever weather is cached for loc
            // and pick the entry for the current date, so a failed fetch still emits Weather with
            // cached data.
            case SEND_WEATHER_FAIL:
                List<WeatherInfo> weathers = tideFragmentUtil.addCach(loc);
                WeatherInfo weatherInfo = tideFragmentUtil.getWeatherInfo(weathers, UtilityDateTime.getDate());
                emitStoreChange(Event.Weather.name(), weatherInfo);
                break;
        }
    }

    //查看地区首页信息
    private void areaHome(final String type, String hasc) {
        Map<String, Object> map = new HashMap<>();
        // The request body is a one-entry map keyed hasc.
        map.put("hasc", hasc);
        HttpUtil.getInstance()
                .apiNews()
                .areaHome(map)
                .enqueue(new Callback<AreaHomeBean>() {
                    @Override
                    public void onResponse(Call<AreaHomeBean> call, Response<AreaHomeBean> response) {
                        Log.i(tag, "别名--dndresponse.code():" + response.code());
                        // A non-200 status, a missing body, or a nonzero body code each send
                        // AreaHome_Fail; for example, HTTP 200 with code 1 fails.
                        if (response.code() != 200 || response.body() == null || response.body().getCode() != 0) {
                            String failKey = Event.AreaHome_Fail.name();
                            emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                            return;
                        }
                        // Only the data part is emitted, not the whole bean, so the payload for
                        // AreaHome is an AreaHomeBean.DataEntity.
                        AreaHomeBean.DataEntity data = response.body().getData();
                        emitStoreChange(type, data);
                    }

                    @Override
                    public void onFailure(Call<AreaHomeBean> call, Throwable e) {
                        String failKey = Event.AreaHome_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(e));
                    }
                });
    }

    public enum Event {
        AreaHome,// 地区首页请求
        AreaHome_Fail,
        Weather,
        Weather_Fail,

    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object object) {
            super(type, object);
        }
    }
}
