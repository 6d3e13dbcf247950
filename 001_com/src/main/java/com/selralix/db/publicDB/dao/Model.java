package com.selralix.db.publicDB.dao;

import java.util.List;

public class Model {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List family;
        private List order;
        private List details;

        public List getFamily() {
            return family;
        }

        public List getOrder() {
            return order;
        }

        public List getDetails() {
            return details;
        }
    }
}
