package com.selralix.abp.my.merchants.shopRelated.bean;

import com.selralix.abp.other.game.model.SponsorBrands;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop page as the shop detail request returns it: the shop, its coupons and its goods by category;
 * location is a geohash, status 1 is verified and -1 not yet trading.
 */
public class MerchantBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long shopno;
        private String name;
        private String logo;
        private int status;
        private int type;
        private String mobile;
        private String phone;
        private String address;
        private String email;
        private String url;
        private String business;
        private String location;
        private String county;
        private List<String> imgs;
        private List<String> idcardImgs;
        private List<String> licenseImgs;
        private List<SponsorBrands> brand;
        private ArrayList<ArrayList<String>> shopHours;
        private long applyUserno;
        private String referralCode;
        private long merchantno;
        private int isCurrentShopUser;
        private int fansCount;
        private int storiesCount;
        private int subscribed;
        private List<CouponsBean> coupons;
        private List<ProductsBean> products;

        public long getShopno() {
            return shopno;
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

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getUrl() {
            return url;
        }

        public String getBusiness() {
            return business;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getCounty() {
            return county;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<String> getIdcardImgs() {
            return idcardImgs;
        }

        public List<String> getLicenseImgs() {
            return licenseImgs;
        }

        public List<SponsorBrands> getBrand() {
            return brand;
        }

        public ArrayList<ArrayList<String>> getShopHours() {
            return shopHours;
        }

        public long getApplyUserno() {
            return applyUserno;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public long getMerchantno() {
            return merchantno;
        }

        public int getIsCurrentShopUser() {
            return isCurrentShopUser;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

    public static class CouponsBean implements Serializable {
            private long couponno;
            private String currency;
            private String minAmount;
            private String minusAmount;
            private List<String> categoryName;
            private int couponCount;
            private int userMaxCounts;
    
            public long getCouponno() {
                return couponno;
            }
    
            public String getCurrency() {
                return currency;
            }
    
            public String getMinAmount() {
                return minAmount;
            }
    
            public String getMinusAmount() {
                return minusAmount;
            }
    
            public List<String> getCategoryName() {
                return categoryName;
            }
    
            public int getCouponCount() {
                return couponCount;
            }
    
            public int getUserMaxCounts() {
                return userMaxCounts;
            }
        }

    public static class ProductsBean implements Serializable {
            private String categoryName;
            private List<CategoryProductsBean> categoryProducts;
    
            public String getCategoryName() {
                return categoryName;
            }
    
            public List<CategoryProductsBean> getCategoryProducts() {
                return categoryProducts;
            }
        }

    public static class CategoryProductsBean implements Serializable {
            private String productId;
            private String name;
            private String cover;
            private String price;
            private String currency;
    
            public String getProductId() {
                return productId;
            }
    
            public String getName() {
                return name;
            }
    
            public String getCover() {
                return cover;
            }
    
            public String getPrice() {
                return price;
            }
    
            public String getCurrency() {
                return currency;
            }
        }
    }
}
