/*
 * Lists the fishing activities passed in by the caller in a vertical RecyclerView. The list
 * arrives as the "object" extra and is handed straight to a GoFishingAdapter with date display
 * turned on. Nothing is fetched or reloaded here.
 */
package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.GoFishingAdapter;
import com.selralix.abp.find.fishfield.model.GoFishingModel;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.List;

public class SeeAllActivityAct extends BasicActivity implements GoFishingAdapter.MyItemClickListener {

    @Bind(R.id.fans_recycler)
    RecyclerView mRecyclerView;


    @Override
    protected int getContentView() {
        return R.layout.msg_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init();
    }

    List<GoFishingModel.DataBean> beanList;
    private void init(){
        setTitle(StringUtils.getString(R.string.Place_Activity_Title));
        // The cast only checks that the extra is a List, so elements of another type fail later,
        // when the adapter reads them. A missing extras bundle throws here.
        beanList = (List<GoFishingModel.DataBean>) getIntent().getExtras().get("object");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        GoFishingAdapter adapter = new GoFishingAdapter(this, beanList);
        adapter.setShowDate(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Taps are delivered here but do nothing.
     */
    @Override
    public void onItemClick(View view, int postion) {

    }
}
