/*
 * Lists the cities under one region and returns the tapped one, or null, to the caller. init reads
 * a region code, either from the cityHasc extra cut at its last dot or from the province extra,
 * and sends a city query through the Dispatcher. With no code, the screen closes at once. The
 * store's answer arrives in onEventMainThread, which fills or refreshes the CityAdapter from the
 * store's city list. Item taps and the back button both end in myfinish, which sets the result and
 * finishes.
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
import com.selralix.abp.my.account.adapter.CityAdapter;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.UserAreaStore;
import com.selralix.db.publicDB.model.Region;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class FishFieldCityListAct extends BasicActivity  implements CityAdapter.MyItemClickListener{

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CityAdapter adapter;

    private String tag="CityListAct";
    private UserAreaStore store;
    private Dispatcher dispatcher;
    private AreaActionsCreator actionsCreator;

    private Region province;

    /**
     * Used as the result code of setResult in myfinish.
     */
    final int REQUEST_CODE = 1000;//请求区域码

    @Override
    protected int getContentView() {
        return R.layout.account_city_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        initView();

        initDependencies();
        province = (Region) getIntent().getSerializableExtra("province");

        Bundle bundle01= this.getIntent().getExtras();
        String hasc="";
        // cityHasc takes priority over province. province is still read above because setAdapter
        // passes it to the adapter.
        if(!StringUtils.isStringNull(bundle01.getString("cityHasc"))){
            String cityHasc=bundle01.getString("cityHasc");
            // Drops the last dot-separated part, so a cityHasc of "A.B.C" gives "A.B". A value
            // without any dot makes lastIndexOf return -1, and then substring throws.
            hasc= cityHasc.substring(0, cityHasc.lastIndexOf("."));

            Loger.i(tag, "cityHasc:" + hasc);
        }else if(province!=null){
            hasc = province.getHasc();
        }
        if(!StringUtils.isStringNull(hasc)){
            actionsCreator.sendMessage("action_city_query_db", hasc);
        }else {
            // There is nothing to query, so the screen closes without setting a result.
            finish();
        }

        setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myfinish(null);
            }
        });
    }

    private void initView(){
        setTitle(StringUtils.getString(R.string.MeProfile_ProfileHome_RegionTitle));

        //线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * The adapter is built once and then refreshed in place: later answers only swap in the
     * store's current city list and the province before notifying.
     */
    private void setAdapter(){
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
    public void onItemClick(View view, int postion) {
        // Adapter position p maps to store index p-1, so tapping position 1 returns the first
        // city.
        Region m = store.getCityList().get(postion-1);
        myfinish(m);
    }

    /**
     * info is null when this is reached from the back button, so the caller then gets a null
     * object extra.
     */
    private void myfinish(Region info){

        Intent intent = new Intent();
        intent.putExtra("object", info);
        setResult(REQUEST_CODE, intent);
        finish();

    }

    /**
     * Must run before the query in init, since it creates actionsCreator and the store that
     * setAdapter reads from.
     */
    private void initDependencies() {
        dispatcher= Dispatcher.get();
        actionsCreator= new AreaActionsCreator(dispatcher);
        store=new UserAreaStore();
        dispatcher.register(this,store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * Only action_city_query_db is acted on; other events are logged and dropped.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        Log.i(tag, "------onEventMainThread");
        if(event instanceof  UserAreaStore.MainStoreEvent){
            String type=((UserAreaStore.MainStoreEvent) event).getOperationType();
            Log.i(tag, "------onEventMainThread:"+type);
            if("action_city_query_db".equals(type)){
                setAdapter();
            }
        }
    }
}
