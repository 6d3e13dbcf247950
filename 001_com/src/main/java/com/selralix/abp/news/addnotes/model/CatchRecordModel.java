/*
 * Serializable record of one catch, covering fish, place, weather and tide readings, tackle, media
 * and privacy fields. Nearly every member is a plain getter and setter over its own field.
 * getFishName is the one method that computes: it picks a typed name or looks the Latin name up in
 * the fish database. Each tackle item is held three ways (a Name object, a plain string and a
 * custom string), and the setters never sync them. List and media fields hold the caller's
 * references and start null, while counts starts at 1.
 */
package com.selralix.abp.news.addnotes.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.db.publicDB.model.Name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so a non-null Name, WeatherData or
 * LocalMedia value that is not Serializable makes writing fail with NotSerializableException.
 */
public class CatchRecordModel implements Serializable{
    /**
     * Kept as a String here, while FishingPlaceModel.DataBean stores mapType as an int, so copying
     * between them needs a conversion.
     */
    private String mapType;
    private String request;
    private String tidalLevel;//潮位
    private String tidalRange;//潮汐
    /**
     * Temperature and the readings below are Strings with no unit or format check; water
     * temperature has its own field further down.
     */
    private String temperature;

    private String weather;
    private String wave;
    private String windSpeed;
    private String windDirection;
    private String orgWeather;
    /**
     * Structured weather kept beside the string fields above; the two are set independently, so
     * one can be stale if only the other is updated.
     */
    private WeatherData weatherData;
    private String placeName;
    /**
     * Lookup key getFishName uses when no custom name is set.
     */
    private String fishLatin;
    private String spotGeohash;
    /**
     * Numeric size as float, defaulting to 0; curLenght and curWeight hold separate string values,
     * and no setter converts one into the other.
     */
    private float length;
    private float weight;
    private String fishingMethod;
    /**
     * Defaults to 0 until setCatchTime runs.
     */
    private long catchTime;
    private String baitCustom;
    /**
     * Tackle selections as Name objects; each has matching plain and custom string fields below,
     * and all three can be set independently.
     */
    private Name baitName;
    private Name rodName;
    private Name hookName;
    private Name tippetName;
    private Name lineName;
    private Name reelName;
    private Name floatsName;
    private String rod;//Rod
    private String hook;//Hook
    private String tippet;//Tippet
    private String line;//Line(Main Line)
    private String reel;//Reel
    private String floats;//Floats

    /**
     * Custom counterparts of the plain strings above, like baitCustom for bait; the getters return
     * them as stored, with no fallback to the Name or plain value.
     */
    private String rodCustom;//Rod
    private String hookCustom;//Hook
    private String tippetCustom;//Tippet
    private String lineCustom;//Line(Main Line)
    private String reelCustom;//Reel
    private String floatsCustom;//Floats

    private String bait;
    private String logo;
    /**
     * An int, whereas friendsUserno holds Long values, so comparing this number with that list
     * needs widening.
     */
    private int userno;
    private String key;
    /**
     * Starts at 1, so a record counts once unless set; setCounts takes any int, including 0 or
     * negative, without a check.
     */
    private int counts=1;

    /**
     * Picked media kept as the caller's ArrayList; getSelectImgList returns that same list, so
     * edits made through it change this record.
     */
    private ArrayList<LocalMedia> selectImgList;


    private String poslocation;
    /**
     * When non-empty, getFishName returns this and skips the database lookup.
     */
    private String customFishName;
    private String placeId;
    private String cutPreImg;
    private String recognizeid;
    private String recognizeImg;
    /**
     * Public as well as behind getRecordType and setRecordType, so writes may come either way;
     * both reach the same field.
     */
    public int recordType;


    private String address;
    /**
     * String forms of size, separate from the float length and weight fields.
     */
    private String curLenght;
    private String curWeight;
    private String waterTemperature;
    public String getWaterTemperature() {
        return waterTemperature;
    }
    public void setWaterTemperature(String waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    public String getCutPreImg() {
        return cutPreImg;
    }

    public void setCutPreImg(String cutPreImg) {
        this.cutPreImg = cutPreImg;
    }

    public String getCurWeight() {
        return curWeight;
    }

    public void setCurWeight(String curWeight) {
        this.curWeight = curWeight;
    }

    public String getAddress() {
        return address;
    }

    public String getBaitCustom() {
        return baitCustom;
    }

    public Name getBaitName() {
        return baitName;
    }

    public void setBaitName(Name baitName) {
        this.baitName = baitName;
    }

    public Name getRodName() {
        return rodName;
    }

    public void setRodName(Name rodName) {
        this.rodName = rodName;
    }

    public Name getHookName() {
        return hookName;
    }

    public void setHookName(Name hookName) {
        this.hookName = hookName;
    }

    public Name getTippetName() {
        return tippetName;
    }

    public void setTippetName(Name tippetName) {
        this.tippetName = tippetName;
    }

    public Name getLineName() {
        return lineName;
    }

    public void setLineName(Name lineName) {
        this.lineName = lineName;
    }

    public Name getReelName() {
        return reelName;
    }

    public void setReelName(Name reelName) {
        this.reelName = reelName;
    }

    public Name getFloatsName() {
        return floatsName;
    }

    public void setFloatsName(Name floatsName) {
        this.floatsName = floatsName;
    }

    public String getRod() {
        return rod;
    }

    public void setRod(String rod) {
        this.rod = rod;
    }

    public String getHook() {
        return hook;
    }

    public void setHook(String hook) {
        this.hook = hook;
    }

    public String getTippet() {
        return tippet;
    }

    public void setTippet(String tippet) {
        this.tippet = tippet;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getReel() {
        return reel;
    }

    public void setReel(String reel) {
        this.reel = reel;
    }

    public String getFloats() {
        return floats;
    }

    public void setFloats(String floats) {
        this.floats = floats;
    }

    public void setBaitCustom(String baitCustom) {
        this.baitCustom = baitCustom;
    }

    public String getRodCustom() {
        return rodCustom;
    }

    public void setRodCustom(String rodCustom) {
        this.rodCustom = rodCustom;
    }

    public String getHookCustom() {
        return hookCustom;
    }

    public void setHookCustom(String hookCustom) {
        this.hookCustom = hookCustom;
    }

    public String getTippetCustom() {
        return tippetCustom;
    }

    public void setTippetCustom(String tippetCustom) {
        this.tippetCustom = tippetCustom;
    }

    public String getLineCustom() {
        return lineCustom;
    }

    public void setLineCustom(String lineCustom) {
        this.lineCustom = lineCustom;
    }

    public String getReelCustom() {
        return reelCustom;
    }

    public void setReelCustom(String reelCustom) {
        this.reelCustom = reelCustom;
    }

    public String getFloatsCustom() {
        return floatsCustom;
    }

    public void setFloatsCustom(String floatsCustom) {
        this.floatsCustom = floatsCustom;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurLenght() {
        return curLenght;
    }

    public void setCurLenght(String curLenght) {
        this.curLenght = curLenght;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getTidalLevel() {
        return tidalLevel;
    }

    public void setTidalLevel(String tidalLevel) {
        this.tidalLevel = tidalLevel;
    }

    public String getTidalRange() {
        return tidalRange;
    }

    public void setTidalRange(String tidalRange) {
        this.tidalRange = tidalRange;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWave() {
        return wave;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getOrgWeather() {
        return orgWeather;
    }

    public void setOrgWeather(String orgWeather) {
        this.orgWeather = orgWeather;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /** The fish's name as shown: the name the user typed, else the fish list's name for fishLatin. */
    public String getFishName() {
        // A non-empty typed name wins; an empty string falls through to the Latin lookup, so an
        // empty name is never returned. Example: customFishName set to "Big one" returns it with
        // no query.
        if (customFishName != null && !customFishName.isEmpty()) return customFishName;
        // Without a Latin name it returns null without touching the database.
        if (fishLatin == null || fishLatin.isEmpty()) return null;
        // Queries FishDBHelper's shared instance on every call; nothing is cached on this object,
        // so repeated calls repeat the query.
        com.selralix.db.publicDB.model.Fish fish = com.selralix.db.publicDB.helper.FishDBHelper.getInstance().queryFishByLatin(fishLatin);
        // Null when no fish matches; for example, a null customFishName and a Latin name the
        // database does not know give null.
        return fish == null ? null : fish.getFishName();
    }

    public String getFishLatin() {
        return fishLatin;
    }

    public void setFishLatin(String fishLatin) {
        this.fishLatin = fishLatin;
    }

    public String getSpotGeohash() {
        return spotGeohash;
    }

    public void setSpotGeohash(String spotGeohash) {
        this.spotGeohash = spotGeohash;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getFishingMethod() {
        return fishingMethod;
    }

    public void setFishingMethod(String fishingMethod) {
        this.fishingMethod = fishingMethod;
    }

    public long getCatchTime() {
        return catchTime;
    }

    public void setCatchTime(long catchTime) {
        this.catchTime = catchTime;
    }

    public String getBait() {
        return bait;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getUserno() {
        return userno;
    }

    public void setUserno(int userno) {
        this.userno = userno;
    }

    public ArrayList<LocalMedia> getSelectImgList() {
        return selectImgList;
    }

    /**
     * Stores the list reference itself; passing null clears it.
     */
    public void setSelectImgList(ArrayList<LocalMedia> selectImgList) {
        this.selectImgList = selectImgList;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    /**
     * Defaults to 0; setEnable accepts any int.
     */
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getOriginImg() {
        return originImg;
    }

    public void setOriginImg(String originImg) {
        this.originImg = originImg;
    }

    /**
     * Declared after its accessors, which Java field order does not affect; it starts null.
     */
    private String originImg;



    /**
     * getImages, getVideos and getFriendsUserno return null until set, and the stored list is the
     * caller's own object.
     */
    private List<String> images;
    private List<Video> videos;
    private List<Long>friendsUserno;


    /**
     * Defaults to 0; setIsRelease accepts any int.
     */
    private int isRelease;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Long> getFriendsUserno() {
        return friendsUserno;
    }

    public void setFriendsUserno(List<Long> friendsUserno) {
        this.friendsUserno = friendsUserno;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public String getCustomFishName() {
        return customFishName;
    }

    public void setCustomFishName(String customFishName) {
        this.customFishName = customFishName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    private int privacySettings;

    public int getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(int privacySettings) {
        this.privacySettings = privacySettings;
    }

    public String getRecognizeid() {
        return recognizeid;
    }

    public void setRecognizeid(String recognizeid) {
        this.recognizeid = recognizeid;
    }

    public String getRecognizeImg() {
        return recognizeImg;
    }

    public void setRecognizeImg(String recognizeImg) {
        this.recognizeImg = recognizeImg;
    }

    /**
     * Static nested, so a Video holds no hidden reference to a CatchRecordModel, and Serializable,
     * so the videos list can be written along with the record.
     */
    public static class Video implements Serializable{
        /**
         * Defaults to 0 until setVid runs.
         */
        private long vid;
        private String title;
        private String description;
        private String thumb;

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
