/*
 * Shows a paged, filterable list of merchant shops for one region code. When the view is created
 * the region code is chosen, a loading dialog is shown and page zero is requested.
 * Pull-to-refresh, a changed filter from ShipTypeDialog and a region picked through an
 * AddressEvent all restart at page zero, while the adapter's load-more asks for the next page
 * using the current list size as the offset. Every response goes through merchantList, which
 * replaces or extends sourceList, may re-sort it by distance from the stored location, and
 * switches between the list and the empty-state group.
 */
package com.selralix.abp.find.merchant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoto.ease.R;
import com.selralix.abp.find.fishfield.dialog.ShipTypeDialog;
import com.selralix.abp.find.merchant.adapter.NewMerchantListAdapter;
import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MerchantStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ArrayUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFragment  extends Fragment implements ShipTypeDialog.ShipTypeDialogEvent {

    private final String tag = getClass().getName();
    /**
     * Cached by getInstance, so every caller after the first gets the same fragment, and its
     * filter selections and loaded shops carry over between uses.
     */
    private static ListFragment fragment;

    private LinearLayout nodataGrp;
    private RecyclerView lvMerchant;
    private SmartRefreshLayout refreshLayout;
    private NewMerchantListAdapter adapter;
    /**
     * Shared with NewMerchantListAdapter. sortDistance sorts in place and returns the same list,
     * so reassigning this field after a sort keeps the adapter pointing at the same data.
     */
    private List<OtherShop> sourceList = new ArrayList<>();
    String area;
    /**
     * Read once when the fragment is constructed. sortDistance measures every shop against this
     * geohash, so a location stored later is not seen by this instance.
     */
    private final String currentLoc = MyPreferences.getMyLocation();
    private Region cityRegion;
    private String mHasc;
    private CheckBox merType,merSort,merDistance;
    /**
     * Selected index of each filter dialog. Index 0 adds nothing to the request, and a negative
     * index only restores the default label. merDistanceSel starts at 0 as a field default.
     */
    int merTypeSel = 0,mreShortSel = 0,merDistanceSel;
    private LoadingDialog loading;

    public static ListFragment getInstance() {
        if(fragment==null){
            fragment = new ListFragment();
        }
        return fragment;
    }

    /**
     * Null or empty input is ignored, so an earlier code is never cleared. init only looks up a
     * code when this is still empty, so call it before the view is created for it to take effect.
     */
    public void setMHasc(String mHasc) {
        if (!StringUtils.isStringNull(mHasc))
            this.mHasc = mHasc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.selralix.R.layout.merchant_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDependencies();
        init();
        Log.i(tag, "onViewCreated");
    }

    private void initView(View view) {
        nodataGrp = view.findViewById(com.selralix.R.id.nodataGrp);
        lvMerchant = (RecyclerView) view.findViewById(com.selralix.R.id.mRecyclerView);
        refreshLayout = view.findViewById(com.selralix.R.id.refreshLayout);
        merType = view.findViewById(com.selralix.R.id.merType);
        merSort = view.findViewById(com.selralix.R.id.merSort);
        merDistance = view.findViewById(com.selralix.R.id.merDistance);
        // The chosen region does not come back as an activity result. ChooseAddressAct answers
        // with an AddressEvent, which onEventMainThread handles.
        merDistance.setOnClickListener(v -> {
            //将当前region传给下页

            Intent intent = new Intent(v.getContext(), ChooseAddressAct.class);
            //封装传值(方式很多，封装到Bundle或者直接用intent)
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", cityRegion);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        merSort.setOnClickListener(v -> {
            selDialog(ShipTypeDialog.ShowType.merSort);
        });
        // Each wrapper layout forwards its click to its checkbox, so tapping anywhere in the strip
        // runs the same listener as tapping the checkbox.
        view.findViewById(com.selralix.R.id.merTypeLay).setOnClickListener(v -> {
            merType.performClick();
        });
        view.findViewById(com.selralix.R.id.merType).setOnClickListener(v -> {
            selDialog(ShipTypeDialog.ShowType.merType);
        });
        view.findViewById(com.selralix.R.id.merSortLay).setOnClickListener(v -> {
            merSort.performClick();
        });
        view.findViewById(com.selralix.R.id.merDistanceLay).setOnClickListener(v -> {
            merDistance.performClick();
        });
        view.findViewById(com.selralix.R.id.businessApplication).setOnClickListener(v -> {
            Uri uri = Uri.parse("https://business.example/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    /**
     * Passes the dialog the stored index for the requested filter so it can mark the current
     * choice. All three dialogs are anchored to the type checkbox, whichever filter opened them.
     */
    private void selDialog(ShipTypeDialog.ShowType merType) {
        int notSel = 0;
        switch (merType) {
            case merType:
                notSel = merTypeSel;
                break;
            case merSort:
                notSel = mreShortSel;
                break;
            case merDistance:
                notSel = merDistanceSel;
                break;
        }
        ShipTypeDialog dialog1 = new ShipTypeDialog(getActivity(), this, notSel, merType);
        dialog1.anchorView(ListFragment.this.merType).gravity(Gravity.BOTTOM).offset(0, 0).dimEnabled(false);
        dialog1.show();
    }

    @Override
    public void ShipTypeDialogDismiss(int index, ShipTypeDialog.ShowType merType) {
        switch (merType) {
            case merType:
                if (merTypeSel == index) return;
                this.merType.setChecked(false);
                merTypeSel = index;
                String[] type = ArrayUtil.getMerType(requireActivity());
                if (merTypeSel >= 0) {
                    this.merType.setText(type[merTypeSel]);
                } else {
                    this.merType.setText(StringUtils.getString(com.selralix.R.string.public_General_All));
                }
                break;
            case merSort:
                if (mreShortSel == index) return;
                this.merSort.setChecked(false);
                mreShortSel = index;
                String[] sort = ArrayUtil.getMerSort(requireActivity());
                if (mreShortSel >= 0) {
                    this.merSort.setText(sort[mreShortSel]);
                } else {
                    this.merSort.setText(StringUtils.getString(com.selralix.R.string.Merchant_Home_Sort));
                }
                break;
            case merDistance:
                if (merDistanceSel == index) return;
                this.merDistance.setChecked(false);
                merDistanceSel = index;
                String[] distance = ArrayUtil.getMerDistance(requireContext());
                if (merDistanceSel >= 0) {
                    this.merDistance.setText(distance[merDistanceSel]);
                } else {
                    this.merDistance.setText(StringUtils.getString(com.selralix.R.string.TopicsHome_Nearby_Subtitle));
                }
                break;
        }
        initData(true);
    }

    /**
     * The region code is taken from setMHasc if one was given, else from the last code chosen in
     * the region picker, else from the default stored code. If no Region row matches, the distance
     * label keeps its layout text.
     */
    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        lvMerchant.setLayoutManager(layoutManager);
        setAdapter();
        merType.setText(StringUtils.getString(com.selralix.R.string.public_General_All));
        if (StringUtils.isStringNull(mHasc)) {
            String lastHasc = MyPreferences.getLastChooseHasc();
            if (!StringUtils.isStringNull(lastHasc)) {
                mHasc = lastHasc;
            } else {
                mHasc = MyPreferences.getHasc();
            }
        }
        cityRegion = DBRegionHelper.getInstance().queryRerionByHasc(mHasc);
        if (cityRegion != null) {
            area = cityRegion.getLocalName();
            if (!StringUtils.isStringNull(area)) {
                merDistance.setText(area);
            }
        }
        loading = new LoadingDialog(getActivity());
        loading.show();
        initData(true);
    }

    private void setAdapter() {
        // A pull-to-refresh always reloads from offset 0 and replaces the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData(true));
        adapter = new NewMerchantListAdapter(sourceList);
        lvMerchant.setAdapter(adapter);
        // Load-more reloads with first=false, so initData uses the number of shops already loaded
        // as the offset.
        adapter.setOnLoadMoreListener(() -> initData(false), lvMerchant);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Log.i(tag, "onItemClick");

            // Reads the tapped shop from the adapter's own data. The user number is passed as a
            // string and the shop number as a long, the same extras MapFragment sends to
            // ShopInfoActivity.
            OtherShop item = (OtherShop) adapter.getData().get(position);
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            mIntent.setClass(view.getContext(), ShopInfoActivity.class);
            mBundle.putString("id", item.getUserno() + "");
            mBundle.putLong("ShopNo", item.getShopno());
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        });
    }
    /**
     * The page argument is an item offset, not a page number. With 40 shops loaded, load-more asks
     * for 20 shops starting at 40. If sourceList were null it is recreated and the offset stays 0.
     */
    private void initData(boolean first) {
        int page = 0;
        if (sourceList != null) {
            page = first ? 0 : sourceList.size();
        } else {
            sourceList = new ArrayList<>();
        }
        Map<String, Object> data = ParamApi.getInstance().merchantList("", mHasc, 20, page);
        // Sort index 1 sends order=distance, 2 sends follow and 3 sends score. Index 0, or any
        // other value, sends no order key.
        if (mreShortSel > 0) {
            switch (mreShortSel) {
                case 1:
                    data.put("order", "distance");
                    break;
                case 2:
                    data.put("order", "follow");
                    break;
                case 3:
                    data.put("order", "score");
                    break;
            }
        }
        // The type filter sends its raw dialog index as the value.
        if (merTypeSel > 0) {
            data.put("type", merTypeSel);
        }
        // Distance indexes 1 to 5 send the strings 10, 20, 50, 100 and 500. Index 0 adds no
        // distance key, leaving only the region code to limit results.
        if (merDistanceSel > 0) {
            switch (merDistanceSel) {
                case 1:
                    data.put("distance", "10");
                    break;
                case 2:
                    data.put("distance", "20");
                    break;
                case 3:
                    data.put("distance", "50");
                    break;
                case 4:
                    data.put("distance", "100");
                    break;
                case 5:
                    data.put("distance", "500");
                    break;
            }
        }
        Log.i(tag, "mreShortSel11111==" + mreShortSel);
        Log.i(tag, "merTypeSel222222==" + merTypeSel);
        Log.i(tag, "merDistanceSel3333333==" + merDistanceSel);
        Log.i(tag, "map=======" + data.toString());
        merchantList(data, first);
    }

    /**
     * Success needs HTTP 200, a body code of 0 and non-null data. Any other response shows the
     * error text and runs error(). The loading dialog and refresh spinner are stopped before the
     * body is checked.
     */
    private void merchantList(Map<String, Object> data, final boolean first) {
        HttpUtil.getInstance().apiNews().getMerchantList(data).enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> r) {
                Log.i(tag, "merchantList:" + r.code());
                loading.dismiss();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh(false);
                }

                Merchant users = r.body();
                if (r.code() == 200 && users.getCode() == 0 && users.getData() != null) {
                    // A first-page response clears the old shops before the new page is shown, so
                    // a refresh never mixes old and new results.
                    if (first) {
                        sourceList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page turns off load-more. The empty-state group replaces the list
                    // only when no shops were loaded before.
                    if (users.getData() == null || users.getData().isEmpty()) {
                        if (sourceList == null || sourceList.size() <= 0) {
                            nodataGrp.setVisibility(View.VISIBLE);
                            lvMerchant.setVisibility(View.GONE);
                        }
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                        return;
                    }
                    sourceList.addAll(users.getData());
                    // Unless sorting by follows or score, the whole list is re-sorted after every
                    // page, so shops from later pages can move in among earlier ones.
                    if (mreShortSel != 2 && mreShortSel != 3) sourceList = sortDistance(sourceList);
                    nodataGrp.setVisibility(View.GONE);
                    lvMerchant.setVisibility(View.VISIBLE);
                    // On the first page the adapter is rebuilt through setAdapter, which also
                    // re-attaches its listeners. Later pages only notify the existing adapter.
                    if (first) {
                        setAdapter();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // 20 matches the page size asked for in initData. A shorter page ends loading.
                    // An exact 20 keeps load-more on, so a last full page is followed by one more
                    // request that comes back empty.
                    if (users.getData().size() < 20) {
                        adapter.loadMoreEnd(true);
                    }
                    adapter.loadMoreComplete();

                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(r));
                    error();
                }
            }

            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                ErrorUtil.error(ErrorUtil.getErrorStr(t));
                error();
            }
        });
    }

    /**
     * Shared by the rejected-response path and the network-failure path. It always turns load-more
     * off, and shows the empty state only when nothing has been loaded. Shops already shown stay
     * visible.
     */
    private void error() {
        loading.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        adapter.loadMoreEnd(true);
        adapter.loadMoreComplete();
        if (sourceList == null || sourceList.isEmpty()) {
            nodataGrp.setVisibility(View.VISIBLE);
            lvMerchant.setVisibility(View.GONE);
        } else {
            nodataGrp.setVisibility(View.GONE);
            lvMerchant.setVisibility(View.VISIBLE);
        }
    }

    ///区域选择Event
    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof AddressEvent) {
            AddressEvent event = (AddressEvent) obj;
            Region item = event.getmRegion();
            merDistance.setChecked(false);
            if (item != null) {
                String currentLon = MyPreferences.getMyLocation();
                SyncUtil synsUtil = new SyncUtil(handler);
                // The SyncUtil result arrives later through the handler, which compares it with
                // the region just picked.
                synsUtil.getHascByGeo(currentLon);//获取region
                if (!StringUtils.isStringNull(item.getLocalName())) {
                    area = item.getLocalName();
                    merDistance.setText(item.getLocalName());
                }
                if (!StringUtils.isStringNull(item.getHasc())) {
                    mHasc = item.getHasc();
                    MyPreferences.setLastChooseHasc(mHasc);
                }

            }
            loading = new LoadingDialog(getActivity());
            loading.show();
            initData(true);
        }
    }

    /**
     * For message 105, colours the distance checkbox blue when the code looked up from the stored
     * location differs from mHasc, and black when they match. An empty or null result leaves the
     * colour unchanged.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105://获取当前大洲大国大省
                    Bundle data = msg.getData();
                    PublicHasc.DataEntity serializable = (PublicHasc.DataEntity) data.getSerializable("jsonStr");
                    if (!StringUtils.isStringNull(serializable != null ? serializable.getHasc() : null)) {
                        if (!mHasc.equals(serializable.getHasc())) {
                            merDistance.setTextColor(merDistance.getResources().getColor(R.color.btn_blue_normal));
                        } else {
                            merDistance.setTextColor(merDistance.getResources().getColor(com.selralix.R.color.public_text_black));
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Decodes each shop's geohash and the stored location, saves the computed distance on the shop
     * and sorts the list nearest first. The list is sorted in place and the same object is
     * returned. A null or empty list is returned untouched.
     */
    public List<OtherShop> sortDistance(List<OtherShop> shops) {
        if (shops == null || shops.isEmpty()) return shops;
        for (OtherShop shop : shops) {
            double[] decode = Geohash.decode(shop.getLocation());
            double[] currentDecode = Geohash.decode(currentLoc);
            double distance = LocationUtils.getDistance(currentDecode[0], currentDecode[1], decode[0], decode[1]);
            shop.setDistance(distance);
        }
        Collections.sort(shops, (o1, o2) -> Double.compare(o1.getDistance(), o2.getDistance()));

        return shops;
    }

    private Dispatcher dispatcher;
    private MerchantStore store;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatcher.unregister(this, store);
    }
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        store = new MerchantStore();
        dispatcher.register(this, store);
    }
}
