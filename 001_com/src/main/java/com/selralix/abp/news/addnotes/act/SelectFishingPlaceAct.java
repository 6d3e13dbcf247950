/*
 * Screen for picking a fishing spot on a map: the map fragment reports each finished camera move,
 * the activity encodes the new centre as a geohash and asks the server for places within distance
 * 3 of it, and the reply fills a list whose first row stands for choosing no spot. Typing in the
 * search box hides the map and gives the list nearly the full screen, filled by a name search;
 * clearing the text restores the map and the nearby query. The fields geohash, pos and mapType
 * carry the current centre, selected row and map layer, and the apply button posts the selected
 * entry through EventBus before finishing.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.SelectFishingPlaceAdapter;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.abp.news.addnotes.util.NewHttpUtils;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import freemarker.ext.util.IdentityHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectFishingPlaceAct extends BasicActivity {

    public static final String TAG = SelectFishingPlaceAct.class.getName();
    /**
     * Height in dp of the bottom list panel in map mode; the map panel takes the rest of the
     * screen height.
     */
    private static final int BOT_HEIGHT = 200;
    @Bind(R.id.mapRel)
    RelativeLayout mapRel;
    @Bind(R.id.flMap)
    FrameLayout flMap;
    @Bind(R.id.ivBack)
    ImageView back;
    @Bind(R.id.tvCenter)
    TextView tvCenter;
    @Bind(R.id.cancelImage)
    ImageView cancelImag;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tvNoResult)
    TextView tvNoResult;
    @Bind(R.id.searchRel)
    RelativeLayout searchRel;
    @Bind(R.id.botRel)
    RelativeLayout botRel;
    @Bind(R.id.topLin)
    LinearLayout topLin;
    @Bind(R.id.apply)
    TextView apply;
    @Bind(R.id.llSatelliteLocation)
    LinearLayout llSatelliteLocation;
    private CombinationMapFragment mapFragment;
    private Context mContext;
    private NewHttpUtils mNewHttpUtils;
    /**
     * Passed to the map fragment as its ACTION argument: 101 by default, 102 when the caller
     * supplies a geohash and forbids moving the map.
     */
    private int pageAction = 101;
    private SelectFishingPlaceAdapter mSelectFishingPlaceAdapter;
    /**
     * Rows shown by the adapter; after a non-null reply index 0 is the placeholder row and real
     * places follow, sorted by distance.
     */
    ArrayList<FishingPlaceModel.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Latitude at index 0 and longitude at index 1, in the order Geohash.encode takes them.
     */
    private double[] pinPosition;
    /**
     * Current map centre: sent as the query centre, handed to the adapter and posted with the
     * chosen entry.
     */
    private String geohash;
    /**
     * Guards onResume so the map setup in initLocation runs on the first resume only.
     */
    boolean isOne = true;
    private String firstGeohash;
    /**
     * Becomes the fragment's ALL_GESTURES_ENABLE argument; true unless the launching intent
     * carries extras, where a missing isMove key reads as false.
     */
    boolean isMove;
    /**
     * 0 for the normal layer and 1 for satellite, kept in step with the fragment's layer type and
     * posted with the selection.
     */
    int mapType = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_select_fishing_place;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext=this;
        dissTopView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // mHttpCallBack is set by a field initializer, so it already exists here; every server
        // reply for this screen comes back through it.
        mNewHttpUtils = new NewHttpUtils(mHttpCallBack);
        pageAction = 101;
        isMove=true;

        LocationService.getLocationService().startLocation(SelectFishingPlaceAct.this);

        // The default centre is the stored user location; an intent geohash replaces it when one
        // is given.
        geohash = AnglerPreferences.getMyLocation();
        if (getIntent().getExtras() != null) {
            String curGeohash = getIntent().getExtras().getString("geohash");
            isMove = getIntent().getExtras().getBoolean("isMove");
            if (!TextUtils.isEmpty(curGeohash)) {
                geohash = curGeohash;
                // Only the pageAction assignment depends on isMove; the visibility and title lines
                // below run whenever a geohash was passed, and the title is set again after
                // initFragment.
                if(!isMove)   //单点固定 不可移动
                pageAction = 102;
                searchRel.setVisibility(View.GONE);
                tvCenter.setText(StringUtils.getString(R.string.Discover_Main_FishGround));
                tvCenter.setVisibility(View.VISIBLE);
            }
        }
        firstGeohash = geohash;

        // initFragment reads pageAction and isMove, so it has to run after the intent has been
        // parsed.
        initFragment();
        searchRel.setVisibility(View.GONE);
        tvCenter.setText(StringUtils.getString(R.string.Home_CatchRecord_SelectSpotTip));
        tvCenter.setVisibility(View.VISIBLE);
        apply.setVisibility(View.VISIBLE);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the entry at pos, or entry 0 when pos equals the list size; when pos is
                // past the end a new no-choice entry carrying the current geohash is posted
                // instead. Example: with 4 rows and pos 2, the third row is stamped with geohash,
                // mapType and select position 2.
                if (mDataBeans != null && mDataBeans.size() >= pos) {

                    if (mDataBeans.size() > pos) {
                        mDataBeans.get(pos).setCurGeohash(geohash);
                        mDataBeans.get(pos).setMapType(mapType);
                        mDataBeans.get(pos).setSelectPos(pos);
                        EventBus.getDefault().post(mDataBeans.get(pos));
                    } else {
                        mDataBeans.get(0).setCurGeohash(geohash);
                        mDataBeans.get(0).setMapType(mapType);
                        mDataBeans.get(0).setSelectPos(0);
                        EventBus.getDefault().post(mDataBeans.get(0));
                    }
                } else {
                    FishingPlaceModel.DataBean mDataBean = new FishingPlaceModel.DataBean();
                    mDataBean.setName(StringUtils.getString(R.string.Home_FishingSpot_NoChoiceCourt));
                    mDataBean.setGeohash(geohash);
                    mDataBean.setMapType(mapType);
                    mDataBean.setSelectPos(0);
                    EventBus.getDefault().post(mDataBean);
                }
                // Finishes in every branch, so the result leaves this screen only through the
                // EventBus post.
                finish();
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap moves the highlight and sets pos, which the apply button reads.
                mSelectFishingPlaceAdapter.setSelectPos(i);
                mSelectFishingPlaceAdapter.notifyDataSetChanged();
                pos = i;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // The text is trimmed, so whitespace alone counts as empty. Every change with text
                // sends a new name search and gives the list the screen height less 70 dp; empty
                // text reloads nearby places for the current centre and restores the 200 dp split.
                if (!StringUtils.isStringNull(getSearchStr())) {
                    cancelImag.setVisibility(View.VISIBLE);
                    flMap.setVisibility(View.GONE);
                    botRel.getLayoutParams().height=DensityUtils.getScreenH(mContext)-DensityUtils.dip2px(mContext,70);
                    botRel.invalidate();
                    Map<String, Object> map = new IdentityHashMap();
                    map.put("name", getSearchStr());
                    mNewHttpUtils.searchByName(map);
                } else {
                    initSearchMap(geohash);
                    cancelImag.setVisibility(View.GONE);
                    flMap.setVisibility(View.VISIBLE);
                    botRel.getLayoutParams().height = DensityUtils.dip2px(mContext, BOT_HEIGHT);
                    mapRel.getLayoutParams().height = DensityUtils.getScreenH(mContext) - DensityUtils.dip2px(mContext, BOT_HEIGHT);
                    botRel.invalidate();
                    hindSoft();
                }
            }
        });
        cancelImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher's empty-text branch before the same
                // map-mode reset runs here.
                etSearch.setText("");
                initSearchMap(geohash);
                cancelImag.setVisibility(View.GONE);
                flMap.setVisibility(View.VISIBLE);
                botRel.getLayoutParams().height = DensityUtils.dip2px(mContext, BOT_HEIGHT);
                mapRel.getLayoutParams().height = DensityUtils.getScreenH(mContext) - DensityUtils.dip2px(mContext, BOT_HEIGHT);
                botRel.invalidate();
                hindSoft();
            }
        });
        cancelImag.setVisibility(View.GONE);
        flMap.setVisibility(View.VISIBLE);
        // Initial map-mode split. Example: if dip2px turns 200 dp into 600 px on a screen 2340 px
        // tall, the list gets 600 px and the map 1740 px.
        botRel.getLayoutParams().height = DensityUtils.dip2px(mContext, BOT_HEIGHT);
        mapRel.getLayoutParams().height = DensityUtils.getScreenH(mContext) - DensityUtils.dip2px(mContext, BOT_HEIGHT);
        botRel.invalidate();
    }

    /**
     * Both icons share this handler; the view id picks the action and any other id is ignored.
     */
    @OnClick({R.id.ivSatellite, R.id.ivLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSatellite:    //卫星
                satelliteClick();
                break;
            case R.id.ivLocation:    //定位
                locationClick();
                break;
            default:
                break;
        }
    }
    /**
     * Toggles between layer 0 and layer 1 based on the fragment's current layer, keeps mapType in
     * step for the apply button and swaps the button background drawable.
     */
    private void satelliteClick() {
        int cuMapType = mapFragment.getMapLayerType();
        //非卫星地图
        if (cuMapType == 0) {
            mapType = 1;
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        }
        //卫星地图
        else {
            mapType = 0;
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }
    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    /**
     * Trimmed, so leading and trailing spaces never reach the name search or the empty check.
     */
    public String getSearchStr() {
        return etSearch.getText().toString().trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment was added with commit(), which runs the transaction later rather than at
        // once, so the map calls wait until the first resume; isOne keeps them from repeating on
        // later resumes.
        if (isOne) {
            mapFragment.setEvent(event);
            isOne = false;
            initLocation();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initLocation() {
        // The marker and the nearby query need a non-empty geohash; centring is attempted even
        // when it is empty.
        if (!StringUtils.isStringNull(geohash)) {
            mapFragment.addMyLocationMark(geohash,true);
            initSearchMap(geohash);
        }
        mapFragment.moveToPointCenter(geohash);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The listener is set before the fragment is attached, and onResume sets it again on the
        // first resume.
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION", pageAction);
        bundle.putBoolean("ALL_GESTURES_ENABLE", isMove);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Asks for items of type place within distance 3 of the given geohash; the reply arrives in
     * mHttpCallBack.onSuss.
     */
    private void initSearchMap(String geoHash) {
        Loger.e(TAG, "=====:" + geoHash);
        Map<String, Object> map = new IdentityHashMap();
        map.put("centerGeohash", geoHash);
        map.put("type", "place");
        map.put("distance", 3);
        mNewHttpUtils.mapLists(map);
    }

    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {

        }

        @Override
        public void onCameraMoveStart() {

        }

        @Override
        public void onCameraChangeFinish(double[] latlnt, float zoom) {
            // Each finished camera move replaces the centre and reloads the list, so the apply
            // button posts the geohash where the camera last settled.
            pinPosition = latlnt;
            geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
            initSearchMap(geohash);


            Loger.i(TAG, pinPosition + "--  isBottomSheetShowing " + pinPosition);
        }
    };

    /**
     * Creates and attaches the adapter only once, then on each call hands it the current rows and
     * the centre geohash.
     */
    private void initAdapter(ArrayList<FishingPlaceModel.DataBean> mDataBeans) {
        if (mSelectFishingPlaceAdapter == null) {
            mSelectFishingPlaceAdapter = new SelectFishingPlaceAdapter(this);
            listView.setAdapter(mSelectFishingPlaceAdapter);
        }
        Loger.e(TAG, "=====:" + geohash);
        mSelectFishingPlaceAdapter.setmDataBeans(mDataBeans, geohash);
        mSelectFishingPlaceAdapter.notifyDataSetChanged();
    }

    /**
     * Selected row index shared by the list tap, the server reply and the apply button.
     */
    int pos = SelectFishingPlaceAdapter.SELECT_POS;
    NewHttpUtils.HttpCallBack mHttpCallBack = new NewHttpUtils.HttpCallBack() {
        @Override
        public void onSuss(ArrayList<?> dataBean) {
            // A null reply keeps the old rows and pos and falls into the empty branch, which
            // appends another placeholder; a non-null reply clears the rows and preselects index
            // 1.
            if (dataBean == null) {
                dataBean = new ArrayList<>();
            } else {
                mDataBeans.clear();
                pos = 1;
            }
            // Placeholder first, then places sorted by distance, so pos 1 selects the nearest.
            // Example: distances 2.5, 0.8 and 1.4 become rows no choice, 0.8, 1.4, 2.5, with the
            // 0.8 place highlighted.
            if (dataBean != null && dataBean.size() != 0) {
                tvNoResult.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                FishingPlaceModel.DataBean mDataBean = new FishingPlaceModel.DataBean();
                mDataBean.setName(StringUtils.getString(R.string.Home_FishingSpot_NoChoiceCourt));
                mDataBean.setGeohash(geohash);
                mDataBeans.add(mDataBean);
                ArrayList<FishingPlaceModel.DataBean> tempList=(ArrayList<FishingPlaceModel.DataBean>)dataBean;
                sortByDistance(tempList);
                mDataBeans.addAll(tempList);

                initAdapter(mDataBeans);
                mSelectFishingPlaceAdapter.setSelectPos(pos);
                mSelectFishingPlaceAdapter.notifyDataSetChanged();
            } else {
                // With no places, only the placeholder row is added and selected, while the list
                // is hidden behind the no-result text.
                pos = 0;
                tvNoResult.setText(StringUtils.getString(R.string.Home_FishingSpot_NoChoiceCourtData));
                tvNoResult.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                FishingPlaceModel.DataBean mDataBean = new FishingPlaceModel.DataBean();
                mDataBean.setName(StringUtils.getString(R.string.Home_FishingSpot_NoChoiceCourt));
                mDataBean.setGeohash(geohash);
                mDataBeans.add(mDataBean);
                initAdapter(mDataBeans);
                mSelectFishingPlaceAdapter.setSelectPos(pos);
                mSelectFishingPlaceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStoriesSuss(String json) {

        }

        @Override
        public void onPress(int type, float press) {

        }

        // Shows the no-result view and a toast; the rows and pos stay as they were.
        @Override
        public void onFail(String s, Object data) {
            Loger.e(TAG, "======数据加载失败");

            tvNoResult.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
        }
    };

    /**
     * Hides the keyboard using the search box's window token.
     */
    public void hindSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Sorts the given list in place, ascending by distance. Comparing with < and > avoids turning
     * a difference into an int, and Collections.sort is stable, so places at equal distance keep
     * the server's order.
     */
    private void sortByDistance(ArrayList<FishingPlaceModel.DataBean> mDataBeans) {
        if (mDataBeans != null) {
            Collections.sort(mDataBeans, new Comparator<FishingPlaceModel.DataBean>() {
                @Override
                public int compare(FishingPlaceModel.DataBean dataBean, FishingPlaceModel.DataBean t1) {
                    return (dataBean.getDistance() > t1.getDistance()) ? 1
                            : ((dataBean.getDistance() < t1.getDistance()) ? (-1) : 0);
                }
            });
        }
    }
}
