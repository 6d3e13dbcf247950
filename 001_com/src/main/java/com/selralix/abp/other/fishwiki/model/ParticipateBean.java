package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class ParticipateBean {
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

    public static class DataBean {
        private int totalCounts;
        private int notPassCounts;
        private int inReviewCounts;
        private List<ImagesBean> images;

        public int getTotalCounts() {
            return totalCounts;
        }

        public void setTotalCounts(int totalCounts) {
            this.totalCounts = totalCounts;
        }

        public int getNotPassCounts() {
            return notPassCounts;
        }

        public void setNotPassCounts(int notPassCounts) {
            this.notPassCounts = notPassCounts;
        }

        public int getInReviewCounts() {
            return inReviewCounts;
        }

        public void setInReviewCounts(int inReviewCounts) {
            this.inReviewCounts = inReviewCounts;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public static class ImagesBean {
            private String image;
            private String fishLatin;
            private int status;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getFishLatin() {
                return fishLatin;
            }

            public void setFishLatin(String fishLatin) {
                this.fishLatin = fishLatin;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
