/*
 * Keeps a shop's weekly opening hours in selMap, keyed by day index 0 (Monday) to 6 (Sunday),
 * where each day holds a TreeMap from period start minute to end minute. Periods come in through
 * updataSelMap, which rejects overlaps, or through initOldSelMap, which parses saved "Day-Day" and
 * "HH:mm-HH:mm" string lists. getMergeData folds runs of consecutive days with equal periods into
 * BusinessSelBean groups. getRetUiListStr renders those groups as localized text, and getShopHours
 * turns them back into the saved string-list form. Every method reads or changes the one shared
 * selMap.
 */
package com.selralix.abp.my.applyMer.utils;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.applyMer.model.BusinessSelBean;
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
     * The inner TreeMaps keep each day's periods sorted by start minute, so rendered and saved
     * periods come out in time order.
     */
    Map<Integer, Map<Integer, Integer>> selMap = new TreeMap<>();

    public BusinessHoursUtil(){
        for(int i=0;i<7;i++){
            Map<Integer,Integer> tempMap = new TreeMap<>();
            selMap.put(i,tempMap);
        }
    }

    /**
     * Resets selMap to seven empty days, the same state the constructor builds.
     */
    public void clearAddTime(){
        selMap.clear();
        for(int i=0;i<7;i++){
            Map<Integer,Integer> tempMap = new TreeMap<>();
            selMap.put(i,tempMap);
        }
    }
    /**
     * Removes the listed days entirely rather than emptying them. getMergeData skips a missing day
     * just like an empty one, and updataSelMap creates a fresh map for it.
     */
    public void delAddTime(BusinessSelBean bean){
        List<Integer> list = bean.getTheSame();
        for(int i=0;i<list.size();i++){
            if(selMap.containsKey(list.get(i))){
                selMap.remove(list.get(i));
            }
        }
    }

    /**
     * Replaces the whole selection. Element 0 is a day key or a "Monday-Friday" range, and the
     * rest are "HH:mm-HH:mm" periods. Every day in a range gets its own copy of the periods, so a
     * later period added to one of them stays on that day.
     */
    public void initOldSelMap(List<ArrayList<String>> oldList){
        // Days not named in oldList end up absent from selMap rather than empty.
        selMap.clear();

        for(int i=0;i<oldList.size();i++){
            ArrayList<String> posList = oldList.get(i);
            String key = posList.get(0);
            Map<Integer,Integer> tempMap = new TreeMap<Integer, Integer>();
            for(int j=1;j< posList.size();j++){
                String times = posList.get(j);
                // Entries with no dash, or that don't split into exactly two parts, are skipped.
                // Example: "09:00-18:00" becomes 540 -> 1080.
                if(times.contains("-")){
                    String[]timesArry = times.split("-");
                    if(timesArry!=null&&timesArry.length==2){
                        tempMap.put(strToMinutes(timesArry[0]),strToMinutes(timesArry[1]));
                    }
                }
            }

            if(key.contains("-")){
                String [] keyArry = key.split("-");
                if(keyArry!=null&&keyArry.length==2){
                    // Example: "Monday-Friday" gives pos1 0 and pos2 4, which fills days 0 to 4.
                    int pos1 = getKeyPos(keyArry[0]);
                    int pos2 = getKeyPos(keyArry[1]);

                    for(int j=pos1;j<=pos2;j++){
                        selMap.put(j,new TreeMap<Integer, Integer>(tempMap));
                    }

                }
            }else {
                int pos = getKeyPos(key);
                selMap.put(pos,tempMap);
            }
        }

        Gson gson = new Gson();
        Loger.i(tag,"initOldSelMap---------getShopHours:"+gson.toJson(selMap));
    }

    /**
     * Example: "09:30" gives 9*60+30 = 570. Any string that doesn't split into two parts on ':'
     * gives 0.
     */
    private int strToMinutes(String str){
        String[] keyArry = str.split(":");
        if(keyArry!=null&&keyArry.length==2)
            return  StringUtils.toInt(keyArry[0])*60+StringUtils.toInt(keyArry[1]);
        return 0;
    }
    /**
     * Matches the fixed English keys case-sensitively, so the index found is the same day index
     * that selMap uses. An unknown name gives -1.
     */
    private int getKeyPos(String key){
        List<String>keys = getWeekListkey();
        for(int i=0;i<keys.size();i++){
            if(keys.get(i).equals(key))
                return i;
        }
        return -1;
    }

    /**
     * Converts saved lists into display lines, and as a side effect replaces the current
     * selection.
     */
    public List<String> getEditUiListStr(List<ArrayList<String>>editList){
        initOldSelMap(editList);
        ArrayList<BusinessSelBean> beanList = getMergeData();

        return getRetUiListStr(beanList);
    }
    /**
     * Each group becomes one line: the day text, a space, then its periods.
     */
    public List<String> getRetUiListStr(List<BusinessSelBean> listBean){
        List<String> retList = new ArrayList<>();

        List<String>strList = getWeekListStr();
        for(int i=0;i<listBean.size();i++){
            BusinessSelBean item = listBean.get(i);
            List<Integer> theSame = item.getTheSame();
            Map<Integer,Integer> selTime = item.getSelTime();
            String weekStr = "";
            // Groups from getMergeData hold consecutive days, so the first and last day name the
            // whole run. For example, [0..4] prints Monday, the Settings_NewShop_To string, then
            // Friday.
            if(theSame.size()>1){
                weekStr = strList.get(theSame.get(0)) +StringUtils.getString(R.string.Settings_NewShop_To)+ strList.get(theSame.get(theSame.size()-1));
            }else{
                weekStr = strList.get(theSame.get(0));
            }
            String strTime = "";
            for (Map.Entry<Integer, Integer> entry2 : selTime.entrySet()) {
                int startTime = entry2.getKey();
                int endTime = entry2.getValue();

                // A 0-to-1440 period replaces whatever text has been built with the all-day label.
                // Because the TreeMap sorts by start, that period comes first, and later periods
                // are appended after a space.
                if(startTime==0&&endTime==24*60){
                    strTime = StringUtils.getString(R.string.Settings_NewShop_AllDay);
                    continue;
                }
                if(!StringUtils.isStringNull(strTime))
                    strTime+=" ";
                // Example: {540=720, 780=1080} renders "09:00 - 12:00 13:00 - 18:00".
                strTime += minutesToUiStr(startTime)+" - "+minutesToUiStr(endTime);
            }
            retList.add(weekStr+" "+strTime);
        }

        return retList;
    }

    /**
     * Produces the same shape that initOldSelMap parses, e.g. ["Monday-Friday", "09:00-18:00"], so
     * saving and reloading keeps the selection. A value of 1440 is written as "24:00", which
     * strToMinutes reads back as 1440.
     */
    public ArrayList<ArrayList<String>> getShopHours(List<BusinessSelBean> listBean){
        ArrayList<ArrayList<String>> retList = new ArrayList<>();

        ArrayList<String> keyList = getWeekListkey();
        for(int i=0;i<listBean.size();i++){
            ArrayList<String> bean2 = new ArrayList<>();

            BusinessSelBean bean = listBean.get(i);
            List<Integer> theSame = bean.getTheSame();
            Map<Integer,Integer> selTime = bean.getSelTime();
            String weekStr = "";
            if(theSame.size()>1){
                weekStr = keyList.get(theSame.get(0)) +"-"+ keyList.get(theSame.get(theSame.size()-1));
            }else{
                weekStr = keyList.get(theSame.get(0));
            }
            bean2.add(weekStr);
            for (Map.Entry<Integer, Integer> entry2 : selTime.entrySet()) {
                int startTime = entry2.getKey();
                int endTime = entry2.getValue();

                String strTime = minutesToUiStr(startTime)+"-"+minutesToUiStr(endTime);
                bean2.add(strTime);
            }
            retList.add(bean2);
        }
        Gson gson = new Gson();
        Loger.i(tag,"回调获取时间---------getShopHours:"+gson.toJson(retList));
        return retList;
    }


    /**
     * The index order has to match getWeekListkey, because both lists are indexed by the same day
     * numbers.
     */
    public List<String> getWeekListStr(){
        List<String> weekName = new ArrayList<>(); //星期

        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Monday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Tuesday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Wednesday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Thursday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Friday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Saturday));
        weekName.add(StringUtils.getString(R.string.Settings_NewShop_Sunday));
        return weekName;
    }


    public ArrayList<String> getWeekListkey(){
        ArrayList<String> weekName = new ArrayList<>();
        weekName.add("Monday");
        weekName.add("Tuesday");
        weekName.add("Wednesday");
        weekName.add("Thursday");
        weekName.add("Friday");
        weekName.add("Saturday");
        weekName.add("Sunday");
        return weekName;
    }



    /**
     * Works in two passes. The first pass checks every selected day and returns the first
     * conflicting day index, in the set's iteration order, with nothing changed. Only when no day
     * conflicts does the second pass add the period to all of them, and the method then returns
     * -1.
     */
    public int  updataSelMap(Set<Integer> selTags,int startTime,int endTime){

        for (Integer pos:selTags){
            if(selMap.containsKey(pos)){
                if(!isAdd(pos,startTime,endTime)) {
                    //与已选择有冲突
                    return pos;
                }
            }
        }
        for (Integer pos:selTags){
            if(selMap.containsKey(pos)){
                Map<Integer,Integer> tempMap = selMap.get(pos);
                tempMap.put(startTime,endTime);
                selMap.put(pos,tempMap);
            }else{
                Map<Integer,Integer> tempMap = new TreeMap<>();
                tempMap.put(startTime,endTime);
                selMap.put(pos,tempMap);
            }
        }
        for (Map.Entry<Integer, Map<Integer, Integer>> entry : selMap.entrySet()) {
            Loger.i(tag, "Key = " + entry.getKey());
            Map<Integer,Integer> map2 = entry.getValue();
            if(map2!=null&&map2.size()>0){
                String temp = "-------:"+entry.getKey()+":";
                for (Map.Entry<Integer, Integer> entry2 : map2.entrySet()) {
                    temp+=" \n Key = " + entry2.getKey() + ", Value = " + entry2.getValue();
                }
                Loger.i(tag, temp);
            }
        }
        return -1;
    }

    private boolean isAdd(int pos,int startTime,int endTime){
        boolean flag = true;
        Map<Integer,Integer> tempMap = selMap.get(pos);
        if(tempMap!=null&&tempMap.size()>0){
            for (Map.Entry<Integer, Integer> entry2 : tempMap.entrySet()) {
                int oldStartTime = entry2.getKey();
                int oldEndTime = entry2.getValue();

                Loger.i(tag,"---------------oldStartTime："+oldStartTime+"  oldEndTime:"+oldEndTime);
                Loger.i(tag,"------------------startTime："+startTime+"        endTime:"+endTime);


                // Overlap test in which periods that only touch are allowed. Example: existing
                // 540-720 and new 720-900 gives 720 > 720, which is false, so the new period is
                // accepted.
                if (oldEndTime > startTime && oldStartTime < endTime) {
                    return false;
                }
            }
        }
        Loger.i(tag,"---------------flag："+flag);
        return flag;
    }


    /**
     * Walks days 0 to 6 and collects each non-empty day plus the following days whose maps are
     * equal to it. On the first differing or missing day, i is set to j-1 so the outer loop
     * resumes at that day. Example: Monday to Friday with 540=1080, an empty Saturday and Sunday
     * with 600=900 gives the groups [0..4] and [6], and Saturday is skipped.
     */
    public ArrayList<BusinessSelBean> getMergeData(){
        Gson gson = new Gson();
        ArrayList<BusinessSelBean> listBean = new ArrayList<>();
        Loger.i(tag,"合并数据\uD83D\uDCB0---------selMap:"+gson.toJson(selMap));
     for(int i=0;i<7;i++){
         Loger.i(tag,"-----i="+i);
         ArrayList<Integer> theSame = new ArrayList<>();
         Map<Integer, Integer> nowMap = selMap.get(i);
         if(nowMap!=null&&nowMap.size()>0){
             theSame.add(i);
             for(int j=i+1;j<7;j++){
                 Loger.i(tag,"-----j="+j);
                 Map<Integer,Integer> tempMap = selMap.get(j);

                 if(nowMap!=null&&nowMap.size()>0){
                     if(nowMap.equals(tempMap)){
                         theSame.add(j);
                         // Reaching Sunday ends the scan, since no day is left to compare against.
                         if(j==6){
                             i=6;
                             break;
                         }
                     }else{
                         i = j-1;
                         Loger.i(tag,j+"--不相等---i="+i);
                         break;
                     }
                 }

             }
         }
         if(theSame.size()>0){

             BusinessSelBean bean = new BusinessSelBean();
             bean.setTheSame(theSame);
             // The bean holds the same map object as selMap's day i, not a copy, so later changes
             // to that day show through the bean.
             bean.setSelTime(nowMap);
             listBean.add(bean);

             String p="";
             for(int k=0;k<theSame.size();k++){
                 p += ","+theSame.get(k);
             }
             Loger.i(tag,i+"=i-----p:"+p);
         }
     }
        Loger.i(tag,"合并数据后\uD83D\uDCB0---------selMap:"+gson.toJson(selMap));
        Loger.i(tag,"合并数据后---------getShopHours:"+gson.toJson(listBean));
        return listBean;
    }

    /**
     * Expects times as {hours, minutes}. For example, {9, 30} gives 570.
     */
    public int toMinutes(int[] times){
        int time =times[0]*60+times[1];
        return time;
    }

    /**
     * Zero-pads both parts to two digits: 545 gives "09:05", and 1440 gives "24:00".
     */
    public String minutesToUiStr(int allMinutes){
        int hour = allMinutes/60;
        int minutes = allMinutes%60;

        String hourStr="";
        if(hour>=10)
            hourStr = hour+"";
        else
            hourStr = "0"+hour;

        String minutesStr="";
        if(minutes>=10)
            minutesStr = minutes+"";
        else
            minutesStr = "0"+minutes;

        String TimeStr = hourStr+":"+ minutesStr;
        return TimeStr;
    }

}
