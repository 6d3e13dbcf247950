package com.selralix.abp.other.mall.model;

import java.util.List;

public class OrderDetails {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String cnyBillno;
        private String usdBillno;
        private List<OrdersEntity> orders;

        public String getCnyBillno() {
            return cnyBillno;
        }

        public String getUsdBillno() {
            return usdBillno;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public static class OrdersEntity {
            private OrderInfoModel order;

            public OrderInfoModel getOrder() {
                return order;
            }
        }
    }
}
