/*
 * Shows one list that joins the user's own fishing spots from the local database with pages of
 * nearby spots fetched from FishPointModule, in a swipe-menu RecyclerView with sticky headers.
 * Local rows get item type 4 and nearby rows type 8, and taps on rows of type 3, 4 and 8 open
 * NewTideActV2 through goToTideAct. Only type-4 rows get swipe menu items, for edit and delete;
 * delete waits for a confirm dialog, marks the spot deleted, syncs and posts a RefreshMarkerEvent.
 * With no stored location, the first nearby page is requested only once onEventMainThread sees
 * LOCATIONSUCCESS. Marker-refresh and fish-point events reload the local list into the adapter.
 */
package com.selralix.abp.other.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.act.CreateOrEditFishPointAct;
import com.selralix.abp.other.weather.adapter.WeatherListAdapter;
import com.selralix.abp.other.weather.module.FishPointModule;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.util.StickyHeaderHelper;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.eventbus.event.FishPointEvent;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.yanzhenjie.recyclerview.swipe0.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with EventBus from its first onCreateView until onDestroy, so it gets
 * RefreshMarkerEvent, LocationStore.MainStoreEvent and FishPointEvent while alive.
 */
public class FishPointListFragment extends Fragment {

    private static final String TAG = "FishPointListFragment";


    /**
     * Set by FishPointListFragment$$ViewBinder through ButterKnife.bind and set back to null by
     * that binder's unbind.
     */
    @Bind(R.id.rvFishPointList)
    SwipeMenuRecyclerView rvFishPointList;

    /**
     * Kept across onCreateView calls so that inflating, binding and registering happen once per
     * fragment instance.
     */
    private View mView;
    private Context mContext;
    private Activity mActivity;


    /**
     * May be null when the database returns nothing; it is passed as-is to the adapter and to
     * setNewData.
     */
    private List<FishPointBean> mMyCreateList;//我的钓点
    private WeatherListAdapter mWeatherListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Guards the setup from running again when the view is asked for a second time; greenrobot
        // EventBus throws if the same subscriber registers twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.act_fish_point_list, container, false);
            ButterKnife.bind(this, mView);
            EventBus.getDefault().register(this);
            mContext = getActivity();
            mActivity = getActivity();
            // Local spots must load before initRecyclerView, because the adapter is built from
            // mMyCreateList; the nearby request comes last, since its callback uses
            // mWeatherListAdapter.
            loadLocalData();
            initRecyclerView();
            loadNearbyData();
        }

        return mView;
    }


    /**
     * Reloads the user's spots from DBFishPointHelper into mMyCreateList and tags each with item
     * type 4, the type the menu creator treats as editable. It runs on create and on refresh
     * events; on a null or empty result nothing is tagged and the field keeps that result.
     */
    public void loadLocalData() {
        mMyCreateList = DBFishPointHelper.getInstance().loadDataFromDb(); //读取我的钓点数据
        if (mMyCreateList != null && mMyCreateList.size() > 0) {
            for (FishPointBean bean : mMyCreateList) {
                bean.setItemType(4);
            }
        }
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFishPointList.setLayoutManager(linearLayoutManager);

        rvFishPointList.setSwipeItemClickListener(mItemClickListener);
        rvFishPointList.setSwipeMenuCreator(mSwipeMenuCreator);
        rvFishPointList.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Nearby data starts as null and is filled later by setNearbyData, addNearbyData or
        // setNewData in requestNearbyData.
        mWeatherListAdapter = new WeatherListAdapter(this, mMyCreateList, null);
        rvFishPointList.setAdapter(mWeatherListAdapter);
        // The helper is given the same layout manager and adapter the list uses, so it is attached
        // after both are set.
        StickyHeaderHelper stickyHeaderHelper = new StickyHeaderHelper();
        stickyHeaderHelper.attachToRecyclerView(rvFishPointList, linearLayoutManager, mWeatherListAdapter);
    }

    /**
     * A field initializer, so this listener exists before initRecyclerView installs it.
     */
    SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Branches on the adapter's view type. The location row (type 3) is opened with the
            // current-location string and the geohash stored in AnglerPreferences, and with no
            // bean.
            int itemViewType = mWeatherListAdapter.getItemViewType(position);
            switch (itemViewType) {
                case 3:   //定位
                    String myLocationName = StringUtils.getString(R.string.public_LocationSelect_Current);
                    String myGeohash = AnglerPreferences.getMyLocation();
                    goToTideAct(myLocationName,myGeohash,null);
                    break;
                case 4:   //我的钓点
                case 8://附近的人创建的钓点
                    // Own and nearby spots are both opened with their name, their geohash and the
                    // bean itself.
                    FishPointBean fishPointBean = mWeatherListAdapter.getItem(position);
                    goToTideAct(fishPointBean.getName(), fishPointBean.getGeohash(), fishPointBean);
                    break;
            }
        }
    };

    /**
     * Menu item type ids that menuBridge.getType() returns, to tell edit from delete.
     */
    public static final int MENU_EDIT = 1;
    public static final int MENU_DELETE = 2;
    /**
     * Set on each swipe-menu click and read when the delete dialog's confirm button runs, so at
     * that point it holds the bean from the latest menu click.
     */
    private FishPointBean mMenuFishPointBean;

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Only type-4 rows, the own spots tagged in loadLocalData, get menu items; nearby and
            // location rows get none.
            if (viewType != 4)
                return;

            // Both buttons are 70dp wide, converted to pixels by DensityUtils.dip2px, and fill the
            // row height.
            SwipeMenuItem editItem = new SwipeMenuItem(Global.CONTEXT)
                    .setType(MENU_EDIT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                    .setText(R.string.Home_LocationList_Edit)
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                    .setType(MENU_DELETE)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                    .setText(R.string.Home_LocationList_Delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(editItem);  // 在Item右侧添加一个菜单。
            rightMenu.addMenuItem(deleteItem);  // 在Item右侧添加一个菜单。
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            // The position comes from the bridge, so the bean belongs to the row whose menu was
            // tapped.
            mMenuFishPointBean = mWeatherListAdapter.getItem(adapterPosition);

            switch (menuBridge.getType()) {
                case MENU_EDIT:
                    // CreateOrEditFishPointAct gets ACTION 2 plus the spot's name and geohash; it
                    // is started with startActivity, not for a result, so onActivityResult plays
                    // no part here.
                    Intent intent = new Intent(mContext, CreateOrEditFishPointAct.class);
                    intent.putExtra("ACTION", 2);
                    intent.putExtra("POINT_NAME", mMenuFishPointBean.getName());
                    intent.putExtra("GEOHASH", mMenuFishPointBean.getGeohash());
                    mActivity.startActivity(intent);
                    menuBridge.closeMenu();
                    break;
                case MENU_DELETE:
                    // The dialog does not block, so the menu closes at once and the deletion waits
                    // for the confirm button.
                    showDeleteConfirmDialog(menuBridge);
                    menuBridge.closeMenu();
                    break;
            }
        }
    };

    /**
     * With a stored location the first page is requested at once. Otherwise a background thread
     * polls once a second, starting LocationService on each pass until its static instance is
     * non-null, and then starts location; the first page then waits for a LOCATIONSUCCESS event in
     * onEventMainThread.
     */
    private void loadNearbyData(){
        if (!StringUtils.isStringNull(AnglerPreferences.getMyLocation())) {
            requestNearbyData(0);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (LocationService.getLocationService() == null) {
                        Loger.i(TAG, "LocationService is null");
                        Intent intent=new Intent(mContext,LocationService.class);
                        mActivity.startService(intent);
                        SystemClock.sleep(1000);
                    }
                    LocationService.getLocationService().startLocation(mActivity);
                }
            }).start();
        }
    }
    /**
     * Page length; any page of another length is taken to mean there are no more results.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Fetches one page of nearby spots at the given offset, limited to PAGE_SIZE, and merges it
     * into the adapter in the callback.
     */
    private void requestNearbyData(final int offset){
        Map<String, Object> map=new HashMap<>();
        map.put("offset", offset);
        map.put("limit", PAGE_SIZE);
        FishPointModule.getInstance().nearbySpots(map, new FishPointModule.NearbySpotsCallback() {
            @Override
            public void onSuccess(List<FishPointBean> fishPointBeanList) {
                Loger.i(TAG,"------------loadNearbyData ："+fishPointBeanList.size());

                // For example, 20 results give isNoData false and isHaveMore true; 7 give false
                // and false; 0 give true and false.
                int size = fishPointBeanList.size();
                boolean isNoData = size == 0;
                boolean isHaveMore = true;
                if (fishPointBeanList.size() != PAGE_SIZE) {
                    isHaveMore = false;
                }
                if (rvFishPointList != null)
                    rvFishPointList.loadMoreFinish(isNoData, isHaveMore);

                if (fishPointBeanList.size() > 0) {
                    Loger.i(TAG,"loadNearbyData： " + fishPointBeanList.size());
                    // Nearby beans are tagged type 8, which the click listener opens but the menu
                    // creator skips.
                    for (int i = 0; i < fishPointBeanList.size(); i++) {
                        fishPointBeanList.get(i).setItemType(8);
                    }
                    // A first page replaces nearby data only while the adapter has none; a first
                    // page that arrives when nearby data already exists is appended like a later
                    // page.
                    if (offset == 0 && !mWeatherListAdapter.hasNearbyData()) {
                        mWeatherListAdapter.setNearbyData(fishPointBeanList);
                    } else {
                        mWeatherListAdapter.addNearbyData(fishPointBeanList);//加载更多
                    }
                } else {
                    // An empty first page resets the adapter to the local spots plus the empty
                    // nearby list.
                    if (offset == 0) {
                        mWeatherListAdapter.setNewData(mMyCreateList, fishPointBeanList);
                    }
                }
            }

            @Override
            public void onFail() {
                Loger.i(TAG,"loadNearbyData fail");
                // A failed first page shows only the local spots; a failed later page only ends
                // load-more, with no data and no more pages.
                if (offset == 0) {
                    mWeatherListAdapter.setNewData(mMyCreateList, null);
                } else {
                    if (rvFishPointList != null)
                        rvFishPointList.loadMoreFinish(true, false);
                }
            }

        });

    }

    /**
     * Unregisters in onDestroy, which pairs with the single register in the first onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2001 starts the location service; any other code is ignored.
        switch (requestCode) {
            case 2001://返回打开定位
                LocationService.startLocationService();
                break;
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread; it dispatches on the
     * runtime type of the event.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof RefreshMarkerEvent) {
            int eventType = ((RefreshMarkerEvent) object).getEventType();
            Loger.i(TAG,"eventType:" + eventType);
            switch (eventType) {
                // Event types 1, 2, 3 and 6 reload the local spots into the adapter, and other
                // types are ignored. showDeleteConfirmDialog posts type 2 itself, so a delete made
                // here also reloads the list here.
                case 1:
                case 2:
                case 3:
                case 6:
                    loadLocalData();
                    mWeatherListAdapter.setMyCreateData(mMyCreateList);
                    break;

            }
        } else if (object instanceof LocationStore.MainStoreEvent) {

            // Enum.valueOf throws IllegalArgumentException for an operation type that names no
            // LocationStore.Event constant.
            switch (LocationStore.Event.valueOf(((LocationStore.MainStoreEvent) object).getOperationType())) {
                case LOCATIONSUCCESS:
                    // On a location fix the adapter refreshes its location row, and the first
                    // nearby page is requested only if none has been loaded yet.
                    mWeatherListAdapter.getMyLocationAddress();
                    if (!mWeatherListAdapter.hasNearbyData()) {
                        requestNearbyData(0);
                    }
                    break;
                case LOCATION_FAIL:
                    Loger.i(TAG,"LOCATION_FAIL");
                    break;
            }

        }else if(object instanceof FishPointEvent){ //同步钓点
            // Same reload as the refresh-event branch.
            loadLocalData();
            mWeatherListAdapter.setMyCreateData(mMyCreateList);
        }

    }

    /**
     * Confirm closes the menu, marks the chosen spot deleted in the database, removes it from the
     * adapter, syncs fish points with a null callback and posts RefreshMarkerEvent type 2 with its
     * geohash. Cancel has no listener and only dismisses the dialog.
     */
    private void showDeleteConfirmDialog(final SwipeMenuBridge menuBridge) {
        new AlertDialog.Builder(mContext)
                .setMessage(StringUtils.getString(R.string.Home_LocationList_DeleteConfirm))
                .setPositiveButton(StringUtils.getString(R.string.timepicker_finish), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menuBridge.closeMenu();
                        DBFishPointHelper.getInstance().markDelete(mMenuFishPointBean);
                        mWeatherListAdapter.removeData(mMenuFishPointBean);
                        FishPointModule.getInstance().syncFishPoint(null);
                        RefreshMarkerEvent refreshMarkerEvent = new RefreshMarkerEvent(2);
                        refreshMarkerEvent.setGeohash(mMenuFishPointBean.getGeohash());
                        EventBus.getDefault().post(refreshMarkerEvent);
                    }
                })
                .setNegativeButton(StringUtils.getString(R.string.public_General_Cancel), null)
                .show();
    }

    /**
     * Packs the name, the geohash and the optional bean, null for the location row, into a
     * TideBean stored as a Serializable under the key "object" for NewTideActV2.
     */
    private void goToTideAct(String name, String geohash, FishPointBean fishPointBean) {
        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(geohash);
        tideBean.setFishPointBean(fishPointBean);
        Intent intent = new Intent(mContext, NewTideActV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", tideBean);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
