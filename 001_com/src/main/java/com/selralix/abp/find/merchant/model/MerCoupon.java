/*
 * Plain serializable value holder: a MerCoupon carries an int code and one DataBean, the DataBean
 * carries the coupon's fields plus a NameBean, and the NameBean carries four strings keyed by
 * language tag. Every method only reads or writes one field, so there is no validation, defaulting
 * or required call order. Unset int and long fields read as 0 and unset references read as null.
 * Both nested types are inner, not static, classes, so each DataBean belongs to a MerCoupon
 * instance and each NameBean to a DataBean instance.
 */
package com.selralix.abp.find.merchant.model;

import java.io.Serializable;

/**
 * Serializable here and on both nested types lets a MerCoupon be written out together with its
 * DataBean and NameBean. Writing fails with NotSerializableException if an Object-typed field
 * holds a value that is not itself serializable.
 */
public class MerCoupon implements Serializable {

    private int code;
    /**
     * Stays null until setData is called, so a caller that reads fields through getData() must
     * check it first.
     */
    private DataBean data;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

     /**
      * As an inner class, a DataBean can only be created through an existing MerCoupon, written as
      * coupon.new DataBean(). It keeps a hidden reference to that outer object, and the reference
      * is serialized along with it.
      */
     public class DataBean implements Serializable{

        /**
         * The createtime and expiretime values are stored as raw longs. Nothing here converts or
         * compares them, so their unit and time base are set entirely by the code that fills and
         * reads them.
         */
        private long createtime;
        private long expiretime;
        private String images;
        private int isgive;
        private int merchantStatus;
        private Object merchantUserno;
        private int merchantno;
        private NameBean name;
        /**
         * The Object-typed fields (merchantUserno, packageType, proid, sellid, shopno, usetime)
         * accept any value, and their getters return it unchanged. Callers must check and cast the
         * runtime type themselves.
         */
        private Object packageType;
        private Object proid;
        private int randomCode;
        private String remark;
        private Object sellid;
        private Object shopno;
        private int status;
        private String type;
        private long userPropno;
        private long userno;
        private Object usetime;

         public String getType() {
             return type;
         }

         public void setType(String type) {
             this.type = type;
         }

         public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getIsgive() {
            return isgive;
        }

        public void setIsgive(int isgive) {
            this.isgive = isgive;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getMerchantno() {
            return merchantno;
        }

        public void setMerchantno(int merchantno) {
            this.merchantno = merchantno;
        }

        public Object getShopno() {
            return shopno;
        }

        public void setShopno(Object shopno) {
            this.shopno = shopno;
        }

        public Object getUsetime() {
            return usetime;
        }

        public void setUsetime(Object usetime) {
            this.usetime = usetime;
        }

        public Object getSellid() {
            return sellid;
        }

        public void setSellid(Object sellid) {
            this.sellid = sellid;
        }

        public Object getProid() {
            return proid;
        }

        public void setProid(Object proid) {
            this.proid = proid;
        }

        public long getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(long expiretime) {
            this.expiretime = expiretime;
        }

        public NameBean getName() {
            return name;
        }

        public void setName(NameBean name) {
            this.name = name;
        }

        public long getUserPropno() {
            return userPropno;
        }

        public void setUserPropno(long userPropno) {
            this.userPropno = userPropno;
        }

        public int getMerchantStatus() {
            return merchantStatus;
        }

        public void setMerchantStatus(int merchantStatus) {
            this.merchantStatus = merchantStatus;
        }

        public Object getMerchantUserno() {
            return merchantUserno;
        }

        public void setMerchantUserno(Object merchantUserno) {
            this.merchantUserno = merchantUserno;
        }

        public int getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(int randomCode) {
            this.randomCode = randomCode;
        }

        public Object getPackageType() {
            return packageType;
        }

        public void setPackageType(Object packageType) {
            this.packageType = packageType;
        }

        /**
         * Each of the four strings is independent, with no fallback between them, so a getter
         * returns null for a variant that was never set. Like DataBean, this inner class needs an
         * enclosing DataBean instance to be created.
         */
        public class NameBean implements Serializable{

            private String zh_Hant;
            private String zh_Hans;
            private String en;
            private String ja;

            public String getZh_Hant() {
                return zh_Hant;
            }

            public void setZh_Hant(String zh_Hant) {
                this.zh_Hant = zh_Hant;
            }

            public String getZh_Hans() {
                return zh_Hans;
            }

            public void setZh_Hans(String zh_Hans) {
                this.zh_Hans = zh_Hans;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getJa() {
                return ja;
            }

            public void setJa(String ja) {
                this.ja = ja;
            }
        }
    }
}
