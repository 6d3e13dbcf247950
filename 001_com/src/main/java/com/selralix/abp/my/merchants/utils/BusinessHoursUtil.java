/*
 * Keeps a shop's weekly opening hours as minute intervals per day and converts them between the
 * server's string lists, a merged form and display text. The shared selMap maps a day index, 0 for
 * Monday through 6 for Sunday, to intervals keyed by start minute. initOldSelMap fills it from
 * server data and updataSelMap adds intervals from the editor. getMergeData then groups
 * consecutive days with equal hours, and its result feeds getRetUiListStr for display and
 * getShopHours for upload. getWeekListkey and getWeekListStr share the day indexes, so both lists
 * must keep the same order.
 */
package com.selralix.abp.my.merchants.utils;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.merchants.model.BusinessSelBean;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BusinessHoursUtil {
    String tag = "BusinessHoursUtil";

    /**
     * The outer TreeMap keeps days in index order and the inner ones keep intervals sorted by
     * start minute, which fixes the order of merged groups and of printed intervals. A day may be
     * absent, empty or hold several intervals.
     */
    Map<Integer, Map<Integer, Integer>> selMap = new TreeMap<>();// 存放已服选择的营业时间分钟数{0：{200，300}}

    /**
     * Starts each of the seven days with an empty interval map, the same state clearAddTime
     * restores.
     */
    public BusinessHoursUtil() {
        for (int m = 0; m < 7; m++) {
            Map<Integer, Integer> map = new TreeMap<>();
            selMap.put(m, map);
        }
    }

    public void clearAddTime(){
        selMap.clear();
        for (int m = 0; m < 7; m++) {
            Map<Integer, Integer> map = new TreeMap<>();
            selMap.put(m, map);
        }
    }

    /**
     * Removes the bean's days from selMap altogether rather than emptying them. getMergeData skips
     * absent days, and updataSelMap gives such a day a new map when an interval is added later.
     */
    public void delAddTime(BusinessSelBean businessSelBean) {

        List<Integer> theSame = businessSelBean.getTheSame();
        for (int i = 0; i < theSame.size(); i++) {
            if (selMap.containsKey(theSame.get(i))) {
                selMap.remove(theSame.get(i));
            }
        }
    }


    /**
     * 将后台服务器数据转成 List<Integer> 合并数据
     */
    public void initOldSelMap(List<ArrayList<String>> shopHoursList) {
        // Replaces all existing state, so days missing from the input end up absent. Each row
        // holds a day key or a range such as Monday-Friday at index 0, then intervals such as
        // 09:30-18:00, which becomes 570 to 1080.
        selMap.clear();
        for (int i = 0; i < shopHoursList.size(); i++) {
            ArrayList<String> weekAndTime = shopHoursList.get(i);

            String weekS = weekAndTime.get(0);

            Map<Integer, Integer> timeMap = new TreeMap<>();

            for (int j = 1; j < weekAndTime.size(); j++) {
                String timeStr = weekAndTime.get(j);

                if (timeStr.contains("-")) {
                    String[] timeSplit = timeStr.split("-");
                    // A time string that does not split into exactly two parts is skipped.
                    if (timeSplit != null && timeSplit.length == 2) {
                        int startTime = strToMinutes(timeSplit[0]);
                        int endTime = strToMinutes(timeSplit[1]);
                        timeMap.put(startTime, endTime);
                    }

                }

            }

            // A range covers every day index from the first name to the last, inclusive. A name
            // not in getWeekListkey gives -1, and a start after the end covers no day.
            if (weekS.contains("-")) {
                String[] weekSplit = weekS.split("-");
                if (weekSplit != null && weekSplit.length == 2) {
                    int startWeekPos = getKeyPos(weekSplit[0]);
                    int endWeekPos = getKeyPos(weekSplit[1]);
                    for (int k = startWeekPos; k <= endWeekPos; k++) {
                        // Every day in the range gets its own copy of the map, so a later change
                        // made through one of these days stays on that day.
                        selMap.put(k, new TreeMap<>(timeMap));
                    }
                }
            } else {
                int keyPos = getKeyPos(weekS);
                selMap.put(keyPos, timeMap);
            }
        }
        Gson gson = new Gson();
        Loger.i(tag, "initOldSelMap---------getShopHours:" + gson.toJson(selMap));
    }

    /**
     * Parses HH:mm into minutes from midnight, so 24:00 gives 1440; a string that does not split
     * into two parts on the colon gives 0.
     */
    private int strToMinutes(String str) {
        int time = 0;
        String[] timeSplit = str.split(":");
        if (timeSplit != null && timeSplit.length == 2) {
            int hour = StringUtils.toInt(timeSplit[0]);
            int min = StringUtils.toInt(timeSplit[1]);
            time = hour * 60 + min;
        }
        return time;
    }

    /**
     * Index of the English day key, 0 for Monday, or -1 when the key matches none.
     */
    private int getKeyPos(String key) {
        int pos = -1;
        List<String> weekListkey = getWeekListkey();
        for (int i = 0; i < weekListkey.size(); i++) {
            if (weekListkey.get(i).equals(key)) {
                pos = i;
                break;
            }
        }
        return pos;
    }


    /**
     * 获取编辑backs后展示时间字符数组
     *
     * @param shopHoursList
     * @return
     */
    public List<String> getEditUiListStr(List<ArrayList<String>> shopHoursList) {
        // Rebuilds selMap from the server list before merging, so earlier edits are discarded;
        // null input returns null and leaves the state untouched.
        if (shopHoursList == null)
            return null;
        initOldSelMap(shopHoursList);
        return getRetUiListStr(getMergeData());
    }

    /**
     * 转换成需要展示的UI时间 返回字符串合并展示
     *
     * @return
     */
    public List<String> getRetUiListStr(List<BusinessSelBean> mergeList) {
        // Builds one display line per merged group: a day label, or the first and last day joined
        // by the localized "to" text, followed by its intervals. Only the ends of theSame are
        // read, which fits because getMergeData groups consecutive days. For example, intervals
        // 540-720 and 780-1080 give 09:00 - 12:00 13:00 - 18:00.
        List<String> showList = new ArrayList<>();
        List<String> weekListStr = getWeekListStr();

        for (int i = 0; i < mergeList.size(); i++) {
            BusinessSelBean businessSelBean = mergeList.get(i);
            List<Integer> theSame = businessSelBean.getTheSame();
            Map<Integer, Integer> selTime = businessSelBean.getSelTime();

            String weekStr = "";
            if (theSame.size() > 1) {
                weekStr = weekListStr.get(theSame.get(0)) + StringUtils.getString(R.string.Settings_NewShop_To) + weekListStr.get(theSame.get(theSame.size() - 1));
            } else {
                weekStr = weekListStr.get(theSame.get(0));
            }
            String timeStr = "";

            for (Map.Entry<Integer, Integer> entry : selTime.entrySet()) {
                int startTime = entry.getKey();
                int end = entry.getValue();
                // A whole-day interval from 0 to 1440 overwrites the text built so far with the
                // all-day label; any later intervals are still appended after it.
                if (startTime == 0 && end == 1440) {
                    timeStr = StringUtils.getString(R.string.Settings_NewShop_AllDay);
                } else {
                    if (!StringUtils.isStringNull(timeStr)) {
                        timeStr += " ";
                    }
                    timeStr += minutesToUiStr(startTime) + " - " + minutesToUiStr(end);
                }

            }

            String showTime = weekStr + " " + timeStr;

            showList.add(showTime);
        }

        return showList;

    }


    /**
     * 获取服务器上传ShopHours 数据格式
     *
     * @param mergeData
     * @return
     */
    public ArrayList<ArrayList<String>> getShopHours(List<BusinessSelBean> mergeData) {
        // Produces the upload format that initOldSelMap reads back: the day key or a range such as
        // Monday-Friday, then one HH:mm-HH:mm string per interval, so 0 to 1440 becomes
        // 00:00-24:00.
        ArrayList<ArrayList<String>> shopHoursList = new ArrayList<>();

        ArrayList<String> listKeyWeek = getWeekListkey();
        for (int i = 0; i < mergeData.size(); i++) {
            ArrayList<String> showList = new ArrayList<>();

            BusinessSelBean businessSelBean = mergeData.get(i);
            List<Integer> theSame = businessSelBean.getTheSame();
            Map<Integer, Integer> selTime = businessSelBean.getSelTime();

            String weekStr = "";
            if (theSame.size() > 1) {
                weekStr = listKeyWeek.get(theSame.get(0)) + "-" + listKeyWeek.get(theSame.get(theSame.size() - 1));
            } else {
                weekStr = listKeyWeek.get(theSame.get(0));
            }
            showList.add(weekStr);

            for (Map.Entry<Integer, Integer> entry : selTime.entrySet()) {
                int startTime = entry.getKey();
                int end = entry.getValue();
                showList.add(minutesToUiStr(startTime) + "-" + minutesToUiStr(end));
            }
            shopHoursList.add(showList);

        }


        Gson gson = new Gson();
        Loger.i(tag, "回调获取时间---------getShopHours:" + gson.toJson(shopHoursList));

        return shopHoursList;
    }

    /**
     * Localized day labels, in the same Monday-first order as getWeekListkey.
     */
    public List<String> getWeekListStr() {
        List<String> weekStr = new ArrayList<>();
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Monday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Tuesday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Wednesday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Thursday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Friday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Saturday));
        weekStr.add(StringUtils.getString(R.string.Settings_NewShop_Sunday));

        return weekStr;
    }


    /**
     * Fixed English keys used in the server data; a key's list position is its day index.
     */
    public ArrayList<String> getWeekListkey() {
        ArrayList<String> weekStr = new ArrayList<>();
        weekStr.add("Monday");
        weekStr.add("Tuesday");
        weekStr.add("Wednesday");
        weekStr.add("Thursday");
        weekStr.add("Friday");
        weekStr.add("Saturday");
        weekStr.add("Sunday");
        return weekStr;
    }

    /**
     * 添加删除currMap 到 selMap
     *
     * @return
     */
    public int updataSelMap(Set<Integer> daysKey, int startTime, int endTime) {
        // Adds one interval to every chosen day only when it fits on all of them. The first pass
        // returns the first conflicting day, in the set's iteration order, and changes nothing.
        // Otherwise the second pass adds the interval, creating a map for any absent day, and -1
        // is returned.
        int flag = -1;


        for (Integer pos : daysKey) {
            if (selMap.containsKey(pos)) {
                if (!isAdd(pos, startTime, endTime)) {
                    return pos;
                }

            }
        }

        for (Integer pos : daysKey) {
            if (selMap.containsKey(pos)) {
                Map<Integer, Integer> timeMap = selMap.get(pos);
                timeMap.put(startTime, endTime);
                selMap.put(pos, timeMap);
            } else {
                Map<Integer, Integer> map = new TreeMap<>();
                map.put(startTime, endTime);
                selMap.put(pos, map);
            }
        }


        for (Map.Entry<Integer, Map<Integer, Integer>> entry : selMap.entrySet()) {
            Loger.i(tag, "Key = " + entry.getKey());
            Map<Integer, Integer> value = entry.getValue();

            if (value != null && value.size() > 0) {
                String str = "-------:" + entry.getKey() + ":";
                //换行输出
                for (Map.Entry<Integer, Integer> enTime : value.entrySet()) {
                    str += " \n Key = " + enTime.getKey() + ", Value = " + enTime.getValue();
                }
                Loger.i(tag, str);
            }
        }
        return flag;
    }

    /**
     * Treats intervals as half-open, so touching intervals fit. With 540-720 stored, 720-900 is
     * accepted, while 700-900 overlaps because 720 > 700 and 540 < 900. A missing or empty day
     * always fits.
     */
    private boolean isAdd(int pos, int startTime, int endTime) {
        boolean flag = true;

        Map<Integer, Integer> values = selMap.get(pos);

        if (values != null && values.size() > 0) {

            for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
                int oldStartTime = entry.getKey();
                int oldEndTime = entry.getValue();
                Loger.i(tag, "---------------oldStartTime：" + oldStartTime + "  oldEndTime:" + oldEndTime);
                Loger.i(tag, "------------------startTime：" + startTime + "        endTime:" + endTime);

                if (oldEndTime > startTime && oldStartTime < endTime) {
                    flag = false;
                    break;
                }
            }
        }

        Loger.i(tag, "---------------flag：" + flag);
        return flag;
    }


    /**
     * 合并数据
     *
     * @return
     */
    public ArrayList<BusinessSelBean> getMergeData() {
        // Scans days 0 to 6 and groups each run of consecutive days whose interval maps are equal.
        // Absent or empty days are skipped and break a run, so non-adjacent days with equal hours
        // stay in separate groups.
        Gson gson = new Gson();
        ArrayList<BusinessSelBean> retList = new ArrayList<>();
        Loger.i(tag, "合并数据💰---------selMap:" + gson.toJson(selMap));

        for (int i = 0; i < 7; i++) {
            Loger.i(tag, "-----i=" + i);

            ArrayList<Integer> posList = new ArrayList<>();
            Map<Integer, Integer> iMap = selMap.get(i);
            if (iMap != null && iMap.size() > 0) {
                posList.add(i);

                // The inner loop resets i so the outer loop resumes at the first unequal day.
                // Trace with Monday to Friday equal, Saturday different and Sunday empty: at j=5,
                // i becomes 4, so Saturday starts next as its own group. Sunday differs from
                // Saturday and is then skipped. A match at j=6 sets i to 6, which ends the scan.
                for (int j = i + 1; j < 7; j++) {
                    Loger.i(tag, "-----j=" + j);

                    Map<Integer, Integer> jMap = selMap.get(j);
                    if (iMap != null && iMap.size() > 0) {

                        if (iMap.equals(jMap)) {
                            posList.add(j);
                            if (j == 6) {
                                i = 6;
                                break;
                            }
                        } else {
                            i = j - 1;
                            Loger.i(tag, j + "--不相等---i=" + i);

                            break;
                        }
                    }
                }
            }
            if (posList.size() > 0) {
                BusinessSelBean businessSelBean = new BusinessSelBean();
                businessSelBean.setTheSame(posList);
                // Each group takes the first day's map as the hours for all its days.
                businessSelBean.setSelTime(iMap);
                retList.add(businessSelBean);
                String p = "";
                for (int k = 0; k < posList.size(); k++) {
                    p += "," + posList.get(k);
                }
                Loger.i(tag, i + "=i-----p:" + p);
            }
        }
        Loger.i(tag, "合并数据后💰---------selMap:" + gson.toJson(selMap));
        Loger.i(tag, "合并数据后---------getShopHours:" + gson.toJson(retList));
        return retList;
    }


    /**
     * 时间转分钟单位
     *
     * @param timeStr
     * @return
     */
    public int toMinutes(int[] timeStr) {

        // Expects the hour at index 0 and the minute at index 1; [9, 30] gives 570.
        return timeStr[0] * 60 + timeStr[1];
    }

    /**
     * 分钟转时间
     *
     * @param minutes
     * @return
     */
    public String minutesToUiStr(int minutes) {
        // Zero-pads both parts: 570 gives 09:30 and 1440 gives 24:00.
        int hour = minutes / 60;
        int min = minutes % 60;
        String hourS = hour >= 10 ? hour + "" : "0" + hour;
        String minS = min >= 10 ? min + "" : "0" + min;
        return hourS + ":" + minS;
    }


}
