package com.selralix.abp.find.areaquery.act;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.TagesQueryAdapter;
import com.selralix.abp.find.areaquery.model.AreaMultipleItem;
import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.TagesQueryStore;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Posts under one tag (a fish, a place or an address): the related tags and the hot posts. The tag
 * comes as "name" (with "fishlatin" for a known fish); the other extras the callers add
 * (catchrecordHasc, catchRecordPlaceId, distance, targetUserno, address, TOP_LEFT, BOTTOM_RIGHT)
 * narrow the query and are sent with it.
 */
public class QueryTagsAct extends BasicActivity {

    private RecyclerView mRecyclerView;
    private TagesQueryAdapter mAdapter;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private TagesQueryStore store;

    @Override
    protected int getContentView() {
        return R.layout.act_query_tags;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Bundle extras = getIntent().getExtras();
        String name = extras != null ? extras.getString("name") : null;
        setTitle("#" + (StringUtils.isStringNull(name) ? "" : name));

        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new TagesQueryStore();
        dispatcher.register(this, store);
        actionsCreator.sendMessageObjMap(TagesQueryStore.Event.TagesQuery_Home.name(), getParameter(extras), null);
    }

    /**
     * The query: "name" goes as "tag", the map corners as topLeft/bottomRight (as StoriesGridAct
     * sends them), every other extra under its own key.
     */
    private Map<String, Object> getParameter(Bundle extras) {
        Map<String, Object> map = new HashMap<>();
        if (extras == null) {
            return map;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value == null) {
                continue;
            }
            switch (key) {
                case "name":
                    map.put("tag", String.valueOf(value));
                    break;
                case "TOP_LEFT":
                    map.put("topLeft", String.valueOf(value));
                    break;
                case "BOTTOM_RIGHT":
                    map.put("bottomRight", String.valueOf(value));
                    break;
                default:
                    map.put(key, String.valueOf(value));
                    break;
            }
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (!(event instanceof TagesQueryStore.MainStoreEvent)) {
            return;
        }
        TagesQueryStore.MainStoreEvent storeEvent = (TagesQueryStore.MainStoreEvent) event;
        switch (TagesQueryStore.Event.valueOf(storeEvent.getOperationType())) {
            case TagesQuery_Home:
                TagsQueryBean.DataEntity data = (TagsQueryBean.DataEntity) storeEvent.getObject();
                if (data == null) {
                    break;
                }
                if (mAdapter == null) {
                    // Section 1 shows the related tags, section 3 the hot posts.
                    List<AreaMultipleItem> items = new ArrayList<>();
                    items.add(new AreaMultipleItem(1));
                    if (data.getHotStories() != null && data.getHotStories().size() > 0) {
                        items.add(new AreaMultipleItem(3));
                    }
                    mAdapter = new TagesQueryAdapter(this, data, items);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.updata(data);
                }
                break;
            case TagesQuery_Home_Fail:
                ErrorUtil.error((String) storeEvent.getObject());
                break;
            default:
                break;
        }
    }
}
