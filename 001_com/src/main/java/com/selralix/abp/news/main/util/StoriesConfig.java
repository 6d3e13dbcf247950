/*
 * Carries display options for story lists through chained setters that return the same object. By
 * default isShowSubscribe and isPreview are false and showPage is Default. RelationStringUtil
 * reads showPage to require login for tag clicks on HomeRecommend.
 */
package com.selralix.abp.news.main.util;

public class StoriesConfig {


    private boolean isShowSubscribe = false;
    private boolean isPreview = false;
    private ShowPage showPage=ShowPage.Default;
    public StoriesConfig(boolean isShowSubscribe) {
        this.isShowSubscribe = isShowSubscribe;
    }


    public StoriesConfig(){
    }


    public boolean isShowSubscribe() {
        return isShowSubscribe;
    }

    public StoriesConfig setShowSubscribe(boolean showSubscribe) {
        isShowSubscribe = showSubscribe;
        return this;
    }

    public StoriesConfig setPreview(boolean preview) {
        isPreview = preview;
        return this;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public ShowPage getShowPage() {
        return showPage;
    }

    public StoriesConfig setShowPage(ShowPage showPage) {
        this.showPage = showPage;
        return this;
    }

    /**
     * Names the page a story list is shown on; Default covers every page not listed.
     */
    public enum ShowPage {
        HomePage,//首页
        HomeRecommend,//全城
        HomeSubscribeTab,//首页订阅
        ColumnTab, //首页订阅下的专栏
        VideoTab,//首页视频
        PersonalPage,//个人动态
        Default//其他

    }


}
