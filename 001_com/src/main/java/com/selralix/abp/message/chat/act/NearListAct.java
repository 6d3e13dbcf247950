/*
 * Lists nearby users page by page and opens a user's profile on tap. Data flows through a Flux
 * setup. send() hands an action with an offset to the dispatcher, and the NearListStore registered
 * in initDependencies() answers with a MainStoreEvent. onEventMainThread then appends those users
 * to the shared list and refreshes the adapter. Pull-to-refresh restarts at offset 0, load-more
 * asks from the current list size, and the store is unregistered in onDestroy().
 */
package com.selralix.abp.message.chat.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.NearFriendsAdapter;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.NearListStore;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NearListAct  extends Activity{
    private static final String tag="NearListAct";
    private RecyclerView  mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    Dispatcher dispatcher;
    PublicActionsCreator actionsCreator;
    private TextView leftText;
    NearListStore store;
    /**
     * One list is shared with the adapter: new pages are appended to it, and a refresh clears it.
     */
    List<NearUser> list=new ArrayList<>();
    NearFriendsAdapter adapter=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_list);
        initView();
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);

        }
        // Must come before init(), whose refresh listener calls send(), and send() uses
        // actionsCreator.
        initDependencies();
        init();
    }
    private void initView(){
        leftText=findViewById(R.id.leftText);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
    private void addAdapter(){
        // The adapter is built on the first result only; later results hand the same list back
        // through setNewData.
        if (adapter==null){
            adapter = new NearFriendsAdapter( list);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                NearUser info=(NearUser) adapter.getData().get(position);

                Intent intent = new Intent(NearListAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                // The profile screen receives the user number as a string under "id".
                bundle.putString("id", ""+info.getUserno());
                intent.putExtras(bundle);
                startActivity(intent);

            });
            adapter.setOnLoadMoreListener(()->{
                // The offset is the number of users already shown, so 20 loaded users asks from
                // offset 20. loadMoreComplete() is called right away, before the reply arrives.
                send(list.size());
                adapter.loadMoreComplete();
            }, mRecyclerView);
            mRecyclerView.setAdapter(adapter);
        }else adapter.setNewData(list);

    }
    private void init(){
        leftText.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_Nearby));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Clears the old rows first so that the page from offset 0 replaces them instead of
            // being appended. The refresh indicator is closed without waiting for the reply.
            list.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            send(0);
            if (refreshLayout != null)
                refreshLayout.finishRefresh();

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Fires the refresh listener, which loads the first page.
        refreshLayout.autoRefresh();
    }
    private void send(int offset){
        String type= NearListStore.Event.NearUser.name();
        Map<String, Object>map=new HashMap<>();
        map.put("offset",offset);
        actionsCreator.sendMessageObjMap(type,map,null);
    }
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new NearListStore();
        dispatcher.register(this, store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);

    }
    /**
     * Events of any other class are ignored. The operation type must be the name of a
     * NearListStore.Event, or valueOf throws IllegalArgumentException.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (!(object instanceof NearListStore.MainStoreEvent)) {
            return;
        }
        NearListStore.MainStoreEvent mainStoreEvent = (NearListStore.MainStoreEvent) object;
        String type = mainStoreEvent.getOperationType();
        Loger.i(tag,"type:"+type);

        switch (NearListStore.Event.valueOf(type)) {
            case NearUser:
                List<NearUser> list1 = (List<NearUser>) mainStoreEvent.getObject();
                // A null page adds nothing but still builds or refreshes the adapter.
                if (list1 != null) {
                    list.addAll(list1);
                }
                addAdapter();
                break;


            case NearUser_Fail:
                // On failure, the event's object is shown as the toast text.
                String error = mainStoreEvent.getObject().toString();
                ToastHelper.getInstance().showToast(error);
                break;



        }
    }
    protected boolean setSlipRightFinish() {
        return true;
    }
}
