/*
 * Lets the user pick a place near a geohash and posts the chosen NearAddressBean, tagged with the
 * caller's type, over EventBus before closing. The geohash starts as the saved location and can be
 * replaced by one passed in the intent. Each time the map camera stops, the map center is encoded
 * as a geohash and sent as a message to a main-looper Handler, which asks NearAddress for nearby
 * addresses. Its callback replaces mLists and rebuilds the adapter, preselecting the row whose
 * coordinates match the place passed in. Typing filters the current list in place, and clearing
 * the search reloads addresses for the current geohash and brings the map back.
 */
package com.selralix.abp.news.addnotes.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addnotes.adapter.SelectPlaceAdapter;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPlaceAct extends BasicActivity {

    /**
     * The only message code mHandler acts on; its obj carries the geohash to look up.
     */
    private static final int MSG_GET_ADDRESS = 100;

    @Override
    protected int getContentView() {
        return R.layout.act_select_fishing_place;
    }

    private FrameLayout flMap;
    private CombinationMapFragment mapFragment;
    private ListView listView;
    private SelectPlaceAdapter mSelectFishingPlaceAdapter;
    private CustomSearchView customSearchView;
    private TextView tvNoResult;

    private RelativeLayout botRel;
    private LinearLayout llSatelliteLocation;

    /**
     * Replaced as a whole by each address callback and by the region fallback in initAdapter;
     * search filtering empties and refills it in place.
     */
    List<NearAddressBean> mLists = new ArrayList<>();

    /**
     * Lets onResume wire the map event and run the first location lookup only on the first resume.
     */
    boolean isOne = true;
    boolean isHinddenMap = false;

    /**
     * Index into mLists of the tapped row; the send action checks it against the current list size
     * before using it.
     */
    int selPos = 0;

    /**
     * Place chosen earlier and passed in the intent; getSelectPos uses its coordinates to
     * preselect the matching row.
     */
    NearAddressBean mNearAddressBean;
    int type;
    boolean isShowAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        customSearchView.backRel.setVisibility(View.VISIBLE);
        customSearchView.setEtSearchHint(StringUtils.getString(R.string.Home_CatchRecord_SearchLocation));
        customSearchView.settvCancelText(StringUtils.getString(R.string.public_General_Send));
        customSearchView.setTvCancelTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String searchStr) {//完成
                // The list can shrink after filtering or a new address result. For example, with
                // selPos 5 and only 3 rows, the toast asking for a location is shown and nothing
                // is posted.
                if (mLists.size() > selPos) {
                    mLists.get(selPos).setType(type);
                    EventBus.getDefault().post(mLists.get(selPos));
                    finish();
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_SelectLocation));
                }
            }

            @Override
            public void onSearchBack(String searchStr, int editC) {
                if (!StringUtils.isStringNull(searchStr)) {
                    // With a keyword entered, the map is hidden and the list is stretched to the
                    // screen height minus 70dp.
                    flMap.setVisibility(View.GONE);
                    botRel.getLayoutParams().height = DensityUtils.getScreenH(SelectPlaceAct.this) - DensityUtils.dip2px(SelectPlaceAct.this, 70);
                    botRel.invalidate();
                    initSearch(searchStr);
                } else {
                    // initSearch removed the rows that did not match, so an empty search fetches
                    // addresses again for the current geohash instead of restoring the old list.
                    mNearAddress.getAddress(geohash);
                    flMap.setVisibility(View.VISIBLE);
                    botRel.getLayoutParams().height = DensityUtils.dip2px(SelectPlaceAct.this, 250);
                    botRel.invalidate();
                }
            }

            @Override
            public void onIvBack() {
                finish();
            }
        });
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", 0);
            isShowAddress = getIntent().getExtras().getBoolean("flag", false);

        }
        // The saved location is the default center; a geohash in the intent overrides it just
        // below.
        geohash = MyPreferences.getMyLocation();
        mNearAddress = new NearAddress(mNearAddressRet);

        if (getIntent().getExtras() != null) {
            mNearAddressBean = (NearAddressBean) getIntent().getExtras().getSerializable("object");
            String geohashTemp = getIntent().getExtras().getString("geohash");
            isHinddenMap = getIntent().getExtras().getBoolean("isHiddenMap");
            // A passed geohash hides the search bar, but the "flag" extra shows it again, so
            // isShowAddress wins when both are set.
            if (!TextUtils.isEmpty(geohashTemp)) {
                geohash = geohashTemp;
                customSearchView.searchLin.setVisibility(View.GONE);
            }
            if (isShowAddress) {
                customSearchView.searchLin.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the starting geohash, because camera moves overwrite geohash later.
        firstGeohash = geohash;
        // Must run here so mapFragment exists before onResume and the click handlers use it.
        initFragment();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selPos = position;
            mSelectFishingPlaceAdapter.setSelectPos(position);
        });

        // Default layout: the map is visible and the list is 250dp tall. isHiddenMap switches to
        // the full-height list and also hides the search bar.
        flMap.setVisibility(View.VISIBLE);
        botRel.getLayoutParams().height = DensityUtils.dip2px(SelectPlaceAct.this, 250);
        botRel.invalidate();
        if (isHinddenMap) {
            flMap.setVisibility(View.GONE);
            botRel.getLayoutParams().height = DensityUtils.getScreenH(SelectPlaceAct.this) - DensityUtils.dip2px(SelectPlaceAct.this, 70);
            botRel.invalidate();
            customSearchView.searchLin.setVisibility(View.GONE);
        }
    }

    private void initView() {
        flMap = findViewById(R.id.flMap);
        customSearchView = findViewById(R.id.customSearchView);
        listView = findViewById(R.id.listView);
        tvNoResult = findViewById(R.id.tvNoResult);
        botRel = findViewById(R.id.botRel);
        llSatelliteLocation = findViewById(R.id.llSatelliteLocation);
        findViewById(R.id.ivSatellite).setOnClickListener(view -> {
            satelliteClick();
        });
        findViewById(R.id.ivLocation).setOnClickListener(view -> {
            locationClick();
        });
    }

    private void satelliteClick() {
        // Toggles between layer types 0 and 1, and sets the button background for the other mode.
        if (mapFragment.getMapLayerType() == 0) {
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }

    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOne) {
            mapFragment.setEvent(event);
            isOne = false;
            initLocation();
        }
    }

    /**
     * Matching uses the title when it is non-empty and the address only when the title is empty. A
     * bean titled "Lake" with address "North Road" does not match "North". The surviving beans
     * replace mLists, so each new keyword narrows the already filtered list.
     */
    private void initSearch(String searchStr) {
        List<NearAddressBean> mListTemps = new ArrayList<>();
        if (mLists != null) {
            for (NearAddressBean bean : mLists) {
                String name = bean.getTitle();
                if (TextUtils.isEmpty(name)) {
                    name = bean.getAddress();
                } else {
                    if (name.contains(searchStr)) {
                        mListTemps.add(bean);
                        continue;
                    }
                }

                if (name.contains(searchStr)) {
                    mListTemps.add(bean);
                }
            }
            mLists.clear();
            mLists.addAll(mListTemps);
            if (mSelectFishingPlaceAdapter != null) {
                mSelectFishingPlaceAdapter.notifyDataSetChanged();
            }
        }

    }

    private void initLocation() {
        // With no geohash, no marker is placed and no address request is made.
        if (!StringUtils.isStringNull(geohash)) {
            mapFragment.addMyLocationMark(geohash, true);
            // The lookup is posted to the main-looper handler rather than called directly, so it
            // runs after this call returns.
            Message message = mHandler.obtainMessage();
            message.what = MSG_GET_ADDRESS;
            message.obj = geohash;
            mHandler.sendMessage(message);
            mapFragment.moveToPointCenter(geohash);
        }
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(bundle);
        ft.replace(R.id.flMap, mapFragment);
        ft.commit();
    }


    /**
     * Builds a new adapter every time, preselects the row from getSelectPos and scrolls to it. An
     * empty or null result switches to a single row built from the user's saved region.
     */
    private void initAdapter() {
        if (mLists != null && !mLists.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            mSelectFishingPlaceAdapter = new SelectPlaceAdapter(this, mLists);
            mSelectFishingPlaceAdapter.setShowAddress(isShowAddress);
            int pos = getSelectPos();
            mSelectFishingPlaceAdapter.setSelectPos(pos);
            listView.setAdapter(mSelectFishingPlaceAdapter);
            listView.smoothScrollToPosition(pos);
        } else {
            // No nearby results: fall back to the user's own region
            listView.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            // Without saved profile data, no fallback row is added and the adapter is built on the
            // list as it stands.
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            if (dataBean != null) {
                String hasc = dataBean.getHasc();
                List<Region> mRegions = DBRegionHelper.getInstance().getRegionList(hasc);
                StringBuilder local = new StringBuilder();
                float lang = 0.0f;
                float latlng = 0.0f;
                // Region names are joined with no separator. The coordinates come from the last
                // region whose values parse; a failed parse keeps the earlier values, which start
                // at 0.
                if (mRegions != null) {
                    for (Region region : mRegions) {
                        local.append(region.getLocalName());

                        try {
                            lang = Float.parseFloat(region.getLang());
                            latlng = Float.parseFloat(region.getLatlng());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                NearAddressBean bean = new NearAddressBean();
                bean.setAddress(local.toString());
                bean.setTitle(local.toString());
                bean.setLocation(new Location(latlng, lang));
                mLists = new ArrayList<>();
                mLists.add(bean);
            }
            mSelectFishingPlaceAdapter = new SelectPlaceAdapter(this, mLists);
            mSelectFishingPlaceAdapter.setShowAddress(isShowAddress);
            int pos = getSelectPos();
            mSelectFishingPlaceAdapter.setSelectPos(pos);
            listView.setAdapter(mSelectFishingPlaceAdapter);
            listView.smoothScrollToPosition(pos);
        }

    }

    /**
     * Compares coordinates with exact float equality and returns the index of the first match. It
     * returns 0 when nothing was passed in or nothing matches, so the first row is selected.
     */
    private int getSelectPos() {
        int pos = 0;
        if (mNearAddressBean == null) {
            return pos;
        }
        if (mLists != null) {
            for (NearAddressBean bean : mLists) {
                if (bean.getLocation().getLat() == mNearAddressBean.getLocation().getLat() && bean.getLocation().getLng() == mNearAddressBean.getLocation().getLng()) {
                    return pos;
                }
                pos++;
            }
        }
        return 0;
    }


    /**
     * Runs on the main looper, so NearAddress.getAddress is always called from the UI thread,
     * whether the request comes from initLocation or from a camera move.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_GET_ADDRESS) {
                String geohash = (String) msg.obj;
                mNearAddress.getAddress(geohash);
            }
        }
    };

    String geohash, firstGeohash;
    NearAddress mNearAddress;
    /**
     * Each result replaces mLists outright and redraws the list.
     */
    private final NearAddress.NearAddressRet mNearAddressRet = lists -> {
        mLists = lists;
        initAdapter();
    };

    private final CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {

        }

        @Override
        public void onCameraChangeFinish(double[] latLang, float zoom) {
            // Each camera stop re-centers the lookup on the map center, so the list follows the
            // map.
            geohash = Geohash.encode(latLang[0], latLang[1]);
            Message message = mHandler.obtainMessage();
            message.what = MSG_GET_ADDRESS;
            message.obj = geohash;
            mHandler.sendMessage(message);
        }

        @Override
        public void onCameraMoveStart() {

        }
    };
}
