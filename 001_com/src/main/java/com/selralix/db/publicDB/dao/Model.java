package com.selralix.db.publicDB.dao;

import java.util.List;

public class Model {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public static class Data {
        private List family;
        private List order;

        public List getFamily() {
            return family;
        }

        public List getOrder() {
            return order;
        }
    }
}
