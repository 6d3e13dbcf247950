/*
 * Screen that lists offline map packages from the AMap OfflineMapManager and starts city or
 * province downloads. Once the manager reports its data loaded, refreshData splits the manager's
 * lists into a national entry, six hard-coded municipality cities, a current province or
 * municipality matched against the stored preference, and the remaining provinces. It then binds
 * the two header rows and hands the rest to the list adapter. Every download button passes the
 * same gate: on a mobile data connection a TipsDialog must be confirmed first, otherwise the
 * download starts at once. Progress callbacks from the manager are routed by package name back to
 * the header or list row they belong to.
 */
package com.fenvirio.act;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.selralix.R;
import com.fenvirio.adapter.CityAdapter;
import com.fenvirio.adapter.GaoDeOfflineAdapter;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.myinterface.OnOfflineItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GaoDeOfflineActivity extends SDBaseActivity {

    private static final String TAG=GaoDeOfflineActivity.class.getSimpleName();
    /**
     * Stays null if construction throws in onCreate; downloadCity, downloadProvince, refreshData
     * and onDestroy each check for that.
     */
    private OfflineMapManager offlineMapManager;
    private GaoDeOfflineAdapter adapter;

    /**
     * Province matching the stored preference. It is removed from the main list and shown in the
     * current header. Null when nothing matched or when a municipality matched.
     */
    private OfflineMapProvince currentProvince;
    private RecyclerView rvCurrentCities;
    /**
     * City entry whose name equals text_offline_map_6, shown in the national header; null until
     * refreshData finds it.
     */
    private OfflineMapCity nationalMap;
    /**
     * One of the six municipality cities matching the stored preference; when set, refreshData
     * chooses no current province.
     */
    private OfflineMapCity currentMunicipality;
    private View flBack;
    private TextView tvCountrySize, tvCountryLoad, tvCurrentName, tvCurrentSize, tvCurrentLoad;
    private ImageView ivCountryLoad, ivCurrentLoad, ivCurrentExpand;
    private View llCurrentProvince, llCurrentTop;
    private RecyclerView rvOfflineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gao_de_offline);
        // Construction is guarded because the screen cannot work without the manager; on failure
        // the activity finishes and returns, so no view or listener setup runs. refreshData is
        // registered as the loaded callback and is what fills the headers and the list.
        try {
            // 初始化离线地图管理类
            offlineMapManager = new OfflineMapManager(this, downloadListener);
            offlineMapManager.setOnOfflineLoadedListener(this::refreshData);
        }catch (Exception e){
            finish();
            return;
        }
        initView();
        initListener();
        initAdapter();
        // Warns once on entry when the active network is mobile data; each download click checks
        // the network again on its own.
        if(enableMobileNetwork()){
            Toast.makeText(this,getString(R.string.text_offline_map_8),Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        tvCountrySize = findViewById(R.id.tvCountrySize);
        tvCountryLoad = findViewById(R.id.tvCountryLoad);
        ivCountryLoad = findViewById(R.id.ivCountryLoad);
        llCurrentProvince = findViewById(R.id.llCurrentProvince);
        llCurrentTop = findViewById(R.id.llCurrentTop);
        tvCurrentName = findViewById(R.id.tvCurrentCity);
        tvCurrentSize = findViewById(R.id.tvCurrentSize);

        ivCurrentLoad = findViewById(R.id.ivCurrentLoad);
        tvCurrentLoad = findViewById(R.id.tvCurrentLoad);

        ivCurrentExpand = findViewById(R.id.ivCurrentExpand);
        rvCurrentCities = findViewById(R.id.rvCurrentCities);
        rvOfflineList = findViewById(R.id.rv_offline_list);

    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // When nationalMap is still null, the click reaches downloadCity, which then returns
        // without doing anything.
        ivCountryLoad.setOnClickListener(v -> {
            if(enableMobileNetwork()){
                TipsDialog dialog = getTipsDialog();
                dialog.setCallBack(new TipsDialog.CallBack() {
                    @Override
                    public void clickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickConfirm() {
                        dialog.dismiss();
                        downloadCity(nationalMap);
                    }
                });
                dialog.show();
            }else {
                downloadCity(nationalMap);
            }

        });

        // The province branch is tried before the municipality branch. refreshData never leaves
        // both set, because a municipality match blocks the province match. Only the province path
        // pre-sets the downloading label.
        ivCurrentLoad.setOnClickListener(v -> {
            if(enableMobileNetwork()){
                TipsDialog dialog = getTipsDialog();
                dialog.setCallBack(new TipsDialog.CallBack() {
                    @Override
                    public void clickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickConfirm() {
                        dialog.dismiss();
                        if (currentProvince != null) {
                            setCurrentProvinceDownloading();
                            downloadProvince(currentProvince);
                        } else if (currentMunicipality != null) {
                            downloadCity(currentMunicipality);
                        }
                    }
                });
                dialog.show();
            }else {
                if (currentProvince != null) {
                    setCurrentProvinceDownloading();
                    downloadProvince(currentProvince);
                } else if (currentMunicipality != null) {
                    downloadCity(currentMunicipality);
                }
            }

        });

        // Expanding applies only to a province; for a municipality, bindCurrentMapData hides the
        // city list and the arrow. A rotation of 180 marks the expanded state.
        llCurrentTop.setOnClickListener(v -> {
            if (currentProvince != null) {
                if (rvCurrentCities.getVisibility() == View.VISIBLE) {
                    rvCurrentCities.setVisibility(View.GONE);
                    ivCurrentExpand.setRotation(0f);
                } else {
                    rvCurrentCities.setVisibility(View.VISIBLE);
                    ivCurrentExpand.setRotation(180f);
                }
            }
        });
    }

    /**
     * Sets the label to exactly text_offline_map_3, with no percentage. In state 6,
     * updateHeaderStatus treats that exact text as a marker and keeps the downloading look, so the
     * label shows before any progress arrives.
     */
    private void setCurrentProvinceDownloading() {
        tvCurrentLoad.setText(getString(R.string.text_offline_map_3));
        tvCurrentLoad.setTextColor(tvCurrentLoad.getContext().getColor(R.color.color_349CF5));
        tvCurrentLoad.setVisibility(View.VISIBLE);
        ivCurrentLoad.setVisibility(View.GONE);
    }

    /**
     * Rows of the main list report city and province clicks back here, and both go through the
     * same mobile-data confirmation. The adapter shows nothing until refreshData calls setData.
     */
    private void initAdapter() {
        adapter = new GaoDeOfflineAdapter(rvOfflineList, new OnOfflineItemClickListener() {
            @Override
            public void onDownloadClick(OfflineMapCity city) {
                Log.e(TAG,"onDownloadClick city: "+city.getCity());
                if(enableMobileNetwork()){
                    TipsDialog dialog = getTipsDialog();
                    dialog.setCallBack(new TipsDialog.CallBack() {
                        @Override
                        public void clickCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickConfirm() {
                            dialog.dismiss();
                            downloadCity(city);
                        }
                    });
                    dialog.show();
                }else {
                    downloadCity(city);
                }

            }

            @Override
            public void onProvinceDownloadClick(OfflineMapProvince province) {
                Log.e(TAG,"onDownloadClick province: "+province.getProvinceName());
                if(enableMobileNetwork()){
                    TipsDialog dialog = getTipsDialog();
                    dialog.setCallBack(new TipsDialog.CallBack() {
                        @Override
                        public void clickCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickConfirm() {
                            dialog.dismiss();
                            downloadProvince(province);
                        }
                    });
                    dialog.show();
                }else {
                    downloadProvince(province);
                }

            }
        });
        rvOfflineList.setAdapter(adapter);
    }

    /**
     * Does nothing without a manager or a city. Failures from the manager are shown to the user
     * in a short toast.
     */
    private void downloadCity(OfflineMapCity city) {
        if (offlineMapManager == null || city == null) {
            return;
        }
        try {
            offlineMapManager.downloadByCityName(city.getCity());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    private void downloadProvince(OfflineMapProvince province) {
        if(offlineMapManager!=null){
            // Only AMapException is caught here. Any other exception from the call propagates.
            try{
                offlineMapManager.downloadByProvinceName(province.getProvinceName());
            }catch (AMapException e){
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // The label text is cleared before rebinding. If the province then reports state
                // 6, the exact-text marker check fails and the header falls back to the download
                // icon instead of a stuck downloading label.
                if (province == currentProvince) {
                    tvCurrentLoad.setText("");
                    bindCurrentMapData();
                }
            }
        }
    }

    /**
     * Shows the size in MB rounded to one decimal: bytes / 1048576 * 10, rounded, then / 10. For
     * 1,500,000 bytes: 1.4305 → 14.305 → 14 → 1.4, shown as label:1.4MB. Does nothing until
     * refreshData has found the national entry.
     */
    private void bindNationalMapData() {
        if (nationalMap == null) {
            return;
        }
        double s = (double) (Math.round(nationalMap.getSize() / 1048576f * 10.0)) / 10;
        String size = getString(R.string.text_offline_map_4) + ":" + s + "MB";
        tvCountrySize.setText(size);
        updateHeaderStatus(nationalMap.getState(), nationalMap.getcompleteCode(), ivCountryLoad, tvCountryLoad);
    }

    /**
     * Fills the current-region header. A province gets a size, an expand arrow and a CityAdapter
     * over its cities. A municipality gets only the size and status, with the city list and arrow
     * hidden. With neither set, the views keep what they showed before.
     */
    private void bindCurrentMapData() {
        if (currentProvince != null) {
            tvCurrentName.setText(currentProvince.getProvinceName());
            double s = (double) (Math.round(currentProvince.getSize() / 1048576f * 10.0)) / 10;
            String size = getString(R.string.text_offline_map_4) + ":" + s + "MB";
            tvCurrentSize.setText(size);
            // The CityAdapter is built only on the first bind, over the city list of the province
            // current at that time. Later binds, including each progress callback, only ask it to
            // refresh progress.
            if (rvCurrentCities.getAdapter() == null) {
                CityAdapter adapter = new CityAdapter(rvCurrentCities, currentProvince.getCityList(), new OnOfflineItemClickListener() {
                    @Override
                    public void onDownloadClick(OfflineMapCity city) {
                        if(enableMobileNetwork()){
                            TipsDialog dialog = getTipsDialog();
                            dialog.setCallBack(new TipsDialog.CallBack() {
                                @Override
                                public void clickCancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickConfirm() {
                                    dialog.dismiss();
                                    downloadCity(city);
                                }
                            });
                            dialog.show();
                        }else {
                            downloadCity(city);
                        }

                    }

                    @Override
                    public void onProvinceDownloadClick(OfflineMapProvince province) {

                    }
                });
                rvCurrentCities.setAdapter(adapter);
            }else {
                ((CityAdapter)rvCurrentCities.getAdapter()).updateItemProgress();
            }
            ivCurrentExpand.setVisibility(View.VISIBLE);
            Log.e(TAG,"onBindViewHolder currentProvince.getState(): "+currentProvince.getState()+" currentProvince.getcompleteCode(): "+currentProvince.getCompleteCode());
            updateHeaderStatus(currentProvince.getState(), currentProvince.getCompleteCode(), ivCurrentLoad, tvCurrentLoad);
        } else if (currentMunicipality != null) {
            tvCurrentName.setText(currentMunicipality.getCity());
            double s = (double) (Math.round(currentMunicipality.getSize() / 1048576f * 10.0)) / 10;
            String size = getString(R.string.text_offline_map_4) + ":" + s + "MB";
            tvCurrentSize.setText(size);
            rvCurrentCities.setVisibility(View.GONE);
            ivCurrentExpand.setVisibility(View.GONE);
            updateHeaderStatus(currentMunicipality.getState(), currentMunicipality.getcompleteCode(), ivCurrentLoad, tvCurrentLoad);
        }

    }

    /**
     * Starts from the default of icon visible and text hidden. States 0, 1 and 4 replace the icon
     * with a coloured label. State 6 does so only when the label already reads exactly
     * text_offline_map_3, and any other state leaves the icon. For state 0 with completeCode 42,
     * the label is text_offline_map_3 followed by 42%; with completeCode 0 it has no percentage.
     * State 1 always shows 99%.
     */
    private void updateHeaderStatus(int state, int completeCode, ImageView iv, TextView tv) {
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        switch (state) {
            case 0:
                tv.setText(completeCode == 0 ? getString(R.string.text_offline_map_3) : (getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", completeCode)));
                tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case 1:
                tv.setText(tv.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", 99));
                tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case 4:
                tv.setText(getString(R.string.text_offline_map_5));
                tv.setTextColor(tv.getContext().getColor(R.color.color_999999));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case 6:
                // The default at the top already hid the text, so this branch only restores
                // visibility and colour; the label text itself stays as it was.
                if (getString(R.string.text_offline_map_3).equals(tv.getText().toString())) {
                    tv.setText(getString(R.string.text_offline_map_3));
                    tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Receives progress from the manager for any package, identified by name. The routing order
     * matters: first the national entry, then the current municipality, then everything else.
     */
    private final OfflineMapManager.OfflineMapDownloadListener downloadListener = new OfflineMapManager.OfflineMapDownloadListener() {
        @Override
        public void onDownload(int status, int completeCode, String name) {
            Log.e(TAG,"onDownload: " + status+" status:  completeCode: "+completeCode+" name: "+name);
            if(nationalMap!=null&&name.equals(nationalMap.getCity())){
                bindNationalMapData();
                // A name matching the national entry returns early, so the list adapter never
                // receives progress for it. The current municipality also has a list row, which is
                // updated before returning.
                return;
            }else if(currentMunicipality!=null && name.equals(currentMunicipality.getCity())){
                bindCurrentMapData();
                if(adapter!=null){
                    adapter.updateItemProgress(name);
                }
                return;
            }else {
                // The name is not checked against the province's cities; any other package
                // triggers a full rebind of the province header and a progress refresh of its city
                // list.
                if(currentProvince!=null){
                    bindCurrentMapData();
                }
            }

            if(adapter!=null){
                adapter.updateItemProgress(name);
            }

        }

        @Override
        public void onCheckUpdate(boolean b, String s) {

        }


        @Override
        public void onRemove(boolean b, String s, String s1) {

        }

    };


    /**
     * Runs when the manager reports its data loaded. It resets the three fields, scans the city
     * list, then filters the province list. Only after both passes does it bind the headers and
     * hand the filtered provinces and the collected municipalities to the adapter. The list
     * returned by getOfflineMapProvinceList is edited in place by the iterator removals.
     */
    private void refreshData() {
        if (offlineMapManager != null) {
            ArrayList<OfflineMapCity> municipalities = new ArrayList<>();
            ArrayList<OfflineMapProvince> provinceList = offlineMapManager.getOfflineMapProvinceList();
            ArrayList<OfflineMapCity> cityList = offlineMapManager.getOfflineMapCityList();
            String curProvince = SDBasePref.getCurProvince();

            // With no stored province the current header is hidden, and the tests below cannot
            // match any current province or municipality.
            if (TextUtils.isEmpty(curProvince)) llCurrentProvince.setVisibility(View.GONE);

            // Cleared on every load so that matches from an earlier load do not survive.
            nationalMap = null;
            currentMunicipality = null;
            currentProvince = null;

            if (cityList != null) {
                for (OfflineMapCity city : cityList) {
                    String name = city.getCity();
                    // The six names are collected as standalone municipality rows and are also
                    // dropped from the province list below. Matching against the stored name is a
                    // substring test in either direction, so a stored value that equals, is inside
                    // or contains the city name all match; if several match, the last one wins.
                    if (name.equals("香港特别行政区") ||
                            name.equals("澳门特别行政区") ||
                            name.equals("北京市") || name.equals("上海市") || name.equals("天津市") || name.equals("重庆市")) {
                        municipalities.add(city);
                        if (!TextUtils.isEmpty(curProvince) && (name.contains(curProvince) || curProvince.contains(name))) {
                            currentMunicipality = city;
                        }
                    }else if(name.equals(getString(R.string.text_offline_map_6))){
                        nationalMap = city;
                    }
                }
            }

            if (provinceList != null) {
                Iterator<OfflineMapProvince> iterator = provinceList.iterator();
                while (iterator.hasNext()) {
                    OfflineMapProvince province = iterator.next();
                    String pName = province.getProvinceName();

                    // A municipality found above takes priority, so no province is matched in that
                    // case. A matching province is taken out of the list so it appears only in the
                    // current header; every matching province is removed, and the last one stays
                    // current.
                    if (currentMunicipality == null) {
                        if (!TextUtils.isEmpty(curProvince) && (pName.contains(curProvince) || curProvince.contains(pName))) {
                            currentProvince = province;
                            iterator.remove();
                            continue;
                        }
                    }

                    // Province entries with the national name or one of the six municipality names
                    // are dropped, since those are shown in the national header or as municipality
                    // rows.
                    if (pName.equals(getString(R.string.text_offline_map_6))) {
                        iterator.remove();
                        continue;
                    }

                    if (pName.equals("香港特别行政区")) {
                        iterator.remove();
                        continue;
                    }
                    if (pName.equals("澳门特别行政区")) {
                        iterator.remove();
                        continue;
                    }
                    if (pName.equals("北京市")) {
                        iterator.remove();
                        continue;
                    }
                    if (pName.equals("上海市")) {
                        iterator.remove();
                        continue;
                    }
                    if (pName.equals("天津市")) {
                        iterator.remove();
                        continue;
                    }
                    if (pName.equals("重庆市")) {
                        iterator.remove();
                    }
                }

                // Binding runs only when a province list exists and after the fields above are
                // settled; adapter must already exist from initAdapter.
                bindNationalMapData();
                bindCurrentMapData();

                adapter.setData(provinceList, municipalities);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when construction failed in onCreate, which also finished the activity.
        if (offlineMapManager != null) {
            offlineMapManager.destroy();
        }
    }
    /**
     * A new dialog is built for each click; the caller attaches the confirm and cancel callbacks
     * and shows it.
     */
    private TipsDialog getTipsDialog(){
        TipsDialog tipsDialog = new TipsDialog(this);
        tipsDialog.setTitleText(getString(R.string.Home_Settings_Reminder));
        tipsDialog.setContentText(getString(R.string.text_offline_map_9));
        tipsDialog.setConfirmText(getString(R.string.Home_General_Confirm));
        tipsDialog.setCancelText(getString(R.string.Home_General_Cancel));
        return tipsDialog;
    }

    /**
     * True only when an active network exists, is connected and is of mobile type. No service, no
     * active network or any other type all give false, which lets downloads start without the
     * confirmation dialog.
     */
    private boolean enableMobileNetwork(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
}
