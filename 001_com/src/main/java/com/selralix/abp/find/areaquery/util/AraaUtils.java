/*
 * Builds the list shown for an area by merging the plain stories from a DataEntity with extra
 * cards: one per story ad, one for nearby shops and one for nearby places. Each card is stored in
 * a map under its target position, and the positions are sorted and applied one by one to a copy
 * of the stories. Every card is stamped with the hasc passed in.
 */
package com.selralix.abp.find.areaquery.util;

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
     * Zero-based list slots for the shop and place cards. setData moves a slot back past any ad
     * that claims it.
     */
    private static int AREA_SHOP_INDEX = 2;
    private static int AREA_PLACE_INDEX = 5;

    // 广告按其 num 插入；店铺和地点插入固定位置，与广告位置冲突时后移至空位。
    public static ArrayList<StoriesBean> setData(AreaNearHomeBean.DataEntity dataEntity, String hasc) {
        ArrayList<StoriesBean> mList = new ArrayList<>();
        List<Integer> indexData = new ArrayList<>();
        Map<Integer, StoriesBean> dataMap = new HashMap<>();
        int shopIndex = AREA_SHOP_INDEX;
        int placeIndex = AREA_PLACE_INDEX;
        if (dataEntity.getAd() != null && dataEntity.getAd().getStoriesAd() != null) {
            for (StoriesBean.StoriesAdBean storiesAd : dataEntity.getAd().getStoriesAd()) {
                // num counts from 1, so an ad with num 3 lands at index 2.
                int index = storiesAd.getNum() - 1;
                indexData.add(index);
                dataMap.put(index, addAdInfo(storiesAd, hasc));
            }
        }
            // Shop and place cards are inserted with or without the ad block.
            StoriesBean shopInfo = addShopInfo(dataEntity, hasc);
            if (shopInfo != null) {
                // Example: with an ad already at index 2, the shop card moves from 2 to 3, and the
                // place card then starts its own search at 5.
                while (dataMap.containsKey(shopIndex))
                    shopIndex++;
                indexData.add(shopIndex);
                dataMap.put(shopIndex, shopInfo);
            }
            StoriesBean placeInfo = addPlaceInfo(dataEntity, hasc);
            if (placeInfo != null) {
                while (dataMap.containsKey(placeIndex))
                    placeIndex++;
                indexData.add(placeIndex);
                dataMap.put(placeIndex, placeInfo);
            }

        // Positions are applied in ascending order so that each insert only shifts items after it,
        // leaving every earlier card where it was placed and making each index count in the final
        // list.
        Collections.sort(indexData, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                if (o1 > o2)
                    return 1;
                else
                    return -1;
            }
        });
        mList.addAll(dataEntity.getData());
        for (Integer index : indexData) {
            StoriesBean storiesBean = dataMap.get(index);
            // A position past the end is appended instead, since List.add(index) would throw
            // there. Example: 4 stories with cards at 2, 3 and 5 give the ad at 2 (size 5), the
            // shop at 3 (size 6) and the place at 5, seven items in all; with no stories, every
            // card is appended in position order.
            if (index > mList.size())
                mList.add(storiesBean);
            else
                mList.add(index, storiesBean);
        }
        return mList;
    }

    /**
     * Returns null when the shop list is null or empty, which setData takes to mean no shop card.
     */
    private static StoriesBean addShopInfo(AreaNearHomeBean.DataEntity dataEntity, String hasc) {
        if (dataEntity.getNearbyShop() != null && dataEntity.getNearbyShop().size() > 0) {
            StoriesBean storiesBean = new StoriesBean();
            storiesBean.setHasc(hasc);
            storiesBean.setNearbyShop(dataEntity.getNearbyShop());
            storiesBean.setViewType(3);
            return storiesBean;
        } else
            return null;
    }

    private static StoriesBean addAdInfo(StoriesBean.StoriesAdBean storiesAd, String hasc) {
        StoriesBean storiesBean = new StoriesBean();
        storiesBean.setHasc(hasc);
        storiesBean.setStoriesAd(storiesAd);
        storiesBean.setViewType(5);
        return storiesBean;
    }


    /**
     * Same rule as for shops: a null or empty place list yields null and no place card.
     */
    private static StoriesBean addPlaceInfo(AreaNearHomeBean.DataEntity dataEntity, String hasc) {
        if (dataEntity.getNearbyPlace() != null && dataEntity.getNearbyPlace().size() > 0) {
            StoriesBean storiesBean = new StoriesBean();
            storiesBean.setHasc(hasc);
            storiesBean.setNearbyPlace(dataEntity.getNearbyPlace());
            storiesBean.setViewType(2);
            return storiesBean;
        } else
            return null;
    }

}
