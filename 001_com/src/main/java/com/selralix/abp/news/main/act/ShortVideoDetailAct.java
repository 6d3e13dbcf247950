/*
 * Shows short videos one per page in a ViewPager2, each page a ShortVideoDetailNewFragment built
 * from a story id. The static launchers pack the id list, the starting id and a review flag into
 * the intent; onCreate reads them and opens the pager at the starting id. Page changes are
 * detected in onPageScrolled: when scrolling settles on a new page, the previous page's player
 * setup is removed and the new page is told to play. The shared PlayerManager is paused and
 * resumed with the activity and released when it is destroyed.
 */
package com.selralix.abp.news.main.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.PlayerManager;
import com.fenvirio.fragment.ShortVideoDetailNewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频详情，可以左右滑动
 *
 */
public class ShortVideoDetailAct extends BaseActivity {

    private static final String TAG = "ShortVideoDetailAct";
    private ViewPager2 mViewPager2;
    private ShortVideoPagerAdapter mShortVideoPagerAdapter;
    private List<String> mList;
    /**
     * The page that currently owns the player; it stays -1 until the first page settles, and
     * removeFragPlayerConfig skips the removal while it is -1.
     */
    private int mSelectedPosition = -1;
    private String mInitStoriesId;
    private boolean mIsShowReview;

    //初始化跳转
    public static void goToShortVideoAct(Activity activity, String storiesId, boolean isShowReview) {
        // A single-story launch becomes a list of one page.
        ArrayList<String> list = new ArrayList<>();
        list.add(storiesId);
        goToShortVideoAct(activity, storiesId, list, isShowReview);
    }

    public static void goToShortVideoAct(Activity activity, StoriesBean bean, List<StoriesBean> list, boolean isShowReview) {
        ArrayList<String> storiesIdList = new ArrayList<>();
        // With no list, the given bean's story is the only page.
        if (list == null || list.isEmpty()) {
            storiesIdList.add(bean.getStoriesid());
        } else {
            for (int i = 0; i < list.size(); i++) {
                StoriesBean bean2 = list.get(i);
                // Only items of type 1 or 4 become pages. If the starting bean's own type is
                // neither, no page matches the starting id and the pager opens at the first page.
                if (bean2.getType() == 1 || bean2.getType() == 4)//只把视频添加进去
                    storiesIdList.add(bean2.getStoriesid());
            }
        }
        goToShortVideoAct(activity, bean.getStoriesid(), storiesIdList, isShowReview);
    }

    public static void goToShortVideoAct(Activity activity, String storiesId, ArrayList<String> list, boolean isShowReview) {
        Intent intent = new Intent(activity, ShortVideoDetailAct.class);
        intent.putExtra("STORIES_ID_LIST", list);
        intent.putExtra("INIT_STORIES_ID", storiesId);
        intent.putExtra("IS_SHOW_REVIEW", isShowReview);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_short_video_detail);
        initView();
        getIntentInfo();
        initViewPager();
    }

    private void initView() {
        mViewPager2 = findViewById(R.id.vpShortVideoDetail);
        View rlBack = findViewById(R.id.rlBack);
        rlBack.setOnClickListener(v -> finish());
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixels) {
                super.onPageScrolled(position, positionOffset, pixels);
                // A zero pixel offset means the page has settled, and the comparison with
                // mSelectedPosition makes this fire once per page, including the first page shown.
                // The old page's player setup is removed before the new position is stored,
                // because removeFragPlayerConfig reads mSelectedPosition.
                if (pixels == 0 && mSelectedPosition != position) {
                    Log.e(TAG, "onPageScrolled position: " + position + " positionOffsetPixels: " + pixels);
                    removeFragPlayerConfig();
                    mSelectedPosition = position;
                    ShortVideoDetailNewFragment fragment = mShortVideoPagerAdapter.getFragment(mSelectedPosition);
                    // The fragment may not exist yet; in that case nothing is played here.
                    if (fragment != null) {
                        fragment.setOnPageSelected(true);
                        fragment.playMediaItem();
                    }
                }
            }
        });
    }

    //获取从上个页面传递过来的数据
    private void getIntentInfo() {
        Intent intent = getIntent();
        mList = intent.getStringArrayListExtra("STORIES_ID_LIST");
        mInitStoriesId = intent.getStringExtra("INIT_STORIES_ID");
        mIsShowReview = intent.getBooleanExtra("IS_SHOW_REVIEW", false);
    }

    private void initViewPager() {
        // With no ids the pager gets no adapter and stays empty.
        if (mList == null || mList.isEmpty()) return;
        // Example: 7 or more ids keep 5 pages alive on each side; 6 or fewer use the ViewPager2
        // default.
        if (mList.size() > 6) {
            // 前后各缓存5页
            mViewPager2.setOffscreenPageLimit(5);
        }
        mShortVideoPagerAdapter = new ShortVideoPagerAdapter(this);
        mViewPager2.setAdapter(mShortVideoPagerAdapter);
        for (int i = 0; i < mList.size(); i++) {
            String storiesId = mList.get(i);
            if (!TextUtils.isEmpty(storiesId) && !TextUtils.isEmpty(mInitStoriesId) && storiesId.equals(mInitStoriesId)) {
                // Jumps without animation to the first index whose id equals the starting id; if
                // none matches, the pager stays at index 0.
                mViewPager2.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        PlayerManager.getInstance().playerPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        PlayerManager.getInstance().playerPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the current page's player setup before the shared player is released.
        removeFragPlayerConfig();
        PlayerManager.getInstance().playerRelease();
    }

    private void removeFragPlayerConfig() {
        if (mSelectedPosition >= 0) {
            ShortVideoDetailNewFragment fragment = mShortVideoPagerAdapter.getFragment(mSelectedPosition);
            if (fragment != null) {
                fragment.removePlayerConfig();
            }
        }
    }

    private class ShortVideoPagerAdapter extends FragmentStateAdapter {

        private final FragmentActivity mFragmentActivity;

        public ShortVideoPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            mFragmentActivity = fragmentActivity;
        }

        private ShortVideoDetailNewFragment getFragment(int position) {
            // FragmentStateAdapter tags each fragment "f" plus its item id, and with the default
            // getItemId that id equals the position; the lookup returns null when that page's
            // fragment does not currently exist.
            String tag = "f" + position;
            return (ShortVideoDetailNewFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            String storiesId = mList.get(position);
            ShortVideoDetailNewFragment fragment = new ShortVideoDetailNewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("storiesid", storiesId);
            // Only the page of the starting story gets the review flag; every other page gets
            // false.
            bundle.putBoolean("IS_SHOW_REVIEW", mIsShowReview && storiesId.equals(mInitStoriesId));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
