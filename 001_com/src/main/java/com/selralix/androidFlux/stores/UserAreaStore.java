/*
 * Serves country and region lists to the UI from the local database helpers, driven by string
 * action types. Each action fills a field, such as the country list, the provinces, the cities or
 * the input query result, and then emits a change event. Listeners usually read the results
 * through the getters, because most events carry a null payload. Country lists get a sort letter
 * from the configured language and are sorted with a Japanese or pinyin comparator. The selected
 * country and city are static, so every instance shares them. getRegionData fetches regions over
 * the network, saves them to the database, and reloads the provinces.
 */
package com.selralix.androidFlux.stores;

import android.content.Context;
import android.util.Log;

import com.selralix.abp.my.account.action.AreaAction;
import com.selralix.abp.my.account.model.Area;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.JaNewComparator;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.account.view.SideBar;
import com.selralix.androidFlux.actions.Action;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAreaStore extends Store {


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    String tag = "UserAreaStore";
    private Context mContext;
    private List<CountryCode> countryList = new ArrayList<>();//国家列表
    private List<Region> cityList;//市
    private String hasc;
    private List<Region> provinceList;//省
    /**
     * Static, so the selected city is shared by all instances and outlives any one store. Unlike
     * selCountryCode, the constructor does not reset it.
     */
    private static Region city;
    private CountryCode countryCode;
    private List<CountryCode> inputerQueryList;//输入查询
    private static CountryCode selCountryCode = null;//选择的国家
    /**
     * Captured once when the store is built. fillData's final check uses this value, while its
     * per-country branch asks LanguageUtil again on each call.
     */
    private String language = LanguageUtil.getInstance().getConfigLanguage();
    /**
     * 排序
     */
    private PinyinNewComparator pinyinComparator;
    private JaNewComparator jac;
    private CharacterParser characterParser;

    public void setContext(Context context) {
        this.mContext = context;
        // Also seeds the current country from preferences, which the province reload in
        // getRegionData depends on.
        countryCode = MyPreferences.getCountry();//获得当前选择的国家
    }

    public List<CountryCode> getCountryList() {
        return countryList;
    }

    public List<Region> getCityList() {
        return cityList;
    }

    public List<Region> getProvinceList() {
        return provinceList;
    }

    public static Region getCity() {
        return city;
    }

    public List<CountryCode> getInputerQueryList() {
        return inputerQueryList;
    }

    public static CountryCode getCountryCode() {
        return selCountryCode;
    }

    public UserAreaStore() {
        // Resets the shared country selection each time a store is built, so getCountryCode
        // returns null until action_sel_countrycode runs.
        selCountryCode = null;
        pinyinComparator = new PinyinNewComparator();
        jac = new JaNewComparator();
        characterParser = CharacterParser.getInstance();//汉字转拼音
    }

    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "action_query_db":
                Log.i(tag, "----查询数据---------");
                GetAllCountryData();
                // The list is not in the payload, so listeners read it through getCountryList.
                emitStoreChange("action_query_db", null);
                break;
            case "action_province_query_db":
                countryCode = MyPreferences.getCountry();//获得当前选择的国家
                Loger.i(tag,  "mCountryCode:"+countryCode);
                // Provinces are loaded only for a country with a non-empty code. Otherwise
                // provinceList keeps its previous value, which may be null, and that value is
                // still emitted.
                if (countryCode != null && !StringUtils.isStringNull(countryCode.getCode())) {
                    provinceList = DBRegionHelper.getInstance().LoadProvince(countryCode.getCode());
                }
                emitStoreChange("action_province_query_db", provinceList);
                break;
            case "action_city_query_db":
                // The action object must be a String province key. It is kept in hasc and used to
                // load that province's cities.
                String province = (String) ((AreaAction.AreaActionEntity) action.getData()).getObject();
                hasc = province;
                cityList = DBRegionHelper.getInstance().LoadCity(province);
                emitStoreChange("action_city_query_db", null);
                break;
            case "action_input_query":
                String str = (((AreaAction.AreaActionEntity) action.getData()).getObject()).toString();
                // The action object is converted with toString, so any object type works as the
                // search text.
                inputerQueryList = getSelectCountry(str);//根据条件查询国家
                Log.i(tag, "--------输入查询str:" + str + "  inputerQueryList:" + inputerQueryList.size());
                emitStoreChange("action_input_query", null);
                break;
            case "action_sel_countrycode":
                selCountryCode = (CountryCode) ((AreaAction.AreaActionEntity) action.getData()).getObject();
                emitStoreChange("action_sel_countrycode", null);
                break;
            case "action_sel_city":
                city = (Region) ((AreaAction.AreaActionEntity) action.getData()).getObject();
                emitStoreChange("action_sel_city", null);
                break;

        }
    }

    /**
     * 根据条件查询国家
     *
     * @param language
     * @return
     */
    private List<CountryCode> getSelectCountry(String language) {
        List<CountryCode> temCountry = DBCountryCodeHelper.getInstance().queryCountryByCondition(language);
        return temCountry;
    }

    /**
     * 获得国家列表
     */
    public void GetAllCountryData() {
        countryList = DBCountryCodeHelper.getInstance().getCountryList();
        countryList = fillData(countryList);
        // The Japanese comparator is used when the app is set to Japanese, and the pinyin
        // comparator otherwise. Both rely on the sort letters that fillData has just set.
        if (LanguageUtil.getInstance().isJaSetting()) {
            Collections.sort(countryList, jac);
        } else {
            Collections.sort(countryList, pinyinComparator);
        }

    }

    /**
     * Changes the passed countries in place and returns the same list.
     */
    private List<CountryCode> fillData(List<CountryCode> list) {
        List<String> letter = new ArrayList<>();
        for (CountryCode country : list) {
            //汉字转换成拼音
            if (LanguageUtil.getInstance().isJaSetting()) {
                // Japanese setting: the first character of the Japanese name, upper-cased and
                // trimmed, becomes the sort letter and is also collected for the side index.
                String pinyin = country.getJa().substring(0, 1).toUpperCase().trim();
                if (pinyin != null && !pinyin.equals("")) {
                    country.setSortLetters(pinyin);
                    letter.add(pinyin);
                }
            } else {
                // Other settings start from the English name. For zh_Hans or zh_Hant it is
                // replaced by the first-letter spelling of the simplified or traditional Chinese
                // name.
                String pinyin = country.getEn();
                String language = LanguageUtil.getInstance().getConfigLanguage();
                if (language.equals("zh_Hans")) {
                    pinyin = CharacterParser.cn2FirstSpell(country.getZh_CN());
                } else if (language.equals("zh_Hant")) {
                    pinyin = CharacterParser.cn2FirstSpell(country.getZh_TW());
                }

                // Only A to Z is kept. For example, "Japan" gives "J", while an empty name or one
                // that starts with a digit gives "#".
                String str = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
                // 正则表达式，判断首字母是否是英文字母
                if (str.matches("[A-Z]")) {
                    country.setSortLetters(str.toUpperCase());
                } else {
                    country.setSortLetters("#");
                }

            }

        }
        // The side bar's index letters are replaced only for a "ja" configuration with at least
        // one collected letter. They are built from the letters after duplicates are removed.
        if (language.equals("ja") && letter.size() > 0) {
            SideBar.indexLetters = Utility.singString(Utility.removeDuplicate(letter));
        }
        return list;
    }

    /*
     *获取区域
     */
    private void getRegionData(String con, final String key) {
        Log.i(tag, "getRegionData:" + con);
        HttpUtil.getInstance().apiNews().getAreas(con).enqueue(new Callback<Area>() {
            @Override
            public void onResponse(Call<Area> call, Response<Area> response) {
                Log.i(tag, "getRegionData.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        Log.i(tag, "getRegionData.code()------：" + response.body().toString());
                        // Each row is read as hasc, English name and local name, so it needs at
                        // least three entries. Every region gets the response's lang.
                        List<List<String>> datas = response.body().getData();
                        String lang = response.body().getLang();
                        List<Region> regions = new ArrayList<Region>();
                        for (int i = 0; i < datas.size(); i++) {
                            List<String> data = datas.get(i);
                            Region mRegion = new Region();
                            mRegion.setLang(lang);
                            mRegion.setHasc(data.get(0));
                            mRegion.setEnName(data.get(1));
                            mRegion.setLocalName(data.get(2));
                            regions.add(mRegion);
                        }
                        DBRegionHelper.getInstance().saveRegion(regions);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For a province query, the provinces are reloaded from the database using the
                    // countryCode set by setContext or by the province action.
                    if (key.equals("action_province_query_db")) {
                        provinceList = DBRegionHelper.getInstance().LoadProvince(countryCode.getCode());
                    }
                    emitStoreChange(key, null);
                } else {
                    // Failures are always emitted as action_province_query_db with the error text,
                    // whatever key was passed.
                    emitStoreChange("action_province_query_db", ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<Area> call, Throwable t) {
                emitStoreChange("action_province_query_db", ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String key, Object object) {
        return new MainStoreEvent(key, object);
    }
}
