/*
 * Pages through ad images in a ViewPager, with a banner chosen by language as the fallback. An
 * empty ad list still gives one page showing that banner; otherwise each page loads its ad's image
 * by id, except one fixed ad id and ads with no image id, which also get the banner.
 */
package com.selralix.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.AdInfo;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

public class LoadPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private ImageLoader mImageLoader;
    private List<AdInfo> info;
    private DisplayImageOptions options;
	private final String tag = "LoadPagerAdapter";

    public LoadPagerAdapter(Context mContext, List<AdInfo> info) {

        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mImageLoader = ImageLoader.getInstance();
        this.info = info;
        this.options = DisPlayImageOption.getInstance()
                .initImageLoaderDisplay();
    }

    @Override
    public int getCount() {
        // An empty list prints as "[]", so it counts as one page instead of zero.
        return info.toString().equals("[]") ? 1 : info.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

	/**
	 *	根据语言加载默认图
	 * @param view
	 */
	public void viewLanguageImg(ImageView view) {
		// A null view is ignored; zh_cn, zh_tw and ja have their own banners, and any other
		// language gets the English one, set as the background.
		if(view!=null) {
			String langString = Utility.getLanguageEnv();
			if (langString.equals("zh_cn"))
				view.setBackgroundResource(R.drawable.ad_cn);
			else  if (langString.equals("zh_tw"))
				view.setBackgroundResource(R.drawable.ad_tw);
			else  if (langString.equals("ja"))
				view.setBackgroundResource(R.drawable.ad_ja);
			else {
				view.setBackgroundResource(R.drawable.ad_en);

			}
		}
	}


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = layoutInflater.inflate(R.layout.loadpager_item,
                container, false);

        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.loadpageritem_img);

		if (info.toString().equals("[]")) {
			viewLanguageImg(imageView);
		} else {
			//该广告id始终显示默认图
			AdInfo adInfo=info.get(position);
			if(adInfo.id.equals("5534694a05aba7af3cf9c163")){
				viewLanguageImg(imageView);
			}else if (!StringUtil.isStringNull(adInfo.getImageId()) ) {
					String imageUrl = DisPlayImageOption.getInstance().getImageWH(
							adInfo.getImageId(), 0, 0, false, true);
					mImageLoader.displayImage(imageUrl, imageView, options);

			} else {
				viewLanguageImg(imageView);
			}
		}

        // The inflated layout is added at index 0 and returned as the page key, which
        // isViewFromObject compares by identity and destroyItem removes.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

}
