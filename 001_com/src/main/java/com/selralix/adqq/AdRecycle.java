/*
 * Inserts native express ads from the ad SDK into a stories list at fixed intervals, and reports
 * ad exposures and clicks. initNativeExpressAD must run first to create the ad manager, with this
 * object as its listener. load then either places views it already holds or asks the manager for
 * more. The SDK delivers views to onADLoaded, which appends them to mAdViewList and calls
 * finishLoad to insert type-8 StoriesBean placeholders whose adNum indexes that list. The counters
 * num and adMobCount are shared by load and finishLoad and carry the insert position across calls.
 */
package com.selralix.adqq;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.selralix.abp.my.account.model.AdShowEnum;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRecycle implements NativeExpressAD.NativeExpressADListener{
    private String tag=getClass().getName();
    public static int AD_COUNT=5;
    /**
     * Index of the first ad placeholder in the stories list.
     */
    protected static int  MIN_COUNT =5;
    /**
     * Distance between consecutive placeholders, counted in the list after insertion.
     */
    protected static int LIMIT=20;
    /**
     * List index where the next placeholder goes.
     */
    public int num;

    Activity mActivity;
    public List<NativeExpressADView> mAdViewList=new ArrayList<>();
    private List<StoriesBean> mDataList=new ArrayList<>();
    private StoriesAdapterList mAdapter;
    NativeExpressAD mADManager;
    /**
     * One-based number of the next ad slot; the placeholder inserted for it gets adNum
     * adMobCount-1.
     */
    public int adMobCount=1;
    public long fistTime=0;

    public AdRecycle(Activity activity){
        this.mActivity=activity;
    }
    /**
     * Must be called before load, which dereferences mADManager; passing this routes every SDK
     * callback below to this object.
     */
    public AdRecycle initNativeExpressAD(String cusPosId){
        ADSize adSize = new ADSize(-1, -2); // 宽度撑满，消息流中高度自适应
        mADManager = new NativeExpressAD(mActivity, adSize,  "YOUR_GDT_APP_ID", cusPosId, this);
        return this;
    }

    /**
     * Does nothing when the stories-list ad switch in AppCache is off. With isNew the counters
     * restart, so placement begins again at index 5; otherwise it continues where the last call
     * stopped. A null or empty data list ends a fresh load before any request is made.
     */
    public AdRecycle load(int adCount, StoriesAdapterList adapter, boolean isNew){
        if(!AppCache.getInstance().getIsAdMobGeng(AdShowEnum.storiesList))
            return this;

        if(isNew){
            mAdapter=adapter;
            adMobCount=1;
            num=0;
            mDataList=mAdapter.getData();
            if(mDataList==null)
                return this;
            if(mDataList.size()==0)
                return  this;
            // With adMobCount reset to 1 this is 5 + 20*0 = 5.
            num= MIN_COUNT +LIMIT*(adMobCount-1);
        }
        // Views already held cover the next slot, so they are placed without a new request;
        // otherwise adCount more are requested and placement waits for onADLoaded.
        if(adMobCount<mAdViewList.size()){
            finishLoad();
            return  this;
        }
        mADManager.loadAD(adCount);
        return  this;
    }

    /**
     * Stops when the next index passes the end of the list or no held view lies beyond adMobCount,
     * so with 5 views held the placeholders take adNum 0 to 3. Trace from a fresh load: index 5
     * gets adNum 0, then num becomes 20*1+5 = 25, then 45. Each insertion shifts later items, so
     * 19 stories sit between two placeholders. The adapter is refreshed only when something was
     * inserted.
     */
    private void finishLoad(){
        int startCount=adMobCount;
        while(num<mDataList.size()&&adMobCount<mAdViewList.size()) {
            Loger.e(tag,"广告的位置::::: "+tag+":【"+(num+1)+"】adMobCount：【"+(adMobCount-1)+"】["+(adMobCount-1+MIN_COUNT)+"]");
            StoriesBean bean = new StoriesBean();
            bean.setType(8);
            bean.setAdNum(adMobCount-1);
            mDataList.add(num, bean);
            adMobCount++;
            num= LIMIT*(adMobCount-1)+ MIN_COUNT;
        }
        if(adMobCount!=startCount){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Destroys each held view, then empties the list; an exception is printed and swallowed, and
     * if a destroy call throws, the list is left uncleared.
     */
    public void onDestroy() {
        try{
            if (mAdViewList != null) {
                for (NativeExpressADView view : mAdViewList) {
                    view.destroy();
                }
            }
            mAdViewList.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Loger.i(tag, String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if(list!=null){
            mAdViewList.addAll(list);
            finishLoad();
        }
        Loger.i(tag, "onADLoaded: " + (list == null ? 0 : list.size()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Loger.i(tag, "onRenderSuccess: " + view.toString()+ ", adInfo: " + getAdInfo(view));
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADExposure: " + nativeExpressADView.toString());
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", 1);
        parmasMap.put("thirdName", "GDT");
        parmasMap.put("adTitle", AdConstants.getAdInfo(nativeExpressADView));
        AdGDTHttp.Instance().thirdAdStatistics(parmasMap);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADClicked: " + nativeExpressADView.toString());
        Map<String, Object> parmasMap = new HashMap<>();
        parmasMap.put("type", 2);
        parmasMap.put("thirdName", "GDT");
        parmasMap.put("adTitle", AdConstants.getAdInfo(nativeExpressADView));
        AdGDTHttp.Instance().thirdAdStatistics(parmasMap);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADClosed: " + nativeExpressADView.toString());
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADLeftApplication: " + nativeExpressADView.toString());
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADOpenOverlay: " + nativeExpressADView.toString());
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Loger.i(tag, "onADCloseOverlay");
    }

    /**
     * Builds a log string of title, description and pattern type, adding video player details for
     * video ads; returns null when the view has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infos = new StringBuilder();
            infos.append("title:").append(adData.getTitle()).append(",");
            infos.append("desc:").append(adData.getDesc()).append(",");
            infos.append("patternType:").append(adData.getAdPatternType());
            // 2 为视频广告
            if (adData.getAdPatternType() == 2) {
                infos.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infos.toString();
        }
        return null;
    }

    /**
     * A null player yields null, which the caller's StringBuilder appends as the text "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder video = new StringBuilder();
            video.append("state:").append(videoPlayer.getVideoState()).append(",");
            video.append("duration:").append(videoPlayer.getDuration()).append(",");
            video.append("position:").append(videoPlayer.getCurrentPosition());
            return video.toString();
        }
        return null;
    }
}
