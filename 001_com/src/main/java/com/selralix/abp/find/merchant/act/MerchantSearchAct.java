/*
 * Lets the user search merchants by keyword and shows the matches nearest first. Pressing the
 * keyboard's search key sends a MerchantSearch action through the Flux dispatcher. The reply from
 * MerchantSearchStore comes back as an EventBus event in onEventMainThread, which fills the list.
 * Distances are measured from the location saved in preferences, and tapping a row opens the
 * shop's info screen. Clearing the text empties the list. The dispatcher registration made in init
 * is released in onDestroy.
 */
package com.selralix.abp.find.merchant.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.merchant.adapter.MerchantListAdapter;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MerchantSearchStore;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MerchantSearchAct extends Activity implements MerchantListAdapter.Event {

    private final String tag = MerchantSearchAct.this.getClass().getName();
    private EditText search;
    private RecyclerView lvMerchant;
    private MerchantListAdapter adapter;
    private List<OtherShop> sourceList = new ArrayList<>();
    private LoadingDialog loading;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private MerchantSearchStore store;

    /**
     * Read once when the activity is constructed, so every distance is measured from the location
     * saved at that moment. sortDistance decodes it as a geohash.
     */
    private final String currentLoc = MyPreferences.getMyLocation();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_search);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // This overridable hook returns true here, so swipe-to-close is always bound for this
        // class.
        if (setSlipRightFinish()) {
            SlidingLayout slidingPaneLayout = new SlidingLayout(this);
            slidingPaneLayout.bindActivity(this);
        }
        init();
    }

    private void initView() {
        search = findViewById(R.id.search);
        lvMerchant = findViewById(R.id.search_recycler);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }

    private void init(){
        // Must come before any search, since search() sends through actionsCreator.
        initDependencies();
        initSearch();
        initRecycler();

        loading = new LoadingDialog(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.search_merchant);
        // setCompoundDrawables draws using the drawable's own bounds, so the icon needs explicit
        // bounds, here 28x28 pixels, or it will not size as intended.
        drawable.setBounds(0, 0, 28, 28);
        search.setHint(StringUtils.getString(R.string.Merchant_Home_SearchText));
        search.setCompoundDrawables(drawable, null, null, null);
        search.requestFocus();
    }

    private  void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMerchant.setLayoutManager(manager);
    }
    private void search(){
        Log.i(tag, "search()");
        // The dialog is closed in onEventMainThread when either a success or a failure event
        // arrives.
        loading.show();
        String value = search.getText().toString();
        String eventTpe = MerchantSearchStore.Event.MerchantSearch.name();
        // The raw field text is sent untrimmed.
        Map<String, Object> map = ParamApi.getInstance().merchantSearch(value);
        actionsCreator.sendMessageObjMap(eventTpe, map, null);

    }
    private  void  initSearch(){
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field drops the current results. The adapter exists only after the
                // first result, so before that there is nothing to refresh.
                if (s.length() <= 0) {
                    search.clearFocus();
                    sourceList = new ArrayList<>();
                    if (adapter != null) {
                        adapter.setData(sourceList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The trimmed text is only logged. Typing never starts a search; only the
                // keyboard's search action does.
                String changingStr = search.getText().toString().trim();
                Log.i(tag, "changingStr=" + changingStr);
            }
        });
        search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search runs only when StringUtils.isNull does not flag the field. Otherwise
                // a toast asks for input.
                if (!StringUtils.isNull(search)) {
                    search();
                }else {
                    ToastHelper.getInstance().showToast(R.string.TopicsHome_PhotoDetails_EmptyTip);
                }

            }
            // Returning false leaves the editor action to its default handling as well.
            return false;
        });
    }

    private void setAdapter(){
        // The adapter is created on the first result and bound with this activity as its click
        // listener. Later results only replace its data.
        if(adapter==null){
            adapter = new MerchantListAdapter(this,sourceList);
            lvMerchant.setAdapter(adapter);
            adapter.setEvent(this);
        }else {
            adapter.setData(sourceList);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        // The subscriber receives every posted object and ignores anything that is not a store
        // event.
        if (!(event instanceof MerchantSearchStore.MainStoreEvent))
            return;
        MerchantSearchStore.MainStoreEvent mainStoreEvent = (MerchantSearchStore.MainStoreEvent) event;
        String eventName = mainStoreEvent.getOperationType();
        loading.dismiss();
        // valueOf throws IllegalArgumentException for a name that is not in the Event enum.
        MerchantSearchStore.Event eventType = MerchantSearchStore.Event.valueOf(eventName);
        switch (eventType) {
            case MerchantSearch:
                List<OtherShop> list = (List<OtherShop>) mainStoreEvent.getObject();
                // A null result is treated as no matches.
                sourceList = list != null ? list : new ArrayList<>();
                // The adapter is updated on every result, so an empty result clears the list.
                sourceList = sortDistance(sourceList);
                setAdapter();
                break;
            case MerchantSearch_Fail:
                // On failure, the event object carries the error message as a String.
                String errorMsg =(String) mainStoreEvent.getObject();
                ErrorUtil.error(errorMsg);
                loading.dismiss();
                break;
        }
    }

    /**
     * Decodes each shop's geohash and the saved location into coordinate pairs, then stores the
     * LocationUtils distance on the shop. The list is then sorted in place, ascending, and the
     * same list is returned. For example, distances 3.2, 0.5 and 1.1 end up ordered 0.5, 1.1, 3.2.
     * A null or empty list is returned untouched.
     */
    public List<OtherShop> sortDistance(List<OtherShop> list) {
        if (list != null && !list.isEmpty()) {
            for (OtherShop bean : list) {
                double[] locForm = Geohash.decode(bean.getLocation());
                double[] locTo = Geohash.decode(currentLoc);
                double distance = LocationUtils.getDistance(locTo[0], locTo[1], locForm[0], locForm[1]);
                bean.setDistance(distance);
            }

            Collections.sort(list, (a, b) -> Double.compare(a.getDistance(), b.getDistance()));
        }
        return list;
    }

    @Override
    public void onItemClick(OtherShop otherShop) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(MerchantSearchAct.this, ShopInfoActivity.class);
        // The shop screen receives the user number as a String under "id" and the shop number as a
        // long under "ShopNo".
        bundle.putString("id", "" + otherShop.getUserno());
        bundle.putLong("ShopNo", otherShop.getShopno());
        intent.putExtras(bundle);
        MerchantSearchAct.this.startActivity(intent);
    }

    /**
     * 依赖项初始化
     */
    private void initDependencies() {
        // The dispatcher comes from Dispatcher.get(), while each activity gets its own store.
        // Registering this activity with that store is what routes the store's events to
        // onEventMainThread.
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MerchantSearchStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initDependencies using the same store instance.
        dispatcher.unregister(this, store);
    }
    protected boolean setSlipRightFinish() {
        return true;
    }
}
