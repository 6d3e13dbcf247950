/*
 * Shows one area's home screen: a header with cover image, city name, catch counts and current
 * weather, above a list of stories that loads further pages on demand. On create it shows a
 * loading dialog, inflates the header, registers with a Flux dispatcher and a private
 * AreaHomeStore, and sends an AreaHome and a Weather request, both keyed by the area's hasc. The
 * store's answers come back through onEventMainThread, which fills the header, rebuilds the list
 * adapter or updates the weather line. An AddressEvent swaps in a new hasc and repeats both
 * requests. Paging appends to the stories list held by dataInfo, which is also handed to
 * StoriesModule so that onActivityResult can restore it.
 */
package com.selralix.abp.find.main.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.abp.find.areaquery.model.AreaMultipleItem;
import com.selralix.abp.my.personal.act.FishAnalysisAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.AreaHomeStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.statistics.UmengEventUtils;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AreaHomeAct extends Activity{
    String tag = "AreaHomeAct";
    @Bind(R.id.titleName)
    TextView titleName;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.headLay)
    RelativeLayout headLay;
    StoriesAdapterList areaHomeAdapter;
    /**
     * Latest area payload from the store. Its stories list is the list handed to the adapter, and
     * paging appends to it in place.
     */
    AreaHomeBean.DataEntity dataInfo;

    /**
     * Inflated once in initHead and reused as the adapter header each time showUi rebuilds the
     * adapter.
     */
    private View headerView;
    SimpleDraweeView titleZoomImage;
    TextView titleCityName, titleCapture, titleFish, titleTemp, titleWeather;
    LinearLayout titleWeatherLay;
    LoadingDialog loadingDialog;
    AreaHomeActUtil areaHomeActUtil;

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private AreaHomeStore store;
    /**
     * Area key taken from the intent extra "id" and replaced when an AddressEvent arrives. Every
     * store request and every story page request is sent with the current value.
     */
    private String hasc;

    /**
     * The loading dialog shown here stays up until the first AreaHome event is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_loc_details);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        LocationService.getLocationService().startLocation(this);
        init();
    }

    /**
     * The header is inflated without a parent, so ButterKnife.bind in onCreate cannot reach its
     * views; they are looked up by hand into fields. AreaHomeActUtil receives the same header
     * view.
     */
    private void initHead() {
        headerView = View.inflate(AreaHomeAct.this, R.layout.find_loc_details_head, null);
        titleZoomImage = (SimpleDraweeView) headerView.findViewById(R.id.titleZoomImage);
        titleCityName = (TextView) headerView.findViewById(R.id.titleCityName);
        titleCapture = (TextView) headerView.findViewById(R.id.titleCapture);
        titleFish = (TextView) headerView.findViewById(R.id.titleFish);
        titleTemp = (TextView) headerView.findViewById(R.id.titleTemp);
        titleWeather = (TextView) headerView.findViewById(R.id.titleWeather);
        ImageView titleCamera = (ImageView) headerView.findViewById(R.id.titleCamera);
        titleWeatherLay = (LinearLayout) headerView.findViewById(R.id.titleWeatherLay);
        titleWeatherLay.setOnClickListener(headClick);
        titleCityName.setOnClickListener(headClick);
        titleCamera.setOnClickListener(headClick);
        titleCamera.setOnClickListener(headClick);
        areaHomeActUtil = new AreaHomeActUtil(headerView, this);
    }

    /**
     * Order matters here. The header fields must exist before results arrive, and the dispatcher
     * registration must come before sendMessage so that the store's answers reach this activity. A
     * missing "id" extra leaves hasc null, and that null is sent as is.
     */
    private void init() {
        initHead();

        initDependencies();

        Intent intent = getIntent();
        hasc = intent.getStringExtra("id");

        String key = AreaHomeStore.Event.AreaHome.name();
        actionsCreator.sendMessage(key, hasc);

        String key2 = AreaHomeStore.Event.Weather.name();
        actionsCreator.sendMessage(key2, hasc);
    }

    /**
     * Receives every posted event. For store events the operation type string is turned back into
     * the Event enum; Event.valueOf throws for a name that is not a constant. Only the AreaHome
     * case dismisses the loading dialog.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof AreaHomeStore.MainStoreEvent) {
            String type = ((AreaHomeStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "--onEventMainThread--type:" + type);
            switch (AreaHomeStore.Event.valueOf(type)) {
                case AreaHome:
                    dataInfo = (AreaHomeBean.DataEntity) ((AreaHomeStore.MainStoreEvent) event).getObject();
                    showUi();
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    break;
                case Weather:
                    WeatherInfo weatherInfo = (WeatherInfo) ((AreaHomeStore.MainStoreEvent) event).getObject();
                    updataWeatherInfo(weatherInfo);
                    break;
            }
        }else  if (event instanceof AddressEvent){
            if (event != null) {
                Region city = ((AddressEvent) event).getmRegion();
                hasc = city.getHasc();
                // The chosen area is persisted before the new requests go out. The broadcast below
                // carries no extras, so only its action announces the change.
                AnglerPreferences.setAreaHomeHasc(hasc);

                String key = AreaHomeStore.Event.AreaHome.name();
                actionsCreator.sendMessage(key, hasc);

                String key2 = AreaHomeStore.Event.Weather.name();
                actionsCreator.sendMessage(key2, hasc);

                Intent intent = new Intent("AreaHomeHasc");
                sendBroadcast(intent);
            }
        }
    }

    /**
     * A null result leaves the header untouched. The store's helper turns WeatherInfo into
     * parallel per-slot arrays and picks one slot index; a negative index also leaves the header
     * unchanged.
     */
    private void updataWeatherInfo(WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            Time t = new Time();
            t.setToNow(); // 取得系统时间。
            int nowTime = t.hour * 60 + t.minute;
            WeatherData weatherData = store.tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
            int pos = store.tideFragmentUtil.getweatherDataPos(weatherData);
            if (pos >= 0) {
                String unit = UnitsUtil.getInstance().getTemperatureUnit();
                // The current temperature comes from the chosen slot and is passed through
                // getTemperature for unit conversion before the unit is appended.
                String temperature = UnitsUtil.getInstance().getTemperature(weatherData.getAirtemperature()[pos] + "");
                titleTemp.setText(temperature + unit);

                float avg1 = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float avg2 = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float avg3 = StringUtils.toFloat(weatherData.getHcloudcover()[pos]);
                float weatherSnow = StringUtils.toFloat(weatherData.getSnow()[pos]);
                // The weather name is derived from the slot's precipitation, total cloud cover,
                // high cloud cover and snow values.
                String weatherStr = TideWeatherUtil.getWeatherName(avg1, avg2, avg3, weatherSnow);
                float max = store.tideFragmentUtil.getMax(weatherData.getAirtemperature());
                float min = store.tideFragmentUtil.getMin(weatherData.getAirtemperature());
                String minTemp = UnitsUtil.getInstance().getTemperature(min + "");
                String maxTemp = UnitsUtil.getInstance().getTemperature(max + "");
                // The min and max are taken over the whole air-temperature array, not just the
                // current slot. For example, converted values "12" and "20", unit "°C" and the
                // name "Sunny" give "12°C-20°C  Sunny".
                weatherStr = minTemp + unit + "-" + maxTemp + unit + "  " + weatherStr;
                titleWeather.setText(weatherStr);
            }
        }
    }

    /**
     * Called on every AreaHome event and does nothing while dataInfo is null. Each call builds a
     * fresh adapter instead of updating the old one.
     */
    private void showUi() {
        if(dataInfo != null) {
            areaHomeActUtil.updataUi(dataInfo, hasc);
            if (dataInfo.getStories() != null) {
                // StoriesModule keeps a reference to this list; onActivityResult reads it back.
                StoriesModule.getInstance().setAreaHomeList(dataInfo.getStories());
            }

            // Requests the cover image sized to the screen width.
            String url = DisPlayImageOption.getInstance().getImageWH(dataInfo.getHascCover(), DensityUtil.getScreenW(this),0);
            DisplayImage.getInstance().displayNetworkImage(titleZoomImage, url);

            // The same city name fills the header and the top bar title. The title is hidden while
            // the header is on screen.
            String name = HascUtil.hascToCity(hasc);
            titleCityName.setText(name);

            titleName.setText(name);

            String capture = String.format(StringUtils.getString(R.string.Discover_Main_CatchTimeNumber),dataInfo.getCatchCount());
            String fish = String.format(StringUtils.getString(R.string.public_MyFootprint_NumSpecies),dataInfo.getCatchFishCount());
            titleCapture.setText(capture);
            titleFish.setText(fish);

            List<AreaMultipleItem> multipleList = new ArrayList<>();
            multipleList.add(new AreaMultipleItem(1));
            if (dataInfo.getHotPlaces() != null && dataInfo.getHotPlaces().size() > 0) {
                multipleList.add(new AreaMultipleItem(2));
            }
            if (dataInfo.getHotStories() != null && dataInfo.getHotStories().size() > 0) {
                multipleList.add(new AreaMultipleItem(3));
            }

            // The header view can have only one parent, so it is detached from the previous
            // adapter before the new adapter adds it.
            if (areaHomeAdapter != null) {
                areaHomeAdapter.removeHeaderView(headerView);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            areaHomeAdapter = new StoriesAdapterList(this, mRecyclerView,layoutManager,new StoriesConfig(true));
            areaHomeAdapter.addHeaderView(headerView);
            areaHomeAdapter.openLoadAnimation(3);
            mRecyclerView.setAdapter(areaHomeAdapter);
            areaHomeAdapter.setNewData(dataInfo.getStories());

            // The creation time of the last loaded story is the cursor for the next page. With no
            // stories, loading is marked ended straight away, so the list stops asking.
            areaHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Loger.i(tag, "----onLoadMoreRequested----");
                    if (dataInfo != null && dataInfo.getStories() != null && dataInfo.getStories().size() > 0) {
                        StoriesBean bean = dataInfo.getStories().get(dataInfo.getStories().size() - 1);
                        long lastData = bean.getCreatetime();
                        requestStoriesData(lastData);
                    }else{
                        areaHomeAdapter.loadMoreEnd(true);
                        areaHomeAdapter.loadMoreComplete();
                    }
                }
            }, mRecyclerView);

            // The top bar style is re-evaluated only when scrolling settles. While position 0 (the
            // header) is visible, 0xffffff carries a zero alpha byte, so the bar is fully
            // transparent and the title is hidden. Otherwise 0x88000000 gives a semi-transparent
            // black bar with the title shown.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (newState == recyclerView.SCROLL_STATE_IDLE) {
                        int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        Loger.i(tag, "--lastVisibleItem:" + lastVisibleItem + "--firstVisibleItem:" + firstVisibleItem);
                        if (firstVisibleItem == 0) {
                            if (headLay != null) {
                                headLay.setBackgroundColor(0xffffff);
                            }
                            if(titleName != null && titleName.getVisibility() != View.GONE){
                                titleName.setVisibility(View.GONE);
                            }
                        } else {
                            if (headLay != null) {
                                headLay.setBackgroundColor(0x88000000);
                            }
                            if(titleName != null && titleName.getVisibility() != View.VISIBLE){
                                titleName.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * Back closes the screen. The right title button logs an analytics event and opens
     * FishAnalysisAct with the current hasc.
     */
    @OnClick({R.id.titleBack, R.id.titleRight})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.titleRight:
                UmengEventUtils.onEvent("REGION_FISH_ANALYSIS");
                Intent intent = new Intent(AreaHomeAct.this, FishAnalysisAct.class);
                bundle = new Bundle();
                bundle.putString("hasc", hasc);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles taps on the header. The city name opens ChooseAddressAct, passing the current Region
     * only when the database has one for hasc. The weather row needs both store.loc and a saved
     * location to be non-empty, otherwise the tap is ignored. The camera icon opens CameraMainAct
     * with camera_type 1.
     */
    View.OnClickListener headClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.titleCityName:
                    Region cityRegion = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
                    Intent it = new Intent(AreaHomeAct.this, ChooseAddressAct.class);
                    if (cityRegion != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("object", cityRegion);
                        it.putExtras(mBundle);
                    }
                    startActivity(it);
                    break;
                case R.id.titleWeatherLay:
                    if (StringUtils.isStringNull(store.loc)) {
                        return;
                    }
                    String latlng = CatchesPreferences.getMyLocation();
                    if (StringUtils.isStringNull(latlng)) {
                        return;
                    }
                    TideBean tideBean = new TideBean();
                    tideBean.setGeohash(store.loc);
                    tideBean.setName(HascUtil.hascToCity(hasc));
                    Intent intent = new Intent(AreaHomeAct.this, NewTideActV2.class);
                    intent.putExtra(NewTideActV2.EXTRA_TITLE, tideBean.getName());
                    intent.putExtra(NewTideActV2.EXTRA_GEO_HASH, tideBean.getGeohash());
                    startActivity(intent);
                    break;
                case R.id.titleCamera:
                    intent = new Intent(AreaHomeAct.this, CameraMainAct.class);
                    bundle = new Bundle();
                    bundle.putInt("camera_type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Asks for up to 21 stories for this area that were created before the given time. A before
     * value of 0 omits the cursor. A failed request ends loading, so no further pages are
     * requested.
     */
    private void requestStoriesData(long before) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("limit", 21);
        postMap.put("hasc", hasc);
        if (before != 0)
            postMap.put("before", "" + before);
        StoriesModule.getInstance().storiesList(postMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> adList) {
                addData(storiesList,adList);
            }

            @Override
            public void onFail() {
                areaHomeAdapter.loadMoreEnd(true);
                areaHomeAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * Every appended story gets itemType 0. New stories go into the same list the adapter holds,
     * so notifyDataSetChanged is enough to show them.
     */
    private void addData(List<StoriesBean> storiesList, List<StoriesBean> adList) {
        if (storiesList != null && storiesList.size() > 0) {
            for (StoriesBean bean : storiesList) {
                bean.itemType = 0;
            }

            dataInfo.getStories().addAll(storiesList);
            StoriesModule.getInstance().setAreaHomeList(dataInfo.getStories());
            areaHomeAdapter.notifyDataSetChanged();
            Loger.i(tag, "---dataInfo.getStories()----：" + dataInfo.getStories().size());
        }
        // A page shorter than the requested 21, or no page at all, ends loading. For example, 21
        // stories keep loading open, while 15 call loadMoreEnd(true).
        if (storiesList == null || storiesList.size() < 21) {
            areaHomeAdapter.loadMoreEnd(true);
        } else {
            areaHomeAdapter.loadMoreComplete();
        }
    }

    /**
     * For request code 6666, the stories list is replaced with the copy held by StoriesModule,
     * which is set by showUi and addData. This needs dataInfo and the adapter to exist already.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6666) {
            //返回刷新列表数据
            Loger.i(tag, "---onActivityResult----");
            dataInfo.setStories(StoriesModule.getInstance().getAreaHomeList());
            areaHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each activity gets its own store, registered together with this subscriber. The register
     * call has to run before init sends any message.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new AreaHomeStore();
        dispatcher.register(this, store);
    }

    /**
     * Unregisters the same activity and store pair registered in initDependencies. The dialog is
     * dismissed so it does not outlive its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
