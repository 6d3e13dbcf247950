/*
 * Pager adapter that shows one large image per fish. For each page it reloads the full Fish record
 * by Latin name, picks the first available image and builds a width-limited WebP URL, which Glide
 * loads. When the image arrives, the ImageView's layout params are resized. Page views are added
 * to and removed from the ViewPager directly.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FishAdpter extends PagerAdapter {
    private List<Fish> fishes;
    Context mContext;
    private int mSelectPos;

    public FishAdpter(List<Fish> fishes, Context mContext) {
        this.fishes = fishes;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return fishes == null ? 0 : fishes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison matches a page to
        // its object.
        return (view == object);
    }

    /**
     * Removes the same view that instantiateItem added.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(final View container, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fish_img,null);
        final ImageView imgView= view.findViewById(R.id.ivFish);

        // queryFishByLatin must return a record, because the result is dereferenced on the next
        // line.
        Fish fish= FishDBHelper.getInstance().queryFishByLatin(fishes.get(position).getLatin());


        // Fallback order is detailImg, then img, then the first non-empty piece of the
        // comma-separated imgs, e.g. ",a.jpg,b.jpg" yields "a.jpg".
        String url=fish.getDetailImg();
        if (TextUtils.isEmpty(url)){
            url=fish.getImg();
        }
        if (TextUtils.isEmpty(url)&&!TextUtils.isEmpty(fish.getImgs())){
            String[] imgs = fish.getImgs().split(",");
            for (String img:imgs) {
                if (!TextUtils.isEmpty(img)){
                    url=img;
                    break;
                }
            }
        }

        // maxW is the screen width in pixels and maxH is the 220dp dimension; both are final so
        // the Glide listener can read them.
        final int maxW = DensityUtils.getScreenW(mContext);
        final int maxH= (int) mContext.getResources().getDimension(R.dimen.dp_220);
        if (!TextUtils.isEmpty(url)) {
            // A relative path gets a fixed host prefix, and the resize width is the screen width,
            // e.g. 1080 gives ".../resize,w_1080/format,webp".
            url = (url.trim().contains("http") ? "" : "http://p.cdn.example/") + url.trim()
                    + (url.contains("?") ? "&" : "?")
                    + "x-oss-process=image";

            String param = "";
            if (maxW > 0 ) {
                param = "/resize,w_" + maxW;
            }
            url += param + "/format,webp";

        } else {
            url = "";
        }

        // Both listener callbacks return false, so Glide still applies the error drawable or the
        // loaded image itself.
        Glide.with(imgView).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
        .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                int width = resource.getIntrinsicWidth();
                int height=resource.getIntrinsicHeight();

                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                // Resizing needs an image with positive size and a view with layout params. With
                // both bounds positive, the first branch sets the view to exactly maxW by maxH.
                // The width-only branch keeps the aspect ratio, e.g. an 800x600 image with maxW
                // 1080 gives 1080x810.
                if ((width > 0) && (height > 0) && (layoutParams != null)) {
                    if((maxW>0)&&(maxH>0)){
                        layoutParams.width = maxW;
                        layoutParams.height =maxH;
                    }else if ((maxW>0)&&(maxH>0)){
                        // fit inside the bounds, keeping the aspect ratio
                        float widthScale = maxW / (float) width;
                        float heightScale = maxH / (float) height;
                        float scale = Math.min(widthScale, heightScale);
                        layoutParams.width = Math.round(width * scale);
                        layoutParams.height = Math.round(height * scale);

                    } else if (maxW > 0 ) {
                        // fixed width, height from the aspect ratio
                        layoutParams.width = maxW;
                        layoutParams.height =  Math.round(maxW * (float)height/ (float) width);
                    } else if (maxH > 0 ) {
                        // fixed height, width from the aspect ratio
                        layoutParams.height = maxH;
                        layoutParams.width = Math.round(maxH * (float) width / (float) height);
                    }
                    imgView.setLayoutParams(layoutParams);
                }

                return false;
            }
        }).into(imgView);

        ((ViewPager) container).addView(view);


        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the superclass finishUpdate is caught and dropped, so
        // the pager update continues.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
        }
    }
}
