package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class ParticipateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCounts;
        private int notPassCounts;
        private int inReviewCounts;
        private List<ImagesBean> images;

        public int getTotalCounts() {
            return totalCounts;
        }

        public int getNotPassCounts() {
            return notPassCounts;
        }

        public int getInReviewCounts() {
            return inReviewCounts;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String image;
            private String fishLatin;
            private int status;

            public String getImage() {
                return image;
            }

            public String getFishLatin() {
                return fishLatin;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
