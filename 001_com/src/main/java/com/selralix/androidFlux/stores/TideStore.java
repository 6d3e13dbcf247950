/*
 * Serves tide-station and weather lookups for the Flux dispatcher. onAction takes a PublicAction
 * whose type names a SEND_TIDEHC or SEND_WEATHER event and routes it to getGlobalTidehc or
 * getWeather, passing the action's object as a geohash. Tide data comes from the FishDBHelper
 * table when a stored spot reports isTrue. Otherwise it is fetched with globaltideHc, parsed by
 * getFishingSpots and saved. Weather first checks the on-disk cache through addCach and then
 * always asks the server; setObiV2 regroups the column-oriented reply into one entry per day, and
 * that result is written to the cache under the cut geohash before it is emitted. Every outcome
 * reaches listeners through emitStoreChange, and the _FAIL events carry an error message or an
 * empty string.
 */
package com.selralix.androidFlux.stores;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesWeather;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.DateUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.java_websocket.util.FileUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Store subclass whose results leave only through emitStoreChange, which changeEvent wraps into a
 * MainStoreEvent.
 */
public class TideStore extends Store{
    /**
     * Log tag taken from getClass(), so a subclass would log under its own runtime class name.
     */
    String tag = this.getClass().getName();
    /**
     * Shared by getWeather and addCach. The weather cache is written with addFile and read with
     * readSDFile, both keyed by StringUtils.getGeohashCut of the geohash, so both sides must cut
     * the geohash the same way for cached data to be found.
     */
    FileUtil file;
    public TideStore() {
        file = new FileUtil();
    }
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            // Event.valueOf throws IllegalArgumentException for a type that is not an Event
            // constant name. Such actions are dropped here, before the payload cast below.
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            // The payload is assumed to be a PublicActionEntity whose object's toString() gives
            // the geohash.
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            // Only the two request events do anything; the _FAIL names pass valueOf but fall
            // through the switch with no effect.
            switch (Event.valueOf(type)) {
                case SEND_TIDEHC:
                    getGlobalTidehc(entity.getObject().toString(), type);
                    break;
                case SEND_WEATHER:
                    getWeather(entity.getObject().toString(), type);
                    break;
            }
        }
    }

    private void getWeather(String geohash, String type) {
        // A non-empty cache result only produces a change event with an empty string payload, not
        // the cached list. The request below is sent regardless, so listeners can receive this
        // type twice for one action.
        List<WeatherInfo> addObis=addCach(geohash);
        if(addObis!=null&&addObis.size()>0){
            emitStoreChange(type,"");
        }
        Loger.i(tag, "向服务器请求天气信息:");
        // Used only as the cache file key; the request itself sends the full geohash.
        final String geohashCut = StringUtils.getGeohashCut(geohash);
        HttpUtil.getInstance().apiUser().globaltideWeatherNewV2(geohash,null).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "createFishSpotInfo.getCode():" + response.code());
                String str = "";
                // A failure while reading the body is only printed and leaves str empty, which the
                // 200 branch then treats as a weather failure.
                try {
                    if (response.body() != null)
                        str = response.body().string();
                    Loger.i(tag, "向服务器请求天气信息str:" + str);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.code() == 200) {
                    Loger.i(tag, "str:" + str);
                    if(!StringUtils.isStringNull(str)){
                        // setObiV2 returns null when the reply is not the expected header/data
                        // JSON. The rewritten string is what gets cached and emitted, so addCach
                        // later reads the per-day format and not the raw reply.
                        str = setObiV2(str,geohash);
                        if (str == null) {
                            weatherFail("");
                            return;
                        }
                        // Written before the emit, so a later addCach for any geohash with the
                        // same cut finds this reply.
                        file.addFile(str,geohashCut);
                        emitStoreChange(type, str);
                    } else weatherFail("");

                } else {
                    // Non-200 replies carry the message extracted by ErrorUtil; transport failures
                    // and empty bodies send an empty message.
                    weatherFail(ErrorUtil.getErrorStr(response));

                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                weatherFail("");
            }

        });
    }

    /**
     * Every weather failure path ends here, so listeners get SEND_WEATHER_FAIL instead of the
     * requested type.
     */
    private void weatherFail(String msg) {
        emitStoreChange(Event.SEND_WEATHER_FAIL.name(), msg);
    }

    private void getGlobalTidehc(String geohash, final String type) {
        // Looks up the spot with the geohash as the fid key.
        FishingSpots fishingSpots = FishDBHelper.getInstance().queryFishingSpotsByfid(geohash);
        // A stored spot is reused only when isTrue() holds. Otherwise the server is asked again
        // and the new spot is saved.
        if (fishingSpots != null&&fishingSpots.isTrue()) {
            emitStoreChange(type, fishingSpots);
            return;
        }

        Loger.i(tag, "-----geohash:" + geohash);
        HttpUtil.getInstance().apiUser().globaltideHc(geohash).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "--getGlobalTidehc:" + response.code());
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            String str = response.body().string();
                            Loger.i(tag, "str:" + str);
                            FishingSpots temp = getFishingSpots(str);
                            Loger.i(tag, "out temp:" + temp);
                            // A spot counts as usable only if its hc value is non-empty. That is
                            // also the only case in which it is saved, so this path never stores a
                            // spot without hc.
                            if (temp != null && !StringUtils.isStringNull(temp.getHc())) {
                                FishDBHelper.getInstance().saveFishingSpots(temp);
                                emitStoreChange(type, temp);
                            } else {
                                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                        }
                    } else
                        emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");

                } else
                    emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
            }

        });
    }
    /**
     * Returns the cached per-day weather written by getWeather, keeping only the days that
     * getWeatherInfos accepts. The result is never null: it is an empty list when there is no file
     * content, when ret is not 0 or when data is empty.
     */
    public List<WeatherInfo> addCach(String geohash){
        List<WeatherInfo> chacheOBI = new ArrayList<>();
        String geohashCut = StringUtils.getGeohashCut(geohash);
        String weather = file.readSDFile(geohashCut);
        if(!TextUtils.isEmpty(weather)) {
            TidesWeather tidesWeather = getTidesHCAndWeather(weather);
            // ret 0 is the value setObiV2 writes into every reply it rebuilds, so rebuilt cache
            // files pass this check.
            if(tidesWeather!=null&&tidesWeather.getRet()==0&&tidesWeather.getData().size()>0&&tidesWeather.getData().size()>0){
                chacheOBI=getWeatherInfos(tidesWeather.getData());
            }
        }
        return chacheOBI;
    }

    /**
     * Maps the cached JSON onto TidesWeather with Gson; malformed text makes Gson throw
     * JsonSyntaxException.
     */
    public TidesWeather getTidesHCAndWeather(String str){
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<TidesWeather>() {}.getType());
    }

    /**
     * Keeps, in their original order, the entries with a non-empty tday for which
     * DateUtils.getDaySub returns zero or more. It builds a new list and leaves the input list
     * unchanged.
     */
    public List<WeatherInfo> getWeatherInfos(List<WeatherInfo> infos){
        List<WeatherInfo> outInfos =new ArrayList<>();
        DateUtils dateUtils = new DateUtils();
        for(int i=0;i<infos.size();i++){
            if(!StringUtils.isStringNull(infos.get(i).getTday())&&dateUtils.getDaySub(infos.get(i).getTday())>=0){
                outInfos.add(infos.get(i));
            }
        }
        return outInfos;
    }
    /**
     * Parses a tide station response; returns null when the JSON is invalid.
     */
    public FishingSpots getFishingSpots(String str) {
        // Only a top-level syntax error is handled here; the JSONObject overload handles missing
        // fields and also returns null for them.
        try {
            return getFishingSpots(new JSONObject(str));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds a FishingSpots from one station object. id, latlng and hc are required: if any one is
     * missing, getString throws and the method returns null.
     */
    public FishingSpots getFishingSpots(JSONObject obj){
        FishingSpots temp = new FishingSpots();
        try {
            // datum is optional. A missing or non-numeric value leaves it unset, while a present
            // one is narrowed to float before becoming text, so 1.25 becomes "1.25".
            try {
                temp.setDatum(""+(float)obj.getDouble("datum"));
            }catch (Exception e){
            }
            // latlng is stored as the spot's geohash.
            temp.setFid(obj.getString("id"));
            temp.setGeohash(obj.getString("latlng"));

            Loger.i(tag, "---hc:" + obj.getString("hc"));
            temp.setHc(obj.getString("hc"));
            return temp;
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag,"---FishingSpots e:");
        }
        return null;
    }
    /**
     * Converts the header/data weather response into per-day entries whose
     * fields hold comma-joined hourly values.
     */
    public String setObiV2(String json,String geohash) {
        Loger.i(tag,"setObi:");
        try {
            // The reply must be an object holding a data array of rows, a header array naming the
            // columns and an sst array. A missing key throws JSONException and the method returns
            // null.
            Object jsonObject = new JSONTokener(json).nextValue();
            JSONObject jsonObj = (JSONObject)jsonObject;
            JSONArray data = jsonObj.getJSONArray("data");
            String sst = jsonObj.getString("sst");
            // sst keeps its inner text, commas included, and is copied unchanged onto every day.
            sst = sst.replace("[","").replace("]","");
            Map<String,WeatherInfo> weatherMap = new HashMap<>();
            String header = jsonObj.getString("header");
            header = header.replace("[","").replace("]","");
            // Columns are matched by position: headers[j] names the j-th value of every row.
            // Quotes are stripped from the names only, so a quoted row value keeps its quotes.
            String[] headers = header.split(",");
            for (int i =0; i < data.length(); i++) {
                // Each row is handled as the text of its array with the brackets removed and then
                // split on commas. Values stay as text and are not converted to numbers.
                String map = String.valueOf(data.get(i));

                map = map.replace("[","").replace("]","");
                String[] datas = map.split(",");
                // A column missing from the header stays an empty string, so each day still gets
                // an entry in every joined list.
                String ts = "";
                String pres = "";
                String tmp = "";
                String hcdc = "";
                String rh = "";
                String lcdc = "";
                String mcdc = "";
                String mm = "";
                String tcdc = "";
                String snow = "";
                String wdir = "";
                String gust = "";
                String wind = "";
                String wave = "";
                String dirpw = "";
                String perpw = "";
                String wvhgt = "";
                String wvdir = "";
                String wvper = "";
                String swdir1 = "";
                String swell1= "";
                String swper1 = "";
                String swdir2 = "";
                String swell2= "";
                String swper2 = "";

                // Matching ignores case, and header names not listed below are skipped.
                for(int j=0;j<headers.length;j++){
                    String keyHeader = headers[j];
                    keyHeader = keyHeader.replaceAll("\"","");
                    if(keyHeader.equalsIgnoreCase("ts")){
                        ts = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("pres")){
                        pres = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("tmp")){
                        tmp = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("hcdc")){
                        hcdc = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("rh")){
                        rh = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("lcdc")){
                        lcdc = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("mcdc")){
                        mcdc = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("mm")){
                        mm = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("snow")){
                        snow = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("tcdc")){
                        tcdc = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wdir")){
                        wdir = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("gust")){
                        gust = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wind")){
                        wind = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wave")){
                        wave = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("dirpw")){
                        dirpw = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("perpw")){
                        perpw = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("swdir2")){
                        swdir2 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("swell2")){
                        swell2 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("swper2")){
                        swper2 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wvhgt")){
                        wvhgt = datas[j];
                        Loger.i(tag,"wvhgt:"+wvhgt);
                    }
                    else if(keyHeader.equalsIgnoreCase("swdir1")){
                        swdir1 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("swell1")){
                        swell1 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("swper1")){
                        swper1 = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wvdir")){
                        wvdir = datas[j];
                    }
                    else if(keyHeader.equalsIgnoreCase("wvper")){
                        wvper = datas[j];
                    }

                }
                WeatherInfo info =null;
                long ts2 = 0;
                String dataStr = "";
                String hourStr = "";
                try{
                    // A missing or unparseable ts leaves ts2 at 0. The row is still grouped, under
                    // whatever day UtilityDateTime gives for 0.
                    ts2 = Long.parseLong(ts);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The day string is the grouping key, and the hour string becomes this row's ttime
                // entry.
                dataStr = UtilityDateTime.getInstance().timestampToDate(ts2);
                hourStr = UtilityDateTime.getInstance().timestampToDateHH(ts2);
                Log.i(tag,"dataStr:"+ dataStr);
                // Rows are merged per day: the first row of a day sets each field and later rows
                // append to it after a comma. For example, two rows on one day with tmp 20 and
                // then 21 give airtemperature "20,21" and a ttime listing both hours. As a result,
                // every joined field keeps the same index order as ttime.
                boolean isNew = false;
                if(!weatherMap.containsKey(dataStr)){
                    info = new WeatherInfo();
                    info.setTday(dataStr);
                    info.setSst(sst);
                    isNew = true;
                }else{
                    info = weatherMap.get(dataStr);
                }
                if(isNew)
                    info.setAirpressure(pres);
                else info.setAirpressure(info.getAirpressure()+","+pres);

                if(isNew)
                    info.setAirtemperature(tmp);
                else info.setAirtemperature(info.getAirtemperature() + "," + tmp);

                if(isNew)
                    info.setHcloudcover(hcdc);
                else info.setHcloudcover(info.getHcloudcover() + "," + hcdc);

                if(isNew)
                    info.setHumidity(rh);
                else info.setHumidity(info.getHumidity() + "," + rh);

                if(isNew)
                    info.setLcloudcover(lcdc);
                else info.setLcloudcover(info.getLcloudcover() + "," + lcdc);

                if(isNew)
                    info.setMcloudcover(mcdc);
                else info.setMcloudcover(info.getMcloudcover() + "," + mcdc);

                if(isNew)
                    info.setPrecipitation(mm);
                else info.setPrecipitation(info.getPrecipitation() + "," + mm);

                if(isNew)
                    info.setTcloudcover(tcdc);
                else info.setTcloudcover(info.getTcloudcover() + "," + tcdc);
                if(isNew)
                    info.setSnow(snow);
                else info.setSnow(info.getSnow() + "," + snow);
                if(isNew)
                    info.setWinddirection(wdir);
                else info.setWinddirection(info.getWinddirection() + "," + wdir);
                if(isNew)
                    info.setWindgusts(gust);
                else info.setWindgusts(info.getWindgusts() + "," + gust);
                if(isNew)
                    info.setWindspeed(wind);
                else info.setWindspeed(info.getWindspeed() + "," + wind);
                if(isNew)
                    info.setWave(wave);
                else info.setWave(info.getWave() + "," + wave);

                if(isNew)
                    info.setDirpw(dirpw);
                else info.setDirpw(info.getDirpw() + "," + dirpw);
                if(isNew)
                    info.setPerpw(perpw);
                else info.setPerpw(info.getPerpw() + "," + perpw);
                if(isNew)
                    info.setWvhgt(wvhgt);
                else info.setWvhgt(info.getWvhgt() + "," + wvhgt);

                if(isNew)
                    info.setWvdir(wvdir);
                else info.setWvdir(info.getWvdir() + "," + wvdir);
                if(isNew)
                    info.setWvper(wvper);
                else info.setWvper(info.getWvper() + "," + wvper);

                if(isNew)
                    info.setSwdir1(swdir1);
                else info.setSwdir1(info.getSwdir1() + "," + swdir1);
                if(isNew)
                    info.setSwell1(swell1);
                else info.setSwell1(info.getSwell1() + "," + swell1);
                if(isNew)
                    info.setSwper1(swper1);
                else info.setSwper1(info.getSwper1() + "," + swper1);

                if(isNew)
                    info.setSwdir2(swdir2);
                else info.setSwdir2(info.getSwdir2() + "," + swdir2);
                if(isNew)
                    info.setSwell2(swell2);
                else info.setSwell2(info.getSwell2() + "," + swell2);
                if(isNew)
                    info.setSwper2(swper2);
                else info.setSwper2(info.getSwper2() + "," + swper2);

                if(isNew)
                    info.setTtime(hourStr);
                else info.setTtime(info.getTtime() + "," + hourStr);
                // Later rows of the same day change the stored object in place, so only new days
                // need to be put.
                if(isNew)
                    weatherMap.put(dataStr,info);

            }


            // The rebuilt reply has the shape addCach expects: the geohash, ret 0, the sorted
            // per-day array and the device time zone from Utility.getTimeZoneD().
            JSONObject oldData = null;
            try {

                oldData = new JSONObject();
                oldData.put("geohash", geohash);
                oldData.put("ret",0);
                oldData.put("data",mapToJson(weatherMap));
                oldData.put("tz", Utility.getTimeZoneD());
                Log.i(tag," mapToJson(weatherMap):"+mapToJson(weatherMap));
                Log.i(tag,"new oldJson:"+oldData.toString());
                return oldData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
        }

        // Reached when the reply could not be read as JSON or the rebuilt object could not be
        // filled.
        return null;
    }
    /**
     * Emits one object per day, ordered by the String sort of the day keys. Whether that is also
     * date order depends on the key format set by UtilityDateTime.
     */
    public JSONArray mapToJson(Map<String,WeatherInfo> weatherMap){
        Object[] datas = weatherMap.keySet().toArray();
        Arrays.sort(datas);
        JSONArray oldDatas = new JSONArray();
        for(int i=0;i<datas.length;i++){

            WeatherInfo info =  weatherMap.get(datas[i]);
            JSONObject oldObj = new JSONObject();
            try {
                oldObj.put("airpressure",info.getAirpressure());
                oldObj.put("airtemperature", info.getAirtemperature());
                oldObj.put("hcloudcover",info.getHcloudcover());
                oldObj.put("humidity",info.getHumidity());
                oldObj.put("lcloudcover",info.getLcloudcover());
                oldObj.put("mcloudcover",info.getMcloudcover());
                oldObj.put("precipitation",info.getPrecipitation());
                oldObj.put("tcloudcover",info.getTcloudcover());
                oldObj.put("ttime",info.getTtime());
                oldObj.put("winddirection",info.getWinddirection());
                oldObj.put("windgusts",info.getWindgusts());
                oldObj.put("windspeed",info.getWindspeed());
                oldObj.put("tday",info.getTday());
                // These fields are concatenated with an empty string, so a null value is written
                // as the text "null" instead of being dropped by JSONObject.put.
                oldObj.put("dirpw",info.getDirpw()+"");
                oldObj.put("perpw",info.getPerpw()+"");
                oldObj.put("wave",info.getWave()+"");
                oldObj.put("snow", info.getSnow() + "");
                oldObj.put("sst", info.getSst() + "");
                oldObj.put("wvhgt", info.getWvhgt() + "");
                oldObj.put("wvdir", info.getWvdir() + "");
                oldObj.put("wvper", info.getWvper() + "");
                oldObj.put("swdir1", info.getSwdir1() + "");
                oldObj.put("swell1", info.getSwell1() + "");
                oldObj.put("swper1", info.getSwper1() + "");
                oldObj.put("swdir2", info.getSwdir2() + "");
                oldObj.put("swell2", info.getSwell2() + "");
                oldObj.put("swper2", info.getSwper2() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            oldDatas.put(oldObj);
        }
        return oldDatas;
    }
    /**
     * The constant names serve both as action types in onAction and as the event types emitted to
     * listeners.
     */
    public enum Event {
        SEND_TIDEHC,SEND_TIDEHC_FAIL,SEND_WEATHER,SEND_WEATHER_FAIL
    }


    @Override
    public StoreChangeEvent changeEvent(String event, Object data) {
        return new MainStoreEvent(event, data);
    }

    /**
     * A non-static inner class, so each event keeps a reference to the TideStore that created it.
     */
    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String eventType, Object data) {
            super(eventType, data);
        }

    }
}
