/*
 * Pages through one story's images in a ViewPager. init inflates one container view per image URL
 * up front, and the pager is given these prebuilt views by position. Unless the story is still
 * sending on the subscribe tab, each image loads through ImageSizeUtil and a click opens a detail
 * screen at the index last passed to setIndex. The views live as long as the adapter, so
 * instantiateItem and destroyItem only attach them to and detach them from the container.
 */
package com.selralix.abp.news.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.act.YQFishCatchDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StoriesImageAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final StoriesBean mItem;
    private List<View> views;
    private final StoriesConfig mStoriesConfig;
    /**
     * Page index sent to the detail screen. The click handlers read it at tap time, so callers
     * keep it in step with the visible page through setIndex.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public StoriesImageAdapter(Activity activity, StoriesBean item, StoriesConfig storiesConfig) {
        this.mActivity = activity;
        this.mItem = item;
        mStoriesConfig = storiesConfig;
        init();
    }

    private void init() {
        List<String> images = mItem.getImages();
        views = new ArrayList<>();

        // getImages() must not be null here; blank entries are kept untrimmed and still get a
        // page.
        for (int i = 0; i < images.size(); i++) {
            String imgUrl = images.get(i);
            if (!StringUtils.isStringNull(imgUrl)) {
                imgUrl = imgUrl.trim();
            }
            final View mView = View.inflate(mActivity, R.layout.stories_image_container, null);
            final ImageView ivImage = mView.findViewById(R.id.ivImage);
            // If the activity is finishing or destroyed, the loop stops and views holds only the
            // pages built so far, so getCount reports just those.
            if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
                return;
            }
            final Activity activity = mActivity;

            //发布中的故事
            if (mItem.isSending() && mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeSubscribeTab) {
                // Stories still being sent on the subscribe tab load the raw URL and get no click
                // handler.
                Glide.with((Context) activity).load(imgUrl).into(ivImage);
            } else {
                Glide.with((Context) activity).load(ImageSizeUtil.getImageUrl(imgUrl)).into(ivImage);

                ivImage.setOnClickListener(v -> {
                    String accessToken = MyPreferences.getAccessToken();
                    // On the recommend page, a missing access token opens the login screen instead
                    // of the detail screen.
                    if (mStoriesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend && TextUtils.isEmpty(accessToken)) {
                        LoginHomeActivity.start(mActivity);
                        return;
                    }

                    // Navigation only happens when isFastClick returns true for this view id; type
                    // 3 stories open the catch detail, and all others open the image viewer, both
                    // at the current index.
                    if (ClickUtil.isFastClick(v.getId())) {
                        if (mItem.getType() == 3) {
                            YQFishCatchDetailActivity.start(mActivity, mItem.getStoriesid(), index);
                        } else {
                            StoriesNewImageAct.start(mActivity, mItem.getStoriesid(), index, false);
                        }
                    }
                });
            }
            views.add(mView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view itself is returned as the page key, which isViewFromObject matches by
        // identity.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        if (views == null) {
            return 0;
        }
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
