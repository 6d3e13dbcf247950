package com.selralix.abp.news.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selralix.R;
import com.selralix.abp.home.util.FragmentFactory;
import com.selralix.abp.news.main.bean.ChannelBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.network.BroadcastKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab 0: the user's channels (ChannelUtil) as tabs over a pager of channel feeds
 * (FragmentFactory, keyed by channel type and save key). The channel button opens
 * ChannelDialogFragment, whose REFRESH_CHANNEL / SELECT_CHANNEL broadcasts come back here.
 */
public class HomeMainFragment extends Fragment implements ScrollToTop {

    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    private ViewPager vpHome;
    private View mMsgRed;
    private ChannelPagerAdapter mPagerAdapter;
    private final List<ChannelBean> mChannelList = new ArrayList<>();
    /**
     * Page asked for before the view existed; -1 when none.
     */
    private int mPendingItem = -1;

    /**
     * The home-tab red dot of the host's bottom bar. It is cleared whenever the home feed is shown.
     */
    public void setMsgRed(View msgRed) {
        this.mMsgRed = msgRed;
    }

    public void setViewPagerCurrentItem(int item) {
        if (vpHome == null || mPagerAdapter == null) {
            mPendingItem = item;
            return;
        }
        if (item >= 0 && item < mPagerAdapter.getCount()) {
            vpHome.setCurrentItem(item, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppBarLayout = view.findViewById(R.id.appBarLayout);
        mTabLayout = view.findViewById(R.id.tabLayout);
        vpHome = view.findViewById(R.id.vpHome);
        view.findViewById(R.id.ivChannel).setOnClickListener(v -> showChannelDialog());
        HomeScrollUtil.getInstance().setAppBarLayout(mAppBarLayout);

        mChannelList.clear();
        mChannelList.addAll(ChannelUtil.getInstance().getMyChannelList());
        mPagerAdapter = new ChannelPagerAdapter();
        vpHome.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(vpHome);
        vpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ChannelUtil.getInstance().setChannelPosition(position);
            }
        });
        if (mPendingItem != -1) {
            setViewPagerCurrentItem(mPendingItem);
            mPendingItem = -1;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastKey.REFRESH_CHANNEL);
        filter.addAction(BroadcastKey.SELECT_CHANNEL);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mChannelReceiver, filter);
    }

    private void showChannelDialog() {
        new ChannelDialogFragment().show(getChildFragmentManager(), "ChannelDialogFragment");
    }

    /**
     * REFRESH_CHANNEL: the channel list was edited, so the pages are rebuilt. Both actions carry
     * "POSITION" (a channel index) when the user tapped a channel in the dialog.
     */
    private final BroadcastReceiver mChannelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastKey.REFRESH_CHANNEL.equals(intent.getAction())) {
                mChannelList.clear();
                mChannelList.addAll(ChannelUtil.getInstance().getMyChannelList());
                mPagerAdapter.notifyDataSetChanged();
            }
            int position = intent.getIntExtra("POSITION", -1);
            if (position != -1) {
                setViewPagerCurrentItem(position);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        clearMsgRed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            clearMsgRed();
        }
    }

    private void clearMsgRed() {
        if (mMsgRed != null) {
            mMsgRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(true);
        }
        if (vpHome == null || mChannelList.isEmpty()) {
            return;
        }
        Fragment current = getChannelFragment(vpHome.getCurrentItem());
        if (current instanceof ScrollToTop) {
            ((ScrollToTop) current).scrollToTop();
        }
    }

    /**
     * The page the pager holds for this position (FragmentPagerAdapter tags it by pager id and item
     * id), else the factory's cached fragment.
     */
    private Fragment getChannelFragment(int position) {
        Fragment added = getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + vpHome.getId() + ":" + mPagerAdapter.getItemId(position));
        if (added != null) {
            return added;
        }
        ChannelBean channel = mChannelList.get(position);
        return FragmentFactory.getFragment(channel.getType(), channel.getSaveKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mChannelReceiver);
    }

    /**
     * Each channel keeps one item id for its save key, so a channel moved in the dialog finds its
     * own page again. The one-argument constructor keeps setUserVisibleHint, which the channel
     * feeds use to start their first load.
     */
    private class ChannelPagerAdapter extends FragmentPagerAdapter {
        private final Map<String, Long> mItemIds = new HashMap<>();

        ChannelPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            ChannelBean channel = mChannelList.get(position);
            return FragmentFactory.getFragment(channel.getType(), channel.getSaveKey());
        }

        @Override
        public long getItemId(int position) {
            String key = mChannelList.get(position).getType() + mChannelList.get(position).getSaveKey();
            Long id = mItemIds.get(key);
            if (id == null) {
                id = (long) mItemIds.size();
                mItemIds.put(key, id);
            }
            return id;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mChannelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position).getName(requireContext());
        }
    }
}
