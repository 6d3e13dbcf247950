/*
 * Shows a fixed list of six ground types and lets the user pick one. When an item is tapped, the
 * matching GroundTypeModel is posted on the default EventBus and the screen closes, so whichever
 * subscriber is registered for that type receives the choice. Nothing is fetched or saved here;
 * the list is built in code from string resources each time the activity starts.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.adapter.SelectGroundTypeAdapter;
import com.selralix.abp.news.addnotesV3_3.model.GroundTypeModel;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectGroundTypeAct extends BasicActivity {

    private RecyclerView recyclerView;

    @Override
    protected int getContentView() {
        return R.layout.act_setfishingmethod;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Boat_BoatTitle_Type));
        initData();

    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        // Ids run 1 to 6 in display order, so list position p holds id p+1; the third constructor
        // argument is true only for the first and third entries.
        ArrayList<GroundTypeModel> data = new ArrayList<>();
        data.add(new GroundTypeModel(1, StringUtils.getString(R.string.public_General_SEA), true));
        data.add(new GroundTypeModel(2, StringUtils.getString(R.string.public_General_COAST), false));
        data.add(new GroundTypeModel(3, StringUtils.getString(R.string.public_General_Reef), true));
        data.add(new GroundTypeModel(4, StringUtils.getString(R.string.public_General_RIVER), false));
        data.add(new GroundTypeModel(5, StringUtils.getString(R.string.public_General_Lake), false));
        data.add(new GroundTypeModel(6, StringUtils.getString(R.string.public_Catch_Pond), false));
        // Built with the application-wide Global.CONTEXT rather than the activity.
        LinearLayoutManager manager = new LinearLayoutManager(Global.CONTEXT);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        SelectGroundTypeAdapter harborAdapter = new SelectGroundTypeAdapter(data);
        recyclerView.setAdapter(harborAdapter);
        harborAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same local list handed to the adapter, so the posted object
                // is exactly the row that was tapped. Subscribers match it by its GroundTypeModel
                // type.
                EventBus.getDefault().post(data.get(position));
                // Closes the picker right after posting, so the selection is sent before the
                // screen goes away.
                finish();
            }
        });
    }
}
