package com.selralix.abp.find.areaquery.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of areaNearbyPlace?method=home: the area home page (header, ads, counts, nearby places and
 * shops, and one page of stories). StoriesBean keeps the nested types, so they are serializable.
 */
public class AreaNearHomeBean implements Serializable {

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

    public static class DataEntity implements Serializable {
        private HeaderBean header;
        private AdBean ad;
        private CountsDataBean countsData;
        private ArrayList<StoriesBean> data;
        private ArrayList<NearbyPlace> nearbyPlace;
        private ArrayList<NearbyShop> nearbyShop;

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public CountsDataBean getCountsData() {
            return countsData;
        }

        public void setCountsData(CountsDataBean countsData) {
            this.countsData = countsData;
        }

        public ArrayList<StoriesBean> getData() {
            return data;
        }

        public void setData(ArrayList<StoriesBean> data) {
            this.data = data;
        }

        public ArrayList<NearbyPlace> getNearbyPlace() {
            return nearbyPlace;
        }

        public void setNearbyPlace(ArrayList<NearbyPlace> nearbyPlace) {
            this.nearbyPlace = nearbyPlace;
        }

        public ArrayList<NearbyShop> getNearbyShop() {
            return nearbyShop;
        }

        public void setNearbyShop(ArrayList<NearbyShop> nearbyShop) {
            this.nearbyShop = nearbyShop;
        }
    }

    public static class HeaderBean implements Serializable {
        private int catchCount;
        private int catchFishCount;
        private String hascCover;
        private PlaceInfoBean placeInfo;
        private ArrayList<ImageUrl> images;

        public int getCatchCount() {
            return catchCount;
        }

        public int getCatchFishCount() {
            return catchFishCount;
        }

        public String getHascCover() {
            return hascCover;
        }

        public PlaceInfoBean getPlaceInfo() {
            return placeInfo;
        }

        public ArrayList<ImageUrl> getImages() {
            return images;
        }
    }

    public static class PlaceInfoBean implements Serializable {
        private String name;
        private String hasc;
        private double area;

        public String getName() {
            return name;
        }

        public String getHasc() {
            return hasc;
        }

        public double getArea() {
            return area;
        }
    }

    public static class ImageUrl implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class AdBean implements Serializable {
        private List<TopAdBean> topAd;
        private List<StoriesBean.StoriesAdBean> storiesAd;

        public List<TopAdBean> getTopAd() {
            return topAd;
        }

        public List<StoriesBean.StoriesAdBean> getStoriesAd() {
            return storiesAd;
        }
    }

    public static class TopAdBean implements Serializable {
        private String name;
        private String url;
        private String type;
        private String href;
        private String hrefType;
        private String storiesId;
        private String storiesType;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getHref() {
            return href;
        }

        public String getHrefType() {
            return hrefType;
        }

        public String getStoriesId() {
            return storiesId;
        }

        public String getStoriesType() {
            return storiesType;
        }
    }

    public static class CountsDataBean implements Serializable {
        private int fishSpeciesCount;
        private int fishermanCount;
        private int groupCount;

        public int getFishSpeciesCount() {
            return fishSpeciesCount;
        }

        public int getFishermanCount() {
            return fishermanCount;
        }

        public int getGroupCount() {
            return groupCount;
        }
    }

    public static class NearbyPlace implements Serializable {
        private long id;
        private String hasc;
        private String name;
        private String imageUrl;

        public long getId() {
            return id;
        }

        public String getHasc() {
            return hasc;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class NearbyShop implements Serializable {
        private long userno;
        private long shopno;
        private int type;
        private String name;
        private String logo;

        public long getUserno() {
            return userno;
        }

        public long getShopno() {
            return shopno;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
