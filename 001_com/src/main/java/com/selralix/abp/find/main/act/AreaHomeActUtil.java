/*
 * Fills a header view with one area's summary from AreaHomeBean.DataEntity, in three sections:
 * catch species with counts, hot places, and hot stories. updataUi stores the data and the area
 * code hasc, then calls fish(), place() and hotTopic() in turn. Each section looks up its views in
 * the header by id, builds new RecyclerView adapters, and attaches click listeners that start
 * other activities. The listeners read the dataInfo and hasc fields when they are clicked, not
 * when they are built, so a later updataUi call changes what the existing listeners send. Besides
 * its own section, fish() also shows or hides the empty-story placeholder, based on both story
 * lists.
 */
package com.selralix.abp.find.main.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.main.adapter.AreaFishAdapter;
import com.selralix.abp.find.main.adapter.AreaFishTypeAdapter;
import com.selralix.abp.find.main.adapter.AreaPlaceAdapter;
import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.abp.find.areaquery.model.FishTypeBean;
import com.selralix.abp.find.merchant.act.MerchantMainAct;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaHomeActUtil {
    Activity activity;
    /**
     * Every findViewById call runs against this header view, so its layout must contain all the
     * ids used below or the casts and calls fail.
     */
    View helper;
    String tag="AreaHomeActUtil";
    public AreaHomeActUtil(View headerView, Activity activity) {
        this.activity=activity;
        this.helper=headerView;

    }
    /**
     * Left null until updataUi runs; every section method dereferences it, so no section may run
     * before updataUi.
     */
    AreaHomeBean.DataEntity dataInfo;
    String hasc;
    /**
     * Each call rebuilds every adapter and listener in the header from the new data; data must not
     * be null.
     */
    public void updataUi(AreaHomeBean.DataEntity data,String hasc){
        dataInfo=data;
        this.hasc=hasc;
        fish();
        place();
        hotTopic();
    }

    /**
     * Shows hot stories in a three-column grid, or hides the whole block when the list is null or
     * empty, then updates the latest-stories count row.
     */
    private void hotTopic() {
        Loger.i(tag,"----hotTopic------");
            LinearLayout hotLay= (LinearLayout) helper.findViewById(R.id.hotLay);
        if(dataInfo.getHotStories()!=null&&dataInfo.getHotStories().size()>0){
             hotLay.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManagerG = new GridLayoutManager(Global.CONTEXT, 3);
            RecyclerView mRecyclerView = (RecyclerView) helper.findViewById(R.id.hot_recyclerView);
            mRecyclerView.setLayoutManager(layoutManagerG);

            StoriesAdapterGrid storiesAdapterNormal = new StoriesAdapterGrid( dataInfo.getHotStories());
            mRecyclerView.setAdapter(storiesAdapterNormal);
            storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(activity, StoriesListAct.class);
                        Bundle bundle = new Bundle();
                        // The whole list and the tapped index go to StoriesListAct, so that screen
                        // receives every hot story and can start at the one tapped; the cast
                        // throws ClassCastException if the returned list is not Serializable.
                        bundle.putSerializable("object", (Serializable) dataInfo.getHotStories());
                        bundle.putInt("pos", position);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                }
            });

        }else {
            hotLay.setVisibility(View.GONE);
        }

        RelativeLayout newLay= (RelativeLayout) helper.findViewById(R.id.newLay);
        TextView new_number = (TextView) helper.findViewById(R.id.new_number);
        // The count is turned into a string and put into the Home_Tag_PostNumber format, so a
        // count of 12 fills the placeholder with "12"; the text is set even when newLay ends up
        // hidden.
        String number = String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + dataInfo.getStoriesCount());
        new_number.setText(number);
        // Visibility follows the stories list, not the count, so a nonzero count with an empty
        // list still hides the row.
        if(dataInfo.getStories()!=null&&dataInfo.getStories().size()>0){
            newLay.setVisibility(View.VISIBLE);
        }else {
            newLay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows hot places in a three-column grid, or hides the block when there are none; tapping a
     * place opens another area home screen for that place.
     */
    private void place() {
        Loger.i(tag,"----place------");
        GridLayoutManager layoutManagerG=new GridLayoutManager(Global.CONTEXT,3);
          LinearLayout placeLay= (LinearLayout) helper.findViewById(R.id.placeLay);
        RecyclerView mRecyclerView= (RecyclerView) helper.findViewById(R.id.place_recyclerView);
        if(dataInfo.getHotPlaces()!=null&&dataInfo.getHotPlaces().size()>0){
            placeLay.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(layoutManagerG);
            AreaPlaceAdapter storiesAdapterNormal = new AreaPlaceAdapter(dataInfo.getHotPlaces());
            mRecyclerView.setAdapter(storiesAdapterNormal);
            storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the hotPlaces list that the adapter was built from,
                    // read again from dataInfo at click time.
                    AreaHomeBean.DataEntity.HotPlacesEntity hotPlacesEntity=dataInfo.getHotPlaces().get(position);
                    Intent intent=new Intent(activity,NewAreaHomeAct.class);
                    intent.putExtra("type","place");
                    // The place id is sent as a string under "string", with "type" set to "place",
                    // for NewAreaHomeAct to read.
                    intent.putExtra("string",String.valueOf(hotPlacesEntity.getId()));
                    activity.startActivity(intent);
                }
            });
        }else {
            placeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the catch-species strip and the three count tiles, wires their clicks, and then
     * decides whether the empty-story placeholder is shown.
     */
    private void fish() {
        Loger.i(tag,"----fish------");
        List<FishTypeBean> fishType = new ArrayList<FishTypeBean>();
        fishType.clear();
        // The order of these three tiles matters: the click handler below maps index 0 to fishing
        // grounds, 1 to shops and 2 to fishermen.
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishGround, dataInfo.getPlaceCount()));
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishShop, dataInfo.getShopCount()));
        fishType.add(new FishTypeBean(R.drawable.pictures_no, R.string.Discover_Main_FishFriend, dataInfo.getFishermenCount()));

       RecyclerView titleRv= (RecyclerView) helper.findViewById(R.id.fish_titleRv);
        RecyclerView recyclerView= (RecyclerView) helper.findViewById(R.id.fish_recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal strip of the area's Latin species names.
        AreaFishAdapter areaFishAdapter=new AreaFishAdapter(dataInfo.getFishLatins(),true);
        titleRv.setLayoutManager(layoutManager);
        titleRv.setAdapter(areaFishAdapter);
        areaFishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"-----------position-");
                Intent intent = new Intent(activity,QueryTagsAct.class);
                Bundle bundle=new Bundle();
                String fishName=dataInfo.getFishLatins().get(position);
                // Looks up the Latin name in the local fish database; when it is found, the
                // display name and the Latin name are both sent, and otherwise the raw Latin name
                // goes as "name" and "fishlatin" is left out.
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(fishName);
                if(fish!=null){
                    fishName=fish.getFishName();
                    bundle.putString("fishlatin", fish.getLatin());
                }
                bundle.putString("name", fishName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        TextView fish_titleName= (TextView) helper.findViewById(R.id.fish_titleName);
        fish_titleName.setText(StringUtils.getString(R.string.Discover_Main_CatchSpecial) + ":");
        GridLayoutManager layoutManagerG=new GridLayoutManager(Global.CONTEXT,3);
        recyclerView.setLayoutManager(layoutManagerG);
        AreaFishTypeAdapter adapter=new AreaFishTypeAdapter(fishType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // Each tile opens its own list screen for this area, passing hasc as "id"; a
              // position outside 0 to 2 does nothing.
              if(position==2){
                  Intent intent = new Intent(activity,AreaUserListAct.class);
                  Bundle bundle=new Bundle();
                  bundle.putString("id",hasc);
                  intent.putExtras(bundle);
                  activity.startActivity(intent);
              }else  if(position==0){
                  Intent intent = new Intent(activity,FishFieldMainActivity.class);
                  Bundle bundle=new Bundle();
                  bundle.putString("id",hasc);
                  intent.putExtras(bundle);
                  activity.startActivity(intent);
              }else  if(position==1){
                  Intent intent = new Intent(activity,MerchantMainAct.class);
                  Bundle bundle=new Bundle();
                  bundle.putString("id",hasc);
                  intent.putExtras(bundle);
                  activity.startActivity(intent);
              }
            }
        });

        // The placeholder appears only when both the hot list and the regular stories list are
        // null or empty; its title and button are then hidden, leaving just the image and hint.
        if((dataInfo.getHotStories()!=null&&dataInfo.getHotStories().size()>0)||(dataInfo.getStories()!=null&&dataInfo.getStories().size()>0)){
            helper.findViewById(R.id.nodataLay).setVisibility(View.GONE);
            helper.findViewById(R.id.nodataLay2).setVisibility(View.GONE);
        }else {
            helper.findViewById(R.id.nodataLay).setVisibility(View.VISIBLE);
            helper.findViewById(R.id.nodataLay2).setVisibility(View.VISIBLE);
            ImageView nodataImage= (ImageView) helper.findViewById(R.id.nodataImage);
            nodataImage.setImageResource(R.drawable.empty_view_stories_others);
            TextView nodataHint= (TextView) helper.findViewById(R.id.nodataHint);
            nodataHint.setText(StringUtils.getString(R.string.Discover_Next_EmptyTip));
            helper.findViewById(R.id.nodataTitle).setVisibility(View.GONE);
            helper.findViewById(R.id.nodataBtn).setVisibility(View.GONE);
        }

    }
}
