/*
 * Feeds a ViewPager with ad images that loop endlessly: a non-empty list reports a huge page count
 * and each page position wraps onto the list by modulo. Each page is a freshly inflated image view
 * showing the ad's image; when the ad has a non-empty url, tapping it opens PublicWebViewAct with
 * that url.
 */
package com.selralix.abp.other.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.weather.bean.AdBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class AdBottomAdapter extends PagerAdapter {

    private List<AdBean> listTopBottom;
    private Activity activity;

    public AdBottomAdapter(List<AdBean> listTopBottom,Activity activity){
        this.activity = activity;
        this.listTopBottom = listTopBottom;
    }

    /**
     * Only swaps the list reference; the pager picks up the change when notifyDataSetChanged is
     * called on it.
     */
    public void setListTopBottom(List<AdBean> listTopBottom) {
        this.listTopBottom = listTopBottom;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages, so instantiateItem never takes a modulo by zero;
        // otherwise Integer.MAX_VALUE lets the pager scroll practically without end.
        return listTopBottom==null||listTopBottom.isEmpty()?0:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view  == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Wraps the virtual position onto the list, e.g. with 3 ads position 7 becomes 7 % 3 = 1,
        // the second ad.
        position = position%listTopBottom.size();
        final AdBean adBean = listTopBottom.get(position);
        // Inflated without a parent, so the view is added to the container by hand at 392.
        SimpleDraweeView view = (SimpleDraweeView)View.inflate(Global.CONTEXT, R.layout.item_ad_top,null);
        view.setImageURI(adBean.getParas().getImage());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        final String url = adBean.getUrl();
        // Ads without a url get no click listener and their image is not tappable.
        if(!StringUtils.isStringNull(url)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base finishUpdate is swallowed; any other exception
        // still propagates.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            // ignored
        }
    }
}
