package com.selralix.abp.my.account.model;

import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.publicDB.model.CountryCode;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Gson model of a user's profile as the server returns it: a code plus the user data. The
 * signed-in user's copy is kept by AppCache/MyPreferences.
 */
public class MyInformation implements Serializable {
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

    public static class DataBean implements Serializable {
        private long userno;
        private String nickname;
        private String avatar;
        private String sign;
        private int gender;
        private String hasc;
        private String mobile;
        private CountryCode countryCode;
        private String email;
        private String website;
        private String accessToken;
        private int isRegist;
        private String usertype;
        private int editorType;
        private int isRuler;
        private int isAdminStories;
        private String manageChannelArea;
        private int isVip;
        private long vipExpireTime;
        private int stn;
        private int serialSignInCount;
        private long lastSignInTime;
        private int fansCount;
        private int subscribed;
        private int subscribeShopCount;
        private int storiesCount;
        private List<Integer> storiesTypes;
        private int fishSpecies;
        private int equipmentCount;
        private int contributiveScore;
        private String promotionTitle;
        private String promotionDec;
        private ContributiveLevelBean contributiveLevel;
        private CoreInfoBean coreInfo;
        private MySettingsBean mySettings;
        private MessageSettingsBean messageSettings;
        private AuthenticateInfoBean authenticateInfo;
        private MerchantInfoBean merchantInfo;
        private MyLotteryInfo lotteryInfo;
        private Map<String, String> equipmentCategories;
        private List<UserHotTagsBean> userHotTags;
        private List<LastTwoFansBean> lastTwoFans;
        private List<ChatMerchantInfo> customServiceInfo;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /** The country of the mobile number, from preferences, kept with the signed-in user's data. */
        public CountryCode getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(CountryCode countryCode) {
            this.countryCode = countryCode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public int getIsRegist() {
            return isRegist;
        }

        public void setIsRegist(int isRegist) {
            this.isRegist = isRegist;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public int getEditorType() {
            return editorType;
        }

        public void setEditorType(int editorType) {
            this.editorType = editorType;
        }

        public int getIsRuler() {
            return isRuler;
        }

        public void setIsRuler(int isRuler) {
            this.isRuler = isRuler;
        }

        public int getIsAdminStories() {
            return isAdminStories;
        }

        public void setIsAdminStories(int isAdminStories) {
            this.isAdminStories = isAdminStories;
        }

        public String getManageChannelArea() {
            return manageChannelArea;
        }

        public void setManageChannelArea(String manageChannelArea) {
            this.manageChannelArea = manageChannelArea;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public long getVipExpireTime() {
            return vipExpireTime;
        }

        public void setVipExpireTime(long vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }

        public int getStn() {
            return stn;
        }

        public void setStn(int stn) {
            this.stn = stn;
        }

        public int getSerialSignInCount() {
            return serialSignInCount;
        }

        public void setSerialSignInCount(int serialSignInCount) {
            this.serialSignInCount = serialSignInCount;
        }

        public long getLastSignInTime() {
            return lastSignInTime;
        }

        public void setLastSignInTime(long lastSignInTime) {
            this.lastSignInTime = lastSignInTime;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public int getSubscribeShopCount() {
            return subscribeShopCount;
        }

        public void setSubscribeShopCount(int subscribeShopCount) {
            this.subscribeShopCount = subscribeShopCount;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public void setStoriesCount(int storiesCount) {
            this.storiesCount = storiesCount;
        }

        public List<Integer> getStoriesTypes() {
            return storiesTypes;
        }

        public void setStoriesTypes(List<Integer> storiesTypes) {
            this.storiesTypes = storiesTypes;
        }

        public int getFishSpecies() {
            return fishSpecies;
        }

        public void setFishSpecies(int fishSpecies) {
            this.fishSpecies = fishSpecies;
        }

        public int getEquipmentCount() {
            return equipmentCount;
        }

        public void setEquipmentCount(int equipmentCount) {
            this.equipmentCount = equipmentCount;
        }

        public int getContributiveScore() {
            return contributiveScore;
        }

        public void setContributiveScore(int contributiveScore) {
            this.contributiveScore = contributiveScore;
        }

        public String getPromotionTitle() {
            return promotionTitle;
        }

        public void setPromotionTitle(String promotionTitle) {
            this.promotionTitle = promotionTitle;
        }

        public String getPromotionDec() {
            return promotionDec;
        }

        public void setPromotionDec(String promotionDec) {
            this.promotionDec = promotionDec;
        }

        public ContributiveLevelBean getContributiveLevel() {
            return contributiveLevel;
        }

        public void setContributiveLevel(ContributiveLevelBean contributiveLevel) {
            this.contributiveLevel = contributiveLevel;
        }

        public CoreInfoBean getCoreInfo() {
            return coreInfo;
        }

        public void setCoreInfo(CoreInfoBean coreInfo) {
            this.coreInfo = coreInfo;
        }

        public MySettingsBean getMySettings() {
            return mySettings;
        }

        public void setMySettings(MySettingsBean mySettings) {
            this.mySettings = mySettings;
        }

        public MessageSettingsBean getMessageSettings() {
            return messageSettings;
        }

        public void setMessageSettings(MessageSettingsBean messageSettings) {
            this.messageSettings = messageSettings;
        }

        public AuthenticateInfoBean getAuthenticateInfo() {
            return authenticateInfo;
        }

        public void setAuthenticateInfo(AuthenticateInfoBean authenticateInfo) {
            this.authenticateInfo = authenticateInfo;
        }

        public MerchantInfoBean getMerchantInfo() {
            return merchantInfo;
        }

        public void setMerchantInfo(MerchantInfoBean merchantInfo) {
            this.merchantInfo = merchantInfo;
        }

        public MyLotteryInfo getLotteryInfo() {
            return lotteryInfo;
        }

        public void setLotteryInfo(MyLotteryInfo lotteryInfo) {
            this.lotteryInfo = lotteryInfo;
        }

        public Map<String, String> getEquipmentCategories() {
            return equipmentCategories;
        }

        public void setEquipmentCategories(Map<String, String> equipmentCategories) {
            this.equipmentCategories = equipmentCategories;
        }

        public List<UserHotTagsBean> getUserHotTags() {
            return userHotTags;
        }

        public void setUserHotTags(List<UserHotTagsBean> userHotTags) {
            this.userHotTags = userHotTags;
        }

        public List<LastTwoFansBean> getLastTwoFans() {
            return lastTwoFans;
        }

        public void setLastTwoFans(List<LastTwoFansBean> lastTwoFans) {
            this.lastTwoFans = lastTwoFans;
        }

        public List<ChatMerchantInfo> getCustomServiceInfo() {
            return customServiceInfo;
        }

        public void setCustomServiceInfo(List<ChatMerchantInfo> customServiceInfo) {
            this.customServiceInfo = customServiceInfo;
        }

        public static class MySettingsBean implements Serializable {
            private Units units;
            private PrivacyBean privacy;
            private List<String> hotTags;

            public Units getUnits() {
                return units;
            }

            public void setUnits(Units units) {
                this.units = units;
            }

            public PrivacyBean getPrivacy() {
                return privacy;
            }

            public void setPrivacy(PrivacyBean privacy) {
                this.privacy = privacy;
            }

            public List<String> getHotTags() {
                return hotTags;
            }

            public void setHotTags(List<String> hotTags) {
                this.hotTags = hotTags;
            }

            public static class PrivacyBean implements Serializable {
                private int privateChat;
                private int friendCheck;
                private int usernoSearch;
                private int mobileSearch;
                private int commendContacts;

                public int getPrivateChat() {
                    return privateChat;
                }

                public void setPrivateChat(int privateChat) {
                    this.privateChat = privateChat;
                }

                public int getFriendCheck() {
                    return friendCheck;
                }

                public void setFriendCheck(int friendCheck) {
                    this.friendCheck = friendCheck;
                }

                public int getUsernoSearch() {
                    return usernoSearch;
                }

                public void setUsernoSearch(int usernoSearch) {
                    this.usernoSearch = usernoSearch;
                }

                public int getMobileSearch() {
                    return mobileSearch;
                }

                public void setMobileSearch(int mobileSearch) {
                    this.mobileSearch = mobileSearch;
                }

                public int getCommendContacts() {
                    return commendContacts;
                }

                public void setCommendContacts(int commendContacts) {
                    this.commendContacts = commendContacts;
                }
            }
        }

        public static class MessageSettingsBean implements Serializable {
            private int receive;
            private int display;
            private int warning;

            public int getReceive() {
                return receive;
            }

            public void setReceive(int receive) {
                this.receive = receive;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public int getWarning() {
                return warning;
            }

            public void setWarning(int warning) {
                this.warning = warning;
            }
        }

        public static class CoreInfoBean implements Serializable {
            private int stn;
            private List<AliasBean> alias;

            public int getStn() {
                return stn;
            }

            public void setStn(int stn) {
                this.stn = stn;
            }

            public List<AliasBean> getAlias() {
                return alias;
            }

            public void setAlias(List<AliasBean> alias) {
                this.alias = alias;
            }

            public static class AliasBean implements Serializable {
                private String domain;
                private String loginname;
                private String displayName;

                public String getDomain() {
                    return domain;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public String getLoginname() {
                    return loginname;
                }

                public void setLoginname(String loginname) {
                    this.loginname = loginname;
                }

                public String getDisplayName() {
                    return displayName;
                }

                public void setDisplayName(String displayName) {
                    this.displayName = displayName;
                }
            }
        }

        public static class ContributiveLevelBean implements Serializable {
            private int level;
            private String levelName;
            private int nextScore;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getNextScore() {
                return nextScore;
            }

            public void setNextScore(int nextScore) {
                this.nextScore = nextScore;
            }
        }

        public static class MerchantInfoBean implements Serializable {
            private List<ShopsBean> shops;

            public List<ShopsBean> getShops() {
                return shops;
            }

            public void setShops(List<ShopsBean> shops) {
                this.shops = shops;
            }

            public static class ShopsBean implements Serializable {
                private long shopno;
                private String name;
                private int status;
                private long applyUserno;
                private int ruleActiveCodeCount;

                public long getShopno() {
                    return shopno;
                }

                public void setShopno(long shopno) {
                    this.shopno = shopno;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public long getApplyUserno() {
                    return applyUserno;
                }

                public void setApplyUserno(long applyUserno) {
                    this.applyUserno = applyUserno;
                }

                public int getRuleActiveCodeCount() {
                    return ruleActiveCodeCount;
                }

                public void setRuleActiveCodeCount(int ruleActiveCodeCount) {
                    this.ruleActiveCodeCount = ruleActiveCodeCount;
                }
            }
        }

        public static class AuthenticateInfoBean implements Serializable {
            private int caStatus;
            private String desc;
            private AgencyBean agency;
            private IdentityBean identity;
            private SignBean sign;
            private CaContentBean caContent;

            public int getCaStatus() {
                return caStatus;
            }

            public void setCaStatus(int caStatus) {
                this.caStatus = caStatus;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public AgencyBean getAgency() {
                return agency;
            }

            public void setAgency(AgencyBean agency) {
                this.agency = agency;
            }

            public IdentityBean getIdentity() {
                return identity;
            }

            public void setIdentity(IdentityBean identity) {
                this.identity = identity;
            }

            public SignBean getSign() {
                return sign;
            }

            public void setSign(SignBean sign) {
                this.sign = sign;
            }

            public CaContentBean getCaContent() {
                return caContent;
            }

            public void setCaContent(CaContentBean caContent) {
                this.caContent = caContent;
            }

            public static class AgencyBean implements Serializable {
                private String en;
                private String zh_Hans;

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getZh_Hans() {
                    return zh_Hans;
                }

                public void setZh_Hans(String zh_Hans) {
                    this.zh_Hans = zh_Hans;
                }
            }

            public static class IdentityBean implements Serializable {
                private String en;
                private String zh_Hans;

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getZh_Hans() {
                    return zh_Hans;
                }

                public void setZh_Hans(String zh_Hans) {
                    this.zh_Hans = zh_Hans;
                }
            }

            public static class SignBean implements Serializable {
                private String en;
                private String zh_Hans;

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getZh_Hans() {
                    return zh_Hans;
                }

                public void setZh_Hans(String zh_Hans) {
                    this.zh_Hans = zh_Hans;
                }
            }

            public static class CaContentBean implements Serializable {
                private List<ItemBean> en;
                private List<ItemBean> zh_Hans;

                public List<ItemBean> getEn() {
                    return en;
                }

                public void setEn(List<ItemBean> en) {
                    this.en = en;
                }

                public List<ItemBean> getZh_Hans() {
                    return zh_Hans;
                }

                public void setZh_Hans(List<ItemBean> zh_Hans) {
                    this.zh_Hans = zh_Hans;
                }

                public static class ItemBean implements Serializable {
                    private String type;
                    private String text;
                    private String url;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }

        public static class UserHotTagsBean implements Serializable {
            private String tagKey;
            private LangTagsBean langTags;

            public String getTagKey() {
                return tagKey;
            }

            public void setTagKey(String tagKey) {
                this.tagKey = tagKey;
            }

            public LangTagsBean getLangTags() {
                return langTags;
            }

            public void setLangTags(LangTagsBean langTags) {
                this.langTags = langTags;
            }

            public static class LangTagsBean implements Serializable {
                private String en;
                private String ja;
                private String zh_Hans;
                private String zh_Hant;

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }

                public String getJa() {
                    return ja;
                }

                public void setJa(String ja) {
                    this.ja = ja;
                }

                public String getZh_Hans() {
                    return zh_Hans;
                }

                public void setZh_Hans(String zh_Hans) {
                    this.zh_Hans = zh_Hans;
                }

                public String getZh_Hant() {
                    return zh_Hant;
                }

                public void setZh_Hant(String zh_Hant) {
                    this.zh_Hant = zh_Hant;
                }
            }
        }

        public static class LastTwoFansBean implements Serializable {
            private long userno;
            private String nickname;

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
