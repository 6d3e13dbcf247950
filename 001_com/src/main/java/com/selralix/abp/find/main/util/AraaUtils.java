/*
 * Builds one display list by inserting extra rows into the server's story list: an ad row at each
 * position the server gives, plus at most one nearby-shop row and one nearby-place row at default
 * positions. setData collects each extra row in a map keyed by its target index and moves the shop
 * and place rows forward past keys already taken. It then inserts all extra rows in ascending key
 * order, so each lands at its key in the finished list. The three add*Info helpers wrap their
 * source data in a StoriesBean with hasc and an itemType set.
 */
package com.selralix.abp.find.main.util;

import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AraaUtils {
    /**
     * Default target indexes for the shop and place rows; setData only reads them.
     */
    private static int AREA_SHOP_INDEX=0;
    private static int AREA_PLACE_INDEX=5;


    /**
     * Returns a new list. dataInfo.getData() must not be null, since its items are copied in
     * before any insert.
     */
    public static ArrayList<StoriesBean> setData(AreaNearHomeBean.DataEntity dataInfo, String hasc){
        ArrayList<StoriesBean> mStoriesBeans=new ArrayList<>();

        List<Integer> numList=new ArrayList<>();
        Map<Integer,StoriesBean> map=new HashMap<Integer, StoriesBean>();
        // per-call copies so the default positions do not drift between calls
        int shopIndex=AREA_SHOP_INDEX;
        int placeIndex=AREA_PLACE_INDEX;
        //广告
        if(dataInfo.getAd()!=null&&dataInfo.getAd().getStoriesAd()!=null){
            for (StoriesBean.StoriesAdBean storiesAdBean:dataInfo.getAd().getStoriesAd()){

                // num is one-based. The shop or place row moves past any slot an ad takes; num 1
                // moves the shop to index 1.
                int num=storiesAdBean.getNum()-1;

                numList.add(num);
                map.put(num,addAdInfo(storiesAdBean,hasc));

            }
        }
            //shop
            StoriesBean storiesBean=addShopInfo(dataInfo,hasc);
            if(storiesBean!=null){
                while(map.containsKey(shopIndex))
                    shopIndex++;
                numList.add(shopIndex);
                map.put(shopIndex,storiesBean);
            }
            StoriesBean storiesBeanPlace=addPlaceInfo(dataInfo,hasc);
            if(storiesBeanPlace!=null){
                while(map.containsKey(placeIndex))
                    placeIndex++;
                numList.add(placeIndex);
                map.put(placeIndex,storiesBeanPlace);
            }


        // Ascending order matters, because inserting lower indexes first keeps later inserts from
        // being shifted. For example, ten stories with an ad at num 1 give keys 0 (ad), 1 (shop)
        // and 5 (place), and after the inserts the ad sits at 0, the shop at 1 and the place at 5.
        Collections.sort(numList, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1>o2?1:-1;
            }
        });

        mStoriesBeans.addAll(dataInfo.getData());
        for (Integer num:numList){
            StoriesBean storiesBeanItem=map.get(num);
            // A key past the current end appends instead, so a row asked for at index 20 in a
            // 12-item list ends up last rather than throwing.
            if(num>mStoriesBeans.size()){
                mStoriesBeans.add(storiesBeanItem);
            }else{
                mStoriesBeans.add(num,storiesBeanItem);
            }
        }

        return mStoriesBeans;

    }

    /**
     * Returns null when the nearby shop list is missing or empty, which makes setData skip the
     * shop row; addPlaceInfo follows the same rule for places.
     */
    private static StoriesBean addShopInfo(AreaNearHomeBean.DataEntity dataInfo,String hasc){
        StoriesBean storiesBean=null;
        if(dataInfo.getNearbyShop()!=null&&dataInfo.getNearbyShop().size()>0){
            StoriesBean mStoriesBean=new StoriesBean();
            mStoriesBean.setHasc(hasc);
            mStoriesBean.setNearbyShop(dataInfo.getNearbyShop());
            mStoriesBean.itemType = 3;
            storiesBean=mStoriesBean;
        }
        return storiesBean;
    }

    private static StoriesBean addAdInfo(StoriesBean.StoriesAdBean storiesAdBean,String hasc){
        StoriesBean mStoriesBean2=new StoriesBean();
        mStoriesBean2.setHasc(hasc);
        mStoriesBean2.setStoriesAd(storiesAdBean);
        mStoriesBean2.itemType = 5;
        return mStoriesBean2;
    }
    private static StoriesBean addPlaceInfo(AreaNearHomeBean.DataEntity dataInfo,String hasc){
        StoriesBean storiesBean=null;
        if(dataInfo.getNearbyPlace()!=null&&dataInfo.getNearbyPlace().size()>0){
            StoriesBean mStoriesBean=new StoriesBean();
            mStoriesBean.setHasc(hasc);
            mStoriesBean.setNearbyPlace(dataInfo.getNearbyPlace());
            mStoriesBean.itemType = 2;
            storiesBean=mStoriesBean;
        }
        return storiesBean;
    }
}
