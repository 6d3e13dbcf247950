/*
 * Holds an integer code and one DataBean that sorts several kinds of map points into separate
 * lists: catch records, harbors, island and lake places, two shop lists, and dive and wreck
 * entries of an outside model type. The island and lake lists share PlaceBean, and both shop lists
 * share ShopBean, so only the list a value sits in tells such items apart. Six int count fields
 * sit beside the lists, but nothing here links a count to its list's size. The nested beans carry
 * no logic, and MapPointByIdBean reuses them one item at a time.
 */
package com.selralix.abp.other.catchesMap.bean;

import com.selralix.abp.news.main.bean.StoriesBean;
import com.fenvirio.model.MapPointsDiveWreckModel;

import java.util.List;

public class MapPointBean {

    private int code;
    /**
     * Null until setData is called, so every read through getData needs a null check when no
     * payload was stored.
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
     * Every list field is null until its setter runs. Each setter stores the caller's list itself,
     * not a copy, so changes the caller makes after the call show through the getter.
     */
    public static class DataBean {
        private List<CatchRecordBean> catchRecord;
        private List<HarborBean> harbor;
        private List<PlaceBean> placeIsland;
        private List<PlaceBean> placeLake;
        private List<ShopBean> shop1;
        private List<ShopBean> shop2;
        /**
         * dive and wreck share one element type, so code that merges or tells apart these two
         * lists can rely only on which list an item came from.
         */
        private List<MapPointsDiveWreckModel> dive;
        private List<MapPointsDiveWreckModel> wreck;

        public List<MapPointsDiveWreckModel> getDive() {
            return dive;
        }

        public void setDive(List<MapPointsDiveWreckModel> dive) {
            this.dive = dive;
        }

        public List<MapPointsDiveWreckModel> getWreck() {
            return wreck;
        }

        public void setWreck(List<MapPointsDiveWreckModel> wreck) {
            this.wreck = wreck;
        }

        /**
         * These counts are set separately from the lists and read 0 unless set, and nothing here
         * keeps them equal to the matching list's size. Code that shows totals should read the
         * count field, and code that loops over items should use the list.
         */
        private int totalRecordCounts;
        private int shop1Counts;
        private int shop2Counts;
        private int harborCounts;
        private int placeLakeCounts;
        private int placeIslandCounts;

        public int getTotalRecordCounts() {
            return totalRecordCounts;
        }

        public void setTotalRecordCounts(int totalRecordCounts) {
            this.totalRecordCounts = totalRecordCounts;
        }

        public int getShop1Counts() {
            return shop1Counts;
        }

        public void setShop1Counts(int shop1Counts) {
            this.shop1Counts = shop1Counts;
        }

        public int getShop2Counts() {
            return shop2Counts;
        }

        public void setShop2Counts(int shop2Counts) {
            this.shop2Counts = shop2Counts;
        }

        public int getHarborCounts() {
            return harborCounts;
        }

        public void setHarborCounts(int harborCounts) {
            this.harborCounts = harborCounts;
        }

        public int getPlaceLakeCounts() {
            return placeLakeCounts;
        }

        public void setPlaceLakeCounts(int placeLakeCounts) {
            this.placeLakeCounts = placeLakeCounts;
        }

        public int getPlaceIslandCounts() {
            return placeIslandCounts;
        }

        public void setPlaceIslandCounts(int placeIslandCounts) {
            this.placeIslandCounts = placeIslandCounts;
        }

        public List<CatchRecordBean> getCatchRecord() {
            return catchRecord;
        }

        public void setCatchRecord(List<CatchRecordBean> catchRecord) {
            this.catchRecord = catchRecord;
        }

        public List<HarborBean> getHarbor() {
            return harbor;
        }

        public void setHarbor(List<HarborBean> harbor) {
            this.harbor = harbor;
        }

        public List<PlaceBean> getPlaceIsland() {
            return placeIsland;
        }

        public void setPlaceIsland(List<PlaceBean> placeIsland) {
            this.placeIsland = placeIsland;
        }

        public List<PlaceBean> getPlaceLake() {
            return placeLake;
        }

        public void setPlaceLake(List<PlaceBean> placeLake) {
            this.placeLake = placeLake;
        }

        public List<ShopBean> getShop1() {
            return shop1;
        }

        public void setShop1(List<ShopBean> shop1) {
            this.shop1 = shop1;
        }

        public List<ShopBean> getShop2() {
            return shop2;
        }

        public void setShop2(List<ShopBean> shop2) {
            this.shop2 = shop2;
        }

        /**
         * Describes one island or lake place; the same class backs both placeIsland and placeLake,
         * and MapPointByIdBean holds single instances of it.
         */
        public static class PlaceBean {

            /**
             * area is a double that reads 0.0 when unset.
             */
            private double area;
            private String enname;
            private String hasc;
            private int id;
            private String language;
            private String name;
            /**
             * Declared as Object, so any value type may be stored, and a caller must check its
             * runtime type before casting.
             */
            private Object remarkname;
            private String type;
            /**
             * unlocked and isEnter are ints rather than booleans, so their meaning rests on the
             * values the caller stores. Both read 0 when unset, while waters reads false.
             */
            private int unlocked;
            private boolean waters;
            private int enterUsersCount;
            private int fishSpeciesCount;
            /**
             * Kept as a long with no unit fixed here, and reads 0 when unset.
             */
            private long lastSignInTime;
            /**
             * geohash is also carried by CatchRecordBean and is kept as a plain String with no
             * length or format check.
             */
            private String geohash;
            /**
             * distance is a String, not a number, so sorting or comparing places by it needs
             * parsing by the caller.
             */
            private String distance;
            private int isEnter;
            private int catchRecordCount;
            private String imageUrl;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getIsEnter() {
                return isEnter;
            }

            public void setIsEnter(int isEnter) {
                this.isEnter = isEnter;
            }

            public int getCatchRecordCount() {
                return catchRecordCount;
            }

            public void setCatchRecordCount(int catchRecordCount) {
                this.catchRecordCount = catchRecordCount;
            }

        /**
         * Despite the shallower indentation, this and the getters and setters that follow up to
         * setWaters are still members of PlaceBean, whose body ends at the brace after setWaters.
         */
        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public int getEnterUsersCount() {
            return enterUsersCount;
        }

        public void setEnterUsersCount(int enterUsersCount) {
            this.enterUsersCount = enterUsersCount;
        }

        public int getFishSpeciesCount() {
            return fishSpeciesCount;
        }

        public void setFishSpeciesCount(int fishSpeciesCount) {
            this.fishSpeciesCount = fishSpeciesCount;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public long getLastSignInTime() {
            return lastSignInTime;
        }

        public void setLastSignInTime(long lastSignInTime) {
            this.lastSignInTime = lastSignInTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getRemarkname() {
            return remarkname;
        }

        public void setRemarkname(Object remarkname) {
            this.remarkname = remarkname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUnlocked() {
            return unlocked;
        }

        public void setUnlocked(int unlocked) {
            this.unlocked = unlocked;
        }

        public boolean isWaters() {
            return waters;
        }

        public void setWaters(boolean waters) {
            this.waters = waters;
        }
    }

        /**
         * Describes one harbor; poslocation is a single String, so any split into coordinates
         * happens outside this class.
         */
        public static class HarborBean {

            private String address;
            private int harborId;
            private String hasc;
            private String name;
            private String poslocation;
            /**
             * imgs is null until setImgs is called, so an unset image list looks different to
             * callers from an empty one.
             */
            private List<String> imgs;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPoslocation() {
                return poslocation;
            }

            public void setPoslocation(String poslocation) {
                this.poslocation = poslocation;
            }


            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }



            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getHarborId() {
                return harborId;
            }

            public void setHarborId(int harborId) {
                this.harborId = harborId;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }

        /**
         * Describes one catch record: the catching user's nickname, avatar, logo and number, the
         * fish by Latin name and by a custom name, a geohash, images, and an attached StoriesBean.
         */
        public static class CatchRecordBean {

            /**
             * catchrecordid and catchTime are longs that read 0 when unset, so a stored 0 cannot
             * be told apart from a missing value.
             */
            private long catchrecordid;
            private String avatar;
            private long catchTime;
            private String fishLatin;
            /**
             * fishLatin and customFishName are separate fields, and nothing here picks one over
             * the other when both are set.
             */
            private String customFishName;
            private String geohash;
            private String logo;
            private String nickname;
            private int userno;
            /**
             * images is null until set, and setImages keeps the caller's list reference.
             */
            private List<String> images;
            /**
             * Holds the StoriesBean reference as given, and is null until setStoriesInfo runs.
             */
            private StoriesBean storiesInfo;

            public StoriesBean getStoriesInfo() {
                return storiesInfo;
            }

            public void setStoriesInfo(StoriesBean storiesInfo) {
                this.storiesInfo = storiesInfo;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getCatchTime() {
                return catchTime;
            }

            public void setCatchTime(long catchTime) {
                this.catchTime = catchTime;
            }

        /**
         * As in PlaceBean above, these shallower-indented accessors still belong to
         * CatchRecordBean, which closes after setImages.
         */
        public long getCatchrecordid() {
            return catchrecordid;
        }

        public void setCatchrecordid(long catchrecordid) {
            this.catchrecordid = catchrecordid;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public void setFishLatin(String fishLatin) {
            this.fishLatin = fishLatin;
        }

        public String getCustomFishName() {
            return customFishName;
        }

        public void setCustomFishName(String customFishName) {
            this.customFishName = customFishName;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUserno() {
            return userno;
        }

        public void setUserno(int userno) {
            this.userno = userno;
        }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }

        /**
         * Describes one shop; the same class backs both the shop1 and shop2 lists. The int type
         * and status fields are stored as given, with no check of their range.
         */
        public static class ShopBean {

            private String address;
            /**
             * applyUserno is an Object, unlike merchantno and shopno, which are longs, so a caller
             * must check its runtime type before using it as a number.
             */
            private Object applyUserno;
            private String hasc;
            /**
             * location, like the harbor's poslocation, is one String that is not parsed here.
             */
            private String location;
            private String logo;
            private long merchantno;
            private String name;
            private long shopno;
            private int status;
            private int type;
            /**
             * couponCount reads 0 both when a shop has no coupons and when the field was never
             * set.
             */
            private int couponCount;


            public int getCouponCount() {
                return couponCount;
            }

            public void setCouponCount(int couponCount) {
                this.couponCount = couponCount;
            }

        /**
         * Still inside ShopBean despite the indentation; the class ends after setStatus.
         */
        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }

        public long getMerchantno() {
            return merchantno;
        }

        public void setMerchantno(long merchantno) {
            this.merchantno = merchantno;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public Object getApplyUserno() {
            return applyUserno;
        }

        public void setApplyUserno(Object applyUserno) {
            this.applyUserno = applyUserno;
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
