/*
 * Renders the tag query results page as a multi-type list. The rows come from AreaMultipleItem
 * entries, but their content comes from one shared DataEntity. Item type 1 becomes a strip of
 * related tags and type 3 a three-column grid of hot stories; each bind builds a fresh nested
 * adapter from the current dataInfo. updata swaps that shared data and redraws every row without
 * changing the row list itself. Tapping a related tag reopens the query screen for that tag, and
 * tapping a story opens the story list at that story. Both screens are started from the Activity
 * passed in.
 */
package com.selralix.abp.find.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.areaquery.model.AreaMultipleItem;
import com.selralix.abp.find.areaquery.model.FishTypeBean;
import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagesQueryAdapter extends BaseQuickAdapter<AreaMultipleItem,BaseViewHolder> {

    /**
     * Log tag used by every Loger call in this adapter.
     */
    String tag = "TagesQueryAdapter";
    /**
     * Shared by all rows; read at bind time and read again inside the click listeners when they
     * fire.
     */
    TagsQueryBean.DataEntity dataInfo;
    List<FishTypeBean> fishType = new ArrayList<>();
    Activity activity;
    public TagesQueryAdapter(Activity activity,TagsQueryBean.DataEntity dataInfo ,List<AreaMultipleItem> data) {
        super(data);
        this.dataInfo = dataInfo;
        this.activity = activity;
        // data.size() is called here, so the list passed in must not be null.
        Loger.i(tag, "--AreaHomeAdapter:"+data.size());

        // The item's own getItemType decides the layout: type 1 inflates find_loc_details_item1
        // and type 3 inflates find_loc_details_item2.
        setMultiTypeDelegate(new MultiTypeDelegate<AreaMultipleItem>() {
            @Override
            protected int getItemType(AreaMultipleItem entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1 , R.layout.find_loc_details_item1)
                .registerItemType(3 , R.layout.find_loc_details_item2);
    }

    public void updata(TagsQueryBean.DataEntity dataInfo){
        this.dataInfo = dataInfo;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaMultipleItem item) {
        Loger.i(tag, "--item.getItemType():"+item.getItemType());
        // A row of any type other than 1 or 3 is left unbound here.
        switch (item.getItemType()) {
            case 1:
                fish(helper);
                break;
            case 3:
                hotTopic(helper);
                break;
        }
    }

    private void hotTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_HotPost));

        //使用GridLayoutManager，三列
        GridLayoutManager layoutManagerG = new GridLayoutManager( Global.CONTEXT,3);
        RecyclerView mRecyclerView =  helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManagerG);
        // A new grid adapter is created on every bind, replacing whatever adapter the recycled
        // RecyclerView held.
        final StoriesAdapterGrid storiesAdapterNormal = new StoriesAdapterGrid(dataInfo.getHotStories());
        storiesAdapterNormal.openLoadAnimation(3);
        mRecyclerView.setAdapter(storiesAdapterNormal);
        Loger.i(tag,"dataInfo.getHotStories():"+ dataInfo.getHotStories().size());
            storiesAdapterNormal.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"onItemClick-dataInfo.getHotStories():"+ dataInfo.getHotStories().size());
                Intent intent =new Intent(activity, StoriesListAct.class);
                Bundle bundle=new Bundle();
                // The cast requires the hot stories list object to be Serializable. The receiver
                // gets the whole list plus the index of the tapped story under "pos".
                bundle.putSerializable("object",(Serializable)dataInfo.getHotStories());
                bundle.putInt("pos",position);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    private void newTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_NewDyn));
        String number =String.format(StringUtils.getString(R.string.Home_Tag_PostNumber),"" + dataInfo.getCount());
        helper.setText(R.id.number,number);
        //使用GridLayoutManager，三列
        GridLayoutManager layoutManagerG = new GridLayoutManager( Global.CONTEXT,3);
        RecyclerView mRecyclerView =  helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManagerG);
        final StoriesAdapterGrid storiesAdapterNormal = new StoriesAdapterGrid(dataInfo.getStories());
        storiesAdapterNormal.openLoadAnimation(3);
        mRecyclerView.setAdapter(storiesAdapterNormal);
        final List<StoriesBean> list = dataInfo.getStories();
        Loger.i(tag,"dataInfo.getStories():" +dataInfo.getStories().size());
        storiesAdapterNormal.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,position + "onItemClick-dataInfo.getStories():" + storiesAdapterNormal.getData().size());
                Intent intent =new Intent(activity, StoriesListAct.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("object",(Serializable)list);
                bundle.putInt("pos",position);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

    }

    private void fish(BaseViewHolder helper) {
        // The title strip shows only when at least one related tag exists; a null list and an
        // empty list both hide it.
        if(dataInfo.getRelatedTags()==null||dataInfo.getRelatedTags().size()<=0){
            helper.setVisible(R.id.titleLay,false);
        }else{
            helper.setVisible(R.id.titleLay,true);
        }
        RecyclerView titleRv = helper.getView(R.id.titleRv);
        // The content and no-data sections of this layout are always hidden for tag results.
        helper.setVisible(R.id.contentLay,false);
        helper.setVisible(R.id.nodataLay2,false);
        helper.setText(R.id.titleName,StringUtils.getString(R.string.Home_Tag_About)+":");
        // Related tags scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        AreaFishAdapter areaFishAdapter = new AreaFishAdapter(dataInfo.getRelatedTags(),false);
        titleRv.setLayoutManager(layoutManager);
        titleRv.setAdapter(areaFishAdapter);

        areaFishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"-----------position-");
                Intent it = new Intent(activity, QueryTagsAct.class);

                Bundle bundle = new Bundle();
                // Each related tag is treated as a Latin name. If the local database has a record
                // with a Latin name, the screen gets its common name plus "fishlatin". Otherwise
                // the raw tag is sent as "name", so an unmatched tag "xyz" opens the query with
                // name "xyz" and no fishlatin. No area, place or distance extra is added here.
                String fishName = (String) dataInfo.getRelatedTags().get(position);
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishName);
                if(fish!=null&&!StringUtils.isStringNull(fish.getLatin())){
                    fishName = fish.getFishName();
                    bundle.putString("fishlatin",fish.getLatin());
                }
                bundle.putString("name",fishName);
                it.putExtras(bundle);
                activity.startActivity(it);
            }
        });
    }

}
