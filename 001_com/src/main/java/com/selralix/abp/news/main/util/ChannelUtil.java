/*
 * Builds and caches the home channels the user has chosen, along with a region-channel list and an
 * other-channel list. The my-channel list is built on first request. initHotTagMap first fills a
 * tagKey lookup. initMyChannel then takes its source from the server hot tags, which are also
 * saved as save keys to a per-user file, or from that file, or from a built-in default.
 * generateChannelBean maps each save key to a ChannelBean with its own type number, and region
 * keys carry a hasc after an underscore. clear drops the my and other lists so the next getter
 * rebuilds them.
 */
package com.selralix.abp.news.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.main.bean.ChannelBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelUtil {

    private static final String TAG = "ChannelUtil";

    /**
     * Created lazily by getInstance; the lists and lookup below stay cached on this single
     * instance between calls.
     */
    private static ChannelUtil instance;
    private List<ChannelBean> mMyChannelList;//我的频道
    private List<ChannelBean> mOtherChannelList;//其他频道
    private List<ChannelBean> mRegionChannelList;//区域频道(根据设置更换频道)
    /**
     * A plain stored value; clear leaves it unchanged.
     */
    private int mChannelPosition;
    /**
     * Maps a tagKey to the hot tag that holds its translated names; it is rebuilt from scratch by
     * each initHotTagMap and read by generateChannelByServerData to name non-region tags.
     */
    private HashMap<String, MyInformation.DataBean.UserHotTagsBean> mHotTagMap;

    /**
     * Each of these holds the bean that generateChannelBean built most recently for its key;
     * ShortVideos and Videos both replace video.
     */
    private ChannelBean recommend;
    private ChannelBean subscribe;
    private ChannelBean nearby;
    private ChannelBean region;
    private ChannelBean column;
    private ChannelBean video;
    private ChannelBean international;
    private ChannelBean goddess;
    private ChannelBean question;
    private ChannelBean secondHand;
    private ChannelBean catchRecord;
    /**
     * Separates the region prefix from the hasc in save keys, as in region_X; the parsing code
     * splits on the same literal underscore.
     */
    public final static String CHANNEL_DIVIDER = "_";


    private ChannelUtil() {

    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static ChannelUtil getInstance() {
        if (null == instance) instance = new ChannelUtil();
        return instance;
    }

    public int getChannelPosition() {
        return mChannelPosition;
    }

    public void setChannelPosition(int channelPosition) {
        this.mChannelPosition = channelPosition;
    }


    /**
     * Returns the cached list itself, so changes made by a caller are seen by every later caller.
     */
    public List<ChannelBean> getMyChannelList() {
        if (null == mMyChannelList){
            // initHotTagMap must run before initMyChannel, because the server-data path looks tags
            // up in mHotTagMap.
            initHotTagMap();
            initMyChannel();
        }
        return mMyChannelList;
    }

    /**
     * Replaces the cache only; nothing is written to the per-user channel file here.
     */
    public void setMyChannelList(List<ChannelBean> myChannelList) {
        this.mMyChannelList = myChannelList;
    }

    /**
     * Builds new ChannelBean objects, so reordering the returned list or editing its beans leaves
     * the cached list and its beans untouched.
     */
    public List<ChannelBean> getMyChannelListCopy(Context context) {
        if (null == mMyChannelList){
            initHotTagMap();
            initMyChannel();
        }

        List<ChannelBean> myList = new ArrayList<>();
        for (int i = 0; i < mMyChannelList.size(); i++) {
            ChannelBean myChannelBean = mMyChannelList.get(i);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setType(myChannelBean.getType());
            // The copy stores whatever getName(context) returns as a plain name, resolved once at
            // copy time.
            channelBean.setName(myChannelBean.getName(context));
            channelBean.setFixed(myChannelBean.isFixed());
            channelBean.setSaveKey(myChannelBean.getSaveKey());
            channelBean.setData(myChannelBean.getData());

            myList.add(channelBean);
        }

        return myList;
    }

    public List<ChannelBean> getOtherChannelList() {
        // On the first build this list is always empty, because initOtherChannel only creates or
        // clears it.
        if (null == mOtherChannelList) initOtherChannel();
        return mOtherChannelList;
    }

    public List<ChannelBean> getRegionChannelList() {
        // Built once from preferences. clear does not drop this list, so a changed region string
        // shows up only after initRegionChannel is called again.
        if (null == mRegionChannelList) initRegionChannel();
        return mRegionChannelList;
    }

    /**
     * 初始化HashMap数据
     */
    private void initHotTagMap(){
        // Builds a tagKey-to-tag lookup and always leaves out ShortVideos. Server tags are written
        // to a per-user file; when the server has none, or there is no MyInformation data, that
        // file is read back.
        Gson gson = new Gson();
        // Prefixing the user number gives each user a separate tags file.
        String my_tags = MyPreferences.getUserNo()+ "MY_CHANNEL_LANGUAGE_SAVE_KEY";
        mHotTagMap = new HashMap<>();
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        {
            List<MyInformation.DataBean.UserHotTagsBean> userHotTags = null != myInformationData ? myInformationData.getUserHotTags() : null;
            if (null != userHotTags && !userHotTags.isEmpty()){
                for (MyInformation.DataBean.UserHotTagsBean userHotTagsBean : userHotTags){
                    if (userHotTagsBean.getTagKey().equals("ShortVideos")){
                        continue;
                    }
                    // If a tagKey appears twice, the later entry wins, because HashMap.put
                    // overwrites.
                    mHotTagMap.put(userHotTagsBean.getTagKey(),userHotTagsBean);
                }
                // The full server list, ShortVideos included, is serialized; the read-back path
                // filters ShortVideos out the same way.
                String nativeData = gson.toJson(userHotTags);
                FileUtils.addFile(nativeData,my_tags);
            }else{

                String nativeData = FileUtils.readSDFile(my_tags);
                // Empty file contents leave the map empty, so server-data lookups later find
                // nothing and drop those tags.
                if (!TextUtils.isEmpty(nativeData)){
                    List<MyInformation.DataBean.UserHotTagsBean> mList = JsonParserHelper.getInstance().gsonList(nativeData,new TypeToken<ArrayList<MyInformation.DataBean.UserHotTagsBean>>() {
                    }.getType());
                    for (MyInformation.DataBean.UserHotTagsBean userHotTagsBean : mList){
                        if (userHotTagsBean.getTagKey().equals("ShortVideos")){
                            continue;
                        }
                        mHotTagMap.put(userHotTagsBean.getTagKey(),userHotTagsBean);
                    }
                }
            }
        }
    }

    /**
     * True only when the stored settings hold a non-empty hotTags list; a null anywhere along that
     * chain gives false.
     */
    private boolean getHots(){
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if(null != myInformationData && null != myInformationData.getMySettings() && null != myInformationData.getMySettings().getHotTags()
                && !myInformationData.getMySettings().getHotTags().isEmpty()){
            return true;
        }
        return false;
    }

    /**
     * 初始化我的频道数据
     */
    private void initMyChannel() {
        // Per-user file of channel save keys; only the server-data path writes it.
        String my_channel = MyPreferences.getUserNo() + "MY_CHANNEL_SAVE_KEY";
        // Sources are tried in order: server hotTags, then the saved file, then the built-in
        // default.
        if (getHots()){
            MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
            if(null != myInformationData){
                generateChannelByServerData(myInformationData.getMySettings().getHotTags(),my_channel);
            }
        }else{
            //获取本地序列化数据
            String nativeData = FileUtils.readSDFile(my_channel);
            if (!TextUtils.isEmpty(nativeData)){
                List<String> channelList = JsonParserHelper.getInstance().gsonList(nativeData,new TypeToken<ArrayList<String>>() {
                }.getType());
                // Passing null as the file name keeps this path from rewriting the file it has
                // just read.
                generateChannelByServerData(channelList,null);
            }else{
                // The default list is not saved, so the file stays empty until a server-data build
                // writes it.
                generateDefaultChannel();
            }
        }
    }

    /**
     * Resets the list to empty and reuses the existing object, so any reference held elsewhere is
     * emptied too.
     */
    public List<ChannelBean> initOtherChannel() {
        if (null == mOtherChannelList) {
            mOtherChannelList = new ArrayList<>();
        } else {
            mOtherChannelList.clear();
        }
        return mOtherChannelList;
    }

    /**
     * Reuses the existing list object in the same way as initOtherChannel, then refills it from
     * preferences.
     */
    public List<ChannelBean> initRegionChannel() {
        if (null == mRegionChannelList) {
            mRegionChannelList = new ArrayList<>();
        } else {
            mRegionChannelList.clear();
        }
        String regionStr = MyPreferences.getRegionChannels();
        // The stored value holds hascs joined by underscores: X_Y adds two region beans in that
        // order, X adds one, and a value that isStringNull rejects leaves the list empty.
        if (!StringUtils.isStringNull(regionStr)){
            if (!regionStr.contains("_")) {
                mRegionChannelList.add(generateRegionChannelBean(regionStr));
            } else {
                String[] split = regionStr.split("_");
                for (String r : split) {
                    mRegionChannelList.add(generateRegionChannelBean(r));
                }
            }
        }

        return mRegionChannelList;
    }

    /**
     * 根据服务器配置生成tag
     * @param list
     */
    private void generateChannelByServerData(List<String> list,String my_channel){
        // A fresh list replaces the cache, so no bean from an earlier build is reused.
        mMyChannelList = new ArrayList<>();
        // Recommend goes first only when the home-recommend preference is on; subscribe is always
        // added, so the list is never empty after this point.
        if (MyPreferences.getHomeRecommend()) {
            ChannelBean recommendTag = generateChannelBean("TAG_RECOMMEND", null);
            mMyChannelList.add(recommendTag);
        }
        ChannelBean subScribeTag = generateChannelBean("TAG_SUBSCRIBE", null);
        mMyChannelList.add(subScribeTag);

        for (String tag : list){
            // Saved key lists hold both head keys, because the save below writes every entry, so
            // skipping them here keeps them from appearing twice.
            if ("TAG_RECOMMEND".equals(tag)||"TAG_SUBSCRIBE".equals(tag)){continue;}//防止重复
            if ("ShortVideos".equals(tag)){continue;}
            // For a saved key such as region_X, split gives [region, X], and X becomes the hasc of
            // a region channel.
            if (tag.startsWith("region")&&tag.contains("_")){
                String regionStr = tag.split("_")[1];
                ChannelBean regionTag = generateRegionChannelBean(regionStr);
                mMyChannelList.add(regionTag);
            }else{
                // Any other tag is kept only if the hot tag map knows it and it has langTags;
                // otherwise it is dropped without notice.
                MyInformation.DataBean.UserHotTagsBean userHotTagsBean = mHotTagMap.get(tag);
                if (null != userHotTagsBean){
                    MyInformation.DataBean.UserHotTagsBean.LangTagsBean langTags = userHotTagsBean.getLangTags();
                    if (null != langTags){
                        ChannelBean channelBean = generateChannelBean(tag, langTags);
                        mMyChannelList.add(channelBean);
                    }
                }
            }
        }
        // Saves the finished list's save keys in order, for example [TAG_RECOMMEND, TAG_SUBSCRIBE,
        // region_X, Videos], which is the form the file path reads back.
        if (!TextUtils.isEmpty(my_channel)&&null != mMyChannelList && mMyChannelList.size() > 0){
            List<String> mList = new ArrayList<>();
            for (ChannelBean channelBean : mMyChannelList){
                mList.add(channelBean.getSaveKey());
            }
            FileUtils.addFile(new Gson().toJson(mList),my_channel);
        }
    }

    /**
     * 生成默认的频道配置
     */
    private void generateDefaultChannel(){
        // Same head as generateChannelByServerData, but every user hot tag with langTags is added
        // without a map lookup.
        mMyChannelList = new ArrayList<>();
        if (MyPreferences.getHomeRecommend()) {
            ChannelBean recommendTag = generateChannelBean("TAG_RECOMMEND", null);
            mMyChannelList.add(recommendTag);
        }
        ChannelBean subScribeTag = generateChannelBean("TAG_SUBSCRIBE", null);
        mMyChannelList.add(subScribeTag);

        List<MyInformation.DataBean.UserHotTagsBean> userHotTags;
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        // When profile data exists, its userHotTags are used, and a null or empty list leaves only
        // the head channels; without profile data, the built-in JSON below is used.
        if(null != myInformationData){
            userHotTags = myInformationData.getUserHotTags();
        }else{
            // The built-in default holds seven tags with names in four languages. ShortVideos is
            // skipped later, so with recommend on the list ends as recommend, subscribe, nearby,
            // magazine, SecondHand, Female, Videos and International, eight entries in all.
            String json = "[\n" +
                    "    {\"tagKey\":\"nearby\",\"langTags\":{\"zh_Hans\":\"附近\",\"zh_Hant\":\"附近\",\"en\":\"Nearby\",\"ja\":\"近く\"}},\n" +
                    "    {\"tagKey\":\"magazine\",\"langTags\":{\"zh_Hans\":\"杂志\",\"zh_Hant\":\"雜誌\",\"en\":\"Magazine\",\"ja\":\"雑誌\"}},\n" +
                    "    {\"tagKey\":\"SecondHand\",\"langTags\":{\"zh_Hans\":\"二手\",\"zh_Hant\":\"二手\",\"en\":\"SecondHand\",\"ja\":\"中古\"}},\n" +
                    "    {\"tagKey\":\"Female\",\"langTags\":{\"zh_Hans\":\"女钓友\",\"zh_Hant\":\"女釣友\",\"en\":\"Female\",\"ja\":\"女性\"}},\n" +
                    "    {\"tagKey\":\"Videos\",\"langTags\":{\"zh_Hans\":\"视频\",\"zh_Hant\":\"视频\",\"en\":\"Videos\",\"ja\":\"ビデオ\"}},\n" +
                    "    {\"tagKey\":\"International\",\"langTags\":{\"zh_Hans\":\"国际\",\"zh_Hant\":\"國際\",\"en\":\"International\",\"ja\":\"国際\"}},\n" +
                    "    {\"tagKey\":\"ShortVideos\",\"langTags\":{\"zh_Hans\":\"小视频\",\"zh_Hant\":\"小視頻\",\"en\":\"Sight\",\"ja\":\"短いビデオ\"}}\n" +
                    "]\n";
            userHotTags = new Gson().fromJson(json,new TypeToken<List<MyInformation.DataBean.UserHotTagsBean>>() {
            }.getType());
        }
        if (null != userHotTags && !userHotTags.isEmpty()){
            for (MyInformation.DataBean.UserHotTagsBean userHotTagsBean : userHotTags){
                String tagKey = userHotTagsBean.getTagKey();
                if ("TAG_RECOMMEND".equals(tagKey)||"TAG_SUBSCRIBE".equals(tagKey)){continue;}//放在上面初始化里
                if ("ShortVideos".equals(tagKey)){continue;}
                // Tags without langTags are skipped, because generateChannelBean names most
                // channels from them.
                if (null == userHotTagsBean.getLangTags()){continue;}
                ChannelBean channelBean = generateChannelBean(tagKey, userHotTagsBean.getLangTags());
                mMyChannelList.add(channelBean);
            }
        }


    }


    /**
     * 生成一个频道
     * @param saveKey
     * @return
     */
    public ChannelBean generateChannelBean(String saveKey,MyInformation.DataBean.UserHotTagsBean.LangTagsBean langTags){
        // Region keys are checked first, so a key that starts with region never reaches the named
        // branches below.
        if (!StringUtils.isStringNull(saveKey)&&saveKey.startsWith("region")){
            String regionStr;
            // region_X yields X; a bare region key falls back to the area home hasc, then the near
            // hasc, then the current hasc.
            if (saveKey.contains("_")){
                regionStr = saveKey.split("_")[1];
            }else {
                regionStr = MyPreferences.getAreaHomeHasc();
                if (StringUtils.isStringNull(regionStr)){
                    regionStr = MyPreferences.getNearHasc();
                    if (StringUtils.isStringNull(regionStr)){
                        regionStr = MyPreferences.getHasc();//如果还为空当前所在地区
                    }
                }
            }
            return generateRegionChannelBean(regionStr);
        }
        // Recommend, subscribe and nearby are fixed and get no name here, so langTags may be null
        // for them; every other branch, the fallback included, reads names from langTags, which
        // must then be non-null.
        if ("TAG_RECOMMEND".equals(saveKey)){
            recommend = new ChannelBean();
            recommend.setType(11);
            recommend.setFixed(true);
            recommend.setSaveKey("TAG_RECOMMEND");
            return recommend;
        }
        if ("TAG_SUBSCRIBE".equals(saveKey)){
            subscribe = new ChannelBean();
            subscribe.setType(12);
            subscribe.setFixed(true);
            subscribe.setSaveKey("TAG_SUBSCRIBE");
            return subscribe;
        }
        if ("nearby".equals(saveKey)){
            nearby = new ChannelBean();
            nearby.setType(13);
            nearby.setFixed(true);
            nearby.setSaveKey("nearby");
            return nearby;
        }
        if ("magazine".equals(saveKey)){
            column = new ChannelBean();
            column.setType(15);
            column.setFixed(false);
            column.setSaveKey("magazine");
            return column;
        }
        if ("ShortVideos".equals(saveKey)){
            video = new ChannelBean();
            video.setType(16);
            video.setFixed(false);
            video.setName(getNameByLanguge(langTags));
            video.setSaveKey("ShortVideos");
            return video;
        }
        if ("Videos".equals(saveKey)){
            video = new ChannelBean();
            video.setType(17);
            video.setFixed(false);
            video.setName(getNameByLanguge(langTags));
            video.setSaveKey("Videos");
            return video;
        }
        if ("International".equals(saveKey)){
            international = new ChannelBean();
            international.setType(18);
            international.setFixed(false);
            international.setName(getNameByLanguge(langTags));
            international.setSaveKey("International");
            return international;
        }
        if ("goddess".equals(saveKey)){
            goddess = new ChannelBean();
            goddess.setType(19);
            goddess.setFixed(false);
            goddess.setName(getNameByLanguge(langTags));
            goddess.setSaveKey("goddess");
            return goddess;
        }

        if ("SecondHand".equals(saveKey)){
            secondHand = new ChannelBean();
            secondHand.setType(20);
            secondHand.setFixed(false);
            secondHand.setName(getNameByLanguge(langTags));
            secondHand.setSaveKey("SecondHand");
            return secondHand;
        }

        if ("CatchRecord".equals(saveKey)){
            catchRecord = new ChannelBean();
            catchRecord.setType(21);
            catchRecord.setFixed(false);
            catchRecord.setName(getNameByLanguge(langTags));
            catchRecord.setSaveKey("CatchRecord");
            return catchRecord;
        }
        if ("FAQ".equals(saveKey)){
            question = new ChannelBean();
            question.setType(22);
            question.setFixed(false);
            question.setName(getNameByLanguge(langTags));
            question.setSaveKey("FAQ");
            return question;
        }
        // Any key not matched above, such as Female from the default list, becomes a type 99
        // channel that keeps the key as its save key.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setType(99);
        channelBean.setName(getNameByLanguge(langTags));
        channelBean.setFixed(false);
        channelBean.setSaveKey(saveKey);
        return channelBean;
    }

    /**
     * 生成附近跟设置的频道对象
     * @param hasc
     * @return
     */
    public ChannelBean generateRegionChannelBean(String hasc){
        // Every region channel is non-fixed with type 14. data holds the raw hasc, and the save
        // key region_X is the form that generateChannelBean and generateChannelByServerData turn
        // back into this bean.
        ChannelBean regionChannel = new ChannelBean();
        regionChannel.setType(14);
        regionChannel.setFixed(false);
        regionChannel.setName((HascUtil.hascToCity(hasc)).trim());//去除空格
        regionChannel.setData(hasc);
        regionChannel.setSaveKey("region" + CHANNEL_DIVIDER + hasc);
        return regionChannel;
    }

    /**
     * 根据当前应用语言获得频道名称
     * @return
     */
    private String getNameByLanguge(MyInformation.DataBean.UserHotTagsBean.LangTagsBean langTags) {
        // Starts with the simplified Chinese name, so any language outside the four cases keeps
        // it: en returns getEn, while fr returns getZh_Hans.
        String defName = langTags.getZh_Hans();
        String language = LanguageUtil.getInstance().getConfigLanguage();
        switch (language) {
            case "zh_Hans":
                defName = langTags.getZh_Hans();
                break;
            case "zh_Hant":
                defName = langTags.getZh_Hant();
                break;
            case "en":
                defName = langTags.getEn();
                break;
            case "ja":
                defName = langTags.getJa();
                break;
            default:
                break;
        }

        return defName;
    }

    public void setOtherChannelList(List<ChannelBean> otherChannelList) {
        this.mOtherChannelList = otherChannelList;
    }

    /**
     * Goes through getMyChannelList, so the first call can build the cache; a key that
     * StringUtils.isStringNull rejects returns false without a search.
     */
    public boolean isExist(String saveKey){
        if(!StringUtils.isStringNull(saveKey)){
            for(ChannelBean da:getMyChannelList()){
                if(!StringUtils.isStringNull(da.getSaveKey()))
                    if(saveKey.equals(da.getSaveKey()))
                        return true;
            }
        }
        return false;
    }

    /**
     * The lists are emptied before being dropped, so outside references see no stale channels, and
     * the next getter rebuilds them. The region list, the hot tag map and the channel position are
     * left as they are.
     */
    public void clear() {
        if (null != mMyChannelList) {
            mMyChannelList.clear();
            mMyChannelList = null;
        }
        if (null != mOtherChannelList) {
            mOtherChannelList.clear();
            mOtherChannelList = null;
        }
    }

}
