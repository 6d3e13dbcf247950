package com.selralix.model;

import java.util.List;

/**
 * The server's answer to a fishing spot synchronisation: the spots it added (with the ids and
 * times it gave them), the ids it deleted, and the names of the spot's images.
 */
public class FishAddEdit {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddBean> add;
        private String[] del;
        private String[] photos;

        public List<AddBean> getAdd() {
            return add;
        }

        public String[] getDel() {
            return del;
        }

        public String[] getPhotos() {
            return photos;
        }
    }

    public static class AddBean {
        private String id;
        private long createTime;

        public String getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
