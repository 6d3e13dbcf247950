/*
 * Keeps a story's image pager in step with its position label and its adapter: on each page change
 * it writes a counter of the form current/total into tvImagesIndex and passes the 0-based position
 * to the adapter's setIndex.
 */
package com.selralix.abp.news.main.listener;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesImageAdapter;

import java.util.List;

public class StoriesImagePagerChangeListener implements ViewPager.OnPageChangeListener {

    private StoriesImageAdapter adapter;
    private BaseViewHolder helper;
    private List<String> urls;

    public StoriesImagePagerChangeListener(StoriesImageAdapter adapter, BaseViewHolder helper, List<String> urls) {
        this.adapter = adapter;
        this.helper = helper;
        this.urls = urls;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is 0-based, so the third page of five URLs shows "3/5"; the total is read
        // from urls.size() at the time of the call.
        helper.setText(R.id.tvImagesIndex, (position + 1) + "/" + urls.size());
        adapter.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
