/*
 * Converts bait equipment between the Equipment database entity and the EquipmentBean model, and
 * looks beans up through DBEquipmentHelper. Both lookups end the same way. When the bean has a
 * series id, a second query by large class, brand and series copies that match's series, brand and
 * class names onto the bean before it is returned. A lookup that finds nothing returns null.
 */
package com.selralix.abp.my.personal.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selralix.db.publicDB.helper.DBEquipmentHelper;
import com.selralix.db.publicDB.model.Equipment;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.Loger;
import com.selralix.util.Utility;

import java.util.List;

public class BaitUtils {
    static String tag = "BaitUtils";

    /**
     * Copies id, name, type, image, enable flag, update time, large class, brand, series and sort
     * into a new bean; Name.StrToName turns the stored name string into a Name.
     */
    public static EquipmentBean toBaitBean(Equipment mEquipment) {
        EquipmentBean equipmentBean = new EquipmentBean(mEquipment.getId(),
                Name.StrToName(mEquipment.getName()), mEquipment.getType(), mEquipment.getImage(), mEquipment.getEnable(), mEquipment.getUpdateTime(),
                mEquipment.getLgClassId(), mEquipment.getBrandId(), mEquipment.getSeriesId(),  mEquipment.getSort());
        return equipmentBean;

    }

    /**
     * Converts in the other direction: Utility.getInfoName turns the name back into a string, and
     * Gson stores the small-class ids and brand languages as JSON strings. This constructor takes
     * sort before update time, unlike the bean constructor above.
     */
    public static Equipment toBait(EquipmentBean mEquipmentBean) {
        Gson gson = new Gson();
        Equipment equipment = new Equipment(mEquipmentBean.getId(),
                Utility.getInfoName(mEquipmentBean.getName()),
                mEquipmentBean.getType(),
                mEquipmentBean.getImage(), mEquipmentBean.getEnable(),
                mEquipmentBean.getSort(), mEquipmentBean.getUpdateTime(), mEquipmentBean.getLgClassId(),
                gson.toJson(mEquipmentBean.getSmClassId()),
                mEquipmentBean.getBrandId(), mEquipmentBean.getSeriesId(),
                gson.toJson(mEquipmentBean.getBrandLangs())
                );
        return equipment;
    }

    /**
     * Returns the first bean that findListByClass gives for the class and rod value, or null when
     * that list is null or empty; the object returned is that list element, updated in place.
     */
    public static EquipmentBean getBaitBeanById(String classId,int rod) {
        List<EquipmentBean> equipmentBeans= DBEquipmentHelper.getInstance().findListByClass(classId,rod);
        if (equipmentBeans!=null&&equipmentBeans.size()>0){
            EquipmentBean mEquipmentBean =equipmentBeans.get(0);
            // Without a series id the name query is skipped and the bean keeps the names the class
            // query gave it.
            if (!TextUtils.isEmpty(mEquipmentBean.getSeriesId())) {
                EquipmentBean ebean = DBEquipmentHelper.getInstance().queryBaitBeanById(mEquipmentBean.getLgClassId(), mEquipmentBean.getBrandId(), mEquipmentBean.getSeriesId());
                if (ebean != null) {
                    mEquipmentBean.setSeriesName(ebean.getSeriesName());
                    mEquipmentBean.setBrandName(ebean.getBrandName());
                    mEquipmentBean.setClassName(ebean.getClassName());
                }
            }
            return mEquipmentBean;
        }else {
            return null;
        }


    }


    public static EquipmentBean getBaitBeanById(String id) {
        Loger.i(tag, "==通过ID得到鱼饵==="+id);
        // This overload reads the raw entity by id and converts it with toBaitBean before the same
        // name lookup as the overload above.
        Equipment equipment = DBEquipmentHelper.getInstance().queryById(id);
        if (equipment != null) {
            EquipmentBean mEquipmentBean = toBaitBean(equipment);
            if (!TextUtils.isEmpty(mEquipmentBean.getSeriesId())) {
                EquipmentBean ebean = DBEquipmentHelper.getInstance().queryBaitBeanById(mEquipmentBean.getLgClassId(), mEquipmentBean.getBrandId(), mEquipmentBean.getSeriesId());
                if (ebean != null) {
                    mEquipmentBean.setSeriesName(ebean.getSeriesName());
                    mEquipmentBean.setBrandName(ebean.getBrandName());
                    mEquipmentBean.setClassName(ebean.getClassName());
                }
            }
            return mEquipmentBean;
        } else
            return null;
    }


}
