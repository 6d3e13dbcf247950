package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.FishFieldRankAllAdapter;
import com.selralix.abp.find.fishfield.model.FishFieldRankAllModel;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FieldRankAllStore;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Full ranking for one fish, built from the DataBean passed under "object". It starts with that
 * bean's top-three entries.
 */
public class FishFieldRankAllAct extends BasicActivity {
    @Bind(R.id.rank_all_recycler)
    RecyclerView mRecyclerView;
    private FishFieldRankAllAdapter mAdapter;
    private List<FishFieldRankModel.DataBean.TopThreeBean> mList=new ArrayList<>();

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private FieldRankAllStore store;

    /**
     * BasicActivity inflates getContentView under its title bar; init(Bundle) is empty and all
     * setup happens in init() once the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field_rank_all;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void init() {
        initDependencies();
        // The extras must carry a DataBean under "object", since it is read without a null check.
        FishFieldRankModel.DataBean  dataBean=(FishFieldRankModel.DataBean)this.getIntent().getExtras().getSerializable("object");
        // mList becomes the bean's own top-three list. The adapter holds the same list, so the
        // full ranking put into it later is what is shown.
        mList=dataBean.getTopThree();

        // The title prefers the fish name from the local database. It falls back to the Latin name
        // when no fish matches or the name is empty.
        Fish  fish= FishDBHelper.getInstance().queryFishByLatin(dataBean.getFishLatin());
        if(fish!=null&&!StringUtils.isStringNull(fish.getFishName())){
            setTitle(fish.getFishName());
        }else {
            setTitle(dataBean.getFishLatin());
        }

        //线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new FishFieldRankAllAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);

        // The full ranking is asked for the field passed under "placeId"; without one only the
        // top three are shown.
        String placeId=this.getIntent().getExtras().getString("placeId");
        if(!StringUtils.isStringNull(placeId)){
            Map<String,String> map=new HashMap<>();
            map.put("placeId",placeId);
            map.put("fishLatin",dataBean.getFishLatin());
            actionsCreator.sendMessageMap(FieldRankAllStore.FieldRankAllEvent.FieldRankAllList.name(),map,"");
        }
    }

    private void initDependencies() {
        dispatcher= Dispatcher.get();
        actionsCreator= new PublicActionsCreator(dispatcher);
        store=new FieldRankAllStore();
        dispatcher.register(this,store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if(event instanceof FieldRankAllStore.MainStoreEvent){

            String type=((FieldRankAllStore.MainStoreEvent) event).getOperationType();
            // The operation type must be a FieldRankAllEvent constant name, or valueOf throws
            // IllegalArgumentException.
            switch (FieldRankAllStore.FieldRankAllEvent.valueOf(type))
            {
                case FieldRankAllList:{
                    // On success the payload is a FishFieldRankAllModel. Its entries replace the
                    // top three listed so far, since the full ranking starts with them.
                    FishFieldRankAllModel model=(FishFieldRankAllModel) ((FieldRankAllStore.MainStoreEvent) event).getObject();
                    List<FishFieldRankModel.DataBean.TopThreeBean> list=model.getData();
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case FieldRankAllList_Fail:{
                    // On failure the payload is an error string handed to ErrorUtil.
                    String error=(String)((FieldRankAllStore.MainStoreEvent) event).getObject();
                    ErrorUtil.error(error);
                    break;
                }

            }

        }
    }

}
