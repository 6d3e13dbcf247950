package com.selralix.abp.other.mall.model;

import java.util.List;

public class OrderDetails {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

        public void setCnyBillno(String cnyBillno) {
            this.cnyBillno = cnyBillno;
        }

        public String getUsdBillno() {
            return usdBillno;
        }

        public void setUsdBillno(String usdBillno) {
            this.usdBillno = usdBillno;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public static class OrdersEntity {
            private OrderInfoModel order;

            public OrderInfoModel getOrder() {
                return order;
            }

            public void setOrder(OrderInfoModel order) {
                this.order = order;
            }
        }
    }
}
