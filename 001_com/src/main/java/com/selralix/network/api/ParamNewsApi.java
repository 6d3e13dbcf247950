/*
 * Singleton factory for cursor-paging and subscription query maps, and for the JSON arrays that
 * describe equipment and equipment-combo changes for sync. The two sync builders walk their lists
 * in order and append one JSONObject for each entity that qualifies, skipping the rest. Each
 * builder catches JSONException per entity, and every append comes after that entity's puts, so
 * one failure drops only that entity.
 */
package com.selralix.network.api;

import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamNewsApi {
    private static ParamNewsApi instance;

    public static ParamNewsApi getInstance() {
        if (instance == null) {
            instance = new ParamNewsApi();
        }
        return instance;
    }

    /**
     * Static and mutable, so its value is shared by every caller of the two-argument listPaging.
     */
    public static int limit = 20;
    /**
     * 游标分页的参数
     * **/
    public Map<String,Object> listPaging(long before ,long after){
        return listPaging(limit,before,after);
    }
    /**
     * limit is always sent; before and after are sent only when positive. For example,
     * listPaging(0, 123) with the default limit gives {limit=20, after=123}.
     */
    public Map<String,Object> listPaging(int limit,long before ,long after){
        Map<String,Object> map = new HashMap<>();
        map.put("limit",limit);
        if(before>0)
            map.put("before",before);
        if(after>0)
            map.put("after",after);
        return map;
    }

    /**
     * Returns "" for a name flagged by StringUtils.isStringNull and returns any other name
     * unchanged.
     */
    public String getName(String name){
        if(StringUtils.isStringNull(name))
            return "";
        return name;
    }

    /**
     * An enabled combo (enable 1) becomes {name, equipments:[{bigCategoryId, equipmentId}]}, where
     * bigCategoryId carries each item's lgClassId. A disabled combo (enable 0) with a positive
     * comboId becomes {comboId, enable:0}. Any other combo is skipped.
     */
    public JSONArray getEquipageComboSyncParam(List<EquipmentsCombo> equipageComboList){
        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<equipageComboList.size();i++){
            JSONObject jsonObject = new JSONObject();
            EquipmentsCombo equipageComboEntity = equipageComboList.get(i);
            try {
                if(equipageComboEntity.getEnable()==1) {
                    jsonObject.put("name", getName(equipageComboEntity.getName()));
                    JSONArray jsonArray1 = new JSONArray();
                    if(equipageComboEntity.getEquipmentsList()!=null&&equipageComboEntity.getEquipmentsList().size()>0) {
                        for (int j = 0; j < equipageComboEntity.getEquipmentsList().size(); j++) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("bigCategoryId", equipageComboEntity.getEquipmentsList().get(j).getLgClassId());
                            jsonObject1.put("equipmentId", equipageComboEntity.getEquipmentsList().get(j).getEquipmentId());
                            jsonArray1.put(jsonObject1);
                        }
                    }
                    jsonObject.put("equipments", jsonArray1);
                    // The object is fully built before this check, but an enabled combo without a
                    // name is never appended.
                    if(!StringUtils.isStringNull(equipageComboEntity.getName()))
                      jsonArray.put(jsonObject);

                }else if(equipageComboEntity.getEnable()==0&&equipageComboEntity.getComboId()>0){
                    jsonObject.put("comboId",equipageComboEntity.getComboId());
                    jsonObject.put("enable", equipageComboEntity.getEnable());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }


    /**
     * There are three cases. With enable 1 and a userEquipmentId, the entity is an edit and is
     * sent only when customEquipment is present. With enable 1 and no userEquipmentId, it is an
     * addition and needs both equipmentId and lgClassId. With enable 0 and a userEquipmentId, it
     * is a deletion sent as {userEquipmentId, enable:0}. Entities matching none of these cases are
     * left out.
     */
    public JSONArray getEquipageSyncParam(List<SyncEquipments> equipageList){
        JSONArray jsonArray = new JSONArray();
        for(int i=0;i<equipageList.size();i++){
            SyncEquipments equipageEntity = equipageList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                if(equipageEntity.getEnable()==1) {//添加或修改
                    if(!StringUtils.isStringNull(equipageEntity.getUserEquipmentId())){//修改
                        if(!StringUtils.isStringNull(equipageEntity.getCustomEquipment())) {

                            jsonObject.put("customEquipment", equipageEntity.getCustomEquipment());
                            jsonObject.put("userEquipmentId", equipageEntity.getUserEquipmentId());
                            jsonObject.put("lgClassId", equipageEntity.getLgClassId());
                            jsonArray.put(jsonObject);
                        }
                    }else{//添加
                        if(!StringUtils.isStringNull(equipageEntity.getEquipmentId())&&!StringUtils.isStringNull(equipageEntity.getLgClassId())) {

                            jsonObject.put("equipmentId", equipageEntity.getEquipmentId());
                            // customEquipment is optional for additions, but edits require it.
                            if(!StringUtils.isStringNull(equipageEntity.getCustomEquipment()))
                               jsonObject.put("customEquipment", equipageEntity.getCustomEquipment());
                            jsonObject.put("lgClassId", equipageEntity.getLgClassId());
                            jsonArray.put(jsonObject);
                        }
                    }

                }else{
                    if(equipageEntity.getEnable()==0&&!StringUtils.isStringNull(equipageEntity.getUserEquipmentId())){//删除
                        jsonObject.put("userEquipmentId", equipageEntity.getUserEquipmentId());
                        jsonObject.put("enable", equipageEntity.getEnable());
                        jsonArray.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }


    /**
     * Works like listPaging, but the caller supplies the page size and fromUserno is always set to
     * type.
     */
    public Map<String,Object> subscribeList(long before ,long after,String type,int limitsize){
        Map<String,Object> map = new HashMap<>();
        map.put("limit",limitsize);
        if(before>0)
            map.put("before",before);
        if(after>0)
            map.put("after",after);
        map.put("fromUserno",type);
        return map;
    }
    /**
     * The user number is sent as text, so 42 becomes "42"; a value of zero or less yields an empty
     * map.
     */
    public Map<String,Object> subscribUser(long userno){
        Map<String,Object> map = new HashMap<>();
        if(userno>0)
          map.put("targetUserNo",userno+"");
        return map;
    }


}
