/*
 * Shows the shops that belong to the user number passed in the "id" extra. On creation it
 * registers with the shared Dispatcher together with a fresh MineMerchantStore, then sends a
 * MineMerchantList request built from that number. Results arrive as MainStoreEvent objects in
 * onEventMainThread, which either fills the RecyclerView through setAdapter or shows the
 * empty-state group. Tapping a row opens CenterAct for that shop. The registration made in
 * initDependencies is undone in onDestroy.
 */
package com.selralix.abp.my.personal.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.merchant.adapter.MerchantListAdapter;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.MineMerchantStore;
import com.selralix.network.api.ParamApi;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PersonalMerchantListAct extends Activity implements MerchantListAdapter.Event {

    private final String tag = getClass().getName();

    private RecyclerView lvMerchant;
    private MerchantListAdapter adapter;

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private MineMerchantStore store;

    /**
     * Each list result replaces this reference rather than appending to it, and the adapter is
     * then pointed at the new list.
     */
    private List<OtherShop> sourceList = new ArrayList<>();
    private TextView title;
    private TextView url;
    private LinearLayout nodataGrp;

    /**
     * Taken from the "id" extra and left null when the intent has no extras, in which case the
     * request is built from null.
     */
    private String merchantUserno;
    /**
     * Read from the "flag" extra and false by default; only when it is true does an empty result
     * switch to the no-data view.
     */
    private boolean isUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_merchant_list);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // The base version always returns true, so the layout is wrapped for swipe-to-close unless
        // a subclass overrides it.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // Must run before initData, which sends through actionsCreator; otherwise that field would
        // still be null.
        initDependencies();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            merchantUserno = bundle.getString("id");
            isUser = bundle.getBoolean("flag", false);
        }
        init();
        initData();
    }

    private void initView() {
        lvMerchant = findViewById(R.id.lvMerchant);
        title = findViewById(R.id.tvTitle);
        url = findViewById(R.id.url);
        nodataGrp = findViewById(R.id.nodataGrp);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The scan row opens the QR scanner screen.
        findViewById(R.id.rqloginLay).setOnClickListener(view -> startActivity(new Intent(PersonalMerchantListAct.this, SimpleScannerActivity.class)));
    }

    private void init() {
        url.setText("https://mer.example");
        title.setText(StringUtils.getString(R.string.public_Me_MyStore));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvMerchant.setLayoutManager(linearLayoutManager);
    }

    /**
     * The event name sent here comes back as the operation type, and onEventMainThread maps it to
     * a constant with Event.valueOf.
     */
    private void initData() {
        String event = MineMerchantStore.Event.MineMerchantList.name();
        Map<String, Object> par = ParamApi.getInstance().findShopByUserno(merchantUserno);
        actionsCreator.sendMessageObjMap(event, par, null);
    }


    /**
     * The first call creates the adapter over sourceList and registers this activity for its row
     * clicks. Later calls only hand over the new list, and both paths end by refreshing the views.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new MerchantListAdapter(this, sourceList);
            lvMerchant.setAdapter(adapter);
            adapter.setEvent(this);
        } else {
            adapter.setData(sourceList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives every posted object and ignores anything that is not a MainStoreEvent; valueOf
     * throws if the operation type names no Event constant.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof MineMerchantStore.MainStoreEvent) {
            MineMerchantStore.MainStoreEvent action = (MineMerchantStore.MainStoreEvent) object;
            String operationType = action.getOperationType();
            MineMerchantStore.Event eventEnum = MineMerchantStore.Event.valueOf(operationType);
            switch (eventEnum) {
                case MineMerchantList:
                    sourceList = (List<OtherShop>) action.getObject();
                    // On a null or empty list with isUser false, neither view's visibility is
                    // changed, so whatever was shown before stays.
                    if (sourceList == null || sourceList.isEmpty()) {
                        if (isUser) {
                            nodataGrp.setVisibility(View.VISIBLE);
                            lvMerchant.setVisibility(View.GONE);
                        }
                    } else {
                        nodataGrp.setVisibility(View.GONE);
                        lvMerchant.setVisibility(View.VISIBLE);
                        setAdapter();
                    }
                    break;
                case MineMerchantList_Fail:
                    // A failed load carries a message string, which is passed straight to
                    // ErrorUtil.
                    String msg = (String) action.getObject();
                    ErrorUtil.error(msg);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDependencies for the same store.
        dispatcher.unregister(this, store);

    }


    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MineMerchantStore();
        dispatcher.register(this, store);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the adapter means the next list result after resuming makes setAdapter build a
        // new one and attach it again.
        adapter = null;
    }


    @Override
    public void onItemClick(OtherShop model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, CenterAct.class);
        // Both values are turned into text by appending an empty string, so CenterAct receives
        // "ShopNo" and "id" as String extras.
        bundle.putString("ShopNo", model.getShopno() + "");
        bundle.putString("id", model.getUserno() + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
