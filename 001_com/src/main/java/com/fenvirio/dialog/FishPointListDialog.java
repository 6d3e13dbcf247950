/*
 * Bottom sheet, 80% of the screen tall, listing the user's saved fishing spots sorted by distance,
 * followed by nearby spots fetched from the server. requestData sends one page request, and every
 * outcome, failures included, ends in loadData, so saved spots still appear when the network part
 * is missing. loadData builds a flat list of typed rows for FishPointListAdapter: type 0 is a
 * placeholder when nothing is saved, type 1 a saved spot, type 2 a header before nearby results
 * and type 3 a nearby place. Only type 1 rows get a right swipe menu; its Edit and Delete actions
 * change the list and then call ComCollectRequest.
 */
package com.fenvirio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.adapter.FishPointListAdapter;
import com.fenvirio.com.ComCollectRequest;
import com.fenvirio.model.FishPointLocalModel;
import com.fenvirio.model.PlaceQueryModel;
import com.fenvirio.model.PlaceQueryResponse;
import com.lorvedex.base.DensityUtils;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe0.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钓点列表弹窗
 */
public class FishPointListDialog extends Dialog {
    private static final String TAG = "FishPointListDialog";
    private static final int MENU_EDIT = 1;//菜单-编辑
    private static final int MENU_DELETE = 2;//菜单-删除
    /**
     * Only the first page is requested (offset 0), so this caps how many nearby spots can appear.
     */
    private static final int PAGE_SIZE = 20;

    private final Activity mActivity;
    private ImageView ivClose;
    private SwipeMenuRecyclerView rvFishPointList;
    private FishPointListAdapter mFishPointListAdapter;
    /**
     * Runs per view type; returning without adding items leaves rows of that type unswipeable.
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        if (viewType != 1) {//表示不是采集数据，不需要展示
            return;
        }
        // Both menu buttons share a 75dp by 64dp size.
        int width = DensityUtils.dip2px(getContext(), 75f);
        int height = DensityUtils.dip2px(getContext(), 64f);
        SwipeMenuItem editItem = new SwipeMenuItem(getContext())
                .setType(MENU_EDIT)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FF9D00))
                .setText(R.string.Home_LocationList_Edit)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(height);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setType(MENU_DELETE)
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FF4A3F))
                .setText(R.string.Home_LocationList_Delete)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(editItem);
        swipeRightMenu.addMenuItem(deleteItem);
    };
    //菜单item点击事件
    private final SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            List<FishPointLocalModel> dataList = mFishPointListAdapter.getDataList();
            // Drops a position that no longer fits the data, e.g. one that points past the end
            // after rows were removed.
            if (dataList == null || dataList.isEmpty() || adapterPosition >= dataList.size()) {
                return;
            }
            FishPointLocalModel model = dataList.get(adapterPosition);
            FishPointBean fishPointBean = model.getFishPointBean();
            // Only saved-spot rows carry a FishPointBean, so taps on other row types end here.
            if (fishPointBean == null) {
                return;
            }
            switch (menuBridge.getType()) {
                case MENU_EDIT://编辑
                    menuBridge.closeMenu();
                    CollectEditDialog dialog = new CollectEditDialog(getContext());
                    dialog.setCallBack(newName -> {
                        // The rename is applied to the in-memory bean first, so the list shows the
                        // new name immediately.
                        fishPointBean.setName(newName);
                        mFishPointListAdapter.notifyDataSetChanged();
                        // The server update takes the spot id and type from the copy stored in
                        // preferences, looked up by geohash; if there is no stored copy, only the
                        // on-screen name changes.
                        FishPointBean localBean = MyPreferences.getCollectSpot(fishPointBean.getGeohash());
                        if (localBean == null) {
                            return;
                        }
                        //同步调用接口
                        ComCollectRequest.updateFishPoint(localBean.getSpotid(), fishPointBean.getGeohash(), newName, localBean.getType());
                    });
                    dialog.show();
                    dialog.setData(fishPointBean.getName());
                    break;

                case MENU_DELETE://删除
                    // Removal waits for the confirm callback; the menu itself is closed right away
                    // whether or not the user confirms.
                    showDeleteConfirmDialog(menuBridge, fishPointBean, adapterPosition);
                    menuBridge.closeMenu();
                    break;
            }
        }
    };

    public FishPointListDialog(Activity activity) {
        super(activity, com.lorvedex.base.R.style.BaseDialog);
        this.mActivity = activity;
        setContentView(R.layout.dialog_fish_point_list);
        setCanceledOnTouchOutside(true);
        // Window attributes are set before the views are wired up, and requestData already starts
        // the first fetch during construction.
        initLayoutParams();
        initView();
        initListener();
        initAdapter();
        requestData();
    }

    private void initLayoutParams() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a 2000px-tall screen gives a 1600px sheet anchored to the bottom.
        lp.height = (int) (DensityUtils.getScreenH(getContext()) * 0.8);
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        rvFishPointList = findViewById(R.id.rvFishPointList);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }

    private void initAdapter() {
        mFishPointListAdapter = new FishPointListAdapter(mActivity);
        rvFishPointList.setSwipeMenuCreator(mSwipeMenuCreator);
        rvFishPointList.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rvFishPointList.setAdapter(mFishPointListAdapter);
    }

    public void setCallBack(FishPointListAdapter.CallBack callBack) {
        // Only forwards to the adapter; the adapter decides when row callbacks fire.
        mFishPointListAdapter.setCallBack(callBack);
    }

    private void loadData(List<PlaceQueryModel> data) {
        List<FishPointLocalModel> list = new ArrayList<>();
        //收藏的点
        List<FishPointBean> collects = MyPreferences.getCollectSpots();
        String myLocation = MyPreferences.getMyLocation();
        //计算距离
        if (!TextUtils.isEmpty(myLocation)) {
            double[] myLL = Geohash.decode(myLocation);
            for (FishPointBean fishPointBean : collects) {
                double[] collectLL = Geohash.decode(fishPointBean.getGeohash());
                // Both geohashes are decoded into coordinate pairs and passed to getDistance in
                // the same order.
                fishPointBean.setDistance(LocationUtils.getDistance(myLL[0], myLL[1], collectLL[0], collectLL[1]));
            }
        }
        //排序
        collects.sort((o1, o2) -> Double.compare(o1.getDistance(), o2.getDistance()));//升序
        //设置
        if (collects.isEmpty()) {
            FishPointLocalModel model0 = new FishPointLocalModel();
            model0.setType(0);
            list.add(model0);
        } else {
            for (FishPointBean fishPointBean : collects) {
                FishPointLocalModel model = new FishPointLocalModel();
                model.setType(1);
                model.setFishPointBean(fishPointBean);
                list.add(model);
            }
        }
        // The type 2 header is added only when nearby results exist: 2 saved spots and 3 places
        // give rows 1,1,2,3,3, and no saved spots with no places give a single 0 row.
        if (data != null && !data.isEmpty()) {
            FishPointLocalModel model1 = new FishPointLocalModel();
            model1.setType(2);
            list.add(model1);
            for (PlaceQueryModel bean : data) {
                FishPointLocalModel model = new FishPointLocalModel();
                model.setType(3);
                model.setPlaceQueryModel(bean);
                list.add(model);
            }
        }
        mFishPointListAdapter.setData(list);
    }

    private void showDeleteConfirmDialog(SwipeMenuBridge menuBridge, FishPointBean bean, int adapterPosition) {
        CollectDeleteDialog dialog = new CollectDeleteDialog(getContext());
        // The row index is captured when the confirm dialog opens and is used unchanged when the
        // user confirms.
        dialog.setCallBack(() -> {
            menuBridge.closeMenu();
            // Unlike edit, the delete request takes the spot id and geohash straight from the
            // row's bean.
            mFishPointListAdapter.remove(adapterPosition);
            //同步调用接口
            ComCollectRequest.deleteFishPoint(bean.getSpotid(), bean.getGeohash());
        });
        dialog.show();
    }


    /**
     * 请求数据
     */
    public void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", 0);
        map.put("limit", PAGE_SIZE);
        Call<ResponseBody> nearbySpotsCall = HttpUtil.getInstance().apiNews().nearbySpots(map);
        nearbySpotsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Each failure step below (no body, unreadable body, bad JSON, null or empty data)
                // falls back to loadData(null), which still lists the saved spots.
                if (response.body() == null) {
                    loadData(null);
                    return;
                }
                String str;
                try {
                    // A response body can be read only once, so it is turned into a string before
                    // parsing.
                    str = response.body().string();
                } catch (Exception e) {
                    loadData(null);
                    return;
                }
                Log.e(TAG, "str: " + str);
                PlaceQueryResponse queryResponse;
                try {
                    Gson gson = new Gson();
                    queryResponse = gson.fromJson(str, PlaceQueryResponse.class);
                } catch (Exception e) {
                    loadData(null);
                    return;
                }
                if (queryResponse == null) {
                    loadData(null);
                    return;
                }
                List<PlaceQueryModel> data = queryResponse.getData();
                if (data == null || data.isEmpty()) {
                    loadData(null);
                    return;
                }
                loadData(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is handled like an empty result.
                loadData(null);
            }
        });
    }

    @Override
    public void show() {
        // Every show refetches, so reopening the dialog refreshes both the saved and the nearby
        // sections.
        super.show();
        requestData();
    }
}
