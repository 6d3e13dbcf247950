/*
 * Lazily created singleton that builds the query map for the getAdList2 ad request.
 */
package com.selralix.network.api;

import java.util.HashMap;
import java.util.Map;

public class ParamAdApi {
    private static ParamAdApi instance;
    public static ParamAdApi getInstance() {
        if(instance==null){
            instance=new ParamAdApi();
        }
        return instance;
    }
    private ParamAdApi(){

    }

    /**
     * Always puts the fixed method and appid entries plus the position type; only "list_brand"
     * also gets limit "6". adPositionType must not be null, because equals is called on it.
     */
    public Map<String,String> getAdData(String adPositionType){//list_brand
        Map<String,String> map = new HashMap<>();
        map.put("method","getAdList2");
        map.put("appid", "GlobalTide");
        map.put("adPositionType",adPositionType);
        if(adPositionType.equals("list_brand")){
            map.put("limit","6");
        }
        return map;
    }
}
