/*
 * Plain holder for one menu item: a label, a drawable resource id and an int type meant to match
 * one of the constants 0 through 7 declared here.
 */
package com.selralix.abp.news.main.bean;

public class ItemBean {
    public final static int MeasurePhoto=0;//测量尺寸拍照
    public final static int ActivityDetails=1;//活动详情
    public final static int EncyclopediaIcon=2;//百科图标
    public final static int TREASURE=3;//宝典
    public final static int WALLET=4;//钱包
    public final static int MyActivity=5;//我的活动
    public final static int Rank=6;//排行榜
    public final static int Analysis=7;//统计分析
    private String name;

    private int drawableid;

    /**
     * Compared against the constants above; setType stores any int without checking it.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableid() {
        return drawableid;
    }

    public void setDrawableid(int drawableid) {
        this.drawableid = drawableid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
