/*
 * Supplies ViewPager pages that each show one ad image. The image is loaded into a Fresco
 * SimpleDraweeView from the ad's image parameter, or its url parameter if there is no image, or a
 * local placeholder if neither is set. The pager calls instantiateItem to inflate and add a page
 * and destroyItem to remove it. The returned view doubles as the page key that isViewFromObject
 * compares by identity. Taps on a page are forwarded with its ad entry to the AdAdapterEvent given
 * at construction.
 */
package com.selralix.main.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.library.ad.model.AdRes;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;

import java.util.List;

public class AdAdpater extends PagerAdapter {

    private final String tag = getClass().getName();

    private LayoutInflater layoutInflater;

    /**
     * Target size handed to DisPlayImageOption.getImageWH when building the image address; imageH
     * is set in the constructor.
     */
    int imageH, imageW;
    private Context mContext;

    private List<AdRes.DataBean> info;
    private AdAdapterEvent event;

    public AdAdpater(Context mContext, List<AdRes.DataBean> info, AdAdapterEvent event) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.info = info;
        this.event = event;
        imageH = DensityUtil.getScreenH(mContext);
        // Screen height minus 250 dp converted by DensityUtil.dip2px: if that conversion gives 750
        // on a 1920-pixel-high screen, imageH is 1170.
        imageH = imageH - DensityUtil.dip2px(mContext, 250);
    }

    /**
     * Replaces the list the pages read from. With PagerAdapter's default item position, pages
     * already created are kept, so a new ad appears when the pager instantiates its page again.
     */
    public void setValue(List<AdRes.DataBean> info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = layoutInflater.inflate(R.layout.ad_item, container, false);
        SimpleDraweeView mImageView = (SimpleDraweeView) imageLayout.findViewById(R.id.loadpageritem_img);

        // getCount reports one page, so position is 0 here and info must hold at least one entry.
        final AdRes.DataBean adInfo = info.get(position);
        // The image parameter wins over url: with a blank image and a url set, the url is loaded;
        // with paras null or both blank, the placeholder drawable is shown.
        if (adInfo.getParas() != null && (!StringUtils.isStringNull(adInfo.getParas().getImage()) || !StringUtils.isStringNull(adInfo.getParas().getUrl()))) {

            String imageUrl = "";
            if (!StringUtils.isStringNull(adInfo.getParas().getImage())) {
                imageUrl = adInfo.getParas().getImage();
            } else {
                imageUrl = adInfo.getParas().getUrl();
            }

            String mImageUrl = DisPlayImageOption.getInstance().getImageWH(imageUrl, imageW, imageH, false);

            DisplayImage.getInstance().displayNetworkImage(mImageView, mImageUrl);
        } else {
            DisplayImage.getInstance().displayResImage(mImageView, R.drawable.picture_no);
        }

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event.watchAd(adInfo);
            }
        });
        // The inflated view is both added to the container and returned as the page key.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        // NullPointerException during update is ignored
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {

        }
    }

    public interface AdAdapterEvent {

        void watchAd(AdRes.DataBean info);
    }

    @Override
    public int getCount() {
        // Only the first list entry is ever shown, whatever the list size.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
