/*
 * Shows the user's saved fishing points in a list, with a header and a footer around it. The
 * header shows the current location's weather, a top ad pager and a GPS prompt. The footer holds
 * the temperature unit toggle and either a bottom ad pager or a brand grid. init loads the points
 * from the database and builds the adapter, header and footer. It then requests ads and weather,
 * and the callbacks redraw the parts they touch. fishPointBeanList and menuFishPointBean are
 * shared by the drag, swipe-menu, dialog and result handlers. The list is refreshed by a local
 * broadcast, by location events, by activity results and by onResume after the first one.
 */
package com.selralix.abp.other.weather.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.selralix.R;
import com.selralix.abp.my.login.act.LoginActV2;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.weather.adapter.AdBottomAdapter;
import com.selralix.abp.other.weather.adapter.AdTopAdapter;
import com.selralix.abp.other.weather.adapter.BrandBottomAdapter;
import com.selralix.abp.other.weather.adapter.FishPointAdapter;
import com.selralix.abp.other.weather.bean.AdBean;
import com.selralix.abp.other.weather.bean.CollectionResponseBean;
import com.selralix.abp.other.weather.bean.MyLocation;
import com.selralix.abp.other.weather.bean.WeatherListBean;
import com.selralix.abp.other.weather.module.AdModule;
import com.selralix.abp.other.weather.module.CollectionModule;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.abp.other.weather.module.HascModule;
import com.selralix.abp.other.weather.module.WeatherModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.widget.MeasureLinearLayout;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.anglerDB.model.WeatherBean;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.network.Url;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.SpannableStringUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.UnitsUtil;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.statistics.UmengEventUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class FishPointListAct extends AppCompatActivity implements View.OnClickListener, AdModule.AdEventListener {


    private static final String TAG = "FishPointListAct";

    /**
     * Request codes and "ACTION" extra values. 100–102 are passed to startActivityForResult and
     * come back in onActivityResult. 101 and 102 also travel to FishPointAct as the "ACTION"
     * extra, and 103–104 are read from that extra in onNewIntent.
     */
    public static final int ACTION_LOCATION_SETTING = 100;

    public static final int ACTION_FISH_POINT_ADD = 101;

    public static final int ACTION_FISH_POINT_EDIT = 102;

    public static final int ACTION_SEARCH_ADD = 103;

    public static final int ACTION_CHAT_LOC = 104;

    /**
     * The top ad pager is shown only once at least this many points are saved, so with 6 points it
     * stays hidden.
     */
    private static final int NEED_SHOW_AD_LIST_SIZE = 7;

    /**
     * Column count of the brand grid; measureViews also divides by it to count brand rows.
     */
    private static final int AD_BOTTOM_SPAN_COUNT = 3;

    /**
     * These four fields are filled by the generated ViewBinder. The header and footer views below
     * come from layouts inflated by hand in initHeader and initFooter.
     */
    @Bind(R.id.vAnchor)
    View vAnchor;
    @Bind(R.id.llRoot)
    MeasureLinearLayout llRoot;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.rvFishPointList)
    RecyclerView rvFishPointList;
    View mHeaderView;
    View mFooterView;

    ViewPager vpAdTop, vpAdBottom;
    TextView tvMyLocation, tvUpdateTime;
    SimpleDraweeView ivMyLocBg;
    TextView tvMyTmp, tvMyTmpUnit;
    RelativeLayout rlMyTmp;
    TextView tvTmpUnit;
    RecyclerView rvBrandBottom;
    LinearLayout llOpenGps;
    SwitchButton sbOpenGps;
    LinearLayout llBottom;

    /**
     * Carries the delayed ad autoplay runnables; onDestroy removes both so they stop firing
     * afterwards.
     */
    private Handler handler = new Handler();
    private FishPointAdapter fishPointAdapter;
    /**
     * Loaded from the database in loadLocalData and replaced on each refresh broadcast.
     * Swipe-menu, drag and detail lookups index into it.
     */
    private List<FishPointBean> fishPointBeanList;


    private BrandBottomAdapter brandBottomAdapter;
    private AdTopAdapter adTopAdapter;
    private AdBottomAdapter adBottomAdapter;
    private FishPointBeanDao fishPointBeanDao;
    /**
     * The point whose swipe menu was last tapped. Like, delete and the edit result all read it
     * after the menu tap has set it.
     */
    private FishPointBean menuFishPointBean;
    /**
     * Lazily built "℃/℉" labels, one per active unit, kept so toggling does not rebuild them.
     */
    private SpannableStringUtil cString;
    private SpannableStringUtil fString;
    /**
     * onResume skips its weather reload on the first pass, because init has already requested
     * weather.
     */
    private boolean isFirstIn = true;
    /**
     * Starts at -1, which matches neither 0 nor 1, so the first onResume always redraws the unit
     * label.
     */
    private int lastTmpUnit = -1;

    /**
     * Collects geohash, region code, city name and weather from separate async callbacks.
     * refreshMyLocationView renders whatever has arrived so far.
     */
    private MyLocation myLocation = new MyLocation();
    private List<AdBean> listBottomAd;
    private List<AdBean> listTopAd;
    private List<AdBean> listBottomBrand;
    /**
     * Page counters that the autoplay runnables increase on each tick. They are taken modulo the
     * ad list size before indexing.
     */
    private int adTopCurrentPage = 0;
    private int adBottomCurrentPage = 0;
    private Dispatcher dispatcher;
    private LocationStore locationStore;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fish_point_list);
        // Views must be bound before init, since every init step touches them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The order is required. The list must be loaded before the adapter is built, and before
     * refreshAdTop reads its size. initRecyclerView inflates the header and footer, which the unit
     * label, location view and ad refreshes write to. The three refresh calls create the ad
     * adapters with lists that may still be null. Later, onAdSuccess only swaps data in and calls
     * them again.
     */
    private void init() {
        fixBug();
        tvTitle.setText(StringUtils.getString(R.string.Weather_Details_CatchesWeather));
        fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();
        initDependencies();
        registerBoradcastReceiver();
        loadLocalData();
        initRecyclerView();
        initTmpUnit();
        initMyLocation();
        refreshAdTop();
        refreshAdBottom();
        refreshBrandBottom();
        requestAdData();
        requestWeather(false);
        measureViews();
    }

    /**
     * Moves focus onto the anchor view and keeps it focusable in touch mode, so focus rests on the
     * anchor.
     */
    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    /**
     * Registering with the dispatcher is what delivers location store events to onEventMainThread.
     * onDestroy undoes it.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        locationStore = new LocationStore();
        dispatcher.register(this, locationStore);
    }

    /**
     * Pairs with the unregisterReceiver in onDestroy. The receiver reloads the list whenever this
     * action is broadcast.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("REFRESH_FISH_POINT_LIST"); //只有持有相同的action的接受者才能接收此广播
        this.registerReceiver(broadcastReceiver, myIntentFilter);
    }

    private void loadLocalData() {
        fishPointBeanList = DBFishPointHelper.getInstance().loadDataFromDb();
    }

    /**
     * Starts a fresh location fix when the service exists, and meanwhile renders from the cached
     * location geohash.
     */
    public void initMyLocation() {
        if(LocationService.getLocationService() != null){
            LocationService.getLocationService().startLocation(this);
        }
        refreshMyLocation();
    }


    /**
     * The adapter must exist before initHeader and initFooter, which add their views to it.
     * Dragging is limited to up and down, and no swipe flags are set here. The same
     * ItemTouchHelper is attached to the list and passed to the adapter so that item drags go
     * through it.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFishPointList.setLayoutManager(layoutManager);
        fishPointAdapter = new FishPointAdapter(fishPointBeanList);
        initHeader();
        initFooter();
        fishPointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                gotoDetailsWeather(position, false);
            }
        });
        fishPointAdapter.setSwipeMenuItemClickListener(onSwipeMenuItemClickListener);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(fishPointAdapter);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);//创建ItemTouchHelper并设置回调
        itemTouchHelper.attachToRecyclerView(rvFishPointList);
        fishPointAdapter.enableDragItem(itemTouchHelper);//开启拖拽功能
        fishPointAdapter.setOnItemDragListener(onItemDragListener);//开启拖拽监听
        rvFishPointList.setAdapter(fishPointAdapter);
    }

    /**
     * Scales a dragged row up and fades it slightly, then restores it when the drag ends; each
     * animation lasts 100 ms.
     */
    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            ViewPropertyAnimator.animate(viewHolder.itemView).scaleX(1.1f).scaleY(1.1f).alpha(0.9f).setDuration(100);
        }

        // On each step the two beans swap their stored position values, and both are written back
        // so the database order follows the drag. Example: from holds 5 and to holds 7, after
        // which from holds 7 and to holds 5. The from and to indexes are used directly on
        // fishPointBeanList.
        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            Loger.i(TAG, "from : " + from + ", to : " + to);
            FishPointBean fromBean = fishPointBeanList.get(from);
            long fromBeanPosition = fromBean.getPosition();
            FishPointBean toBean = fishPointBeanList.get(to);
            long toBeanPosition = toBean.getPosition();
            fromBean.setPosition(toBeanPosition);
            toBean.setPosition(fromBeanPosition);
            fishPointBeanDao.update(fromBean);
            fishPointBeanDao.update(toBean);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            ViewPropertyAnimator.animate(viewHolder.itemView).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);
        }
    };

    /**
     * Adapter positions count the header rows, so they are subtracted to get the list index.
     * Example: one header and adapterPosition 3 give list index 2. The chosen bean is stored in
     * menuFishPointBean for the later steps.
     */
    private OnSwipeMenuItemClickListener onSwipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            int i = adapterPosition - fishPointAdapter.getHeaderLayoutCount();
            menuFishPointBean = fishPointBeanList.get(i);
            switch (menuPosition) {
                case MENU_EDIT:
                    Intent intent = new Intent(FishPointListAct.this, FishPointAct.class);
                    intent.putExtra("ACTION", ACTION_FISH_POINT_EDIT);
                    intent.putExtra("FISH_POINT_BEAN", menuFishPointBean);
                    // The edit result comes back in onActivityResult under ACTION_FISH_POINT_EDIT
                    // and renames menuFishPointBean.
                    startActivityForResult(intent, ACTION_FISH_POINT_EDIT);
                    closeable.smoothCloseMenu(MENU_EDIT);
                    break;
                case MENU_LIKE:
                    likeMemuClick(closeable);
                    break;
                case MENU_DELETE:
                    showDeleteConfirmDialog(closeable);
                    break;
            }
        }
    };

    /**
     * Values of menuPosition handled by the swipe menu listener above.
     */
    private static final int MENU_EDIT = 0;
    private static final int MENU_LIKE = 1;
    private static final int MENU_DELETE = 2;

    /**
     * The header is inflated with no parent and added to the adapter. The GPS switch opens the
     * system location settings with ACTION_LOCATION_SETTING, so onActivityResult re-checks GPS on
     * return. Tapping anywhere else in the header opens the detail for the current location.
     */
    private void initHeader() {
        mHeaderView = View.inflate(this, R.layout.weather_list_header, null);
        vpAdTop = (ViewPager) mHeaderView.findViewById(R.id.vpAdTop);
        tvMyLocation = (TextView) mHeaderView.findViewById(R.id.tvMyLocation);
        tvUpdateTime = (TextView) mHeaderView.findViewById(R.id.tvUpdateTime);
        tvMyTmp = (TextView) mHeaderView.findViewById(R.id.tvMyTmp);
        tvMyTmpUnit = (TextView) mHeaderView.findViewById(R.id.tvMyTmpUnit);
        ivMyLocBg = (SimpleDraweeView) mHeaderView.findViewById(R.id.ivMyLocBg);
        rlMyTmp = (RelativeLayout) mHeaderView.findViewById(R.id.rlMyTmp);
        llOpenGps = (LinearLayout) mHeaderView.findViewById(R.id.llOpenGps);
        sbOpenGps = (SwitchButton) mHeaderView.findViewById(R.id.sbOpenGps);
        sbOpenGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSetting = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                startActivityForResult(intentSetting, ACTION_LOCATION_SETTING);
            }
        });
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetailsWeather(0, true);
            }
        });
        fishPointAdapter.addHeaderView(mHeaderView);
    }

    /**
     * Footer taps go to this activity's onClick, which switches on the view ID.
     */
    private void initFooter() {
        mFooterView = View.inflate(this, R.layout.weather_list_footer, null);
        tvTmpUnit = (TextView) mFooterView.findViewById(R.id.tvTmpUnit);
        RelativeLayout rlTmpUnit = (RelativeLayout) mFooterView.findViewById(R.id.rlTmpUnit);
        RelativeLayout rlAddFooter = (RelativeLayout) mFooterView.findViewById(R.id.rlAddFooter);
        llBottom = (LinearLayout) mFooterView.findViewById(R.id.llBottom);
        rvBrandBottom = (RecyclerView) mFooterView.findViewById(R.id.rvBrandBottom);
        vpAdBottom = (ViewPager) mFooterView.findViewById(R.id.vpAdBottom);
        RelativeLayout lorvedexLogoRel = (RelativeLayout) mFooterView.findViewById(R.id.lorvedexLogoRel);

        rlTmpUnit.setOnClickListener(this);
        lorvedexLogoRel.setOnClickListener(this);
        rlAddFooter.setOnClickListener(this);
        fishPointAdapter.addFooterView(mFooterView);
    }

    /**
     * With isLoc, the geohash comes from CatchesPreferences, and the call returns early when none
     * is stored. Otherwise pos indexes fishPointBeanList. In both cases the detail screen receives
     * a TideBean holding the geohash and a display name.
     */
    private void gotoDetailsWeather(int pos, boolean isLoc) {
        String loc = CatchesPreferences.getMyLocation();
        if (isLoc && StringUtils.isStringNull(loc)) {
            return;
        }
        TideBean tideBean = new TideBean();
        if(isLoc){
            tideBean.setGeohash(loc);
            tideBean.setName(StringUtils.getString(R.string.public_LocationSelect_Current));
        }else {
            tideBean.setGeohash(fishPointBeanList.get(pos).getGeohash());
            tideBean.setName(fishPointBeanList.get(pos).getName());
        }
        Intent intent = new Intent(this, NewTideActV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", tideBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Users who are not logged in are sent to login and the menu closes. isFavor 0 sends an add
     * request (type 0); on success the bean copies the collection id, enable flag and creation
     * time and is marked favorite. Any other value sends a delete request (type 1), and success
     * clears enable and isFavor. Both success paths save the bean, re-sort the list and redraw it.
     * A failure only closes the menu and leaves the bean unchanged.
     */
    private void likeMemuClick(final Closeable closeable) {
        boolean islogin = AppCache.getInstance().islogin();
        if (!islogin) {
            Intent intent = new Intent(this, LoginActV2.class);
            startActivity(intent);
            closeable.smoothCloseMenu(MENU_EDIT);
            return;
        }
        int isFavor = menuFishPointBean.getIsFavor();
        if (isFavor == 0) {
            RequestBody requestBody = CollectionModule.getInstance().getAddRequestBody(menuFishPointBean);
            CollectionModule.getInstance().postCollection(0, requestBody, new CollectionModule.OnPostCollectionListener() {
                @Override
                public void onSuccess(CollectionResponseBean collectionResponseBean) {
                    menuFishPointBean.setCollectionId(collectionResponseBean.getCollectionId());
                    menuFishPointBean.setEnable(collectionResponseBean.getEnable());
                    menuFishPointBean.setIsFavor(1);
                    menuFishPointBean.setAddFavorTime(collectionResponseBean.getCreatetime());
                    fishPointBeanDao.update(menuFishPointBean);
                    FishPointModule.getInstance().sortList(fishPointBeanList);
                    fishPointAdapter.notifyDataSetChanged();
                    closeable.smoothCloseMenu(MENU_EDIT);
                }

                @Override
                public void onFail() {
                    closeable.smoothCloseMenu(MENU_EDIT);
                    Loger.i(TAG, "postCollection add failed");
                }
            });
        } else {
            RequestBody requestBody = CollectionModule.getInstance().getDeleteRequestBody(menuFishPointBean);
            CollectionModule.getInstance().postCollection(1, requestBody, new CollectionModule.OnPostCollectionListener() {
                @Override
                public void onSuccess(CollectionResponseBean collectionResponseBean) {
                    menuFishPointBean.setEnable(0);
                    menuFishPointBean.setIsFavor(0);
                    fishPointBeanDao.update(menuFishPointBean);
                    FishPointModule.getInstance().sortList(fishPointBeanList);
                    fishPointAdapter.notifyDataSetChanged();
                    closeable.smoothCloseMenu(MENU_EDIT);
                }

                @Override
                public void onFail() {
                    closeable.smoothCloseMenu(MENU_EDIT);
                    Loger.i(TAG, "postCollection delete failed");
                }
            });
        }

    }

    /**
     * Confirming does not delete the row. It saves the bean with status 2 and the maximum
     * createtime, removes it from the in-memory list, and starts a sync. Cancel only dismisses the
     * dialog, and the menu stays open.
     */
    private void showDeleteConfirmDialog(final Closeable closeable) {
        new AlertDialog.Builder(this).setMessage(getString(R.string.Home_TideWeather_DeleteConfirm))
                .setPositiveButton(getString(R.string.public_General_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeable.smoothCloseMenu(MENU_EDIT);
                        menuFishPointBean.setStatus(2);
                        menuFishPointBean.setCreatetime(Long.MAX_VALUE);
                        fishPointBeanDao.update(menuFishPointBean);
                        fishPointBeanList.remove(menuFishPointBean);
                        fishPointAdapter.notifyDataSetChanged();
                        FishPointModule.getInstance().syncFishPoint(null);
                        // Removing a point can drop the count below seven, which hides the top ad
                        // pager.
                        refreshAdTop();// 可能需要隐藏顶部广告
                    }
                }).setNegativeButton(getString(R.string.public_General_Cancel), null).show();
    }


    /**
     * Unit code 0 means Celsius and 1 means any other stored unit.
     */
    private void initTmpUnit() {
        int tmpUnit = UnitsUtil.getInstance().getTemperatureUnits().equals("℃") ? 0 : 1;
        refreshTmpUnit(tmpUnit);
    }

    /**
     * Shows "℃/℉" with the active unit coloured. Codes other than 0 and 1 leave the label
     * unchanged.
     */
    private void refreshTmpUnit(int tmpUnit) {
        switch (tmpUnit) {
            case 0:
                if (cString == null) {
                    SpannableStringUtil result = new SpannableStringUtil(this, "℃/℉", "℃", R.color.black);
                    cString = result.fillColor();
                }
                tvTmpUnit.setText(cString.getResult());
                break;
            case 1:
                if (fString == null) {
                    SpannableStringUtil result = new SpannableStringUtil(this, "℃/℉", "℉", R.color.black);
                    fString = result.fillColor();
                }
                tvTmpUnit.setText(fString.getResult());
                break;
        }
    }

    /**
     * Results arrive through onAdSuccess and onAdFailed. Brand ads are not requested here, because
     * onAdSuccess requests them only when the bottom ad list comes back empty.
     */
    private void requestAdData() {
        Loger.i(TAG, "requestAdData");
        AdModule.getInstance().getAdData(AdModule.AdType.start_page, this);// 启动页
        AdModule.getInstance().getAdData(AdModule.AdType.list_top, this);// 顶部广告
        AdModule.getInstance().getAdData(AdModule.AdType.list_bottom, this);// 底部广告
    }

    /**
     * true refreshes the header's own location, while false only redraws the point rows with
     * whatever weather is now stored. A failure is only logged.
     */
    private void requestWeather(final boolean isMyWeather) {
        WeatherModule.getInstance().getWeather(isMyWeather, new WeatherModule.OnGetWeatherListener() {
            @Override
            public void onSuccess(WeatherListBean weatherListBean) {
                Loger.i(TAG, "-----requestWeather  成功--------");
                if (isMyWeather) {
                    refreshMyLocation();
                } else {
                    fishPointAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "-----requestWeather 失败--------");
            }
        });
    }

    /**
     * With no geohash stored, this starts a location fix and returns. A LOCATIONSUCCESS event
     * later calls it again. Otherwise the region lookup and the weather lookup run independently,
     * and each redraws the header when it completes. The header can therefore render twice, first
     * with only the name or only the weather.
     */
    private void refreshMyLocation() {
        String geoHash = AnglerPreferences.getMyLocation();
        Loger.i(TAG, "refreshMyLocation  geoHash:" + geoHash);
        if (TextUtils.isEmpty(geoHash)) {
            if (LocationService.getLocationService() != null) {
                LocationService.getLocationService().startLocation(this);
            }
            return;
        }

        myLocation.setGeohash(geoHash);
        HascModule.getInstance().getHasc(geoHash, new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                String name = HascUtil.hascToCity(hasc);
                myLocation.setHasc(hasc);
                myLocation.setName(name);
                refreshMyLocationView();
            }

            @Override
            public void onFail() {

            }
        });
        WeatherModule.getInstance().findSuitableWeatherBean(WeatherModule.transPos(geoHash), new WeatherModule.OnFindListener() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                myLocation.setWeatherBean(weatherBean);
                refreshMyLocationView();
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * The name is written only when present, so an empty name keeps the previous text. The
     * background is picked from the geohash and the weather, even when the weather is null.
     * Temperatures are stored in Celsius and converted for display. For example, 21.6℃ becomes
     * 70.88℉, which rounds to "71". With no weather, the temperature and update time are hidden.
     */
    private void refreshMyLocationView() {
        String name = myLocation.getName();
        WeatherBean weatherBean = myLocation.getWeatherBean();
        String geohash = myLocation.getGeohash();
        if (!TextUtils.isEmpty(name)) {
            tvMyLocation.setText(name);
        }
        int weatherBg = WeatherModule.getWeatherBg(geohash, weatherBean);
        DisplayImage.getInstance().displayResImage(ivMyLocBg, weatherBg);

        if (weatherBean != null) {
            float tmp = weatherBean.getTmp();
            tvMyTmpUnit.setVisibility(View.VISIBLE);
            tvMyTmp.setVisibility(View.VISIBLE);
            if (UnitsUtil.getInstance().getTemperatureUnits().equals("℉")) {
                tmp = (float) UnitsUtil.getInstance().CtoF(tmp);
                tvMyTmpUnit.setText("℉");
            } else {
                tvMyTmpUnit.setText("℃");
            }
            tvMyTmp.setText(String.valueOf(Math.round(tmp)));
            long updateTime = AnglerPreferences.getMyWeatherUpdateTime();
            String time = UtilityDateTime.formatDatetoStringFormat2(String.valueOf(updateTime));
            String update = String.format(Global.CONTEXT.getString(R.string.Home_TideWeather_TimeUpdate), time);
            tvUpdateTime.setText(update);
            tvUpdateTime.setVisibility(View.VISIBLE);
        } else {
            tvMyTmp.setVisibility(View.GONE);
            tvMyTmpUnit.setVisibility(View.GONE);
            tvUpdateTime.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on every measure pass of the root. The footer gets whatever height the header and the
     * 80dp rows leave in the list, but never less than 140dp plus the bottom section. Example in
     * dp: a 600 list minus a 200 header and 3 rows (240) leaves 160. With the ad pager showing,
     * the minimum is 140+70=210, so the height is 210.
     */
    private void measureViews(){
        llRoot.setOnMeasureListener(new MeasureLinearLayout.OnMeasureListener() {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                Loger.i(TAG, "--------------------------------"+"onMeasure start"+" --------------------------------");
                // rv高度
                int rvHeight = rvFishPointList.getHeight();
                Loger.i(TAG, "rvHeight : " + rvHeight);
                // header高度
                int headerHeight = mHeaderView.getHeight();
                Loger.i(TAG, "headerHeight : " + headerHeight);
                // rv里item 高度dp80
                int dp80 = DensityUtil.dip2px(FishPointListAct.this, 80);
                Loger.i(TAG, "dp80 : " + dp80);
                int rvSize = fishPointAdapter.getData().size();
                Loger.i(TAG, "rvSize : " + rvSize);
                int rvHeightContent = rvSize * dp80;
                int footerHeight = rvHeight - headerHeight - rvHeightContent;
                Loger.i(TAG, "footerHeight : " + footerHeight);
                int dp140 = DensityUtil.dip2px(FishPointListAct.this, 140);// 最小的 layout header+footer其他部分应该是140dp
                Loger.i(TAG, "dp140 : " + dp140);
                int dp60 = DensityUtil.dip2px(FishPointListAct.this, 60);
                int dp10 = DensityUtil.dip2px(FishPointListAct.this, 10);
                int dp25 = DensityUtil.dip2px(FishPointListAct.this, 25);
                int llBottomHeight = 0;

                // Bottom section heights: 70dp for the ad pager, 60dp per brand row plus 10dp, or
                // 35dp when neither is shown.
                if (vpAdBottom.getVisibility() == View.VISIBLE) {
                    llBottomHeight = dp60 + dp10;
                } else if (rvBrandBottom.getVisibility() == View.VISIBLE) {
                    // Integer division by the column count: 6 brands give 2 rows, so 130dp.
                    // listBottomBrand is non-empty here, because refreshBrandBottom shows the grid
                    // only then.
                    int brandLineSize = listBottomBrand.size() / AD_BOTTOM_SPAN_COUNT;
                    llBottomHeight = dp60 * brandLineSize + dp10;
                } else {
                    llBottomHeight = dp25 + dp10;
                }
                Loger.i(TAG, "llBottomHeight : " + llBottomHeight);
                ViewGroup.LayoutParams footerLp = mFooterView.getLayoutParams();
                // The new height is written into the footer's existing layout params object.
                footerLp.height = Math.max(dp140+llBottomHeight, footerHeight);
                Loger.i(TAG, "footerLp.height : " + footerLp.height);
                Loger.e(TAG, "--------------------------------"+"onMeasure end"+" --------------------------------");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // GPS state is re-checked on every resume, since it may have changed while the user was
        // away.
        initMyLocationSwitchButton();
        int tmpUnitCurrent = UnitsUtil.getInstance().getTemperatureUnits().equals("℃") ? 0 : 1;
        if(lastTmpUnit != tmpUnitCurrent){
            refreshTmpUnit(tmpUnitCurrent);
            lastTmpUnit = tmpUnitCurrent;
        }

        if (isFirstIn) {
            isFirstIn = false;
        } else {
            // On later resumes both the header weather and the point rows are re-requested.
            requestWeather(true);
            requestWeather(false);
        }
    }

    /**
     * When isOPen returns true the header temperature block shows; otherwise the open-GPS prompt
     * replaces it.
     */
    private void initMyLocationSwitchButton() {
        if (SystemTool.isOPen(this)) {
            rlMyTmp.setVisibility(View.VISIBLE);
            llOpenGps.setVisibility(View.GONE);
        } else {
            rlMyTmp.setVisibility(View.GONE);
            llOpenGps.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(broadcastReceiver);
        dispatcher.unregister(this, locationStore);
        // Removing pending autoplay posts stops them from touching the pagers after destroy.
        handler.removeCallbacks(adTopAutoPlayRunnable);
        handler.removeCallbacks(adBottomAutoPlayRunnable);
    }

    /**
     * Each ad type updates only its own section. An empty or null bottom ad list triggers a brand
     * ad request rather than a redraw, so the brand grid replaces the bottom pager only when there
     * are no bottom ads. An empty brand response leaves the grid unchanged.
     */
    @Override
    public void onAdSuccess(AdModule.AdType adPositionType) {
        switch (adPositionType) {
            case start_page:// 启动页,不需要处理
                break;
            case list_top:// 垂钓点列表顶部广告
                listTopAd = AdModule.getInstance().getListTopAd();
                adTopAdapter.setListTopAd(listTopAd);
                refreshAdTop();
                break;


            case list_bottom:// 垂钓点列表底部广告
                listBottomAd = AdModule.getInstance().getListBottomAd();
                if (listBottomAd == null || listBottomAd.size() <= 0) {
                    AdModule.getInstance().getAdData(AdModule.AdType.list_brand, this);// 底部广告列表为空,继续请求底部品牌广告
                } else {
                    adBottomAdapter.setListTopBottom(listBottomAd);
                    refreshAdBottom();
                }
                break;


            case list_brand:// 品牌广告,需要刷新
                listBottomBrand = AdModule.getInstance().getListBrandAd();
                if (listBottomBrand != null && listBottomBrand.size() > 0) {
                    brandBottomAdapter.setListBottomBrand(listBottomBrand);
                    refreshBrandBottom();
                }
                break;
        }
    }

    /**
     * Failures change nothing, so each section keeps its current visibility and data.
     */
    @Override
    public void onAdFailed(AdModule.AdType adPositionType) {
        switch (adPositionType) {
            case start_page:// 启动页,不需要处理

                break;
            case list_top:// 垂钓点列表顶部广告

                break;
            case list_bottom:// 垂钓点列表底部广告

                break;
            case list_brand:

                break;
        }
    }

    /**
     * The pager shows only with at least seven points and at least one ad, and autoplay starts
     * only with more than one ad. The adapter is created on the first call, even with a null list.
     * Later calls just notify it. Selecting a page cancels the pending tick and schedules a new
     * one. This applies to user swipes and to autoplay, so each page stays up for its own ad's
     * time.
     */
    private void refreshAdTop() {
        if (fishPointBeanList.size() >= NEED_SHOW_AD_LIST_SIZE && listTopAd != null && listTopAd.size() > 0) {
            vpAdTop.setVisibility(View.VISIBLE);
            if (listTopAd.size() > 1) {
                postAdTopAutoPlayRunnable();
            }
        } else {
            vpAdTop.setVisibility(View.GONE);
        }
        if (adTopAdapter == null) {
            adTopAdapter = new AdTopAdapter(listTopAd, this);
            vpAdTop.setAdapter(adTopAdapter);
            vpAdTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adTopCurrentPage = position;
                    handler.removeCallbacks(adTopAutoPlayRunnable);
                    postAdTopAutoPlayRunnable();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            adTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The delay is the current ad's remaintime in seconds. Example: 3 ads and page 4 give index 1,
     * and a remaintime of 5 gives 5000 ms. The list must be non-empty, or the modulo divides by
     * zero.
     */
    private void postAdTopAutoPlayRunnable() {
        int index = adTopCurrentPage % listTopAd.size();
        int remaintime = listTopAd.get(index).getParas().getRemaintime();
        handler.postDelayed(adTopAutoPlayRunnable, remaintime * 1000);
    }

    /**
     * Advances one page and schedules the next tick, so autoplay runs until the callbacks are
     * removed.
     */
    private Runnable adTopAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            adTopCurrentPage++;
            vpAdTop.setCurrentItem(adTopCurrentPage);
            postAdTopAutoPlayRunnable();
        }
    };


    /**
     * Unlike the top pager, autoplay is scheduled whenever the list is non-empty, even with a
     * single ad. Adapter creation and page-change handling mirror refreshAdTop.
     */
    private void refreshAdBottom() {
        if (listBottomAd == null || listBottomAd.size() <= 0) {
            vpAdBottom.setVisibility(View.GONE);
        } else {
            vpAdBottom.setVisibility(View.VISIBLE);
            postAdBottomAutoPlayRunnable();
        }

        if (adBottomAdapter == null) {
            adBottomAdapter = new AdBottomAdapter(listBottomAd, this);
            vpAdBottom.setAdapter(adBottomAdapter);
            vpAdBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adBottomCurrentPage = position;
                    handler.removeCallbacks(adBottomAutoPlayRunnable);
                    postAdBottomAutoPlayRunnable();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            adBottomAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same timing rule as the top pager, but using the bottom list and its page counter.
     */
    private void postAdBottomAutoPlayRunnable() {
        int index = adBottomCurrentPage % listBottomAd.size();
        int remaintime = listBottomAd.get(index).getParas().getRemaintime();
        handler.postDelayed(adBottomAutoPlayRunnable, remaintime * 1000);
    }

    /**
     * Advances the bottom pager one page and schedules the next tick.
     */
    private Runnable adBottomAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            adBottomCurrentPage++;
            vpAdBottom.setCurrentItem(adBottomCurrentPage);
            postAdBottomAutoPlayRunnable();
        }
    };


    /**
     * The brand grid shows only while the bottom ad pager is gone and brands exist. It lays out in
     * AD_BOTTOM_SPAN_COUNT columns with nested scrolling off, so it sizes inside the footer.
     * requestLayout on the root fires the measure listener, which recomputes the footer height.
     */
    private void refreshBrandBottom() {
        if (vpAdBottom.getVisibility() == View.GONE && listBottomBrand != null && listBottomBrand.size() > 0) {
            rvBrandBottom.setVisibility(View.VISIBLE);
        } else {
            rvBrandBottom.setVisibility(View.GONE);
        }
        if (brandBottomAdapter == null) {
            brandBottomAdapter = new BrandBottomAdapter(listBottomBrand, this);
            rvBrandBottom.setAdapter(brandBottomAdapter);
            rvBrandBottom.setLayoutManager(new GridLayoutManager(this, AD_BOTTOM_SPAN_COUNT));
            rvBrandBottom.setNestedScrollingEnabled(false);
        } else {
            brandBottomAdapter.notifyDataSetChanged();
        }
        llRoot.requestLayout();
    }


    /**
     * Bound through the ViewBinder's debounced listeners.
     */
    @OnClick({R.id.btFinish, R.id.rlAdd})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btFinish:
                finish();
                break;
            case R.id.rlAdd:
                UmengEventUtils.onEvent("ADD_LOCATION");
                goToFishPointAct();
                break;
        }
    }

    /**
     * The unit toggle flips the stored unit with (old+1)%2, so ℃ (0) becomes ℉ (1) and back again.
     * It then redraws the footer label, the header temperature and the rows. The logo opens a web
     * page whose URL depends on Url.isTest.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTmpUnit:
                int tmpUnitOld = UnitsUtil.getInstance().getTemperatureUnits().equals("℃") ? 0 : 1;
                int tmpUnit = (tmpUnitOld + 1) % 2;
                UnitsUtil.setTemperatureUnits(tmpUnit == 0 ? "℃" : "℉");
                refreshTmpUnit(tmpUnit);
                refreshMyLocationView();
                fishPointAdapter.notifyDataSetChanged();
                break;
            case R.id.rlAddFooter:
                goToHelpAct();
                break;
            case R.id.lorvedexLogoRel:
                Intent intent = new Intent(this, PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", StringUtils.getString(R.string.public_General_MoreApps));
                if (Url.isTest)
                    bundle.putString("url", "https://s1.weather-app.example/help/angler/more.html");
                else
                    bundle.putString("url", Url.NOTE_URL + "/help/angler/more.html");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The new point comes back in onActivityResult under ACTION_FISH_POINT_ADD and is appended to
     * the list.
     */
    private void goToFishPointAct() {
        Intent intentAdd = new Intent(this, FishPointAct.class);
        intentAdd.putExtra("ACTION", ACTION_FISH_POINT_ADD);
        startActivityForResult(intentAdd, ACTION_FISH_POINT_ADD);
    }

    private void goToHelpAct() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, PublicWebViewAct.class);

        bundle.putString("title", StringUtils.getString(R.string.Settings_HelpNFeedback_CommonQues));
        bundle.putString("url", Url.NOTE_URL + "help/angler/address.html");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * ACTION_SEARCH_ADD opens the detail for a point picked in search. A new point is appended,
     * its weather is requested, and its index is the last one. An existing point is matched by
     * placeid, and the last match wins. With no match the position stays -1 and nothing opens.
     * ACTION_CHAT_LOC does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Loger.i(TAG, "onNewIntent");
        if (intent != null) {
            int action = intent.getIntExtra("ACTION", -1);
            switch (action) {
                case ACTION_CHAT_LOC:


                    break;
                case ACTION_SEARCH_ADD:
                    FishPointBean searchBean = intent.getParcelableExtra("FISH_POINT_BEAN");
                    boolean isNewAdd = intent.getBooleanExtra("IS_NEW_ADD",false);
                    int position = -1;
                    if (isNewAdd) {
                        fishPointAdapter.addData(searchBean);
                        requestWeather(false);
                        position = fishPointAdapter.getData().size()-1;
                    } else {
                        for (int i = 0; i < fishPointBeanList.size(); i++) {
                            FishPointBean bean = fishPointBeanList.get(i);
                            if (bean.getPlaceid().longValue() == searchBean.getPlaceid().longValue()) {
                                position = i;
                            }
                        }
                    }
                    if (position >= 0) {
                        gotoDetailsWeather(position, false);
                    }
                    break;
            }
        }
    }

    /**
     * Results that carry no data are ignored whatever the result code. The edit case renames only
     * the in-memory menuFishPointBean and redraws; no database write happens here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case ACTION_LOCATION_SETTING:
                    initMyLocationSwitchButton();
                    break;
                case ACTION_FISH_POINT_ADD:
                    FishPointBean fishPointBean = data.getParcelableExtra("FISH_POINT_BEAN");
                    fishPointAdapter.addData(fishPointBean);
                    refreshAdTop();// 可能需要显示顶部广告
                    break;
                case ACTION_FISH_POINT_EDIT:
                    String pointName = data.getStringExtra("POINT_NAME");
                    menuFishPointBean.setName(pointName);
                    fishPointAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }


    /**
     * Replaces the list field with a fresh database load, hands it to the adapter, and then
     * requests weather for the rows.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("REFRESH_FISH_POINT_LIST")) { //action与接收器相同
                Loger.i(TAG, "-------------接收更新广播----------");
                fishPointBeanList = DBFishPointHelper.getInstance().loadDataFromDb();
                fishPointAdapter.setNewData(fishPointBeanList);
                requestWeather(false);
            }
        }
    };

    /**
     * A successful fix with a non-empty geohash redraws the header and requests weather for the
     * current location. A failed fix is only logged.
     */
    @Subscribe
    public void onEventMainThread(Object event){
        if(event instanceof LocationStore.MainStoreEvent){
            switch (LocationStore.Event.valueOf(((LocationStore.MainStoreEvent) event).getOperationType())){
                case LOCATIONSUCCESS:
                    Loger.i(TAG,"LOCATION_SUCCESS");
                    String geohash =(String) ((LocationStore.MainStoreEvent) event).getObject();
                    if(!StringUtils.isStringNull(geohash)){
                        refreshMyLocation();
                        requestWeather(true);
                    }


                    break;
                case LOCATION_FAIL:
                    Loger.i(TAG,"LOCATION_FAIL");
                    break;
            }

        }
    }

}
