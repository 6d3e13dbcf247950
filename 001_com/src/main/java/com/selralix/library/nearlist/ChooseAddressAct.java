/*
 * Lets the user pick a region at up to three levels (country, province, city) from a grid, with
 * three breadcrumb slots above the grid showing the current path and a "my position" chip offering
 * the region found from the device location. onCreate reads the intent extras and seeds the
 * breadcrumbs through addChooseAddress, which walks the preselected region's chain to decide which
 * level the grid shows and which cell is highlighted. Grid taps go down a level by loading the
 * next list from DBRegionHelper, and breadcrumb taps go back up. Location lookups through SyncUtil
 * report back to the handler, which fills the chip. OK posts an AddressEvent over EventBus and
 * then closes the screen.
 */
package com.selralix.library.nearlist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.SortListUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.location.LocationManage;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressAct extends FragmentActivity {
    private LinearLayout addressChoose, chooseMyPos;
    private GridView chooseGridView;
    private RelativeLayout addressRel1, addressRel2, addressRel3;
    private ImageView back, locPositionImg;
    private TextView cancel, rightText, title;

    /**
     * Level the grid is showing: 1 countries, 2 provinces, 3 cities, and 4 once a city has been
     * picked while the city grid stays up.
     */
    int type = 1;
    /**
     * chooseRegin is the region that OK returns. LocRegion stays null until the handler receives a
     * successful location lookup.
     */
    private Region chooseRegin, LocRegion;
    /**
     * isChooseCounty allows the country breadcrumb to reset to the country grid (default true).
     * isChooseLast keeps OK disabled while a deeper level still exists (default false).
     */
    private boolean isChooseCounty, isChooseLast;
    private int requestCode;
    /**
     * Value 1 makes OK also store the hasc and send a local broadcast; value 2 turns on the rule
     * that blocks some CN regions for non-staff users.
     */
    int pageType;
    private LocationManage mLocationManage;

    /**
     * Runs on the main looper, so SyncUtil can post results from any thread and the views can
     * still be touched safely. Both message kinds put their payload under the key "jsonStr".
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 104://更新hasc 错误
                    String jsonStr = msg.getData().getString("jsonStr");
                    ToastHelper.getInstance().showToast(jsonStr);
                    break;
                case 105://更新hasc 成功
                    PublicHasc.DataEntity data = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                    if (data != null && !StringUtils.isStringNull(data.getHasc())){
                        // Only the last entry of the chain is kept, as the most specific region,
                        // because addChooseAddress treats index 0 as the country.
                        List<Region> regionList = DBRegionHelper.getInstance().getRegionList(data.getHasc());
                        // The chip is reset to its unselected map style before its text is filled,
                        // whether or not a region is found.
                        setViewMapNormal(chooseMyPos);
                        if (regionList!=null && !regionList.isEmpty()){
                            LocRegion = regionList.get(regionList.size()-1);
                            if (!TextUtils.isEmpty(LocRegion.getLocalName())){
                                TextView textView = chooseMyPos.findViewById(R.id.itemAddress);
                                textView.setText(StringUtils.getCountryNameStr(LocRegion.getHasc()));
                                // Hides the chip again if the region now selected is the located
                                // one.
                                isMapChoose();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returning true makes onCreate attach a SlidingLayout to this activity; a subclass can
     * override it to turn that off.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    private SyncUtil syncUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);

        // Must run first, because every view field is null until it has run.
        initView();
        StatusBarUtils.setStatusBarColor(ChooseAddressAct.this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }

        // Location is started only when both permissions are already granted; this screen never
        // asks for them.
        if (hasLocationPermission()) {
            startToLocation();
        }

        back.setVisibility(View.GONE);
        cancel.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        cancel.setText(R.string.public_General_Cancel);
        cancel.setTextColor(Color.BLACK);
        rightText.setText(R.string.public_General_OK);
        rightText.setEnabled(true);
        title.setText(R.string.public_LocationSelect_SelectTitle);

        // Resolves the last stored location at once, so the chip can fill before a fresh fix
        // arrives.
        String location = MyPreferences.getMyLocation();
        syncUtil = new SyncUtil(handler);
        syncUtil.getHascByGeo(location);

        // Extras: "type" sets pageType, "object" is the region to preselect, and "REQUEST_CODE" is
        // echoed back in the event.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            pageType = bundle.getInt("type", 0);
            Region chooseRegin = (Region) bundle.getSerializable("object");
            isChooseCounty = bundle.getBoolean("isChooseCounty", true);
            isChooseLast = bundle.getBoolean("isChooseLast", false);
            requestCode = bundle.getInt("REQUEST_CODE", 0);
            this.chooseRegin = chooseRegin;
            addChooseAddress(chooseRegin);
        }

        // First puts every visible cell back to normal, then toggles the tapped one, so at most
        // one cell looks selected.
        chooseGridView.setOnItemClickListener((parent, view, position, id) -> {
            int childCount = chooseGridView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = chooseGridView.getChildAt(i);
                setViewNormal(childView);
            }
            View addressImgView = view.findViewById(R.id.itemaddressImg);
            // A hidden tick icon is what marks a cell as unselected.
            if (addressImgView.getVisibility() == View.INVISIBLE){
                setViewSelect(view);
            }else {
                setViewNormal(view);
            }
            boolean isOk = true;
            // Picking a country loads its provinces. If there are any, the grid moves down to
            // provinces; with isChooseLast set, OK stays off because a deeper level exists. If
            // there are none, the grid stays on countries and OK is on.
            if (type == 1){
                if (position < countryList.size()){
                    type = 2;
                    getaddressinfo(countryList.get(position));
                    if (provinceList != null && !provinceList.isEmpty()){
                        getMapList(type);
                        if (isChooseLast) isOk = false;
                    }else {
                        isOk = true;
                        type = 1;
                    }
                    // The country code doubles as the hasc key for the country's own Region row.
                    Region l = getCountry(countryList.get(position).getCode());
                    setChoooseView(1, StringUtils.getCountryNameStr(l.getHasc()));
                    chooseRegin = l;
                    addressRel1.setTag(l);
                    setRightText(isOk);
                }
            }else if (type == 2){
                // Same pattern one level down: a province that has cities moves the grid to
                // cities; a province without cities leaves the grid on provinces.
                if (position < provinceList.size()){
                    type = 3;
                    getCityInfo(provinceList.get(position).getHasc());
                    if (cityList != null && !cityList.isEmpty()){
                        getMapList(type);
                        if (isChooseLast) isOk = false;
                    }else {
                        isOk = true;
                        type = 2;
                    }
                    chooseRegin = provinceList.get(position);
                    addressRel2.setTag(provinceList.get(position));
                    setChoooseView(2, StringUtils.getCountryNameStr(provinceList.get(position).getHasc()));
                    setRightText(isOk);
                }
            }else if (type == 3 || type == 4){
                if (position < cityList.size()){
                    type = 4;
                    chooseRegin = cityList.get(position);
                    addressRel3.setTag(cityList.get(position));
                    setChoooseView(3, StringUtils.getCountryNameStr(cityList.get(position).getHasc()));
                    isOk = true;
                    setRightText(isOk);
                }
            }
            // Called after every tap so the chip disappears when the choice matches the located
            // region.
            isMapChoose();
        });

        // Starts enabled, but setRightText can still turn it off under the CN rule for the
        // preselected region.
        setRightText(true);
    }

    /**
     * The manager is created once and reused, and each call restarts location.
     */
    private void startToLocation() {
        if (mLocationManage == null) {
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double latitude, double longitude, String street) {
                    String location = MyPreferences.getMyLocation();
                    syncUtil.getHascByGeo(location);
                }

                @Override
                public void onLocationChange(double latitude, double longitude, String street) {

                }

                @Override
                public void onLocationFail() {
                }
            });
        }

        mLocationManage.startLocation();
    }

    private void initView() {
        addressChoose = findViewById(R.id.addressChoose);
        chooseGridView = findViewById(R.id.chooseGridView);
        addressRel1 = findViewById(R.id.addressRel1);
        addressRel2 = findViewById(R.id.addressRel2);
        addressRel3 = findViewById(R.id.addressRel3);
        chooseMyPos = findViewById(R.id.chooseMyPos);
        back = findViewById(R.id.ivBack);
        cancel = findViewById(R.id.cancel);
        rightText = findViewById(R.id.rightText);
        title = findViewById(R.id.tvTitle);
        locPositionImg = findViewById(R.id.locPositionImg);

        // Cancel closes the screen without posting any event.
        cancel.setOnClickListener(v -> finish());
        rightText.setOnClickListener(v -> {
            if (chooseRegin != null) {
                // Same check as setRightText. It is repeated here so the tap is refused with a
                // toast even if the button is enabled.
                if (pageType == 2 && chooseRegin.getHasc().startsWith("CN") && MyPreferences.isNotStaff()  && chooseRegin.getLast() != 1) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MeProfile_AddNewAddress_SelectRegion));
                    return;
                }
                AddressEvent addressEvent = new AddressEvent(chooseRegin);
                addressEvent.setRequestCode(requestCode);
                // The event is posted before finish, so subscribers get it while this activity
                // still exists.
                EventBus.getDefault().post(addressEvent);
                if (pageType == 1){
                    MyPreferences.setAreaHomeHasc(chooseRegin.getHasc());
                    // The broadcast carries no extras; receivers read the new hasc from
                    // MyPreferences.
                    Intent mIntent = new Intent("AreaHomeHasc");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
                }
                finish();
            }
        });

        // Clears the selection, shows the country grid and disables OK. It does nothing when
        // isChooseCounty is false.
        addressRel1.setOnClickListener(v -> {
            if (isChooseCounty) {
                chooseRegin = null;
                setChoooseView(0, "");
                type = 1;
                getMapList(type);
                setRightText(false);
            }
        });
        addressRel2.setOnClickListener(v -> {
            // Goes back to the province grid. The selection reverts to the country held in the
            // first slot's tag, and provinceList still holds that country's provinces.
            chooseRegin = (Region) addressRel1.getTag();
            setChoooseView(1, "");
            type = 2;
            getMapList(type);
            setRightText(!isChooseLast);
            chooseMyPos.setVisibility(View.VISIBLE);
        });
        addressRel3.setOnClickListener(v -> {
            // Goes back to the city grid. The selection reverts to the province held in the second
            // slot's tag.
            chooseRegin = (Region) addressRel2.getTag();
            setChoooseView(2, "");
            type = 3;
            getMapList(type);
            setRightText(!isChooseLast);
            chooseMyPos.setVisibility(View.VISIBLE);
        });

        // Adopts the located region as the full path. If LocRegion is still null, addChooseAddress
        // falls back to the country grid.
        findViewById(R.id.locTextRel).setOnClickListener(v -> {
            chooseMyPos.setVisibility(View.GONE);
            addChooseAddress(LocRegion);
            setRightText(true);
        });

        // Refresh button: restarts location when permitted, resolves the stored location again,
        // and spins the icon one full turn over 1000 ms.
        findViewById(R.id.locPosition).setOnClickListener(v -> {
            if (hasLocationPermission()) {
                startToLocation();
            }
            String location = MyPreferences.getMyLocation();
            syncUtil.getHascByGeo(location);

            RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration((long)1000);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            locPositionImg.startAnimation(rotateAnimation);
        });
    }

    /**
     * OK is enabled only when isOk is true and the CN rule does not apply. For example, with
     * pageType 2, a non-staff user and a region whose hasc starts with "CN" and whose getLast() is
     * 0, OK stays disabled even when isOk is true.
     */
    private void setRightText(boolean isOk) {
        boolean flag = true;
        if (pageType == 2 && chooseRegin != null && chooseRegin.getHasc().startsWith("CN") && MyPreferences.isNotStaff() && chooseRegin.getLast() != 1) {
            flag = false;
        }

        if (isOk && flag) {
            rightText.setEnabled(true);
            rightText.setTextColor(ContextCompat.getColor(ChooseAddressAct.this, R.color.color_007AFF));
        }else {
            rightText.setEnabled(false);
            rightText.setTextColor(ContextCompat.getColor(ChooseAddressAct.this, R.color.public_text_gray));
        }
    }

    /**
     * Each cell's look is set by three parts: the map marker, the tick icon and the background.
     * Exceptions are caught, so a view that lacks one of these ids is left partly styled.
     */
    private void setViewNormal(View v){
        try {
            if (v != null){
                v.findViewById(R.id.itemMap).setVisibility(View.GONE);
                v.findViewById(R.id.itemaddressImg).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.itemAddressRel).setBackgroundResource(R.drawable.button_address_bg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Blanks a slot completely, clearing both its text and its background. Used for unused
     * breadcrumb slots.
     */
    private void setViewNull(View v){
        try {
            v.findViewById(R.id.itemMap).setVisibility(View.GONE);
            v.findViewById(R.id.itemaddressImg).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.itemAddressRel).setBackground(null);
            TextView t = v.findViewById(R.id.itemAddress);
            t.setText("");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Unlike the other styling helpers, this one checks each child for null instead of catching
     * exceptions, so it is safe to call on a whole slot or on a single cell.
     */
    private void setViewSelect(View v){
        if (v != null){
            if (v.findViewById(R.id.itemMap) != null){
                v.findViewById(R.id.itemMap).setVisibility(View.GONE);
            }
            if (v.findViewById(R.id.itemaddressImg) != null){
                v.findViewById(R.id.itemaddressImg).setVisibility(View.VISIBLE);
            }
            if (v.findViewById(R.id.itemAddressRel) != null){
                v.findViewById(R.id.itemAddressRel).setBackgroundResource(R.drawable.button_address_select_bg);
            }
        }
    }
    /**
     * Marks a breadcrumb slot as both the current choice and the located region.
     */
    private void setViewMapSelect(View v){
        try {
            v.findViewById(R.id.itemMap).setVisibility(View.VISIBLE);
            v.findViewById(R.id.itemaddressImg).setVisibility(View.VISIBLE);
            v.findViewById(R.id.itemAddressRel).setBackgroundResource(R.drawable.button_address_select_bg);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Style used for the chip: marker shown, no tick.
     */
    private void setViewMapNormal(View v){
        try {
            v.findViewById(R.id.itemMap).setVisibility(View.VISIBLE);
            v.findViewById(R.id.itemaddressImg).setVisibility(View.INVISIBLE);
            v.findViewById(R.id.itemAddressRel).setBackgroundResource(R.drawable.button_address_bg);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * -1 means no cell is highlighted. Only findCountry and findProvince set it to a real
     * position.
     */
    int gridViewIndex = -1;
    /**
     * Any type other than 1 to 3 leaves the list empty, so the grid is cleared. Countries are
     * named by their code and regions by their hasc, both through StringUtils.getCountryNameStr.
     */
    private void getMapList(int type){
        List list = new ArrayList<>();
        switch (type){
            case 1:
                list = countryList;
                break;
            case 2:
                list = provinceList;
                break;
            case 3:
                list = cityList;
                break;
        }
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            String showname = "";
            switch (type){
                case 1:
                    CountryCode s1 = (CountryCode) list.get(i);
                    showname = StringUtils.getCountryNameStr(s1.getCode());
                    break;
                case 2:
                    Region s2 = (Region) list.get(i);
                    showname = StringUtils.getCountryNameStr(s2.getHasc());
                    break;
                case 3:
                    Region s3 = (Region) list.get(i);
                    showname = StringUtils.getCountryNameStr(s3.getHasc());
                    break;
            }
            map.put("ItemText", showname);
            lstImageItem.add(map);
        }
        // Refreshes the chip's visibility before the new grid replaces the old one.
        isMapChoose();
        MyAdapter adapter = new MyAdapter(this, lstImageItem);
        chooseGridView.setAdapter(adapter);
    }

    /**
     * Each adapter is built for a single list, and its highlight position is fixed when the
     * adapter is constructed.
     */
    private class MyAdapter extends BaseAdapter {
        private final LayoutInflater layoutInflater;
        private final ArrayList<HashMap<String, Object>> lstImageItem;
        private final int selectedPosition;

        public MyAdapter(Context context, ArrayList<HashMap<String, Object>> lstImageItem) {
            this.lstImageItem = lstImageItem;
            layoutInflater = LayoutInflater.from(context);
            selectedPosition = gridViewIndex - 1;
            gridViewIndex = -1;
        }

        @Override
        public int getCount() {
            return lstImageItem.size();
        }

        @Override
        public Object getItem(int position) {
            return lstImageItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = null;
            if (layoutInflater != null) {
                // A new cell is inflated on every call and convertView is not reused, so any
                // styling from taps is lost whenever the grid rebuilds its cells.
                rootView = layoutInflater.inflate(R.layout.item_choose_address, null);
                TextView itemText = (TextView) rootView.findViewById(R.id.itemAddress);
                itemText.setText("" + lstImageItem.get(position).get("ItemText"));
            }
            // gridViewIndex is one-based because findCountry and findProvince bump it before
            // comparing, hence the minus one. A match on the third country leaves 3, which
            // highlights position 2. It is read and reset when the adapter is built, so later
            // grids start without a highlight.
            if (position == selectedPosition){
                setViewSelect(rootView);
            }else {
                setViewNormal(rootView);
            }
            return rootView;
        }
    }



    List<CountryCode> countryList;
    /**
     * The country list is loaded once and then kept for later calls; it passes through
     * SortListUtil.removeCountryCode before being stored.
     */
    public void getCountList(){
        if (countryList!=null && !countryList.isEmpty())
            return;
        if (countryList==null){
            countryList = new ArrayList<>();
        }
        countryList = SortListUtil.removeCountryCode(DBCountryCodeHelper.getInstance().getCountryList());
    }
    /**
     * 判断是否 当前地址是否存在列表中
     */
    private void isMapChoose(){
        // Compares by local name. The slot to mark comes from the number of dot-separated parts of
        // the hasc: "A" marks slot 1, "A.B" slot 2 and "A.B.C" slot 3.
        chooseMyPos.setVisibility(View.VISIBLE);
        if (LocRegion != null && chooseRegin != null  && chooseRegin.getLocalName().equals(LocRegion.getLocalName())){
            chooseMyPos.setVisibility(View.GONE);
            String[] cont = chooseRegin.getHasc().split("\\.");
            if (cont.length == 1){
                setViewMapSelect(addressRel1);
            }else if (cont.length == 2){
                setViewMapSelect(addressRel2);
            }if (cont.length == 3){
                setViewMapSelect(addressRel3);
            }
        }
    }

    /**
     * Replaced as a whole on each load. A null code leaves the previous list in place.
     */
    private List <Region> provinceList = new ArrayList<>();
    private void getaddressinfo(CountryCode code){
        if (code != null){
            provinceList = DBRegionHelper.getInstance().LoadProvince(code.getCode());
        }
    }
    /**
     * The country code is used directly as the hasc lookup key.
     */
    private Region getCountry(String country){
        return DBRegionHelper.getInstance().queryRerionByHasc(country);
    }

    private List<Region> cityList = new ArrayList<>();
    private void getCityInfo(String hasc){
        cityList = DBRegionHelper.getInstance().LoadCity(hasc);
    }


    /**
     * For a non-null region, fetches its chain of regions. searchChooseCity then sets type and the
     * highlight, the grid is built, and the three breadcrumbs are rebuilt. Each filled slot
     * overwrites chooseRegin, so the deepest region in the chain ends up selected. For example, a
     * two-entry chain fills slots 1 and 2, blanks slot 3, and selects the province.
     */
    public void addChooseAddress(Region region){
        if (region != null){
            List<Region> chooseAddressList = DBRegionHelper.getInstance().getRegionList(region.getHasc());
            searchChooseCity(chooseAddressList);
            // Must follow searchChooseCity, because building the adapter reads and resets
            // gridViewIndex and uses the type it set.
            getMapList(type);
            int counter = chooseAddressList.size();
            if (counter == 0){
                addressChoose.setVisibility(View.GONE);
            }else {
                addressChoose.setVisibility(View.VISIBLE);
            }
            addressRel1.removeAllViews();
            addressRel2.removeAllViews();
            addressRel3.removeAllViews();
            // All three slots are always rebuilt from fresh views, so no stale cell from an
            // earlier path survives.
            for (int i = 0; i < 3; i++) {
                View layout = LayoutInflater.from(this).inflate(R.layout.item_choose_address,null);
                TextView chooseCounty = (TextView) layout.findViewById(R.id.itemAddress);
                if (i == 0){
                    addressRel1.addView(layout);
                    if (counter > 0){
                        setViewSelect(layout);
                        chooseRegin = chooseAddressList.get(0);
                        addressRel1.setTag(chooseAddressList.get(0));
                        chooseCounty.setText(StringUtils.getCountryNameStr(chooseAddressList.get(0).getHasc()));
                    }else {
                        addressRel1.setTag(null);
                        setViewNull(layout);
                    }
                }else if (i == 1){
                    addressRel2.addView(layout);
                    if (counter > 1){
                        addressRel2.setTag(chooseAddressList.get(1));
                        chooseRegin = chooseAddressList.get(1);
                        setViewSelect(layout);
                        chooseCounty.setText(StringUtils.getCountryNameStr(chooseAddressList.get(1).getHasc()));
                    }else {
                        addressRel2.setTag(null);
                        setViewNull(layout);
                    }
                }else {
                    addressRel3.addView(layout);
                    if (counter > 2){
                        addressRel3.setTag(chooseAddressList.get(2));
                        chooseRegin = chooseAddressList.get(2);
                        setViewSelect(layout);
                        chooseCounty.setText(StringUtils.getCountryNameStr(chooseAddressList.get(2).getHasc()));
                    }else {
                        addressRel3.setTag(null);
                        setViewNull(layout);
                    }

                }
            }
            isMapChoose();
        }else {
            // With no region, the breadcrumbs are hidden and the grid shows countries with nothing
            // highlighted.
            addressChoose.setVisibility(View.GONE);
            getCountList();
            type = 1;
            getMapList(1);

        }
    }

    /**
     * Trace for a chain [country, province]. findCountry matches the 3rd country, giving
     * gridViewIndex 3 and type 1. Provinces exist, so the index resets to -1 and type becomes 2.
     * findProvince then matches the 5th province, giving index 5. If that province has cities, the
     * index resets to -1 and type becomes 3, so the city grid shows with no highlight. If it has
     * none, the province grid shows with position 4 highlighted.
     */
    private void searchChooseCity(List<Region> chooseAddressList){
        // An empty chain sets type 1 and index 0, which means no highlight on the country grid.
        if (chooseAddressList.isEmpty())
            findCountry(null);
        CountryCode countryCode = null;
        if (!chooseAddressList.isEmpty()){
            Region first = chooseAddressList.get(0);
            countryCode = findCountry(first);
            if (countryCode != null){
                getaddressinfo(countryCode);
                if (provinceList != null && !provinceList.isEmpty()){
                    gridViewIndex = -1;
                    type = 2;
                }
            }
        }
        if (chooseAddressList.size()>1){
            Region second = chooseAddressList.get(1);
            Region findProvince = findProvince(countryCode, second);
            if (findProvince != null){
                getCityInfo(findProvince.getHasc());
                if (cityList != null && !cityList.isEmpty()){
                    gridViewIndex = -1;
                    type = 3;
                }
            }

        }
    }

    /**
     * Matches by comparing local names without regard to case, against the Region row found for
     * each country code. The count starts at 0 and is bumped before each comparison, so a match
     * leaves a one-based position. With no match the index is -1 and null is returned.
     */
    private CountryCode findCountry(Region first){
        getCountList();
        gridViewIndex = 0;
        if (first == null){
            type = 1;
            return null;
        }else {
            for (CountryCode code : countryList) {
                gridViewIndex++;
                String s = getCountry(code.getCode()).getLocalName();
                if (first.getLocalName().equalsIgnoreCase(s)){
                    type = 1;
                    return code;
                }
            }
        }
        gridViewIndex = -1;
        return null;
    }
    /**
     * Reloads provinceList for the country before searching it, so the list always matches the
     * country being scanned.
     */
    private Region findProvince(CountryCode code, Region second){
        gridViewIndex = 0;
        getaddressinfo(code);
        for (Region region : provinceList) {
            gridViewIndex++;
            if (second.getLocalName().equalsIgnoreCase(region.getLocalName())){
                type = 2;
                return region;
            }
        }
        gridViewIndex = -1;
        return null;
    }
    /**
     * view 显示
     * @param type int
     */
    private void setChoooseView(int type,String showText){
        switch (type){
            case 0://国家代码列表
                addressChoose.setVisibility(View.GONE);
                setViewNull(addressRel1);
                setViewNull(addressRel2);
                setViewNull(addressRel3);
                break;
            case 1:
                addressChoose.setVisibility(View.VISIBLE);
                setViewSelect(addressRel1);
                setViewNull(addressRel2);
                setViewNull(addressRel3);
                if (!TextUtils.isEmpty(showText)){
                    View l = null;
                    TextView i = null;
                    if (addressRel1 != null && addressRel1.findViewById(R.id.itemAddress) != null){
                        i = (TextView) addressRel1.findViewById(R.id.itemAddress);
                        i.setText(showText);
                    }else {
                        l = LayoutInflater.from(this).inflate(R.layout.item_choose_address,null);
                        i = (TextView) l.findViewById(R.id.itemAddress);
                        RelativeLayout r = l.findViewById(R.id.itemAddressRel);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r.getLayoutParams();
                        params.width = DensityUtils.getScreenW(getApplication()) / 3 - DensityUtils.dip2px(getApplicationContext(), 10);
                        r.setLayoutParams(params);

                        addressRel1.addView(l);
                        setViewSelect(l);
                        i.setText(showText);
                    }
                }
                break;
            case 2://国家 省份 列表
                setViewSelect(addressRel1);
                setViewSelect(addressRel2);
                setViewNull(addressRel3);
                if (!TextUtils.isEmpty(showText)){
                    View l = null;
                    TextView i = null;
                    if (addressRel2 != null && addressRel2.findViewById(R.id.itemAddress) != null){
                        i = (TextView) addressRel2.findViewById(R.id.itemAddress);
                        i.setText(showText);
                    }else {
                        l = LayoutInflater.from(this).inflate(R.layout.item_choose_address,null);
                        i = (TextView) l.findViewById(R.id.itemAddress);
                        RelativeLayout r = l.findViewById(R.id.itemAddressRel);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r.getLayoutParams();
                        params.width = DensityUtils.getScreenW(getApplication()) / 3 - DensityUtils.dip2px(getApplicationContext(), 10);
                        r.setLayoutParams(params);

                        setViewSelect(l);
                        addressRel2.addView(l);
                        i.setText(showText);
                    }

                }
                break;
            case 3://国家 省份 市区 列表
                setViewSelect(addressRel1);
                setViewSelect(addressRel2);
                setViewSelect(addressRel3);
                if (!TextUtils.isEmpty(showText)){
                    View l = null;
                    TextView i = null;
                    if (addressRel3 != null && addressRel3.findViewById(R.id.itemAddress) != null){
                        i = (TextView) addressRel3.findViewById(R.id.itemAddress);
                        i.setText(showText);
                    }else {
                        l = LayoutInflater.from(this).inflate(R.layout.item_choose_address,null);
                        i = (TextView) l.findViewById(R.id.itemAddress);
                        RelativeLayout r = l.findViewById(R.id.itemAddressRel);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) r.getLayoutParams();
                        params.width = DensityUtils.getScreenW(getApplication()) / 3 - DensityUtils.dip2px(getApplicationContext(), 10);
                        r.setLayoutParams(params);

                        addressRel3.addView(l);
                        setViewSelect(l);
                        i.setText(showText);
                    }
                }
                break;
        }
    }

    /**
     * Both coarse and fine location permissions must be granted.
     */
    private boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stops location and drops the manager, so no further location callbacks reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }
}
