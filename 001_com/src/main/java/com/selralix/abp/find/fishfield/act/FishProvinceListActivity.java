/*
 * Lets the user pick a province, or a city under it, and returns the choice to the calling screen
 * through setResult. init binds the views, reads the preselected city and area string from the
 * intent, and wires a Dispatcher to a UserAreaStore. It then sends a province query, and the
 * store's answer, delivered to onEventMainThread, fills mList and builds the adapter. Tapping a
 * row either returns that province or opens a city list, and the nation callback opens a country
 * picker whose result reloads provinces from the local region database. mList backs every reload
 * and every tap, and selProvince carries the tapped province into the final result.
 */
package com.selralix.abp.find.fishfield.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.my.account.action.AreaActionsCreator;
import com.selralix.abp.my.account.adapter.ProvinceAdapter;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.androidFlux.stores.UserAccountStore;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.model.Region;
import com.selralix.main.act.BasicActivity;
import com.selralix.service.LocationService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FishProvinceListActivity extends BasicActivity implements ProvinceAdapter.MyItemClickListener {
    private String tag = getClass().getName();
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private UserAreaStore store;
    private Dispatcher dispatcher;
    private AreaActionsCreator actionsCreator;
    private ProvinceAdapter adapter;
    /**
     * Cleared and refilled in place on each reload, and onItemClick reads the tapped province from
     * it.
     */
    private List<Region> mList = new ArrayList<>();
    /**
     * Request code for the city list; it is also the result code passed to setResult on both paths
     * that return a choice.
     */
    public static final int REQUEST_CODE = 1000;
    /**
     * Request code for the country picker opened from the adapter's nation click callback.
     */
    public static final int REQUEST_AREA_CODE = 1002;
    public static final int REQUEST_NATION_CODE = 1003;
    /**
     * Read from the extras key "string"; it is handed to the adapter only when the adapter is
     * first created.
     */
    private String selectedArea;
    /**
     * Starts as the Region passed under "city" and is replaced by the city returned from the city
     * list.
     */
    private Region selCity;

    @Override
    protected int getContentView() {
        return R.layout.account_province_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before initView configures mRecyclerView.
        ButterKnife.bind(this);
        initView();
        // Must run before the query is sent, because actionsCreator is created here and the store
        // has to be registered to receive the result.
        initDependencies();
        // The list is not built here; it appears only when the matching store event reaches
        // onEventMainThread.
        actionsCreator.sendMessage("action_province_query_db", "");
    }

    private void initView() {
        try {
            // A missing "city" extra leaves selCity null, and an extra of another type throws a
            // ClassCastException that is swallowed, also leaving it null.
            selCity = (Region) getIntent().getSerializableExtra("city");
        } catch (Exception e) {
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            selectedArea = bundle.getString("string");
        setTitle(StringUtils.getString(R.string.MeProfile_ProfileHome_RegionTitle));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //定位
        LocationService.getLocationService().startLocation(this);
    }

    /**
     * The first call creates the adapter with the preselected city and area. Later calls reuse it,
     * swap in the new list and clear the highlighted province. Both click listeners are attached
     * again on every call, and the adapter is set on the RecyclerView again so it redraws.
     */
    private void setAdapter(List<Region> list) {
        if (adapter == null) {
            adapter = new ProvinceAdapter(this, list, selCity, selectedArea);
        } else {
            adapter.setValue(list);
            adapter.setSelPro(null);
        }
        adapter.setOnNationClickListener(new ProvinceAdapter.LayNationClickListener() {
            @Override
            public void onItemClick(View view) {
                Intent intent = new Intent(FishProvinceListActivity.this, FishFieldAreaActivity.class);
                startActivityForResult(intent, REQUEST_AREA_CODE);
            }
        });
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    /**
     * Receives every posted object and branches on its class. A UserAreaStore event for the
     * province query refills mList from store.getProvinceList(). A LocationStore event maps its
     * type string with Event.valueOf, which throws IllegalArgumentException for a string that
     * matches no constant.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        Log.i(tag, "------onEventMainThread");
        if (o instanceof UserAreaStore.MainStoreEvent) {
            String operationType = ((UserAreaStore.MainStoreEvent) o).getOperationType();
            Log.i(tag, "------onEventMainThread:" + operationType);
            if ("action_province_query_db".equals(operationType)) {
                mList.clear();
                mList.addAll(store.getProvinceList());
                setAdapter(mList);
            } else if ("action_province_query_db".equals(operationType)) {
                String throwable = (String) ((UserAccountStore.MainStoreEvent) o).getObject();
                ErrorUtil.error(throwable);
            }
        } else if (o instanceof LocationStore.MainStoreEvent) {
                String type = ((LocationStore.MainStoreEvent) o).getOperationType();
                Loger.i(tag, "定位type:" + type);
                switch (LocationStore.Event.valueOf(type)) {
                    case LOCATIONSUCCESS:
                        ((LocationStore.MainStoreEvent) o).getObject().toString();
                        break;
                    case LOCATION_FAIL:
                        Loger.i(tag,"定位失败");
                        break;
                }
        }
    }

    /**
     * Positions are one ahead of mList, so position p reads mList.get(p - 1); for example,
     * position 1 is the first province.
     */
    @Override
    public void onItemClick(View view, int postion) {
        selProvince = mList.get(postion - 1);
        adapter.setSelPro(selProvince);
        mRecyclerView.setAdapter(adapter);
        // A getLast() of 0 opens the city list for this province. Any other value returns the
        // province itself under "city" and closes this screen.
        if (selProvince.getLast() == 0) {
            Intent intent = new Intent(this, FishFieldCityListAct.class);
            intent.putExtra("province", selProvince);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Loger.i(tag, "selProvince:" + selProvince.toString());
            Intent intent = new Intent();
            intent.putExtra("city", selProvince);
            setResult(REQUEST_CODE, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data there is nothing to read, so neither branch runs.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // The city list answers under "object". Only a non-null city closes this screen,
                // returning that city together with the province tapped earlier.
                selCity = (Region) data.getSerializableExtra("object");
                if (selCity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("city", selCity);
                    intent.putExtra("province", selProvince);
                    setResult(REQUEST_CODE, intent);
                    finish();
                }
                break;
            case REQUEST_AREA_CODE:
                // The country picker answers with a CountryCode under "mCountryCode". Provinces
                // for its code are loaded synchronously from DBRegionHelper, bypassing the store.
                CountryCode mCountryCode = (CountryCode) data.getSerializableExtra("mCountryCode");
                Log.i(tag, "mCountryCode.getCode()=" + mCountryCode.getCode());
                List<Region> provinceList = DBRegionHelper.getInstance().LoadProvince(mCountryCode.getCode());
                // Applied before setAdapter so the reused adapter shows the new country; if no
                // adapter exists yet, setAdapter creates one without this code.
                if (adapter != null)
                    adapter.setCountryCode(mCountryCode);
                mList.clear();
                mList.addAll(provinceList);
                setAdapter(mList);
                break;
        }
    }

    /**
     * This activity and the store are registered as a pair on the shared Dispatcher, and the store
     * gets this activity as its context.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new AreaActionsCreator(dispatcher);
        store = new UserAreaStore();
        store.setContext(this);
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same pair registered in initDependencies, so events stop reaching this
        // activity.
        dispatcher.unregister(this, store);
    }

    /**
     * The province last tapped; onActivityResult returns it alongside the chosen city.
     */
    Region selProvince;

}
