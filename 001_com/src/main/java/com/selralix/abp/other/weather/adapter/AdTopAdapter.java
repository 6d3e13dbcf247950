/*
 * Pages a list of ads through a ViewPager, each page being an image inflated from a layout, loaded
 * from the ad's image address and opening the ad's target when tapped. With two or more ads the
 * pager is told there are almost endless pages so swiping seems to wrap, and instantiateItem folds
 * each page position back onto the list with a modulo.
 */
package com.selralix.abp.other.weather.adapter;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.bean.AdBean;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;

import java.util.List;

public class AdTopAdapter extends PagerAdapter {

    private List<AdBean> listTopAd;
    private Activity activity;

    public AdTopAdapter(List<AdBean> listTopAd, Activity activity) {
        this.activity = activity;
        this.listTopAd = listTopAd;
    }

    /**
     * The pager is not told about the new list here, so notifyDataSetChanged is needed afterwards
     * for it to redraw.
     */
    public void setListTopAd(List<AdBean> listTopAd) {
        this.listTopAd = listTopAd;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages and a single ad gives 1 page, so it cannot be swiped.
        // Otherwise Integer.MAX_VALUE is returned; with 3 ads, position 7 maps to 7 % 3 = 1.
        return listTopAd == null || listTopAd.isEmpty() ? 0 : listTopAd.size() == 1 ? listTopAd.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = position % listTopAd.size();
        final AdBean adBean = listTopAd.get(position);
        final AdBean.ParasBean paras = adBean.getParas();
        SimpleDraweeView ivGuide = (SimpleDraweeView) View.inflate(Global.CONTEXT, R.layout.item_ad_top, null);
        DisplayImage.getInstance().displayImageFromNet(ivGuide, adBean.getParas().getImage());
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoAdDetails.gotoAct(paras.getHrefType(),adBean.getUrl(), paras.getStoriesId(),
                        paras.getStoriesType(),  activity);
            }
        });
        container.addView(ivGuide);
        return ivGuide;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
