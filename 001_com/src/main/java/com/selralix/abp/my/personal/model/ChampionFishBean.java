package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's champion fish: the biggest catch of each species.
 */
public class ChampionFishBean implements Serializable {
    private int code;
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

    public static class DataBean implements Serializable {
        private List<SubDataBean> subData;

        public List<SubDataBean> getSubData() {
            return subData;
        }

        public void setSubData(List<SubDataBean> subData) {
            this.subData = subData;
        }

        public static class SubDataBean implements Serializable {
            private String storiesid;
            private String fishLatin;
            private float weight;
            private float maxLength;
            private long createtime;
            private String logo;
            private List<String> images;
            private String hasc;
            private String method;

            public String getStoriesid() {
                return storiesid;
            }

            public void setStoriesid(String storiesid) {
                this.storiesid = storiesid;
            }

            public String getFishLatin() {
                return fishLatin;
            }

            public void setFishLatin(String fishLatin) {
                this.fishLatin = fishLatin;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public float getMaxLength() {
                return maxLength;
            }

            public void setMaxLength(float maxLength) {
                this.maxLength = maxLength;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }
        }
    }
}
