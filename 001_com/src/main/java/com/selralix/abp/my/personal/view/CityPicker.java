/*
 * A three-column address picker for province, city and county, built from ScrollerNumberPicker
 * views that onFinishInflate pulls from R.layout.city_picker. setCountryCode loads the rows and
 * then wires the listeners: IDD "86" reads three address levels from DBAddressHelper, and any
 * other country reads regions from DBRegionHelper and hides the county column. Each column's
 * endSelect reloads the columns below it and rebuilds fullName and countyName through
 * initFullName. Most also update mHasc, and all but the overseas city column post REFRESH_VIEW so
 * that handler calls OnSelectingListener.selected(true). onFinishInflate must run before
 * setCountryCode, because initData uses the picker fields.
 */
package com.selralix.abp.my.personal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.utils.CitycodeUtil;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Address;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout {

    /**
     * The three picker fields stay null until onFinishInflate assigns them from the inflated
     * layout.
     */
    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker counyPicker;

    private CitycodeUtil citycodeUtil;
    private  MyInformation myInfo;

    private String tag = this.getClass().getName();

    //初始上次选择的项
    private int tempProvinceIndex = -1;
    private int temCityIndex = -1;
    /**
     * Province and city picks reset this to -1, so the next county pick counts as a change
     * whatever its index.
     */
    private int tempCounyIndex = -1;

    /**
     * Mainland rows: provinces in order, cities keyed by province hasc, and counties keyed by city
     * hasc, as the lookups in getaddressinfo and the listeners read them.
     */
    private List<Address> add_province_list = new ArrayList<>();
    private HashMap<String, List<Address>> add_city_map = new HashMap<>();
    private HashMap<String, List<Address>> add_couny_map = new HashMap<>();


    //海外区域
    private HashMap<String, List<Region>> region_city_map = new HashMap<>();
    /**
     * Overseas provinces for the current country; the getLast() flag of entry 0 decides whether a
     * city column is shown at all.
     */
    private List<Region> provinceList=new ArrayList<>();

    //地址条码，由hasc组成
    private String city_code_string;
    //地址
    private String mHasc="";
    /**
     * Filled by initFullName as the three selected texts joined with two spaces, e.g. "A  B  C".
     */
    private String fullName="";
    private String countyName="";
    private String city_string;

    private Context context;


    /**
     * The only message code handler acts on.
     */
    private static final int REFRESH_VIEW = 0x001;


    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picker fields are set in onFinishInflate, which the layout inflater calls after
        // inflating this view from XML; with this constructor alone they stay null until that
        // happens.
        this.context=context;
    }

    public CityPicker(Context context) {
        super(context);
        this.context=context;
    }


    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setmHasc(String mHasc) {
        this.mHasc = mHasc;
    }

    public String getmHasc() {
        return mHasc;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }


    /**
     * Null does nothing; any other value reloads the rows and installs fresh listeners on the
     * pickers.
     */
    public void setCountryCode(CountryCode countryCode) {
        this.getaddressinfo(countryCode);

    }

    private void getaddressinfo(CountryCode countryCode) {
        if (countryCode != null) {
            // Example: IDD "86" takes the DBAddressHelper branch; any other IDD, such as "1",
            // loads regions by countryCode.getCode().
            if (countryCode.getIdd().equals("86")) {

                add_province_list = DBAddressHelper.getInstance().findProvince();
                if (add_province_list != null && !add_province_list.isEmpty()) {
                    // Cities of the first province and counties of that province's first city are
                    // preloaded, so initData can fill all three columns at index 0. Each map is
                    // then read by the hasc it was loaded for.
                    add_city_map = DBAddressHelper.getInstance().findCitysByProvince(add_province_list.get(0).getHasc());
                    add_couny_map = DBAddressHelper.getInstance().findCountryByCity(add_city_map.get(add_province_list.get(0).getHasc()).get(0).getHasc());
                }

            }else {

                // Only the provinces are loaded here; initData loads the cities for the first one.
                provinceList=DBRegionHelper.getInstance().LoadProvince(countryCode.getCode());

            }

            initData(countryCode );
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated straight into this LinearLayout. It must hold
        // ScrollerNumberPicker views with the ids province, city and couny, or the casts below
        // throw.
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        // The shared CitycodeUtil, whose code lists are read back below by picker index.
        citycodeUtil = CitycodeUtil.getSingleton();
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

    }

    /**
     * Fills the pickers for the country chosen in getaddressinfo and attaches one listener per
     * visible column, so it relies on the lists loaded there.
     */
    private void initData(CountryCode countryCode ) {
        if (countryCode.getIdd().equals("86")){
            // The code lists come from citycodeUtil right after each setData and are indexed by
            // picker position. Here entry 0 of the province codes selects the first province's
            // cities, and entry 0 of the city codes selects that city's counties.
            provincePicker.setData(citycodeUtil.getProvince(add_province_list));
            provincePicker.setDefault(0);
            cityPicker.setData(citycodeUtil.getCity(add_city_map, citycodeUtil.getProvince_list_code().get(0)));
            cityPicker.setDefault(0);
            counyPicker.setData(citycodeUtil.getCouny(add_couny_map, citycodeUtil.getCity_list_code().get(0)));
            counyPicker.setDefault(0);

            initFullName();
            // At start mHasc is the first city's code, not a county's.
            setmHasc(citycodeUtil.getCity_list_code().get(0));
            Loger.i(tag, "init hasc:" + mHasc);




            provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    Loger.i(tag, "tempProvinceIndex:" + tempProvinceIndex);
                    Loger.i(tag, "id:" + id);
                    if (id >= 0) {
                        // The new province's cities are loaded first, then the counties of its
                        // first city. The county map is null when the province has no cities.
                        add_city_map = DBAddressHelper.getInstance().findCitysByProvince(add_province_list.get(id).getHasc());
                        List<Address> cityList = add_city_map != null ? add_city_map.get(add_province_list.get(id).getHasc()) : null;
                        add_couny_map = (cityList != null && !cityList.isEmpty()) ? DBAddressHelper.getInstance().findCountryByCity(cityList.get(0).getHasc()) : null;
                        if (add_city_map != null && citycodeUtil.getProvince_list_code() != null && citycodeUtil.getProvince_list_code().size() > 0) {
                            Loger.i(tag, "pro list code:" + citycodeUtil.getProvince_list_code().get(id));
                            // The province code at the same index id picks the cities, so the
                            // province code list must run parallel to the province picker's rows.
                            cityPicker.setData(citycodeUtil.getCity(add_city_map, citycodeUtil.getProvince_list_code().get(id)));
                            if (add_city_map.get(citycodeUtil.getProvince_list_code().get(id)) != null) {
                                cityPicker.setDefault(0);
                            }
                        }
                        if (add_couny_map != null && citycodeUtil.getCity_list_code() != null && citycodeUtil.getCity_list_code().size() > 0) {
                            Loger.i(tag, "city list code:" + citycodeUtil.getCity_list_code().get(0));
                            // Counties of the new first city (city code index 0) refill the third
                            // column. With no county map, the else branch empties it with
                            // setData(null).
                            counyPicker.setData(citycodeUtil.getCouny(add_couny_map, citycodeUtil.getCity_list_code().get(0)));
                            if (add_couny_map.get(citycodeUtil.getCity_list_code().get(0)) != null && add_couny_map.get(citycodeUtil.getCity_list_code().get(0)).size() > 0) {
                                counyPicker.setDefault(0);
                            }
                        } else {
                            counyPicker.setData(null);
                        }
                    }
                    System.out.println("end id-->" + id + "province text----->" + provincePicker.getSelectedText() + cityPicker.getSelectedText());
                    // A blank text stops here, after the lower columns have been reloaded but
                    // before the index bookkeeping, the refresh message and the name and mHasc
                    // updates.
                    if (text == null || text.equals(""))
                        return;

                    if (tempProvinceIndex != id) {

                        Integer listSize=Integer.valueOf(provincePicker.getListSize());
                        if (id>listSize){
                            provincePicker.setDefault(listSize-1);
                        }


                    }
                    tempProvinceIndex = id;
                    tempCounyIndex = -1;
                    // sendMessage only queues REFRESH_VIEW, so selected(true) runs in a later turn
                    // of handler's looper, not inside this callback.
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);

                    initFullName();
                    // After a province change, mHasc is the code of the new province's first city,
                    // or the province's own code when it has no cities.
                    setmHasc(citycodeUtil.getCity_list_code().isEmpty() ? citycodeUtil.getProvince_list_code().get(id) : citycodeUtil.getCity_list_code().get(0));
                    Loger.i(tag, "province hasc:" + mHasc);

                }

                @Override
                public void selecting(int id, String text) {

                    String selectProvince = provincePicker.getSelectedText();

                    System.out.println("selecting id-->" + id + "province text----->" + provincePicker.getSelectedText());
                }
            });


            cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    System.out.println("end id-->" + id + "city text----->" + cityPicker.getSelectedText());
                    if (text == null || text.equals("")) {
                        return;
                    }
                    if (id >= 0) {
                        Loger.i(tag, "city id:" + id);

                        // Counties are looked up by the city code at index id, so that list must
                        // still match the rows shown in cityPicker.
                        add_couny_map = DBAddressHelper.getInstance().findCountryByCity(citycodeUtil.getCity_list_code().get(id));
                        if (add_couny_map != null && citycodeUtil.getCity_list_code() != null && citycodeUtil.getCity_list_code().size() > 0) {
                            Loger.i(tag, "city list code:" + citycodeUtil.getCity_list_code().get(id));
                            counyPicker.setData(citycodeUtil.getCouny(add_couny_map, citycodeUtil.getCity_list_code().get(id)));
                            if (add_couny_map.get(citycodeUtil.getCity_list_code().get(id)) != null && add_couny_map.get(citycodeUtil.getCity_list_code().get(id)).size() > 0) {
                                counyPicker.setDefault(0);
                            }
                        }

                    }
                    temCityIndex = id;
                    tempCounyIndex = -1;
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);
                    initFullName();
                    // mHasc becomes the chosen city's code. County picks never change it, so on
                    // the mainland path it stays at city level.
                    setmHasc(citycodeUtil.getCity_list_code().get(id));
                    Loger.i(tag, "city hasc:" + mHasc);
                }

                @Override
                public void selecting(int id, String text) {
                    System.out.println("selecting id-->" + id + "city text----->" + cityPicker.getSelectedText());
                }
            });


            counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    System.out.println("endSelect id-->" + id + "couny text----->" + counyPicker.getSelectedText());
                    if (text == null || text.equals(""))
                        return;

                    // Only a changed index with non-blank province and city texts stores the
                    // county code. Example: a first pick of index 2, with tempCounyIndex at -1,
                    // stores entry 2; picking 2 again skips storing but still posts the refresh
                    // and rebuilds the name.
                    if (tempCounyIndex != id) {

                        String selectProvince = provincePicker.getSelectedText();
                        if (selectProvince == null || selectProvince.equals("")) {
                            return;
                        } else {
                            String selectCity = cityPicker.getSelectedText();
                            if (selectCity == null || selectCity.equals("")) {
                                return;
                            } else {
                                city_code_string = citycodeUtil.getCouny_list_code().get(id);
                                Integer listSize=Integer.valueOf(counyPicker.getListSize());
                                if (id>listSize){
                                    counyPicker.setDefault(listSize-1);
                                }
                            }
                        }
                    }
                    tempCounyIndex = id;
                    Message message = new Message();
                    message.what = REFRESH_VIEW;
                    handler.sendMessage(message);
                    initFullName();
                }
                @Override
                public void selecting(int id, String text) {
                    System.out.println("selecting id-->" + id + "couny text----->" + counyPicker.getSelectedText());
                }
            });
        }else{

            // Overseas addresses have at most province and city, so the county column is hidden,
            // though initFullName still reads its text.
            counyPicker.setVisibility(View.GONE);
            provincePicker.setData(citycodeUtil.getOverSeaProvince(provinceList));
            provincePicker.setDefault(0);
            // mHasc starts at the first province's code.
            setmHasc(citycodeUtil.getProvince_list_code().get(0));
            Loger.i(tag, "province hasc:" + mHasc);
            // The first region's getLast() flag decides for the whole country: 1 hides the city
            // column and leaves a province-only picker.
            if (provinceList.get(0).getLast()==1){
                cityPicker.setVisibility(View.GONE);


                provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {


                        tempProvinceIndex = id;
                        Message message = new Message();
                        message.what = REFRESH_VIEW;
                        handler.sendMessage(message);
                        // In single-level mode a province pick refreshes the name, mHasc and the
                        // listener.
                        initFullName();
                        // A negative id keeps the previous mHasc while the name and the refresh
                        // still update.
                        if (id >= 0) setmHasc(citycodeUtil.getProvince_list_code().get(id));

                    }

                    @Override
                    public void selecting(int id, String text) {



                    }
                });



            }else{
                // Cities of the first province fill the second column. mHasc is still the province
                // code, because no city has been picked yet.
                region_city_map = DBRegionHelper.getInstance().LoadOverSeaCityByProvince(provinceList.get(0).getHasc());
                cityPicker.setData(citycodeUtil.getCity(provinceList.get(0).getHasc(), region_city_map));
                cityPicker.setDefault(0);

                setmHasc(citycodeUtil.getProvince_list_code().get(0));
                Loger.i(tag, "province hasc:" + mHasc);

                provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {

                        if (id >= 0) {

                            // The chosen province's cities replace the column and the picker
                            // resets to the first row. mHasc then moves to the province code, not
                            // to that first city.
                            region_city_map = DBRegionHelper.getInstance().LoadOverSeaCityByProvince( provinceList.get(id).getHasc());

                            if (region_city_map != null && citycodeUtil.getProvince_list_code() != null && citycodeUtil.getProvince_list_code().size() > 0) {
                                Loger.i(tag, "pro list code:" + citycodeUtil.getProvince_list_code().get(id));

                                cityPicker.setData(citycodeUtil.getCity(provinceList.get(id).getHasc(), region_city_map));
                                cityPicker.setDefault(0);

                            }



                        }



                        tempProvinceIndex = id;
                        Message message = new Message();
                        message.what = REFRESH_VIEW;
                        handler.sendMessage(message);
                        initFullName();

                        if (id >= 0) setmHasc(citycodeUtil.getProvince_list_code().get(id));
                        Loger.i(tag, "province hasc:" + mHasc);

                    }

                    @Override
                    public void selecting(int id, String text) {



                    }
                });





                cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {


                            // Unlike the other columns, a city pick here posts no REFRESH_VIEW, so
                            // the OnSelectingListener is not told. Only the name and mHasc change.
                            initFullName();
                        setmHasc(citycodeUtil.getCity_list_code().get(id));
                        Loger.i(tag, "city hasc:" + mHasc);
                    }

                    @Override
                    public void selecting(int id, String text) {
                    }
                });

            }
        }

    }


    /**
     * Rebuilds both names from the pickers' current texts, so each listener calls it after
     * reloading columns. String concatenation turns a null selection into the text "null".
     */
    private void initFullName() {
        setCountyName(counyPicker.getSelectedText()+"");
        setFullName(provincePicker.getSelectedText() + "  " + cityPicker.getSelectedText() +
                "  " + counyPicker.getSelectedText() + "");
    }


    /**
     * Handler() binds to the looper of the thread that constructs this view, and listener calls
     * are delivered there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
                default:
                    break;
            }

        }
    };

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    private OnSelectingListener onSelectingListener;

    /**
     * Set only by the county listener on a changed pick, so it is null until the first county
     * pick.
     */
    public String getCity_code_string() {
        return city_code_string;
    }

    /**
     * Joins the same three texts as fullName but with no separators, e.g. "ABC", and caches the
     * result in city_string on each call.
     */
    public String getCity_string() {
        city_string = provincePicker.getSelectedText() + cityPicker.getSelectedText() +
                counyPicker.getSelectedText() + "";
        return city_string;
    }

    /**
     * Called with true from handler after each posted REFRESH_VIEW.
     */
    public interface OnSelectingListener {

        /**
         * 选择地址后触发
         * @param selected
         */
        public void selected(boolean selected);
    }
}
