/*
 * Models a product offered as a prize: Name fields, brand, model and equipment ids, price strings,
 * picture data, a sponsor and a base record. Two nested types, BaseInfo (with its own Equipment)
 * and Sponsors, share their simple names with package-level classes, which changes what those
 * names mean inside this file. Besides plain accessors, three formatting getters turn the stored
 * picture URL and price strings into display text. toString covers only the structural fields.
 */
package com.selralix.abp.other.game.model;

import android.text.TextUtils;

import com.selralix.db.publicDB.model.Name;
import com.selralix.util.StringUtils;
import com.fenvirio.model.SmallImagesModel;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Map;

public class ProductInfo  implements Serializable {


    /**
     * Typed as Object, so any value is accepted; Java serialization of a ProductInfo then needs
     * this runtime value, like every other non-null reference here, to be serializable.
     */
    private Object description;
    /**
     * Fully qualified because inside ProductInfo the simple name BaseInfo resolves to the nested
     * ProductInfo.BaseInfo declared below; this field and its getter and setter use the
     * package-level class of that name instead.
     */
    private com.selralix.abp.other.game.model.BaseInfo base;
    private Name proname;
    private Name remark;
    /**
     * Here the simple name Sponsors resolves to the nested ProductInfo.Sponsors, not the
     * package-level class, so only that nested subtype or null can be assigned.
     */
    private Sponsors sponsor;
    private long baseId;
    /**
     * Both maps are stored and returned by reference, and nothing here pairs the keys of propertys
     * with the keys of propertyNames.
     */
    private Map<String,String> propertys;
    private Map<String,String> propertyNames;

    private String title; //奖品名字
    /**
     * Kept as a String; getPriceFormat parses it only for display, and the stored text stays
     * unchanged.
     */
    private String price; //奖品价格
    private String pictUrl; //奖品图片
    private SmallImagesModel smallImages;
    private String pid;

    /**
     * isShowPrice is only stored; getShowPriceFormat formats showPrice without consulting it, so
     * callers decide whether to display the result.
     */
    private int isShowPrice;
    private String showPrice;
    private String selfName;
    private String showName;

    /**
     * brandId, brandName, brandLogo and modelId also exist on the nested BaseInfo; the two sets
     * are separate fields, and setting one leaves the other untouched.
     */
    private String brandId;
    private Name brandName;
    private String brandLogo;
    private String modelId;
    private String equipmentId;
    private String onlineShoppingUrl;


    /**
     * 2 when a brand supports the prize (its brand name is shown), otherwise a sponsor.
     */
    private int supportType;

    /**
     * No setter exists for supportType, so it reads 0 unless something writes the field directly,
     * for example reflection or deserialization.
     */
    public int getSupportType() {
        return supportType;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getOnlineShoppingUrl() {
        return onlineShoppingUrl;
    }

    public void setOnlineShoppingUrl(String onlineShoppingUrl) {
        this.onlineShoppingUrl = onlineShoppingUrl;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Name getBrandName() {
        return brandName;
    }

    public void setBrandName(Name brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public Name getProname() {
        return proname;
    }

    public void setProname(Name proname) {
        this.proname = proname;
    }

    public com.selralix.abp.other.game.model.BaseInfo getBase() {
        return base;
    }

    public void setBase(com.selralix.abp.other.game.model.BaseInfo base) {
        this.base = base;
    }

    public Name getRemark() {
        return remark;
    }

    public void setRemark(Name remark) {
        this.remark = remark;
    }

    public Sponsors getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsors sponsor) {
        this.sponsor = sponsor;
    }

    public long getBaseId() {
        return baseId;
    }

    public void setBaseId(long baseId) {
        this.baseId = baseId;
    }

    public Map<String, String> getPropertys() {
        return propertys;
    }

    public void setPropertys(Map<String, String> propertys) {
        this.propertys = propertys;
    }

    public Map<String, String> getPropertyNames() {
        return propertyNames;
    }

    public void setPropertyNames(Map<String, String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public SmallImagesModel getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(SmallImagesModel smallImages) {
        this.smallImages = smallImages;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }



    /**
     * A static nested type distinct from the package-level BaseInfo used by base; code outside
     * this class reaches it as ProductInfo.BaseInfo, and its only logic is toString.
     */
    public static class BaseInfo implements Serializable{

        private String volume;
        private int quantity;
        private String brandId;
        private Equipment equipment;
        private Name brandName;
        private int hasshop;
        private int worth;
        private String type;
        private String pid;
        private String modelId;
        private Name modelName;
        private String supplyDemand;
        private long relaproid;
        private String brandLogo;
        private int enable;
        private int length;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public Equipment getEquipment() {
            return equipment;
        }

        public void setEquipment(Equipment equipment) {
            this.equipment = equipment;
        }

        public Name getBrandName() {
            return brandName;
        }

        public void setBrandName(Name brandName) {
            this.brandName = brandName;
        }

        public int getHasshop() {
            return hasshop;
        }

        public void setHasshop(int hasshop) {
            this.hasshop = hasshop;
        }

        public int getWorth() {
            return worth;
        }

        public void setWorth(int worth) {
            this.worth = worth;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public Name getModelName() {
            return modelName;
        }

        public void setModelName(Name modelName) {
            this.modelName = modelName;
        }

        public String getSupplyDemand() {
            return supplyDemand;
        }

        public void setSupplyDemand(String supplyDemand) {
            this.supplyDemand = supplyDemand;
        }

        public long getRelaproid() {
            return relaproid;
        }

        public void setRelaproid(long relaproid) {
            this.relaproid = relaproid;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        /**
         * Prints all sixteen fields; equipment goes through Equipment.toString below, and the Name
         * values go through Name's own toString.
         */
        @Override
        public String toString() {
            return "BaseInfo{" +
                    "volume='" + volume + '\'' +
                    ", quantity=" + quantity +
                    ", brandId='" + brandId + '\'' +
                    ", equipment=" + equipment +
                    ", brandName=" + brandName +
                    ", hasshop=" + hasshop +
                    ", worth=" + worth +
                    ", type='" + type + '\'' +
                    ", pid='" + pid + '\'' +
                    ", modelId='" + modelId + '\'' +
                    ", modelName=" + modelName +
                    ", supplyDemand='" + supplyDemand + '\'' +
                    ", relaproid=" + relaproid +
                    ", brandLogo='" + brandLogo + '\'' +
                    ", enable=" + enable +
                    ", length=" + length +
                    '}';
        }


        /**
         * Nested inside BaseInfo, so outside code names it ProductInfo.BaseInfo.Equipment; it
         * pairs an id string with a Name.
         */
        public static class Equipment implements Serializable {

            private String equipmentId;
            private Name equipmentName;

            public String getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public Name getEquipmentName() {
                return equipmentName;
            }

            public void setEquipmentName(Name equipmentName) {
                this.equipmentName = equipmentName;
            }

            @Override
            public String toString() {
                return "Equipment{" +
                        "equipmentId='" + equipmentId + '\'' +
                        ", equipmentName=" + equipmentName +
                        '}';
            }
        }




    }

    /**
     * The superclass must be fully qualified because at this point the simple name Sponsors
     * already means this nested class itself; the subclass adds userno, hasc, type and id.
     */
    public static class Sponsors extends com.selralix.abp.other.game.model.Sponsors implements Serializable {

        private long userno;
        private String hasc;
        private String type;
        private String id;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Prints only the four fields declared here and does not call super.toString, so any state
         * held in the package-level superclass is left out.
         */
        @Override
        public String toString() {
            return "Sponsors{" +
                    "userno=" + userno +
                    ", hasc='" + hasc + '\'' +
                    ", type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }


    public String getPictUrlFormat() {
        if (TextUtils.isEmpty(pictUrl)) return "";
        if (!(pictUrl.contains("https:")) && !(pictUrl.contains("http:"))) {
            return "https:" + pictUrl;
        }else {
            return pictUrl;
        }
    }

    public String getShowPriceFormat() {
        if (TextUtils.isEmpty(showPrice)) return "0.00";
        double priceD = StringUtils.toDouble(showPrice);
        // A new DecimalFormat on each call avoids sharing one instance, since DecimalFormat is not
        // synchronized; its symbols come from the default locale, so the separator may be a comma
        // rather than a dot.
        return new DecimalFormat("0.00").format(priceD);
    }

    /**
     * Same steps as getShowPriceFormat applied to price, so a null or empty price shows as "0.00"
     * without any parsing.
     */
    public String getPriceFormat() {
        if (TextUtils.isEmpty(price)) return "0.00";
        double priceD = StringUtils.toDouble(price);
        return new DecimalFormat("0.00").format(priceD);
    }

    /**
     * Covers only proname, remark, base, sponsor, baseId and both maps; title, prices, picture and
     * brand fields are left out, so they never appear in this text.
     */
    @Override
    public String toString() {
        return "ProductInfo{" +
                "proname=" + proname +
                ", remark=" + remark +
                ", base=" + base +
                ", sponsor=" + sponsor +
                ", baseId=" + baseId +
                ", propertys=" + propertys +
                ", propertyNames=" + propertyNames +
                '}';
    }
}
