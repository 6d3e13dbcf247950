/*
 * Helpers that reorder or prune lists in place and return the same list. Port lists get a distance
 * from a reference point. They are then sorted either by that distance or by an index letter that
 * fillData takes from each port name. Other helpers remove duplicate strings or tide beans, and
 * merge contact entries that share a mobile number.
 */
package com.selralix.util;

import android.util.Log;

import com.selralix.model.DetailData;
import com.selralix.model.MothTidesBean;
import com.selralix.model.PhoneInfo;
import com.selralix.model.PortInfo;
import com.selralix.util.tool.LocationUtil;
import com.prinenor.view.sidebar.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UtilityList {

    private static String tag = UtilityList.class.getSimpleName();

    /**
     * Overwrites the distance field of each port before sorting; a null or empty list is returned
     * unchanged.
     */
    public static List<PortInfo> sortDistance(List<PortInfo> list, final double latitudeOld, final double longitudeOld) {
        if (list != null && list.size() > 0) {
            for (PortInfo city : list) {
                city.setDistance(LocationUtil.GetDistance(latitudeOld, longitudeOld, city.getLatitude(), city.getLongitude()));
            }
            Collections.sort(list, new Comparator<PortInfo>() {
                @Override
                public int compare(PortInfo portInfo1, PortInfo portInfo2) {
                    // Distances are compared directly, so nearer ports come first and equal
                    // distances keep their input order.
                    return Double.compare(portInfo1.getDistance(), portInfo2.getDistance());
                }
            });
        }
        return list;
    }

    /**
     * Sets distances as sortDistance does but sorts only by sort letter: "@" first, "#" last, and
     * other letters alphabetically. Every port must already have sort letters set, as fillData
     * does.
     */
    public static List<PortInfo> sortName(List<PortInfo> list, final double latitudeOld, final double longitudeOld) {
        if (list != null && list.size() > 0) {
            for (PortInfo city : list) {
                city.setDistance(LocationUtil.GetDistance(latitudeOld, longitudeOld, city.getLatitude(), city.getLongitude()));
            }
            Collections.sort(list, new Comparator<PortInfo>() {
                @Override
                public int compare(PortInfo portInfo1, PortInfo portInfo2) {
                    // Equal letters return 0, and Collections.sort is stable, so ports that share
                    // a letter keep their previous order.
                    if (portInfo1.getSortLetters().equals(portInfo2.getSortLetters())) {
                        return 0;
                    } else if (portInfo1.getSortLetters().equals("@")
                            || portInfo2.getSortLetters().equals("#")) {
                        return -1;
                    } else if (portInfo1.getSortLetters().equals("#")
                            || portInfo2.getSortLetters().equals("@")) {
                        return 1;
                    } else {
                        return portInfo1.getSortLetters().compareTo(
                                portInfo2.getSortLetters());
                    }

                }
            });
        }
        return list;
    }

    /**
     * Keeps the first occurrence of each value, compared with equals. Trace: [a,b,a,c,b] loses the
     * second a when i=0 and the second b when i=1, giving [a,b,c]. Scanning j downward lets an
     * element be removed without skipping the next one. The list must be modifiable and its
     * elements non-null.
     */
    public static List<String> removeDuplicate(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Applies the same first-occurrence rule to tide beans, so MothTidesBean.equals decides what
     * counts as a duplicate.
     */
    public static List<MothTidesBean> removeTidesbean(List<MothTidesBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 根据mobile来进行筛选
     */
    public static List<PhoneInfo> removeMobile(List<PhoneInfo> phonelist, List<DetailData> dateInfo) {
        // For each detail entry with a mobile number, every flagged phone entry with that number
        // is removed and the last removed name is kept. The first unflagged entry with the same
        // number then takes that name, or "" if no flagged entry was found.
        for (int i = 0; i < dateInfo.size(); i++) {
            DetailData detailDataInfo = dateInfo.get(i);
            if (detailDataInfo != null && detailDataInfo.getMobile() != null) {
                Log.i(tag, "detailDataInfo:" + detailDataInfo.getMobile() + "\n" + detailDataInfo.getNickname());
                String phoneName = "";
                for (int j = 0; j < phonelist.size(); j++) {
                    PhoneInfo phoneInfo = phonelist.get(j);
                    if (phoneInfo != null && detailDataInfo.getMobile() != null
                            && detailDataInfo.getMobile().equals(phoneInfo.getMobile())
                            && phoneInfo.isFlag()) {
                        phoneName = phonelist.get(j).getPhoneName();
                        Log.i(tag, "phoneName:" + phoneName);
                        phonelist.remove(phoneInfo);
                        // Steps back after a removal so that the element shifted into index j is
                        // checked as well.
                        j--;
                    }
                }
                for (int k = 0; k < phonelist.size(); k++) {
                    PhoneInfo phoneInfo = phonelist.get(k);
                    Log.i(tag, "phoneInfo:" + phoneInfo.getMobile() + "\n" + phoneInfo.getPhoneName());
                    if (detailDataInfo.getMobile().equals(phoneInfo.getMobile())
                            && !phoneInfo.isFlag()) {
                        phonelist.get(k).setPhoneName(phoneName);
                        break;
                    }
                }
            }
        }
        return phonelist;
    }


    /**
     * 设置排序字母并按名称排序
     */
    public static List<PortInfo> fillData(List<PortInfo> data, double lat, double log) {
        // The letter depends on the app language. For "ja" it is the first character of tname
        // itself. Otherwise it is the first letter of CharacterParser.getSelling's output, and
        // anything outside A-Z becomes "#". The list is then sorted with sortName, which also sets
        // distances from lat and log.
        Language lg = new Language();
        String myLg = lg.getLanguage(lg.getlg());
        CharacterParser characterParser = CharacterParser.getInstance();

        List<String> singcontry = new ArrayList<String>();
        //对日语增加特殊处理
        boolean j = myLg.equals("ja");

        for (PortInfo portInfo : data) {
            // 汉字转换成拼音
            String contry = portInfo.getTname();
            // tname must be non-empty, because substring(0, 1) throws on an empty string.
            String jaString = contry.substring(0, 1).toUpperCase().trim();
            if (j) {
                if (jaString != null && !jaString.equals("")) {
                    portInfo.setSortLetters(jaString);
                    singcontry.add(jaString);
                }

            } else {
                // A result that starts with "x" becomes "X"; one that starts with a digit fails
                // the A-Z match and becomes "#".
                String sortString = characterParser.getSelling(contry).substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    portInfo.setSortLetters(sortString.toUpperCase());
                } else {
                    portInfo.setSortLetters("#");
                }
            }
        }
        sortName(data, lat, log);
        return data;
    }


}
