/*
 * Lists the cities under one region and returns the chosen Region to the caller. The parent hasc
 * comes from the "cityHasc" extra, cut before its last dot, or else from the "province" extra;
 * with neither, the screen finishes at once. It sends "action_city_query_db", and the store's
 * reply triggers setAdapter, which shows store.getCityList(). A tap returns the Region under
 * "object"; back returns null and, when "isRegister" is set, also broadcasts "exit_app" locally.
 */
package com.selralix.abp.my.account.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.account.action.AreaActionsCreator;
import com.selralix.abp.my.account.adapter.CityAdapter;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.Region;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择城市
 */
public class CityListAct extends Activity implements CityAdapter.MyItemClickListener {

    private RecyclerView mRecyclerView;
    private TextView title;
    private CityAdapter adapter;
    private Region province;
    /**
     * Passed to setResult as the result code, so every exit reports 0.
     */
    final int REQUESTCODE = 0;

    private Dispatcher dispatcher;
    private AreaActionsCreator actionsCreator;
    private UserAreaStore store;
    /**
     * Set from the "isRegister" extra, false by default; when true, back() sends the local
     * "exit_app" broadcast.
     */
    boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_city_list);
        findInitView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(CityListAct.this);
        }
        initView();
        initDependencies();

        province = (Region) getIntent().getSerializableExtra("province");
        // getExtras() is used without a null check, so the caller must start this screen with
        // extras.
        Bundle bundle = getIntent().getExtras();
        isRegister = bundle.getBoolean("isRegister", false);
        String hasc = "";
        if (!StringUtils.isStringNull(bundle.getString("cityHasc"))) {
            String cityHasc = bundle.getString("cityHasc");
            // Keeps the part before the last dot, giving the parent code: "A.B.C" becomes "A.B".
            hasc = cityHasc.substring(0, cityHasc.lastIndexOf("."));
        } else if (province != null)
            hasc = province.getHasc();


        // With no hasc there is nothing to query, so the screen closes.
        if (!StringUtils.isStringNull(hasc)) {
            actionsCreator.sendMessage("action_city_query_db", hasc);
        } else finish();
    }

    private void findInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        title = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(view -> back());
    }

    private void initView() {
        title.setText(StringUtils.getString(R.string.MeProfile_ProfileHome_RegionTitle));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The first store event creates the adapter; later events reuse it, replacing its city list
     * and selected province before refreshing.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new CityAdapter(this, store.getCityList(), province);

        } else {
            adapter.setValue(store.getCityList());
            adapter.setSelPro(province);
        }

            adapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

    }

    @Override
    public void onBackPressed() {
        back();
        // back() has already set the null result and called finish before the default back
        // handling runs.
        super.onBackPressed();
    }

    private void back() {
        if (isRegister) {
            Intent broadIntent = new Intent("exit_app");
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
        }
        myfinish(null);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions are one ahead of the store list: position 1 maps to index 0, the first
        // city.
        myfinish((Region) store.getCityList().get(position - 1));

    }

    /**
     * Sends the region, or null when leaving without a choice, under "object" and closes the
     * screen.
     */
    private void myfinish(Region region) {
        Intent intent = new Intent();
        intent.putExtra("object", region);
        setResult(REQUESTCODE, intent);
        finish();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new AreaActionsCreator(dispatcher);
        store = new UserAreaStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDependencies so no further store events reach this
        // activity.
        dispatcher.unregister(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object action) {

        if (action instanceof UserAreaStore.MainStoreEvent) {
            String operationType = ((UserAreaStore.MainStoreEvent) action).getOperationType();
            // Only the city query result is handled; it rebuilds or refreshes the list.
            if ("action_city_query_db".equals(operationType)) {
                setAdapter();
            }
        }
    }

    /**
     * Returning true makes onCreate attach a SlidingLayout; subclasses can override to skip it.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
