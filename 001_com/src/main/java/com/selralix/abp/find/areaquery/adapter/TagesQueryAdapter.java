/*
 * Renders a tag's detail page as a multi-type list in which each AreaMultipleItem only selects the
 * row type. All row content comes from one shared TagsQueryBean.DataEntity. Type 1 rows show a
 * horizontal strip of related tags, and tapping one opens another tag query. Type 3 rows show a
 * three-column grid of hot stories that opens the story list at the tapped position. updata swaps
 * the shared entity and redraws every row, so binding and click handlers read whichever entity is
 * current.
 */
package com.selralix.abp.find.areaquery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagesQueryAdapter extends BaseQuickAdapter<AreaMultipleItem, BaseViewHolder> {

    /**
     * Log tag used by every Loger call in this adapter.
     */
    String tag = TagesQueryAdapter.class.getSimpleName();

    List<FishTypeBean> fishType = new ArrayList<>();
    /**
     * The single source of content for every row, since the items carry only a type number.
     */
    TagsQueryBean.DataEntity dataInfo;
    /**
     * Used as the context for starting the activities opened by click handlers.
     */
    Activity activity;

    public TagesQueryAdapter( Activity activity, TagsQueryBean.DataEntity dataInfo, List<AreaMultipleItem> data) {
        super(data);
        this.dataInfo = dataInfo;
        this.activity = activity;
        // data must be non-null, because its size is read here.
        Loger.i(tag, "--AreaHomeAdapter:" + data.size());
        setMultiTypeDelegate(new MultiTypeDelegate<AreaMultipleItem>() {
            @Override
            protected int getItemType(AreaMultipleItem entity) {
                return entity.getItemType();
            }
        });
        // These type numbers must match the cases in convert: 1 maps to the related-tags layout
        // and 3 to the hot-stories layout.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.find_loc_details_item1)
                .registerItemType(3,R.layout.find_loc_details_item2);
    }


    /**
     * 更新数据
     * @param data
     */
    public void updata( TagsQueryBean.DataEntity data) {
        this.dataInfo = data;
        // The item list is left unchanged and only the entity is replaced. A full redraw is needed
        // because every row reads the entity.
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, AreaMultipleItem item) {
        Loger.i(tag, "--item.getViewType():" + item.getItemType());

        // Any other item type binds nothing here.
        switch (item.getItemType()) {

            case 1:
                fish(helper);
                break;
            case 3:
                hotTopic(helper);
                break;

        }
    }


    /**
     * 热门帖子
     * @param helper
     */
    private void hotTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_HotPost));
        // Each bind builds a new layout manager and grid adapter for the nested RecyclerView,
        // replacing whatever a recycled holder had.
        GridLayoutManager layoutManager = new GridLayoutManager(Global.CONTEXT, 3);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        StoriesAdapterGrid storiesAdapter = new StoriesAdapterGrid(dataInfo.getHotStories());
        storiesAdapter.openLoadAnimation(3);
        // Decorations stay on the nested view across rebinds, so adding one on every bind would
        // stack the spacing. It is therefore added only the first time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration(3, 0.5F,storiesAdapter.getHeaderLayoutCount()));
        }
        recyclerView.setAdapter(storiesAdapter);
        Loger.i(tag, "dataInfo.getHotStories():" + dataInfo.getHotStories().size());
        storiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, "onItemClick-dataInfo.getHotStories():" + dataInfo.getHotStories().size());
                Intent intent = new Intent(activity, StoriesListAct.class);
                Bundle bundle = new Bundle();
                // The whole hot-stories list and the tapped position go to the story screen. The
                // list object must be Serializable at runtime, or this cast throws
                // ClassCastException.
                bundle.putSerializable("object", (Serializable) dataInfo.getHotStories());
                bundle.putInt("pos", position);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });
    }


    /**
     * 最新
     * @param helper
     */
    private void newTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_NewDyn));
        String sNumber = String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), dataInfo.getCount() + "");
        helper.setText(R.id.number,sNumber);

        GridLayoutManager layoutManager = new GridLayoutManager(Global.CONTEXT, 3);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        StoriesAdapterGrid storiesAdapterNormal = new StoriesAdapterGrid(dataInfo.getStories());
        storiesAdapterNormal.openLoadAnimation(3);
        recyclerView.setAdapter(storiesAdapterNormal);
        List list = dataInfo.getStories();
        Loger.i(tag, "dataInfo.getStories():" + dataInfo.getStories().size());
        storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, position + "onItemClick-dataInfo.getStories():" + storiesAdapterNormal.getData().size());
                Intent intent = new Intent(activity, StoriesListAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) list);
                bundle.putInt("pos", position);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });
    }


    /**
     * 鱼类
     *
     * @param helper
     */
    private void fish(BaseViewHolder helper) {

        // The title strip is hidden when there are no related tags, whether the list is null or
        // empty.
        if (dataInfo.getRelatedTags() == null || dataInfo.getRelatedTags().size() <= 0) {
            helper.setVisible(R.id.titleLay, false);
        } else {
            helper.setVisible(R.id.titleLay, true);
        }
        RecyclerView fishRv = helper.getView(R.id.titleRv);
        // This row type always hides the content and no-data blocks.
        helper.setVisible(R.id.contentLay, false);
        helper.setVisible(R.id.noDataLay, false);

        helper.setText(R.id.titleName, StringUtils.getString(R.string.Home_Tag_About) + ":");
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        AreaFishAdapter fishAdapter = new AreaFishAdapter(dataInfo.getRelatedTags(),false);
        fishRv.setLayoutManager(layoutManager);
        fishRv.setAdapter(fishAdapter);

        fishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, "-----------position-");
                Intent intent = new Intent(activity, QueryTagsAct.class);
                Bundle bundle = new Bundle();
                // dataInfo is read at tap time, not at bind time, so after updata the position
                // indexes into the new entity's tag list.
                String fishName = dataInfo.getRelatedTags().get(position);
                // The tag is treated as a Latin name in the local fish table. If a row with a
                // non-empty Latin name is found, the screen gets its fish name and "fishlatin" is
                // added. Otherwise the raw tag is passed as "name" alone.
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishName);
                if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
                    fishName = fish.getFishName();
                    bundle.putString("fishlatin", fish.getLatin());
                }
                bundle.putString("name", fishName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }










}
