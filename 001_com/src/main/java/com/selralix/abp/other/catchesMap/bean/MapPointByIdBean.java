/*
 * Holds an integer code and one DataBean that carries at most one item of each map point kind,
 * reusing the nested classes of MapPointBean.DataBean instead of defining its own. Unlike
 * MapPointBean, it has no dive or wreck entries and no count fields, and any of its six slots may
 * be null.
 */
package com.selralix.abp.other.catchesMap.bean;

public class MapPointByIdBean {

    /**
     * code reads 0 when never set.
     */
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

        /**
         * Each field is a single object, not a list, and stays null until its setter runs. shop1
         * and shop2 share ShopBean, and placeIsland and placeLake share PlaceBean, so the field
         * being read is what tells them apart.
         */
        private MapPointBean.DataBean.CatchRecordBean catchRecord;
        private MapPointBean.DataBean.HarborBean harbor;
        private MapPointBean.DataBean.PlaceBean placeIsland;
        private MapPointBean.DataBean.PlaceBean placeLake;
        private MapPointBean.DataBean.ShopBean shop1;
        private MapPointBean.DataBean.ShopBean shop2;

        public MapPointBean.DataBean.CatchRecordBean getCatchRecord() {
            return catchRecord;
        }

        public void setCatchRecord(MapPointBean.DataBean.CatchRecordBean catchRecord) {
            this.catchRecord = catchRecord;
        }

        public MapPointBean.DataBean.HarborBean getHarbor() {
            return harbor;
        }

        public void setHarbor(MapPointBean.DataBean.HarborBean harbor) {
            this.harbor = harbor;
        }

        public MapPointBean.DataBean.PlaceBean getPlaceIsland() {
            return placeIsland;
        }

        public void setPlaceIsland(MapPointBean.DataBean.PlaceBean placeIsland) {
            this.placeIsland = placeIsland;
        }

        public MapPointBean.DataBean.PlaceBean getPlaceLake() {
            return placeLake;
        }

        public void setPlaceLake(MapPointBean.DataBean.PlaceBean placeLake) {
            this.placeLake = placeLake;
        }

        public MapPointBean.DataBean.ShopBean getShop1() {
            return shop1;
        }

        public void setShop1(MapPointBean.DataBean.ShopBean shop1) {
            this.shop1 = shop1;
        }

        public MapPointBean.DataBean.ShopBean getShop2() {
            return shop2;
        }

        public void setShop2(MapPointBean.DataBean.ShopBean shop2) {
            this.shop2 = shop2;
        }
    }
}
