/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself,
 * which is why isViewFromObject compares by identity. Pages are added to the container and removed
 * from it by position.
 */
package com.selralix.abp.other.weather.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaveInfoAdapter extends PagerAdapter {
    //创建视图数组
    private List<View> views = new ArrayList<>();


    public WaveInfoAdapter(List<View> views) {
        // The caller's list is stored by reference and replaces the initial empty list, so later
        // changes to it change the pages.
        this.views=views;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
        container.addView(views.get(position));//添加页卡
        return views.get(position);  //返回页卡
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { // 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
        // Removes the same view that instantiateItem added for this position.
        container.removeView(views.get(position));//删除页卡
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }


    @Override
    public int getCount() {  //返回页卡的数量
        return views.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
