/*
 * Builds the six home-header entries, pairing each drawable with a localized label by index. The
 * labels come from StringUtils.getString on every call, so they follow whatever language is active
 * at that moment.
 */
package com.selralix.abp.news.main.util;

import com.selralix.R;
import com.selralix.abp.news.main.bean.HomeHeaderBean;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    private int[] imgs;
    /**
     * names is static while imgs belongs to the instance; getHomeHeaderData overwrites both on
     * every call.
     */
    private static String[] names;
    private static DataServer instance;

    private DataServer() {

    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static DataServer getInstance() {
        if (null == instance) instance = new DataServer();
        return instance;
    }

    /**
     * The two arrays must stay the same length, because the loop walks imgs and reads names at the
     * same index; the first drawable is paired with the first label, and so on.
     */
    public List<HomeHeaderBean> getHomeHeaderData() {
        imgs = new int[]{R.drawable.home_header_new_catches,
                R.drawable.home_header_weather,
                R.drawable.home_header_fishes,
                R.drawable.ic_home_header_fish_point,
                R.drawable.home_header_magazine,
                R.drawable.home_header_qrcode};
        names = new String[]{StringUtils.getString(R.string.Home_Homepage_NewHarvest),
                StringUtils.getString(R.string.public_General_TideWeather),
                StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Encyc),
                StringUtils.getString(R.string.public_General_FishingSpot),
                StringUtils.getString(R.string.Home_Magazine_Magazine),
                StringUtils.getString(R.string.public_General_Scan)};

        List<HomeHeaderBean> list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            HomeHeaderBean bean = new HomeHeaderBean();
            bean.setImg(imgs[i]);
            bean.setName(names[i]);
            list.add(bean);
        }

        return list;
    }

}
