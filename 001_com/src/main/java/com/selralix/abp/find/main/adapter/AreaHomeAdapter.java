/*
 * Builds an area's home page as a list of section rows, choosing each row's layout and binding
 * from the item's type: 1 is the catch-special block with fish tags, the three-cell summary grid
 * and an empty state; 2 is hot places; 3 is hot stories; 4 is the latest stories. Every section
 * reads the shared dataInfo, and each bind creates a fresh layout manager and inner adapter for
 * the row's nested RecyclerView. Taps start other activities, passing hasc or the tapped item's
 * id. requestStoriesData and addData append further story pages to the adapter that the latest
 * newTopic bind created, so that row must be bound before any page arrives.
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
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.find.main.act.AreaUserListAct;
import com.selralix.abp.find.main.act.NewAreaHomeAct;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.abp.find.areaquery.model.AreaMultipleItem;
import com.selralix.abp.find.areaquery.model.FishTypeBean;
import com.selralix.abp.find.merchant.act.MerchantMainAct;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaHomeAdapter extends BaseQuickAdapter<AreaMultipleItem, BaseViewHolder> {
    String tag = "AreaHomeAdapter";
    /**
     * Holds the three summary cells for the type-1 grid, built once in the constructor from the
     * dataInfo passed there.
     */
    List<FishTypeBean> fishType = new ArrayList<>();
    /**
     * Shared source for every section. updata replaces it, and place captures the value current at
     * each bind.
     */
    AreaHomeBean.DataEntity dataInfo;
    Activity activity;
    /**
     * Area code sent as "id" to the grounds, shops and fishermen screens and as "hasc" in story
     * page requests.
     */
    String hasc;
    /**
     * Set on every newTopic bind, so the paging callbacks use the instance created last. It is
     * null until that row has bound once.
     */
    StoriesAdapterList storiesAdapterVertical;

    public AreaHomeAdapter(Activity activity, AreaHomeBean.DataEntity dataInfo, List<AreaMultipleItem> data, String hasc) {
        super(data);
        this.dataInfo = dataInfo;
        this.activity = activity;
        this.hasc = hasc;
        Loger.i(tag, "--AreaHomeAdapter:" + data.size());
        // Types 1 to 4 map to the layouts registered below, and convert's switch handles the same
        // four values and binds nothing for any other.
        setMultiTypeDelegate(new MultiTypeDelegate<AreaMultipleItem>() {
            @Override
            protected int getItemType(AreaMultipleItem entity) {
                return entity.getItemType();
            }
        });

        // Type 1 has its own layout. Types 2, 3 and 4 share find_loc_details_item2, whose name,
        // number and recyclerView views are filled by place, hotTopic and newTopic.
        getMultiTypeDelegate().registerItemType(1, R.layout.find_loc_details_item1)
                .registerItemType(2, R.layout.find_loc_details_item2)
                .registerItemType(3, R.layout.find_loc_details_item2)
                .registerItemType(4, R.layout.find_loc_details_item2);
        fishType.clear();
        // The order matters: the grid click handler in fish maps position 0 to grounds, 1 to shops
        // and 2 to fishermen, and AreaFishTypeAdapter caps the count shown at position 2.
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishGround, dataInfo.getPlaceCount()));
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishShop, dataInfo.getShopCount()));
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishFriend, dataInfo.getFishermenCount()));
    }

    /**
     * Replaces the shared data and rebinds only adapter position 3. Other rows pick up the new
     * dataInfo only when they are next bound.
     */
    public void updata(AreaHomeBean.DataEntity dataEntity) {
        this.dataInfo = dataEntity;
        notifyItemChanged(3);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaMultipleItem item) {
        Loger.i(tag, "--item.getItemType():" + item.getItemType());
        switch (item.getItemType()) {
            case 1:
                fish(helper);
                break;

            case 2:
                place(helper);
                break;
            case 3:
                hotTopic(helper);
                break;
            case 4:
                newTopic(helper);
                break;
        }
    }

    private void place(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Discover_Main_HotGround));
        // Hot places are laid out three per row.
        GridLayoutManager layoutManagerG = new GridLayoutManager(Global.CONTEXT, 3);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManagerG);
        final AreaHomeBean.DataEntity boundInfo = dataInfo;
        // The inner adapter receives boundInfo's hot-place list, the same list the click handler
        // below indexes.
        AreaPlaceAdapter storiesAdapterNormal = new AreaPlaceAdapter(boundInfo.getHotPlaces());
        mRecyclerView.setAdapter(storiesAdapterNormal);
        storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the place up in the dataInfo that was bound, so the index matches the
                // places shown even after updata replaces dataInfo.
                AreaHomeBean.DataEntity.HotPlacesEntity hotPlacesEntity = boundInfo.getHotPlaces().get(position);
                // Opens NewAreaHomeAct in "place" mode with the place id passed as a string extra.
                Intent intent = new Intent(activity, NewAreaHomeAct.class);
                intent.putExtra("type", "place");
                intent.putExtra("string", String.valueOf(hotPlacesEntity.getId()));
                activity.startActivity(intent);
            }
        });
    }

    private void hotTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_HotPost));
        GridLayoutManager layoutManagerG = new GridLayoutManager(Global.CONTEXT, 3);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManagerG);
        // The grid shows the current hot stories. A tap sends that whole list plus the tapped
        // index, so StoriesListAct can open at the chosen story.
        StoriesAdapterGrid storiesAdapterNormal = new StoriesAdapterGrid(dataInfo.getHotStories());
        mRecyclerView.setAdapter(storiesAdapterNormal);
        storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, StoriesListAct.class);
                Bundle bundle = new Bundle();
                // The cast requires the list returned by getHotStories to implement Serializable;
                // otherwise it throws ClassCastException when tapped.
                bundle.putSerializable("object", (Serializable) dataInfo.getHotStories());
                bundle.putInt("pos", position);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });
    }

    private void newTopic(BaseViewHolder helper) {
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Tag_NewDyn));
        // Fills the Home_Tag_PostNumber template's placeholder with the story count as text, e.g.
        // 42 becomes "42".
        String number = String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + dataInfo.getStoriesCount());
        helper.setText(R.id.number, number);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // A new list adapter replaces the field on each bind, so later paging calls reach the
        // adapter of the most recent bind.
        storiesAdapterVertical = new StoriesAdapterList(activity, mRecyclerView, layoutManager, new StoriesConfig(true));
        storiesAdapterVertical.openLoadAnimation(3);
        mRecyclerView.setAdapter(storiesAdapterVertical);
        // addData later appends to this same dataInfo story list and refreshes this adapter with
        // notifyDataSetChanged.
        storiesAdapterVertical.setNewData(dataInfo.getStories());

        Loger.i(tag, "---dataInfo.getStories():" + dataInfo.getStories().size());
    }

    /**
     * Requests one page of 21 stories for hasc. A before value of 0 means the first page, so the
     * key is left out; any other value is sent as text, e.g. 1500 becomes "1500". The page size
     * must match the 21 in addData's end-of-list test.
     */
    private void requestStoriesData(long before) {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("limit", 21);
        postMap.put("hasc", hasc);
        if (before != 0) {
            postMap.put("before", "" + before);
        }

        StoriesModule.getInstance().storiesList(postMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> adList) {
                // Ad entries in adList are ignored; only the story list is appended.
                addData(storiesList);
            }

            @Override
            public void onFail() {
                // A failed request is handled like the last page, so load more is ended instead of
                // retried.
                storiesAdapterVertical.loadMoreEnd(true);
                storiesAdapterVertical.loadMoreComplete();
            }
        });
    }

    /**
     * Appends a page to the shared story list, and a null or empty page adds nothing. A page
     * shorter than the 21 requested ends loading: 15 stories leads to loadMoreEnd, while 21 leads
     * to loadMoreComplete so another page can be asked for.
     */
    private void addData(List<StoriesBean> storiesList) {
        if (storiesList != null && storiesList.size() > 0) {
            for (StoriesBean bean : storiesList) {
                // Each new story's itemType is forced to 0 before it joins the list.
                bean.itemType = 0;
            }
            dataInfo.getStories().addAll(storiesList);
            storiesAdapterVertical.notifyDataSetChanged();
            Loger.i(tag, "---dataInfo.getStories()----：" + dataInfo.getStories().size());
        }
        if (storiesList.size() < 21) {
            storiesAdapterVertical.loadMoreEnd(true);
        } else {
            storiesAdapterVertical.loadMoreComplete();
        }

    }

    /**
     * Binds the type-1 row: a horizontal strip of fish tags built from dataInfo's Latin names, the
     * three-cell summary grid, and the empty-state block.
     */
    private void fish(BaseViewHolder helper) {
        RecyclerView titleRv = helper.getView(R.id.titleRv);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Passing true makes AreaFishAdapter resolve each Latin name to a display name from the
        // local database.
        AreaFishAdapter areaFishAdapter = new AreaFishAdapter(dataInfo.getFishLatins(), true);
        titleRv.setLayoutManager(layoutManager);
        titleRv.setAdapter(areaFishAdapter);
        /**工具条点击事件，跳转到标签页*/

        areaFishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, "-----------position-");
                Intent intent = new Intent(activity, QueryTagsAct.class);
                Bundle bundle = new Bundle();
                // With no database match, "name" carries the raw Latin string and "fishlatin" is
                // left out of the bundle.
                String fishName = dataInfo.getFishLatins().get(position);
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishName);
                if (fish != null) {
                    fishName = fish.getFishName();
                    bundle.putString("fishlatin", fish.getLatin());
                }

                bundle.putString("name", fishName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        helper.setText(R.id.titleName, StringUtils.getString(R.string.Discover_Main_CatchSpecial) + ":");
        GridLayoutManager layoutManagerG = new GridLayoutManager(Global.CONTEXT, 3);
        recyclerView.setLayoutManager(layoutManagerG);
        AreaFishTypeAdapter adapter = new AreaFishTypeAdapter(fishType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the fishType order from the constructor: 0 grounds, 1 shops, 2
                // fishermen. Each screen receives hasc as "id".
                if (position == 2) {
                    Intent intent = new Intent(activity, AreaUserListAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", hasc);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (position == 0) {
                    Intent intent = new Intent(activity, FishFieldMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", hasc);
                    intent.putExtras(bundle);
                    activity. startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(activity, MerchantMainAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", hasc);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        // The empty-state views appear only when hot stories and stories are both null or empty.
        // For example, 0 hot stories with 5 stories hides them. nodataLay and nodataLay2 are set
        // in every branch, so a rebind after the data changes updates them.
        if (dataInfo.getHotStories() == null || dataInfo.getHotStories().size() <= 0) {
            if (dataInfo.getStories() == null || dataInfo.getStories().size() <= 0) {
                helper.setVisible(R.id.nodataLay, true);
                helper.setVisible(R.id.nodataLay2, true);
                // When shown, the block gets the empty-stories image and hint, with its title and
                // button hidden.
                helper.setImageResource(R.id.nodataImage,R.drawable.empty_view_stories_others);
                helper.setText(R.id.nodataHint, StringUtils.getString(R.string.Discover_Next_EmptyTip));
                helper.setVisible(R.id.nodataTitle, false);
                helper.setVisible(R.id.nodataBtn, false);
            }else{
                helper.setVisible(R.id.nodataLay, false);
                helper.setVisible(R.id.nodataLay2, false);
            }
        }else{
            helper.setVisible(R.id.nodataLay, false);
            helper.setVisible(R.id.nodataLay2, false);
        }

    }
}
