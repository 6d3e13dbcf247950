/*
 * Reports which map mode the user picked as an analytics event. MapStatistica maps a state code to
 * a fixed event name, sends it through UmengEventUtils and writes a matching log line under the
 * class's tag. A single instance is created lazily and handed out by getInstance.
 */
package com.selralix.util;

import com.selralix.util.statistics.UmengEventUtils;

public class StatisticalUtils {

    static  StatisticalUtils instance;
    public static StatisticalUtils getInstance() {
        // Created on the first call, and every later call returns the same object.
        if(null==instance)
            instance=new StatisticalUtils();
        return instance;
    }

    private String tag = StatisticalUtils.class.getSimpleName();


    /***
     * 地图模式统计
     * @param state
     *      0 Spots 1 fishshop 2:fishing 3:lake 4:port 5:islands
     */

    public void MapStatistica(int state) {
        // Each case sends exactly one event and one log line. For example, state 3 sends
        // "Map_Lake" and logs "MapStatistica3". A state outside 0 to 5 sends and logs nothing.
        switch (state) {
            case 0:
                UmengEventUtils.onEvent("Map_Spot");
                Loger.i(tag, "MapStatistica0");
                break;
            case 1:
                UmengEventUtils.onEvent("Map_Shop");
                Loger.i(tag, "MapStatistica1");
                break;
            case 2:
                UmengEventUtils.onEvent("Map_FishingPark");
                Loger.i(tag, "MapStatistica2");
                break;
            case 3:
                UmengEventUtils.onEvent("Map_Lake");
                Loger.i(tag, "MapStatistica3");
                break;
            case 4:
                UmengEventUtils.onEvent("Map_Port");
                Loger.i(tag, "MapStatistica4");
                break;
            case 5:
                UmengEventUtils.onEvent("Map_Islands");
                Loger.i(tag, "MapStatistica5");
                break;
        }
    }


}
